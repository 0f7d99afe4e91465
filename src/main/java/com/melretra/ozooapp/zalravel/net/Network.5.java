package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.entity.AddQuestionEntity;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.entity.GuaHaoEntity;
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.entity.RecipeinfoEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Network extends BaseNetwork {
	/***
	 * 获取处方详情列表
	 * @param recno
	 * @param mecid
	 */
	public void getChuFang(String recno,String mecid){
	    int requestCode = 10030;
		String url = "http://api.service.example/webservice/GetAppHisDataWebServiceV1.4.2.php?";
		String action = "Action=showRecipelDetails";
		try {
			HashMap<String, Object> for_get_paramMap = newParams(1);
			for_get_paramMap.put("recno", recno);
			for_get_paramMap.put("mecid", mecid);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				JsonArray Jsonarr = datajson.get("RecipelDetails")
						.getAsJsonArray();
				JsonArray Jsonarrrecipeinfo = datajson.get("recipeinfo")
						.getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<RecipelDetailsEntity> list = gson.fromJson(Jsonarr,
						new TypeToken<ArrayList<RecipelDetailsEntity>>() {
						}.getType());
				ArrayList<RecipeinfoEntity> recipeinfolist = gson.fromJson(
						Jsonarrrecipeinfo,
						new TypeToken<ArrayList<RecipeinfoEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list,recipeinfolist.get(0));
				
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}

	/**
	 * 关闭提问
	 * @param dcid
	 */
	public void closeQuestion(String dcid){
	    int requestCode = 10029;
		String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String action = "Action=endComment";
		try {
			HashMap<String, Object> for_get_paramMap = newParams(1);
			for_get_paramMap.put("dcid", dcid);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 新增留言（新闻）
	 * @param mid
	 * @param commentcontent
	 * @param loginname
	 */
	public void commentNews(String mid,String commentcontent,String loginname){
	    int requestCode = 10035;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=postCommentContent";
			HashMap<String, Object> for_get_paramMap = newParams(5);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "postCommentContent");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("mid", mid);//新闻id
			for_get_paramMap.put("commentcontent", commentcontent);// 评论内容
			for_get_paramMap.put("loginname", loginname);
			for_get_paramMap.put("type", 10);
			for_get_paramMap.put("publishtype", 1);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
		
	}
	
	/***
	 * 新闻收藏
	 * @param collectid
	 * @param collecttype
	 * @param loginname
	 */
	public void FavNews(String collectid,String collecttype,String loginname){
	    int requestCode = 10036;
		String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String action = "Action=postMycollect";
		try {
			HashMap<String, Object> for_get_paramMap = newParams(5);
			for_get_paramMap.put("collectid", collectid);
			for_get_paramMap.put("collecttype", collecttype);
			for_get_paramMap.put("loginname", loginname);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 新增预约
	 * @param entity
	 */
	public void guahao(GuaHaoEntity entity){
	    int requestCode = 10013;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=insertOrdering";
			HashMap<String, Object> for_get_paramMap = newParams(7);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "insertOrdering");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("os_type", 2);
			for_get_paramMap.put("push_type", 1);
			for_get_paramMap.put("mobile", entity.getMobile());
			for_get_paramMap.put("username", entity.getUsername());
			for_get_paramMap.put("sex", entity.getSex());
			for_get_paramMap.put("age", entity.getAge());
			for_get_paramMap.put("orderingtype", entity.getOrderingtype());
			for_get_paramMap.put("orderingdate", entity.getOrderingdate());
			for_get_paramMap.put("starttime", entity.getStarttime());
			for_get_paramMap.put("endtime", entity.getEndtime());
			for_get_paramMap.put("mecid", entity.getMecid());
			for_get_paramMap.put("doctorid", entity.getDoctorid());
			for_get_paramMap.put("idtype", entity.idtype);
			for_get_paramMap.put("idcard", entity.getIDcard());
			if(entity.getUuid()!=null&&!entity.getUuid().isEmpty()){
				for_get_paramMap.put("uuid", entity.getUuid());
			}else{
				for_get_paramMap.put("uuid", "0");
			}
			for_get_paramMap.put("cardstatus", entity.getCardstatus());
			for_get_paramMap.put("orderingcomein", entity.getOrderingcomein());
			for_get_paramMap.put("isSendSms", entity.getIsSendSms());
			for_get_paramMap.put("userid", entity.getMobile());
			for_get_paramMap.put("innumber", entity.getIDcard());
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				String orderingid = datajson.get("orderingid").getAsString();
				sendSuccessMessage(requestCode, status,orderingid);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 新增提问（病例图片和音频）
	 * @param entity
	 */
	public void addQuestion(AddQuestionEntity entity){
	    int requestCode = 10025;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=postDoctorComment";
			HashMap<String, Object> for_post_paramMap = newParams(7);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "postDoctorComment");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_post_paramMap.put("token", token);
			for_post_paramMap.put("doctorid", entity.getDoctorID());
			for_post_paramMap.put("commenttitle", entity.getCommenttitle());
			for_post_paramMap.put("commentcontent", entity.getContent());
			for_post_paramMap.put("commenttype", entity.getCommenttype());
			for_post_paramMap.put("commentstatus", entity.getCommentstatus());
			for_post_paramMap.put("mobile", entity.getLoginname());
			for_post_paramMap.put("username", entity.getUsername());
			for_post_paramMap.put("strsex", entity.getSex());
			for_post_paramMap.put("age", entity.getAge());
			for_post_paramMap.put("sex", entity.getSex());
			for_post_paramMap.put("strage", entity.getAge());
			for_post_paramMap.put("userip", "");
			for_post_paramMap.put("filesize", entity.getFilesize());
			for_post_paramMap.put("replyusertype", "1");
			for_post_paramMap.put("os_type", "2");
			for_post_paramMap.put("push_type", "1");
			int s=0;
			for(int i=0;i<entity.getBitmaps().length;i++){
				if(entity.getBitmaps()[i]!=null){
				    s++;
					String path = Environment.getExternalStorageDirectory()
							.toString()+"/GSTimgs";
					File filepath = new File(path);
					if (!filepath.exists()) {
						filepath.mkdirs();
					}
					File file = new File(filepath,System.currentTimeMillis()+".jpg");//输出的文件的路径
					if(!file.exists()){
						file.createNewFile();
					}
					entity.getBitmaps()[i].compress(Bitmap.CompressFormat.JPEG, 10, new FileOutputStream(file));//10为压缩质量
					for_post_paramMap.put("userfile"+(i+1), file);
				}else{
					break;
				}
			}
			if(entity.getSoundPath()!=null){
				File file = new File(entity.getSoundPath());
				for_post_paramMap.put("userfile"+(s+1), file);
				s++;
			}
			for_post_paramMap.put("filecount", s);
			JsonObject jsonObject = httpPost(for_post_paramMap, url + action,
			        requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				String doctorCommentId = datajson.get("doctorCommentId").getAsString();
				sendSuccessMessage(requestCode, status,doctorCommentId);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
		    sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 创建处方
	 * @param citycode
	 * @param json
	 */
	public void createChufang(String citycode,String json){
	    int requestCode = 10048;
		String url = "http://api.service.example/webservice/GetAppHisDataWebServiceV1.4.2.php?";
		String action = "Action=createOnlineRecentry";
		try {
			HashMap<String, Object> for_get_paramMap = newParams(3);
			for_get_paramMap.put("citycode", citycode);
			for_get_paramMap.put("jsonRecentryData", json);
			JsonObject jsonObject = httpPost(for_get_paramMap, url + action,
			        requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
			    JsonObject obj = jsonObject.get("data").getAsJsonObject();
				String regno = obj.get("regno").getAsString();
				sendSuccessMessage(requestCode, status,regno);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 首页天气
	 */
	@SuppressLint("SimpleDateFormat")
	public void showWeather(){
	    int requestCode = 10049;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=showWeather";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 默认城市，有定位记录时用定位的城市
			String cityname="北京";
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "showWeather");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			LocationDao dao = new LocationDao(context);
			List<Location> list = dao.listAll();
			if(list.size()>0){
				cityname=list.get(0).getCity();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("day", time);
			for_get_paramMap.put("cityname", cityname);
			for_get_paramMap.put("os_type", 2);
			for_get_paramMap.put("push_type", 1);
			JsonObject jsonObject = httpPost(for_get_paramMap, url + action,
			        requestCode);
			String status = jsonObject.get("status").getAsString();
			if (status.equals("success")) {
				sendSuccessMessage(requestCode, 0,jsonObject);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 新闻列表
	 */
	@SuppressLint("SimpleDateFormat")
	public void getNewsList(int pageNum,int pageSize,String type){
	    int requestCode = 10050;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=getNews";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "getNews");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("pageNum", pageNum);
			for_get_paramMap.put("pageSize", pageSize);
			for_get_paramMap.put("type", type);
			
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				JsonArray listjson = datajson.get("list").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<NewsEntity> newlist = gson.fromJson(listjson,
						new TypeToken<ArrayList<NewsEntity>>() {
				}.getType());
				sendSuccessMessage(requestCode, status,newlist);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 新闻详情
	 */
	@SuppressLint("SimpleDateFormat")
	public void getNewsDetail(String newsid){
	    int requestCode = 10051;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=getNewsDetail";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "getNewsDetail");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("newsid", newsid);
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("os_type", 2);
			for_get_paramMap.put("push_type", 1);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				JsonArray listjson = datajson.get("list").getAsJsonArray();
				JsonArray messagecountjson = datajson.get("messagecount").getAsJsonArray();
				JsonObject obj= messagecountjson.get(0).getAsJsonObject();
				String messagecount=obj.get("messagecount").getAsString();
				Gson gson = new Gson();
				ArrayList<NewsEntity> newlist = gson.fromJson(listjson,
						new TypeToken<ArrayList<NewsEntity>>() {
				}.getType());
				sendSuccessMessage(requestCode, status,newlist.get(0),messagecount);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**
	 * 删除动态
	 * @param Mid
	 */
	@SuppressLint("SimpleDateFormat")
	public void deleteDongtai(String Mid){
	    int requestCode = 10052;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=delDoctorMessage";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "delDoctorMessage");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("mid", Mid);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 余额使用记录
	 * @param loginname
	 * @param consumemoney
	 * @param orderingid
	 * @param orderingtype
	 */
	@SuppressLint("SimpleDateFormat")
	public void WalletMoney(String loginname,String consumemoney,String orderingid,String orderingtype){
	    int requestCode = 10053;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=postUserWalletMoney";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "postUserWalletMoney");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("loginname", loginname);
			for_get_paramMap.put("consumemoney", consumemoney);
			for_get_paramMap.put("orderingid", orderingid);
			for_get_paramMap.put("orderingtype", orderingtype);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/***
	 * 获取家庭（家庭成员）
	 * @param loginname
	 */
	@SuppressLint("SimpleDateFormat")
	public void getFamily(String loginname){
	    int requestCode = 10054;
		try {
			String url = "http://api.service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String action = "Action=getLOginOfServiceName";
			HashMap<String, Object> for_get_paramMap = newParams(3);
			// md5
			String token = null;
			// 日期（yyyy-MM-dd）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = sdf.format(curDate);
			try {
				token = Helper.getMD5(time + "TOKEN_SALT" + "getLOginOfServiceName");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for_get_paramMap.put("token", token);
			for_get_paramMap.put("loginname", loginname);
			JsonObject jsonObject = httpGet(for_get_paramMap, url + action,
					requestCode);
			int status = jsonObject.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = jsonObject.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("list").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<Family> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<Family>>() {
				}.getType());
				sendSuccessMessage(requestCode, status,list);
			} else {
				String message = jsonObject.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	
	
}
