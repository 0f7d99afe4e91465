package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.DepartmentEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorRequestEntity;
import com.melretra.ozooapp.zalravel.entity.GuahaoOrderEntity;
import com.melretra.ozooapp.zalravel.entity.HeartEntitty;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.entity.TisaneInfoEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Network extends BaseNetwork {

	/**
	 * 提交验证码
	 * 
	 * @param smsid
	 * @param securitycode
	 */
	public void submitAuth(String smsid, String securitycode) {
		int requestCode = 10003;
		String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=replyDoctorComment";
		try {
			HashMap<String, Object> params = newParams(2);
			params.put("smsid", smsid);
			params.put("securitycode", securitycode);
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 註冊
	 * 
	 * @param loginname
	 * @param password
	 * @param messageId
	 * @param authcode
	 */
	public void register(String loginname, String password, String messageId,
			String authcode) {
		int requestCode = 10001;
		String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=checkSecurityCode";
		try {
			HashMap<String, Object> params = newParams(4);
			params.put("loginname", loginname);
			params.put("loginpass", Helper.getMD5("PASSWORD_SALT" + password));
			params.put("smsid", messageId);
			params.put("securitycode", authcode);
			params.put("type", "2");
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, 0);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 用戶登錄
	 * 
	 * @param username
	 * @param password
	 */
	public void login(String username, String password) {
		int requestCode = 10002;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=checkLoginStatus";
			HashMap<String, Object> params = newParams(2);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETcheckLoginStatus");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("loginname", username);
			params.put("loginpass", Helper.getMD5("PASSWORD_SALT" + password));
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 修改用戶資料
	 * 
	 * @param user
	 */
	public void editUserInfo(UserEntity user) {
		int requestCode = 10015;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=updateUserInfo";
			HashMap<String, Object> params = newParams(2);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETupdateUserInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("username", user.getUsername());
			params.put("idtype", user.getIdtype());
			params.put("innumber", user.getInnumber());
			params.put("loginname", user.getStrloginname());
			params.put("mobile", user.getMobile());
			params.put("type", 2);
			params.put("birth", user.birth);
			params.put("userbirthday", user.getStrbirthday());
			params.put("usersex", user.getStrsex());
			params.put("useraddress", user.getStraddress());
			if (user.getHeadBmp() != null) {
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/imgs";
				File filepath = new File(path);
				if (!filepath.exists()) {
					filepath.mkdirs();
				}
				File file = new File(filepath, System.currentTimeMillis()
						+ ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
				user.getHeadBmp().compress(Bitmap.CompressFormat.JPEG, 100,
						new FileOutputStream(file));
				params.put("uploaded", file);
			}
			JsonObject resulte = httpPost(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 医院列表
	 * 
	 * @param citycode
	 */
	public void getHospitalList(String citycode) {
		int requestCode = 10005;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=showHospitalOfGst";
			HashMap<String, Object> params = newParams(1);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETshowHospitalOfGst");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("citycode", citycode);
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = resulte.get("data").getAsJsonObject();
				JsonArray doctorcommentArr = datajson.get("doctorcomment")
						.getAsJsonArray();
				JsonArray getGiftListArr = datajson.get("getGiftList")
						.getAsJsonArray();
				JsonArray departmentListArr = datajson.get("getdepartment")
						.getAsJsonArray();
				JsonArray tisaneInfoArr = datajson.get("gstTisaneInfo")
						.getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<HospitalEntity> hoslist = gson.fromJson(
						doctorcommentArr,
						new TypeToken<ArrayList<HospitalEntity>>() {
						}.getType());
				ArrayList<HeartEntitty> heartlist = gson.fromJson(
						getGiftListArr,
						new TypeToken<ArrayList<HeartEntitty>>() {
						}.getType());
				ArrayList<DepartmentEntity> getdepartment = gson.fromJson(
						departmentListArr,
						new TypeToken<ArrayList<DepartmentEntity>>() {
						}.getType());
				ArrayList<TisaneInfoEntity> tisaneInfoList = gson.fromJson(
						tisaneInfoArr,
						new TypeToken<ArrayList<TisaneInfoEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, hoslist, heartlist,
						getdepartment, tisaneInfoList);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 獲取挂号列表
	 * 
	 * @param pageNum
	 * @param pageSize
	 * @param orderingid
	 * @param mobile
	 * @param ordertype
	 * @param blurname
	 */
	public void getGuahaoList(int pageNum, int pageSize, String orderingid,
			String mobile, int ordertype, String blurname) {
		int requestCode = 10016;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=showOrderingInfo";
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETshowOrderingInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HashMap<String, Object> params = newParams(1);
			params.put("token", token);
			params.put("page", pageNum);
			params.put("per", pageSize);
			params.put("orderingid", orderingid);
			params.put("mobile", mobile);
			params.put("ordertype", ordertype);
			params.put("blurname", blurname);
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				JsonObject datajson = resulte.get("data").getAsJsonObject();
				JsonArray jsonArr = datajson.get("showOrderingInfo")
						.getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<GuahaoOrderEntity> list = gson.fromJson(jsonArr,
						new TypeToken<ArrayList<GuahaoOrderEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 医生查询，推荐医生在一起
	 * 
	 * @param entity
	 */
	public void doctorSearch(DoctorRequestEntity entity) {
		int requestCode = 10004;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=recommendeddoctor";
			HashMap<String, Object> params = newParams(5);
			params.put("citycode", entity.getCitycode());
			params.put("mecid", entity.getMecid());
			params.put("department", entity.getDeportment());
			params.put("begindate", "");
			params.put("doctorname", "");
			params.put("enddate", "");
			params.put("seqtype", entity.getSeqtype());
			JsonObject resultelist = httpGet(params,
					url + "Action=mWebSearchDoctor", requestCode);
			int statusList = resultelist.get("status").getAsInt();
			Gson gson = new Gson();
			HashMap<String, Object> params2 = newParams(4);
			params2.put("citycode", entity.getCitycode());
			params2.put("mecid", entity.getMecid());
			params2.put("doctorname", entity.getDoctorname());
			params.put("department", entity.getDeportment());
			params2.put("doctortype", 1);
			JsonObject resulteming = httpGet(params2, url + methodName,
					requestCode);
			int statusMing = resulteming.get("status").getAsInt();
			ArrayList<DoctorEntity> mlist;
			if (statusList == 0) {
				JsonObject dataJson = resultelist.get("data").getAsJsonObject();
				JsonArray jsonarr = dataJson.get("mWebSearchDoctor")
						.getAsJsonArray();
				mlist = gson.fromJson(jsonarr,
						new TypeToken<ArrayList<DoctorEntity>>() {
						}.getType());
			} else {
				mlist = new ArrayList<DoctorEntity>();
			}
			ArrayList<DoctorEntity> mMing;
			if (statusMing == 0) {
				JsonObject dataJson = resulteming.get("data").getAsJsonObject();
				JsonArray jsonarr = dataJson.get("recommendeddoctor")
						.getAsJsonArray();
				mMing = gson.fromJson(jsonarr,
						new TypeToken<ArrayList<DoctorEntity>>() {
						}.getType());
			} else {
				mMing = new ArrayList<DoctorEntity>();
			}
			sendSuccessMessage(requestCode, 0, mlist, mMing);

		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 获取我的医生列表
	 * 
	 * @param blurname
	 * @param loginname
	 * @param doctortype
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMyDoctor(String blurname, String loginname, String doctortype) {
		int requestCode = 10006;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=myDoctorInfo";
			HashMap<String, Object> params = newParams(5);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETmyDoctorInfo");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("blurname", blurname);
			params.put("loginname", loginname);
			params.put("doctortype", doctortype);
			params.put("os_type", 2);
			params.put("push_type", 1);
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataJson = resulte.get("data").getAsJsonObject();
				JsonArray recommendeddoctorArr = dataJson
						.get("myDoctorInfo").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<DoctorEntity> list = gson.fromJson(
						recommendeddoctorArr,
						new TypeToken<ArrayList<DoctorEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 获取预约信息
	 * 
	 * @param doctorid
	 * @param mecid
	 * @param isFree
	 */
	public void getDoctorDate(String doctorid, String mecid, String isFree) {
		int requestCode = 10007;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=doctorVisitsDate";
			HashMap<String, Object> params = newParams(2);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETdoctorVisitsDate");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("doctorid", doctorid);
			params.put("mecid", mecid);
			params.put("isfree", isFree);
			JsonObject resulte = httpGet(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				JsonObject dataJson = resulte.get("data").getAsJsonObject();
				JsonArray doctorVisitsDateArr = dataJson
						.get("doctorVisitsDate").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<DoctorDateEntity> list = gson.fromJson(
						doctorVisitsDateArr,
						new TypeToken<ArrayList<DoctorDateEntity>>() {
						}.getType());
				sendSuccessMessage(requestCode, status, list);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 增加留言
	 * 
	 * @param loginname
	 * @param replycomment
	 * @param bmp
	 * @param SoundPath
	 * @param dcid
	 * @param doctorid
	 * @param messagetype
	 * @param filesize
	 */
	public void sendMessage(String loginname, String replycomment, Bitmap bmp,
			String SoundPath, String dcid, String doctorid, int messagetype,
			String filesize) {
		int requestCode = 10028;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=replyDoctorComment";
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETreplyDoctorComment");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);

			params.put("dcid", dcid);
			params.put("doctorid", doctorid);
			params.put("replyuserid", loginname);
			params.put("replycomment", replycomment);
			params.put("messagetype", messagetype);
			params.put("dttype", 0);
			params.put("os_type", 2);
			params.put("push_type", 2);
			if (bmp != null) {
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/GSTimgs";
				File filepath = new File(path);
				if (!filepath.exists()) {
					filepath.mkdirs();
				}
				File file = new File(filepath, System.currentTimeMillis()
						+ ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
				bmp.compress(Bitmap.CompressFormat.JPEG, 100,
						new FileOutputStream(file));
				params.put("userfile1", file);
				params.put("filecount", 1);
			}
			if (SoundPath != null) {
				File file = new File(SoundPath);
				params.put("userfile1", file);
				params.put("filesize", filesize);
				params.put("filecount", 1);
			}

			// keep the token out of the log
			HashMap<String, Object> logParams = new HashMap<String, Object>(params);
			logParams.remove("token");
			Log.e("netlog", "回复咨询 params : " + logParams.toString());
			JsonObject resulte = httpPost(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}

	/**
	 * 回复处方
	 * 
	 * @param replycomment
	 * @param bmp
	 * @param SoundPath
	 * @param rec_no
	 * @param replyuserid
	 * @param messagetype
	 * @param filesize
	 */
	public void sendChuFangMessage(String replycomment, Bitmap bmp,
			String SoundPath, String rec_no, String replyuserid,
			int messagetype, String filesize) {
		int requestCode = 10028;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=replyDoctorComment";
			HashMap<String, Object> params = newParams(3);
			String token = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date nowtime = new Date(System.currentTimeMillis());
			String format = simpleDateFormat.format(nowtime);
			try {
				token = Helper.getMD5(format
						+ "TOKEN_SECRETreplyDoctorComment");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("token", token);
			params.put("dcid", "");
			params.put("dttype", 1);
			//Replycomment ：留言内容
			params.put("replycomment", replycomment);
			params.put("doctorid", "");
			//Messagetype咨询的问题类型
			params.put("messagetype", messagetype);
			params.put("os_type", 2);
			params.put("push_type", 1);
			//Rec_no：处方ID
			params.put("rec_no", rec_no);
			//Replyuserid ： 咨询人Id
			params.put("replyuserid", replyuserid);
			if (bmp != null) {
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/GSTimgs";
				File filepath = new File(path);
				if (!filepath.exists()) {
					filepath.mkdirs();
				}
				File file = new File(filepath, System.currentTimeMillis()
						+ ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
				bmp.compress(Bitmap.CompressFormat.JPEG, 100,
						new FileOutputStream(file));
				params.put("userfile", file);
				params.put("filecount", 1);
			}
			if (SoundPath != null) {
				File file = new File(SoundPath);
				params.put("userfile1", file);
				params.put("filesize", filesize);
				params.put("filecount", 1);
			}

			// keep the token out of the log
			HashMap<String, Object> logParams = new HashMap<String, Object>(params);
			logParams.remove("token");
			Log.e("netlog", "回复处方 params : " + logParams.toString());
			JsonObject resulte = httpPost(params, url + methodName, requestCode);
			int status = resulte.get("status").getAsInt();
			if (status == 0) {
				sendSuccessMessage(requestCode, status);
			} else {
				String message = resulte.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}

		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}

	}
}
