package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.BannerEntitty;
import com.melretra.ozooapp.zalravel.entity.GroupMemberInfoEntity;
import com.melretra.ozooapp.zalravel.entity.IdTypeEntity;
import com.melretra.ozooapp.zalravel.entity.RongIMTokenEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Network extends BaseNetwork {

	public class PageStatus {
		
		/**
		 * 初始化状态
		 */
		public static final int INIT = 0;
		
		public static final int REFRESH = 1;
		
		/**
		 * 加载更多状态
		 */
		public static final int LOAD_MORE = 2;
	}
	
	public class Type {
		public static final String BBS = "1";
		public static final String WEB = "2";
	}
	

	/**
	 * 首页温馨提示
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMainPageTishi() {
		int requestCode = 10064;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=showMessage";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				// token = MD5(当天日期 + 盐 + 接口名)
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "showMessage");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("loginname", UserUtils.checkLogin(context));// 登录之后设置的
			params.put("token", token);
			params.put("citycode", "");
			params.put("limitcount", "20");
			params.put("messagetype", "2");
			params.put("push_type", 1);
			params.put("os_type", 2);

			// 2.解析返回结果
			JsonObject result = httpPost(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject obj = result.get("data").getAsJsonObject();

				JsonArray arr = obj.get("doctormessage").getAsJsonArray();
				
				JsonObject doctormessageobj = arr.get(0).getAsJsonObject();

				sendSuccessMessage(requestCode,status, doctormessageobj.get("message").getAsString());
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	
	/**
	 * 我的问诊-获取距上次获取时间的新增问诊数量
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMyQuestionCount() {
		int requestCode = 10067;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=hasNew";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "hasNew");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("loginname", UserUtils.checkLogin(context));// 登录之后设置的
			params.put("token", token);
			params.put("type", "2");
			
			String strLastGetMyQuestionTimeStamp  = ZalraVelUtils.getLastGetMyQuestionTimeStamp(context);
			if(strLastGetMyQuestionTimeStamp!=null){
				params.put("time", strLastGetMyQuestionTimeStamp);
			}
			
			params.put("push_type", 1);
			params.put("os_type", 2);

			// 2.解析返回结果
			JsonObject result = httpPost(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject obj = result.get("data").getAsJsonObject();
				
				sendSuccessMessage(requestCode,status, obj.get("msgtotal").getAsString());
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	/**
	 * 获取用户预约数量
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMyYuYueCount() {
		int requestCode = 10065;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=hasNew";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "hasNew");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("loginname", UserUtils.checkLogin(context));// 登录之后设置的
			params.put("token", token);
			params.put("type", "3");
			
			String strLastGetMyYuYueTimeStamp  = ZalraVelUtils.getLastGetMyYuYueTimeStamp(context);
			if(strLastGetMyYuYueTimeStamp!=null){
				params.put("time", strLastGetMyYuYueTimeStamp);
			}
			
			params.put("push_type", 1);
			params.put("os_type", 2);

			// 2.解析返回结果
			JsonObject result = httpPost(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject obj = result.get("data").getAsJsonObject();
				
				sendSuccessMessage(requestCode,status, obj.get("msgtotal").getAsString());
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	
	/**
	 * 获取用户处方数量
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMyChuFangCount() {
		int requestCode = 10066;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=hasNew";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "hasNew");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("doctorid", UserUtils.checkLogin(context));// 登录之后设置的
			params.put("token", token);
			params.put("type", "4");
			
			String strLastGetMyChuFangTimeStamp  = ZalraVelUtils.getLastGetMyChuFangTimeStamp(context);
			if(strLastGetMyChuFangTimeStamp!=null){
				params.put("time", strLastGetMyChuFangTimeStamp);
			}
			
			params.put("push_type", 1);
			params.put("os_type", 2);

			// 2.解析返回结果
			JsonObject result = httpPost(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject obj = result.get("data").getAsJsonObject();
				
				sendSuccessMessage(requestCode,status, obj.get("msgtotal").getAsString());
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	
	
	/**
	 * 获取Banner
	 */
	@SuppressLint("SimpleDateFormat")
	public void getBanner() {
		int requestCode = 10068;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getBannars";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "getBannars");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);

	
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				Gson gson = new Gson();
				JsonObject datajson = result.get("data").getAsJsonObject();
				
				JsonArray jsonArr = datajson.get("list").getAsJsonArray();
				
				ArrayList<BannerEntitty> list = gson.fromJson(jsonArr,
                      new TypeToken<ArrayList<BannerEntitty>>(){}.getType());
				
				sendSuccessMessage(requestCode,status, list);
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}

	/**
	 * 发送汤饮信息
	 */
	@SuppressLint("SimpleDateFormat")
	public void sendTisaneInfo(String mecID,String classCode,String itemCode,String regNo) {
		int requestCode = 10070;
		try {
			String url = "http://api.service.example/webservice/GetAppHisDataWebServiceV1.4.2.php?";
			String methodName = "Action=insertTisaneOfRecipe";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "insertTisaneOfRecipe");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("commcode",mecID);
			params.put("class",classCode);
			params.put("itemcode", itemCode);
			params.put("regno", regNo);
			params.put("os_type", 2);
			params.put("push_type", 1);
			// 2.发送请求，结果不回传
			httpGet(params, url + methodName, requestCode).get("status").getAsInt();

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	/**
	 * 向服务器请求融云UserToken
	 */
	@SuppressLint("SimpleDateFormat")
	public void requestRongIMUserToken(String loginname) {
		int requestCode = 10071;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getRongToken";

			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "getRongToken");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("loginname", loginname);
			params.put("token", token);
			params.put("os_type", 2);
			params.put("push_type", 1);
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				Gson gson = new Gson();

				JsonObject datajson = result;
				
				RongIMTokenEntity rongToken = gson.fromJson(datajson,
	                      new TypeToken<RongIMTokenEntity>(){}.getType());

				
				sendSuccessMessage(requestCode,status, rongToken);
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}
	}

	
	/**
	 * 讨论组中获取组中用户成员信息
	 */
	@SuppressLint("SimpleDateFormat")
	public void getGroupUser(String groupId) {
		int requestCode = 10072;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getGroupUser";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "getGroupUser");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("os_type", 1);
			params.put("push_type", 1);
			
			params.put("groupid", groupId);
	
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject datajson = result.get("data").getAsJsonObject();
				
				JsonArray jsonArr = datajson.get("userlist").getAsJsonArray();
				
				Gson gson = new Gson();
				
				ArrayList<GroupMemberInfoEntity> list = gson.fromJson(jsonArr,
					                  new TypeToken<ArrayList<GroupMemberInfoEntity>>(){}.getType());
				
				
				sendSuccessMessage(requestCode,status, list);
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	
	/**
	 * 获取证件类型
	 */
	@SuppressLint("SimpleDateFormat")
	public void getIdType() {
		int requestCode = 10073;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=showIdType";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "showIdType");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("os_type", 1);
			params.put("push_type", 1);
			
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				JsonObject datajson = result.get("data").getAsJsonObject();
				
				JsonArray jsonArr = datajson.get("idtype").getAsJsonArray();
				
				Gson gson = new Gson();
				
				ArrayList<IdTypeEntity> list = gson.fromJson(jsonArr,
					                  new TypeToken<ArrayList<IdTypeEntity>>(){}.getType());
				
				
				sendSuccessMessage(requestCode,status, list);
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
	/**
	 * 退出讨论组
	 */
	@SuppressLint("SimpleDateFormat")
	public void exitGroup(String loginName, String groupId) {
		int requestCode = 10075;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=exitGroup";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "exitGroup");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("os_type", 1);
			params.put("push_type", 1);
			params.put("loginname", loginName);
			params.put("groupid", groupId);
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				sendSuccessMessage(requestCode,status, null);
			} else {
				String message = result.get("message").getAsString();

				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}

	/**
	 * 给医生说说点赞
	 * @param sayId
	 */
	@SuppressLint("SimpleDateFormat")
	public void setDoctorSayOfLaud(String sayId) {
		int requestCode = 10077;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=setDoctorSayOfLaud";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "setDoctorSayOfLaud");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("sayid", sayId);
			params.put("os_type", 1);
			params.put("push_type", 1);
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				sendSuccessMessage(requestCode,status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}

	/**
	 *  删除预约信息
	 */
		
	public void deleteOrdering(String id,String orderingtype) {
		int requestCode=0;
		if(orderingtype.equals("1")){
			requestCode = 10078;
		}else if(orderingtype.equals("2")){
			requestCode = 10079;
		}
		String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		
		String methodName = "Action=isShowOrdering";
		
		try {
			
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate); 

			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "isShowOrdering");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			params.put("token", token);	
			params.put("orderingid", id);// 预约id
			params.put("orderingtype", 1);
			
			params.put("os_type", 1);
			params.put("push_type", 1);
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				sendSuccessMessage(requestCode,status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode,status, message);
			}
		} 
		catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}
	}
	/**
	 * 转发问诊信息到融云讨论组
	 */
	@SuppressLint("SimpleDateFormat")
	public void forwardQuestionInfoToRongIM(String dcId, String groupId,String groupName,String userId,String doctorId) {
		int requestCode = 10076;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=rongMessageForwarding";
			// 1.组装参数
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			Date   newdate   =   new   Date(System.currentTimeMillis());        
			String day = format.format(newdate);  
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "rongMessageForwarding");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("dcid", dcId);
			params.put("groupid", groupId);
			params.put("groupname", groupName);
			params.put("userid", userId);
			params.put("doctorid", doctorId);
			
			// 2.解析返回结果
			JsonObject result = httpGet(params, url + methodName, requestCode);
			int status = result.get("status").getAsInt();

			if (status == 0) {
				sendSuccessMessage(requestCode,status);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode,status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode,1, e);
		}

	}
}
