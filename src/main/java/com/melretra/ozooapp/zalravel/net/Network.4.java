package com.melretra.ozooapp.zalravel.net;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.ChuFangDoctorEntity;
import com.melretra.ozooapp.zalravel.entity.ChuFangQuestionDetail;
import com.melretra.ozooapp.zalravel.entity.ChuFangUserEntity;
import com.melretra.ozooapp.zalravel.entity.HeartEntitty;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.entity.MessageDetailEntity;
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.entity.QuestionUserInfo;
import com.melretra.ozooapp.zalravel.entity.RecIdEntity;
import com.melretra.ozooapp.zalravel.entity.RecdateEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelListEntity;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.entity.heartOrderEntity;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Network extends BaseNetwork {

	/**心意订单列表
	 */
	public void getHeartOrderList(String loginname) {
		final int requestCode = 10032;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=showUserOfGift";
		try {
			HashMap<String, Object> params = newParams(2);
			params.put("loginname", loginname);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonArray arrjson=result.get("data").getAsJsonObject().get("userOfGift").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<heartOrderEntity> list=gson.fromJson(arrjson, new TypeToken<ArrayList<heartOrderEntity>>() {}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}

	/**医嘱提醒 
	 * 
	 * @param citycode 城市代码
	 * @param limitcount 限制条数
	 * @param loginname 用户ID
	 * @param messagetype 消息类型
	 */
	public void getShowDoctorMessage(String citycode, int limitcount,
			String loginname, int messagetype) {
		final int requestCode = 10041;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=showMessage";
		try {
			HashMap<String, Object> params = newParams(2);
			params.put("citycode", citycode);
			params.put("limitcount", limitcount);
			params.put("loginname", loginname);
			params.put("messagetype", messagetype);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonArray arrjson=result.get("data").getAsJsonObject().get("doctormessage").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<JKTXEntity> list=gson.fromJson(arrjson, new TypeToken<ArrayList<JKTXEntity>>() {}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}

	/**生成心意订单
	 */
	public void addHeart(HeartEntitty entity) {
		final int requestCode = 10019;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=setBuyGift";
		try {
			HashMap<String, Object> params = newParams(7);
			params.put("doctorid", entity.getDoctorid());
			params.put("giftid", entity.getGiftid());
			params.put("goodscount", entity.getGoodscount());
			params.put("greetings", entity.getGreetings());
			params.put("loginname", entity.getLoginname());
			params.put("account", entity.getAccount());
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				String giforderid =result.get("data").getAsJsonObject().get("giforderid").getAsString();
				sendSuccessMessage(requestCode, status, giforderid);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**获取我的收藏--文章
	 */
	public void getMyFavNews(int collecttype,String loginname) {
		final int requestCode = 10026;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=showMycollect";
		try {
			HashMap<String, Object> params = newParams(2);
			params.put("collecttype", collecttype);
			params.put("loginname", loginname);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonArray Jsonarr = result.get("data").getAsJsonObject().get("list").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<NewsEntity> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<NewsEntity>>() {}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	/**获取我的收藏--精选提问
	 */
	public void getMyFavQuestion(int collecttype,String loginname) {
		final int requestCode = 10026;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=showMycollect";
		try {
			HashMap<String, Object> params = newParams(2);
			params.put("collecttype", collecttype);
			params.put("loginname", loginname);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonArray Jsonarr=result.get("data").getAsJsonObject().get("myCollect").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<QuestionListEntity> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<QuestionListEntity>>(){}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**获取精选提问详情
	 */
	public void getMessageList(String dcid) {
		final int requestCode = 10027;
		try {
			String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getAllCommentInfo";
			HashMap<String, Object> params = newParams(1);
			String token=null;
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");	
			Date newdate=new Date(System.currentTimeMillis());
			String day=format.format(newdate);
			try {
				token=Helper.getMD5(day+"<TOKEN_SALT>getAllCommentInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token",token);
			params.put("dcid", dcid);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataObj = result.get("data").getAsJsonObject();
				JsonArray Jsonarr = dataObj.get("doctorAllcomment").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<MessageDetailEntity> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<MessageDetailEntity>>() {}.getType());
				for (int i = 0; i < Jsonarr.size(); i++) {
					if (Jsonarr.get(i).getAsJsonObject().get("userfile")!=null) {
						JsonArray arr=Jsonarr.get(i).getAsJsonObject().get("userfile").getAsJsonArray();
						for (int j = 0; j < arr.size(); j++) {//加载对应的图片，声音
							int type = arr.get(j).getAsJsonObject().get("strfiletype").getAsInt();
							String id=arr.get(j).getAsJsonObject().get("strreplycommenId").getAsString();
							String fileurl=arr.get(j).getAsJsonObject().get("strfilename").getAsString();
							String strfilesize=arr.get(j).getAsJsonObject().get("strfilesize").getAsString();
							if (type==1){//图片
								for (int k = 0; k < list.size(); k++) {
									MessageDetailEntity e = list.get(k);
									if(e.getStrreplycommenId().equals(id)){
										e.addpicture(fileurl);
									}
								}
							}else if(type ==2 ){//声音
								for (int f = 0; f < list.size(); f++) {
									MessageDetailEntity e = list.get(f);
									if(e.getStrreplycommenId().equals(id)){
										e.setSound(fileurl);
										e.setStrfilesize(strfilesize);
									}
								}
							}
						}
					}
				}
				QuestionUserInfo userinfo = new QuestionUserInfo();
				if(dataObj.get("userinfo") != null){
					JsonArray userinfoarrjson = dataObj.get("userinfo").getAsJsonArray();
					JsonObject userinfojson = userinfoarrjson.get(0).getAsJsonObject();
					userinfo =gson.fromJson(userinfojson, new TypeToken<QuestionUserInfo>() {}.getType());
				}
				sendSuccessMessage(requestCode, status, list,userinfo);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**获取处方回复
	 */
	public void getChufangCommentList(String mid) {
		final int requestCode = 10033;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=showCommentContent";
		try {
			HashMap<String, Object> params = newParams(1);
			params.put("mid", mid);
			params.put("commenttype", 1);
			params.put("publishtype", 1);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonArray Jsonarr = result.get("data").getAsJsonObject().get("newsComment").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<SuifangEntity> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<SuifangEntity>>(){}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	
	/**获取处方回复详情列表
	 */
	public void getChufangCommentDetail(String rec_no) {
		final int requestCode = 10033;
		try {
			String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=getAllCommentInfo";
			HashMap<String, Object> params =  newParams(1);
			String token=null;
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");	
			Date newdate=new Date(System.currentTimeMillis());
			String day=format.format(newdate);
			try {
				token=Helper.getMD5(day+"<TOKEN_SALT>getAllCommentInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token",token);
			params.put("rec_no", rec_no);
			params.put("publishtype", 1);
			params.put("doctorid", "");
			params.put("dtype", "");
			params.put("os_type", 2);
			params.put("push_type", 1);
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataObj = result.get("data").getAsJsonObject();
				JsonArray Jsonarr = dataObj.get("doctorAllcomment").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<ChuFangQuestionDetail> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<ChuFangQuestionDetail>>() {}.getType());
				for (int i = 0; i < Jsonarr.size(); i++) {
					if (Jsonarr.get(i).getAsJsonObject().get("userfile")!=null) {
						JsonArray arr=Jsonarr.get(i).getAsJsonObject().get("userfile").getAsJsonArray();
						for (int j = 0; j < arr.size(); j++) {//加载对应的图片，声音
							int type = arr.get(j).getAsJsonObject().get("strfiletype").getAsInt();
							String id=arr.get(j).getAsJsonObject().get("strreplycommenId").getAsString();
							String fileurl=arr.get(j).getAsJsonObject().get("strfilename").getAsString();
							String strfilesize=arr.get(j).getAsJsonObject().get("strfilesize").getAsString();
							if (type==1){//图片
								for (int k = 0; k < list.size(); k++) {
									ChuFangQuestionDetail e = list.get(k);
									if(e.strreplycommenId.equals(id)){
										e.addpicture(fileurl);
									}
								}
							}else if(type ==2 ){//声音
								for (int f = 0; f < list.size(); f++) {
									ChuFangQuestionDetail e = list.get(f);
									if(e.strreplycommenId.equals(id)){
										e.sound = fileurl;
										e.strfilesize = strfilesize;
									}
								}
							}
						}
					}
				}
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**添加随访
	 * 
	 * @param commentcontent 随访内容
	 */
	public void addSUIFang(String mid,String commentcontent,String loginname) {
		final int requestCode = 10034;
		String url = "http://api.health.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=postCommentContent";
		try {
			HashMap<String, Object> params =newParams(1);
			params.put("mid", mid);
			params.put("commentcontent", commentcontent);
			params.put("loginname", loginname);
			params.put("type", 1);
			params.put("publishtype", 1);
			params.put("doctorid", "");
			params.put("userip", "");
			JsonObject result = httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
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
	
	
	/**处方单
	 */
	public void getchufangList(int pageNum,int pageSize,String mobile,String blurname) {
		final int requestCode = 10031;
		try {
			String url = "http://api.health.example/webservice/GetAppHisDataWebServiceV1.4.2.php?";
			String methodName = "Action=myPrescribeList";
			HashMap<String, Object> params =  newParams(1);
			String token=null;
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");	
			Date newdate=new Date(System.currentTimeMillis());
			String day=format.format(newdate);
			try {
				token=Helper.getMD5(day+"<TOKEN_SALT>myPrescribeList");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token",token);
			params.put("page", pageNum);
			params.put("per", pageSize);
			params.put("mobile", mobile);
			params.put("blurname", blurname);
			params.put("push_type","1");
			params.put("os_type","1");
			long start=System.currentTimeMillis()/1000;
			JsonObject result=httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			long end=System.currentTimeMillis()/1000;
			Log.e("TIME", "接口返回时间: "+(end-start)+"秒");
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataObj = result.get("data").getAsJsonObject();
				JsonArray Jsonarr=dataObj.get("myPrescribeList").getAsJsonArray();
				Gson gson=new Gson();
				 ArrayList<RecipelListEntity> list=gson.fromJson(Jsonarr, new TypeToken<ArrayList<RecipelListEntity>>() {}.getType());
				 sendSuccessMessage(requestCode, status, list);
				 long over=System.currentTimeMillis()/1000;
				 Log.e("TIME", "接口解析JSON时间: "+(over-end)+"秒");
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
	/**获取处方详情
	 */
	public void getRecno(String regno,String mecid) {
		final int requestCode = 10047;
		
		try {
			String url = "http://api.health.example/webservice/GetAppHisDataWebServiceV1.4.2.php?";
			String methodName = "Action=showRecOfReg";
			HashMap<String, Object> params =  newParams(1);
			String token=null;
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");	
			Date newdate=new Date(System.currentTimeMillis());
			String day=format.format(newdate);
			try {
				token=Helper.getMD5(day+"<TOKEN_SALT>showRecOfReg");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token",token);
			params.put("regno", regno);
			params.put("mecid", mecid);
			JsonObject result=httpGet(params,new StringBuilder(url).append(methodName).toString(), requestCode);
			int status = result.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataObj = result.get("data").getAsJsonObject();
				JsonArray JsonarrshowRecOfRegList=dataObj.get("showRecOfRegList").getAsJsonArray();
				JsonArray Jsonarrrecdate=dataObj.get("recdate").getAsJsonArray();
				JsonArray JsonarrdoctorInfo=dataObj.get("doctorInfo").getAsJsonArray();
				JsonArray JsonarruserInfo=dataObj.get("userInfo").getAsJsonArray();
				Gson gson=new Gson();
				ArrayList<RecdateEntity> recdateList = gson.fromJson(Jsonarrrecdate, new TypeToken<ArrayList<RecdateEntity>>() {}.getType());
				 ArrayList<RecIdEntity> showRecOfRegList=gson.fromJson(JsonarrshowRecOfRegList, new TypeToken<ArrayList<RecIdEntity>>() {}.getType());
				 ArrayList<ChuFangDoctorEntity> doctorInfolist = gson.fromJson(JsonarrdoctorInfo, new TypeToken<ArrayList<ChuFangDoctorEntity>>() {}.getType());
				ArrayList<ChuFangUserEntity> userInfolist = gson.fromJson(JsonarruserInfo, new TypeToken<ArrayList<ChuFangUserEntity>>() {}.getType());
				//防止数组中有多个对象：暂时取第一个
				String recipelTotal =dataObj.get("recipelTotal").getAsJsonArray().get(0).getAsJsonObject().get("recipelTotal").getAsString();
				String strRecDate = dataObj.get("recdate").getAsJsonArray().get(0).getAsJsonObject().get("strRecDate").getAsString();
				String countRecOfComm =dataObj.get("countRecOfComm").getAsJsonArray().get(0).getAsJsonObject().get("countRecOfComm").getAsString();
				sendSuccessMessage(requestCode, status,showRecOfRegList,doctorInfolist.get(0),userInfolist.get(0), recipelTotal,strRecDate,countRecOfComm,recdateList.get(0));
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	
}
