package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorHeartListEntity;
import com.melretra.ozooapp.zalravel.entity.GuaHaoTimeEntity;
import com.melretra.ozooapp.zalravel.entity.MessageDetailEntity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Request methods for doctors, appointments, payments, gifts and online
 * questions. Each method builds its parameters, calls the server, and reports
 * the result or the failure back.
 */
public class Network extends BaseNetwork{
	
	@SuppressWarnings("unchecked")
	public void getDoctorTime(final String doctorid, final String mecid,
			final String orderingdate,final String isFree) {
		int act = 10008;

		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=doctorVisitsTime";
		try {
			HashMap<String, Object> param = newParams(2);
			param.put("doctorid", doctorid);
			param.put("mecid", mecid);
			param.put("orderingdate", orderingdate);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			
			if (status == 0) {
				JsonArray arrjson = json.get("data").getAsJsonObject().get("doctorVisitsTime").getAsJsonArray();
				Gson gson = new Gson(); 
				ArrayList<DoctorDateTimeEntity> doctorTimes = gson.fromJson(arrjson,
							new TypeToken<ArrayList<DoctorDateTimeEntity>>() {
							}.getType());
				
				sendSuccessMessage(act, status, doctorTimes,isFree);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@SuppressLint("SimpleDateFormat")
	public void findDoctor(final String citycode, final String mecid,
			final String begindate,final String enddate,final String doctorname) {
		int act = 10009;
		try {
			final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			final String api = "Action=mWebSearchDoctor";
			HashMap<String, Object> param = newParams(7);
			String token = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date newdate = new Date(System.currentTimeMillis());
			String day = sdf.format(newdate);
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "mWebSearchDoctor");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			param.put("token", token);
			param.put("citycode", citycode);
			param.put("mecid", mecid);
			param.put("enddate", enddate);
			
			param.put("begindate", begindate);
			param.put("doctorname", doctorname);
			param.put("seqtype", 1);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject jo = json.get("data").getAsJsonObject();
				JsonArray arrjson = jo.get("mWebSearchDoctor").getAsJsonArray();
				Gson gson = new Gson(); 
				ArrayList<DoctorEntity> doctors = gson.fromJson(arrjson,
							new TypeToken<ArrayList<DoctorEntity>>() {
							}.getType());

				sendSuccessMessage(act, status, doctors);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void addFous(final String sendcontent, final String loginname, final String doctorid,final String focusstype) {
		int act = 10010;
		
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=isTrueDoctorFocus";
		try {
			HashMap<String, Object> param = newParams(7);
			param.put("loginname", loginname);
			param.put("doctorid", doctorid);
			param.put("focusstype", focusstype);
			param.put("sendcontent", sendcontent);
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(act, status);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void addGood(final String loginname, final String doctorid,final String userip) {
		int act = 10011;
		
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=setDoctorOfLaud";
		try {
			HashMap<String, Object> param = newParams(7);
			param.put("loginname", loginname);
			param.put("doctorid", doctorid);
			param.put("userip", userip);
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
                sendSuccessMessage(act, status);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void Pay(final String uri,final int orderingtype, final int paytype,final String out_trade_no, final String total_fee,
			final String subject,final String body,final String mecid) {
		int act = 10038;
		
		try {
			HashMap<String, Object> param = newParams(6);
			param.put("orderingtype", orderingtype);
			param.put("paytype", paytype);
			if(orderingtype == 3)
				param.put("out_trade_no", out_trade_no + "-" + mecid);
			else 
				param.put("out_trade_no", out_trade_no);
			param.put("total_fee", total_fee);
			param.put("subject", subject);
			param.put("body", body);

			Log.e("netlog", "支付接口 params: " +param.toString());
			JsonObject json = httpPost(param, uri, act);
			// the response status is not read; the call is always treated as successful
			int status = 0;
			if (status == 0) {
				JsonObject jo = json.get("data").getAsJsonObject();
				String str = jo.get("sign").getAsString();
				sendSuccessMessage(act, status, str);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getguahuaOrder(final String usermobile, final String queuedate) {
		int act = 10017;
		
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=searchQueueStatus";
		try {
			HashMap<String, Object> param = newParams(7);
			param.put("usermobile", usermobile);
			param.put("queuedate", queuedate);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject data = json.get("data").getAsJsonObject();
				JsonArray arrjson = data.get("queuestatus").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<GuaHaoTimeEntity> list = gson.fromJson(arrjson,
							new TypeToken<ArrayList<GuaHaoTimeEntity>>() {
							}.getType());
				
				sendSuccessMessage(act, status, list);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getDoctorHeartList(final String doctorID) {
		int act = 10023;
		
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=showDoctorOfGift";
		try {
			HashMap<String, Object> param = newParams(1);
			param.put("doctorid", doctorID);
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject data = json.get("data").getAsJsonObject();
				JsonArray arrjson = data.get("doctorOfGift").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<DoctorHeartListEntity> list = gson.fromJson(arrjson,
							new TypeToken<ArrayList<DoctorHeartListEntity>>() {
							}.getType());
				
				sendSuccessMessage(act, status, list);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getOnlineDoctorQuestion(final String loginname, final String doctorid,final int sorttype) {
		int act = 10042;
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=getUserCommentOfDoctor";
		try {
			HashMap<String, Object> param = newParams(1);	
			param.put("blurname", "");	
			param.put("commentstatus", "");	
			param.put("datetype", "");	
			param.put("doctorid", doctorid);	
			param.put("loginname", loginname);	
			param.put("sorttype", sorttype);	
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject data = json.get("data").getAsJsonObject();
				JsonArray arrjson = data.get("doctorcomment").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<OnlineQuestionDoctor> list = gson.fromJson(arrjson,
							new TypeToken<ArrayList<OnlineQuestionDoctor>>() {
							}.getType());
				
				sendSuccessMessage(act, status, list);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getMyOnlineDoctorQuestion(final String loginname, final String doctorid,final int sorttype) {
		int act = 10043;
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=getUserCommentOfDoctor";
		try {
			HashMap<String, Object> param = newParams(1);	
			param.put("blurname", "");	
			param.put("commentstatus", "");	
			param.put("datetype", "");	
			param.put("doctorid", doctorid);	
			param.put("loginname", loginname);	
			param.put("sorttype", sorttype);	
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject data = json.get("data").getAsJsonObject();
				JsonArray arrjson = data.get("doctorcomment").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<OnlineQuestionDoctor> list = gson.fromJson(arrjson,
							new TypeToken<ArrayList<OnlineQuestionDoctor>>() {
							}.getType());
				
				sendSuccessMessage(act, status, list);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void getDoctorInfo(final String doctorid, final String loginname) {
		int act = 10018;
		
		try {
			final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			final String api = "Action=showDoctorInfo";
			HashMap<String, Object> param = newParams(7);
			String token = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date newdate = new Date(System.currentTimeMillis());
			String day = sdf.format(newdate);
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "showDoctorInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			param.put("os_type", 2);
			param.put("token", token);
			param.put("loginname", loginname);
			param.put("doctorid", doctorid);
			param.put("push_type", 1);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			
			if (status == 0) {
				JsonObject datajson = json.get("data").getAsJsonObject();
				JsonArray arrjson = datajson.get("showDoctorInfo").getAsJsonArray();
				Gson gson = new Gson(); 
				ArrayList<DoctorEntity> doctors = gson.fromJson(arrjson,
							new TypeToken<ArrayList<DoctorEntity>>() {
							}.getType());

				sendSuccessMessage(act, status, doctors.get(0));
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getDoctorInfoNew(final String doctorid, final String loginname) {
		int act = 10018;
		
		try {
			final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			final String api = "Action=showDoctorInfo2";
			HashMap<String, Object> param = newParams(7);
			String token = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date newdate = new Date(System.currentTimeMillis());
			String day = sdf.format(newdate);
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "showDoctorInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			param.put("os_type", 2);
			param.put("token", token);
			param.put("loginname", loginname);
			param.put("doctorid", doctorid);
			param.put("push_type", 1);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			
			if (status == 0) {
				JsonObject datajson = json.get("data").getAsJsonObject();
				JsonArray arrjson = datajson.get("showDoctorInfo").getAsJsonArray();
				Gson gson = new Gson(); 
				ArrayList<DoctorEntity> doctors = gson.fromJson(arrjson,
							new TypeToken<ArrayList<DoctorEntity>>() {
							}.getType());
				JsonArray arr1 = datajson.get("_doctorOfGift").getAsJsonArray();
				ArrayList<DoctorHeartListEntity> doctorgifts = gson.fromJson(arr1,
						new TypeToken<ArrayList<DoctorHeartListEntity>>() {
						}.getType());
				JsonArray arr2 = datajson.get("_doctorcomment").getAsJsonArray();
				ArrayList<OnlineQuestionDoctor> doctorcomments = gson.fromJson(arr2,
						new TypeToken<ArrayList<OnlineQuestionDoctor>>() {
						}.getType());
				JsonArray arr3 = datajson.get("_doctormessage").getAsJsonArray();
				ArrayList<MessageDetailEntity> doctormessages = gson.fromJson(arr3,
						new TypeToken<ArrayList<MessageDetailEntity>>() {
						}.getType());
				
				HashMap<String, Object> param2 = newParams(4);
				param2.put("doctor", doctors.get(0));
				if(doctorgifts.isEmpty())
					param2.put("gift", null);
				else
					param2.put("gift", doctorgifts.get(0));
				if(doctorcomments.isEmpty())
					param2.put("comment", null);
				else
					param2.put("comment", doctorcomments.get(0));
				if(doctormessages.isEmpty())
					param2.put("message", null);
				else
					param2.put("message", doctormessages.get(0));
				
				sendSuccessMessage(act, status, param2);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void heartPay(final String out_trade_no, final String total_fee,
			final String subject,final String body,final int paytype) {
		int act = 10040;
		final String uri = "http://api.example/alipaysdk/alipayapi.php";
		try {
			HashMap<String, Object> param = newParams(7);
			param.put("out_trade_no", out_trade_no);
			param.put("total_fee", total_fee);
			param.put("subject", subject);
			param.put("body", body);
			param.put("paytype", paytype);

			JsonObject json = httpPost(param, uri, act);
			int status = json.get("status").getAsInt();
			if (status == 0) {
				JsonObject jo = json.get("data").getAsJsonObject();
				String orderid = jo.get("giforderid").getAsString();
				
				sendSuccessMessage(act, status, orderid);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void getQuestionList(final int pageNum, final int pageSize, final String loginname, final String blurname,final int sorttype) {
		int act = 10024;
		
		try {
			final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			final String api = "Action=getCommentOfUser";
			HashMap<String, Object> param = newParams(2);
			String token = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date newdate = new Date(System.currentTimeMillis());
			String day = sdf.format(newdate);
			try {
				token = Helper.getMD5(day + "TOKEN_SALT_PLACEHOLDER" + "getCommentOfUser");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			param.put("token", token);
			param.put("page", pageNum);
			param.put("per", pageSize);
			param.put("blurname", blurname);
			param.put("loginname", loginname);
			param.put("sorttype", sorttype);
			param.put("os_type", 2);
			param.put("push_type", 1);
			
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			
			if (status == 0) {
				JsonObject datajson = json.get("data").getAsJsonObject();
				
				JsonArray doctorcommentarrjson = datajson.get("doctorcomment").getAsJsonArray();
				
				ArrayList<QuestionListEntity> freecommentlist;
				
				Gson gson = new Gson();
				
				// free questions are marked with status 2 and listed before the doctor questions
				if(datajson.get("freecommentinfo") != null){
					JsonArray freecommentinfoarrjson = datajson.get("freecommentinfo").getAsJsonArray();
					freecommentlist = gson.fromJson(freecommentinfoarrjson,
							new TypeToken<ArrayList<QuestionListEntity>>() {
							}.getType());
					for(int i = 0;i < freecommentlist.size();i++) {
						freecommentlist.get(i).setStrcommentstatus(2);
					}
				} else {
					freecommentlist = new ArrayList<QuestionListEntity>();
				}
				ArrayList<QuestionListEntity> doctorcommentlist = gson.fromJson(doctorcommentarrjson,
						new TypeToken<ArrayList<QuestionListEntity>>() {
						}.getType());
				
				doctorcommentlist.addAll(0,freecommentlist);

				sendSuccessMessage(act, status, doctorcommentlist);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
	public void deleteQuestion(final String dcid) {
		int act = 10044;
		
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=delCommentOfUser";
		try {
			HashMap<String, Object> param = newParams(2);		
			param.put("dcid", dcid);
			JsonObject json = httpGet(param, uri + api, act);
			int status = json.get("status").getAsInt();
			
			if (status == 0) {				
				sendSuccessMessage(act, status);
			} else {
				String message = json.get("message").getAsString();
				sendSuccessMessage(act, status, message);
			}
			
		} catch (Exception e) {
			sendFailMessage(act, 1, e);
		}
	}
	
}
