package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorInfoEntity;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.entity.GroupListEntity;
import com.melretra.ozooapp.zalravel.entity.GroupMessageEntity;
import com.melretra.ozooapp.zalravel.entity.GushengYiXunEntity;
import com.melretra.ozooapp.zalravel.entity.MingYiHuiCuiEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Network extends BaseNetwork {

	@SuppressLint("SimpleDateFormat")
	public void addFamliy(Family familyEntity) {
		int requestCode = 10055;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=addServiceName";
			HashMap<String, Object> params = newParams(3);
						
			//加密字符串
			String token= null;
		    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    		java.util.Date  newdate =new java.util.Date(System.currentTimeMillis());
    		String day = (format.format(newdate));
			try {
				token=Helper.getMD5(day+"YOUR_TOKEN_SALT"+"addServiceName");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);			 
			params.put("loginname", familyEntity.loginname);
			params.put("mobile", familyEntity.mobile);
			params.put("username", familyEntity.username);
			params.put("birthday", familyEntity.birthday);			 
			params.put("age", familyEntity.age);
			params.put("idtype", familyEntity.idtype);
			params.put("idcard", familyEntity.idcard);
			params.put("sex", familyEntity.sex);
			params.put("address", familyEntity.address);
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	@SuppressLint("SimpleDateFormat")
	public void updateFamliy(Family familyEntity) {
		int requestCode = 10074;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=updateServiceName";
			HashMap<String, Object> params = newParams(3);
						
			//加密字符串
			String token= null;
		    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    		java.util.Date  newdate =new java.util.Date(System.currentTimeMillis());
    		String day = (format.format(newdate));
			try {
				token=Helper.getMD5(day+"YOUR_TOKEN_SALT"+"updateServiceName");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);			 
			params.put("loginname", familyEntity.loginname);
			params.put("mobile", familyEntity.mobile);
			params.put("username", familyEntity.username);
			params.put("birth", familyEntity.birthday);			 
			params.put("age", familyEntity.age);
			params.put("idtype", familyEntity.idtype);
			params.put("innumber", familyEntity.idcard);
			params.put("usersex", familyEntity.sex);
			params.put("address", familyEntity.address);
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	/**
	 * 获得健康咨询
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGushengYiXun(int os_type, int pageNum, int pageSize, int push_type, int type) {
		int requestCode = 10056;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getNews";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "getNews");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("os_type", os_type);
			params.put("pageNum", pageNum);
			params.put("pageSize", pageSize);
			params.put("push_type", push_type);
			params.put("type", type);

			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("list").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<GushengYiXunEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<GushengYiXunEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 获得医生信息列表
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGushengYiXunNew(int pageNum, int pageSize, String type, String cityCode) {
		int requestCode = 10069;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=showJusticeExamine";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "showJusticeExamine");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("type", type);
			params.put("citycode", cityCode);
			params.put("page", pageNum);
			params.put("per", pageSize);
			params.put("push_type", 1);
			params.put("os_type", 1);

			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("doctorinfo").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<DoctorInfoEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<DoctorInfoEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 获得名医荟萃的首页推荐科室
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMingYiHuiCui() {
		int requestCode = 10057;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=recommdepartment";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "recommdepartment");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("os_type", 1);
			params.put("push_type", 1);

			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("recomDepart").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<MingYiHuiCuiEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<MingYiHuiCuiEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 获得名医荟萃的明细页
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMingYiHuiCuiDetailList(String blurname, int pageNum, int pageSize,
			String citycode, String mecid, String department, int seqtype) {
		int requestCode = 10058;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=mWebSearchDoctor";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "mWebSearchDoctor");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("doctorname", blurname);
			params.put("currentday", day);
			params.put("token", token);
			
			params.put("os_type", 2);
			params.put("push_type", 1);
			params.put("begindate", "");
			params.put("citycode", citycode);
			params.put("department", department);
			params.put("enddate", "");
			params.put("mecid", mecid);
			params.put("seqtype", seqtype);
			params.put("page", pageNum);
			params.put("per", pageSize);
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				Log.e("netlog", "名医荟萃数据返回：" + result.toString());				
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("mWebSearchDoctor").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<DoctorEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<DoctorEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	/**
	 * 加入一个群组
	 */
	@SuppressLint("SimpleDateFormat")
	public void addGroup(String groupid, String loginname) {
		int requestCode = 10059;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=joinGroup";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "joinGroup");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("os_type", 2);
			params.put("push_type", 1);
			params.put("groupid", groupid);
			params.put("loginname", loginname);
			params.put("username", UserUtils.getUsername(context));
			params.put("img", UserUtils.getheadimg(context));
			params.put("is_doctor", "0");
			
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {		
				sendSuccessMessage(requestCode, status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 获得群组的信息
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGroup(String doctorid, String loginname) {
		int requestCode = 10060;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getGroup";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "getGroup");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("os_type", 2);
			params.put("push_type", 1);
			params.put("doctorid", doctorid);
			params.put("loginname", loginname);
			
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			
			if (status == 0) {
				Gson gson = new Gson();
				JsonObject datajson = result.get("data").getAsJsonObject();
				GroupEntity Group = gson.fromJson(datajson,
						new TypeToken<GroupEntity>() {
						}.getType());
				sendSuccessMessage(requestCode, status,Group);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 获得群组的列表
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGroupList(String loginname) {
		int requestCode = 10061;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getMyGroup";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "getMyGroup");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("loginname", loginname);
			
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			
			if (status == 0) {
				Gson gson = new Gson();
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("grouplist").getAsJsonArray();
				ArrayList<GroupListEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<GroupListEntity>>() {
						}.getType());
				
				// 取每个群组最后一条留言填入列表项
				for( int i=0; i<jsonArr.size();i++){
					JsonObject obj = jsonArr.get(i).getAsJsonObject().get("lastComment").getAsJsonObject();
					if(obj.get("comments")!=null && !obj.get("comments").equals("")){
						list.get(i).comments = obj.get("comments").getAsString();
						list.get(i).strreplytime =  obj.get("strreplytime").getAsString();
					}
				}
				sendSuccessMessage(requestCode, status,list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	
	/**
	 * 获得每个具体群组内的信息列表
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGroupMessageList(String groupid,int pageNum, int pageSize) {
		int requestCode = 10062;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=pullMessage";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "pullMessage");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			
			params.put("groupid", groupid);
			params.put("page", pageNum);
			params.put("per", pageSize);
			
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			
			if (status == 0) {
				Gson gson = new Gson();
				JsonObject datajson = result.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("comments_list").getAsJsonArray();
				
				ArrayList<GroupMessageEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<GroupMessageEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	
	/**
	 * 发送每个具体群组内的信息
	 */
	@SuppressLint("SimpleDateFormat")
	public void SendGroupMessageList(String groupid, String comments, int mtype, String file_type,
			String file_data ) {
		int requestCode = 10063;
		try {
			String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=pushMessage";

			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date newdate = new java.util.Date(
					System.currentTimeMillis());
			String day = (format.format(newdate));
			try {
				token = Helper
						.getMD5(day + "YOUR_TOKEN_SALT" + "pushMessage");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("loginname", UserUtils.checkLogin(context));
			params.put("token", token);
			params.put("mtype", "0");
			params.put("is_doctor", "0");
			params.put("userid", "");
			params.put("gid", groupid);
			params.put("comments", comments);
			params.put("mtype", mtype);
			params.put("file_type", file_type);
			if ( file_data != null) {
				params.put("file_data", ZalraVelUtils.encodeBase64File(file_data));
			}
			
			JsonObject result = httpPost(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();
			
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
}
