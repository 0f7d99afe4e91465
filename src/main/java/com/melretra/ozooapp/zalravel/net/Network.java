/*
 * Wraps server actions of the app's web service in blocking methods on a BaseNetwork subclass.
 * Each method fills a parameter map, calls the inherited httpGet or httpPost with an action URL
 * and a numeric request code, and turns the returned JsonObject into entities with Gson. A reply
 * with status 0 is reported through sendSuccessMessage under that code. Most non-zero replies also
 * go through sendSuccessMessage, carrying the server's message. Any thrown exception, such as a
 * missing JSON key or an empty list read at index 0, becomes sendFailMessage with code 1. Many
 * methods add a token: the MD5 of the local date, a fixed string and the action name, rebuilt on
 * every call.
 */
package com.melretra.ozooapp.zalravel.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.entity.AddQuestionEntity;
import com.melretra.ozooapp.zalravel.entity.BannerEntitty;
import com.melretra.ozooapp.zalravel.entity.ChuFangDoctorEntity;
import com.melretra.ozooapp.zalravel.entity.ChuFangQuestionDetail;
import com.melretra.ozooapp.zalravel.entity.ChuFangUserEntity;
import com.melretra.ozooapp.zalravel.entity.DepartmentEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorHeartListEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorInfoEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorRequestEntity;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.entity.GroupListEntity;
import com.melretra.ozooapp.zalravel.entity.GroupMemberInfoEntity;
import com.melretra.ozooapp.zalravel.entity.GroupMessageEntity;
import com.melretra.ozooapp.zalravel.entity.GuaHaoEntity;
import com.melretra.ozooapp.zalravel.entity.GuaHaoTimeEntity;
import com.melretra.ozooapp.zalravel.entity.GuahaoOrderEntity;
import com.melretra.ozooapp.zalravel.entity.GushengYiXunEntity;
import com.melretra.ozooapp.zalravel.entity.HeartEntitty;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.entity.IdTypeEntity;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.entity.MainAdEntity;
import com.melretra.ozooapp.zalravel.entity.MessageDetailEntity;
import com.melretra.ozooapp.zalravel.entity.MingYiHuiCuiEntity;
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.entity.QuestionUserInfo;
import com.melretra.ozooapp.zalravel.entity.RecIdEntity;
import com.melretra.ozooapp.zalravel.entity.RecdateEntity;
import com.melretra.ozooapp.zalravel.entity.RecipeinfoEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelListEntity;
import com.melretra.ozooapp.zalravel.entity.RongIMTokenEntity;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.entity.TisaneInfoEntity;
import com.melretra.ozooapp.zalravel.entity.UpdataEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.entity.heartOrderEntity;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no instance fields of its own. Each method works only from its arguments, the inherited
 * helpers and the inherited context, so calls share no state here beyond what BaseNetwork keeps.
 * Each call runs on the caller's thread until httpGet or httpPost returns.
 */
public class Network extends BaseNetwork {
    public static final String TAG = "Network";
    /**
     * The server's success status. The first methods compare against this constant, while later
     * ones compare against the literal 0, which is the same value.
     */
    public static final int STATUS_SUCCESS = 0;

    /**
     * Request codes run from 10000 to 10079 with one value per constant. A listener uses them to
     * route replies. Many methods below pass the literal number instead of the constant. Some
     * different methods share one code, so the code alone does not always tell which method
     * answered; the payload type has to be checked too.
     */
    public static final int NET_WORK_RESULT_AUTH = 10000; //获取验证码
    public static final int NET_WORK_RESULT_REGISTER = 10001; //注册
    public static final int NET_WORK_RESULT_LOGIN = 10002; //登陆
    public static final int NET_WORK_RESULT_CHEK_AUTH = 10003; //验证验证码
    public static final int NET_WORK_RESULT_SEARCH_DOCTER = 10004; //搜索医生
    public static final int NET_WORK_RESULT_HOSPITAL = 10005; //获取所有医院
    public static final int NET_WORK_RESULT_MY_DOCTER = 10006; //获取我关注的名医汇萃
    public static final int NET_WORK_RESULT_DOCTOR_DATE = 10007; //获取名医汇萃时间
    public static final int NET_WORK_RESULT_DOCTOR_TIME = 10008; //获取名医汇萃当天详细
    public static final int NET_WORK_RESULT_DOCTOR_SEARCH = 10009; //搜索名医／机构
    public static final int NET_WORK_RESULT_DOCTOR_FOUS = 10010; //关注名医

    public static final int NET_WORK_RESULT_ADD_GOOD = 10011; //添加点赞

    public static final int NET_WORK_RESULT_GET_USERINFO = 10012; //获取用户信息
    public static final int NET_WORK_RESULT_GUAHAO = 10013; //挂号＋图文咨询

    /**
     * Used by both getRemind and getTrends. Both parse the doctormessage array into JKTXEntity
     * lists, so their replies look the same to a listener.
     */
    public static final int NET_WORK_RESULT_JIANGANG_XIAOTIESHI = 10014; //健康小贴士

    public static final int NET_WORK_RESULT_EDIT_USERINFO = 10015; //编辑用户信息

    public static final int NET_WORK_RESULT_GET_GUAHAO_LIST = 10016; //挂号查询

    public static final int NET_WORK_RESULT_GET_ORDER_PAIDUI = 10017; //排队查询

    /**
     * Shared by getDoctorInfo, whose payload is a DoctorEntity, and getDoctorInfoNew, whose
     * payload is a HashMap.
     */
    public static final int NET_WORK_RESULT_GET_DOCTOR_INFO = 10018; //获取医生详细信息

    public static final int NET_WORK_RESULT_ADD_HEART = 10019; //添加心跳
    public static final int NET_WORK_RESULT_GUAHAO_TIME = 10020; //挂号时间
    public static final int NET_WORK_RESULT_RESET_PWD = 10021; //重置密码
    public static final int NET_WORK_RESULT_FEED_BACK = 10022; //意见反馈
    public static final int NET_WORK_RESULT_DOCTOR_HEART_LIST = 10023; //获取所有医生动态/获取我的医生动态
    public static final int NET_WORK_RESULT_QUESTION_LIST = 10024; //得到问诊医生列表
    public static final int NET_WORK_RESULT_ADD_QUESTION = 10025; //添加问诊记录
    /**
     * Shared by getMyFavNews, which delivers NewsEntity items, and getMyFavQuestion, which
     * delivers QuestionListEntity items.
     */
    public static final int NET_WORK_RESULT_GET_MYFAV_NEWS = 10026; //获取收藏新闻列表
    public static final int NET_WORK_RESULT_GET_MESSAGE_LIST = 10027; //获取消息列表
    /**
     * Shared by sendMessage and sendChuFangMessage. Both deliver no payload on status 0.
     */
    public static final int NET_WORK_RESULT_SEND_MESSAGE = 10028; //发送信息
    public static final int NET_WORK_RESULT_CLOSE_QUASRION = 10029; //关闭问诊

    public static final int NET_WORK_RESULT_CHUFANG_XIANGQING = 10030; //处方详情
    public static final int NET_WORK_RESULT_CHUFANG_LIST = 10031; //处方列表
    public static final int NET_WORK_RESULT_GET_HEART_LIST = 10032; //得到心跳动态列表
    /**
     * Shared by getChufangCommentList, which delivers SuifangEntity items, and
     * getChufangCommentDetail, which delivers ChuFangQuestionDetail items.
     */
    public static final int NET_WORK_RESULT_CHUFANG_COMMENT_LIST = 10033; //得到处方评论
    public static final int NET_WORK_RESULT_ADD_SUIFANG = 10034; //发布随访
    public static final int NET_WORK_RESULT_COMMENT_NEWS = 10035; //评论动态
    public static final int NET_WORK_RESULT_FAV_NEWS = 10036; //收藏posttype 1 /取消收藏 posttype 2
    public static final int NET_WORK_RESULT_NEWS_COMMENT_KIST = 10037; //得到新闻评论列表
    /**
     * Used by Pay. WalletMoney uses NET_WORK_RESULT_YUE_ZHIFU, which carries the same label but a
     * different value.
     */
    public static final int NET_WORK_RESULT_PAY = 10038; //付费
    public static final int NET_WORK_RESULT_CLOSE_GUAHAO = 10039; //关闭挂号
    public static final int NET_WORK_RESULT_ADD_HEART_PAY = 10040; //心跳付费
    /**
     * Used by getShowDoctorMessage, which reports a JKTXEntity list under this code.
     */
    public static final int NET_WORK_RESULT_YOUHUASHUO = 10041; //优化说
    public static final int NET_WORK_RESULT_ONLINE_QUESTION_DOCTOR = 10042; // 在线问诊医生
    public static final int NET_WORK_RESULT_MY_ONLINE_QUESTION_DOCTOR = 10043; //在线问诊医生（我的医生）
    public static final int NET_WORK_RESULT_DELETE_QUESTION = 10044; //删除问诊
    public static final int NET_WORK_RESULT_MAIN_PAGE_TOP_AD = 10045; //主页推荐广告
    public static final int NET_WORK_RESULT_UPDATA = 10046; //检查版本更新
    /**
     * Used by getRecno for its seven-part prescription reply.
     */
    public static final int NET_WORK_RESULT_RECID = 10047; //发送recid
    public static final int NET_WORK_RESULT_CREATE_CHUFANG = 10048; //开处方
    public static final int NET_WORK_RESULT_WEATHER = 10049; //获取天气
    public static final int NET_WORK_RESULT_NEWS_LIST = 10050; //获取新闻列表
    public static final int NET_WORK_RESULT_NEWS_DETAIL = 10051; //获取新闻详细信息
    public static final int NET_WORK_RESULT_DELETE_DONGTAI = 10052; //删除动态
    public static final int NET_WORK_RESULT_YUE_ZHIFU = 10053; //付费
    public static final int NET_WORK_RESULT_FAMLIY = 10054; //获取关注家庭列表
    public static final int NET_WORK_RESULT_ADD_FAMLIY = 10055; //添加关注家庭成员
    public static final int NET_WORK_RESULT_GUSHENG_YIXUN = 10056; //顾声医讯
    public static final int NET_WORK_RESULT_MINGYIHUICUI = 10057; //名医荟萃列表
    public static final int NET_WORK_RESULT_MINGYIHUICUI_DETAIL_LIST = 10058; //获取名医荟萃详细列表
    public static final int NET_WORK_RESULT_ADD_GROUP = 10059;//创建群组
    public static final int NET_WORK_RESULT_GET_GROUP = 10060;//获取群组
    public static final int NET_WORK_RESULT_GET_GROUP_LIST = 10061;//获取群组列表
    public static final int NET_WORK_RESULT_GET_GROUP_MESSAGE_LIST = 10062;//获取群组信息列表
    public static final int NET_WORK_RESULT_GET_GROUP_SEND_MESSAGE = 10063;//发送群组信息
    /**
     * Used by getMainPageTishi, whose payload is a single String. This is unlike the list-carrying
     * NET_WORK_RESULT_JIANGANG_XIAOTIESHI.
     */
    public static final int NET_WORK_RESULT_GET_JIANKANGTISHI = 10064;//健康小贴士
    public static final int NET_WORK_RESULT_GET_MY_YUYUE_CNT = 10065;//预约数
    public static final int NET_WORK_RESULT_GET_MY_CHUFANG_CNT = 10066;//处方数
    public static final int NET_WORK_RESULT_GET_MY_QUESTION_CNT = 10067;//咨询数
    public static final int NET_WORK_RESULT_GET_BANNER = 10068;//获取banner
    public static final int NET_WORK_RESULT_GUSHENG_YIXUN_NEW = 10069;//获取顾声医讯
    public static final int NET_WORK_RESULT_SEND_TISANE_INFO = 10070;//提交注册药膳信息
    public static final int NET_WORK_RESULT_REQUEST_RONGIM_TOKEN = 10071;//获取融云token
    public static final int NET_WORK_RESULT_GET_GROUP_SETTING = 10072;//获取群组设置
    public static final int NET_WORK_RESULT_GET_ID_TYPE = 10073;//获取用户身份
    public static final int NET_WORK_RESULT_UPDATE_FAMLIY = 10074;//更新关注的家庭成员信息
    public static final int NET_WORK_RESULT_EXIT_GROUP = 10075;//退出群组只是退出
    public static final int NET_WORK_RESULT_FORWARD_QUESTION_TO_RONGIM = 10076;//转发问讯到融云聊天
    public static final int NET_WORK_RESULT_SET_DOCTOR_SAY_LAUD = 10077;//点赞助理说说内容，使用动态的点赞功能
    /**
     * deleteOrdering picks this code or the next one from its orderingtype argument.
     */
    public static final int NET_WORK_RESULT_DELETE_ORDERING_CHUFANG = 10078;//删除处方
    public static final int NET_WORK_RESULT_DELETE_ORDERING_YUYUE = 10079;//删除预约

    /**
     * Forwards only the context to BaseNetwork.
     */
    public Network(BaseActivity context) {
        super(context);
    }

    /**
     * Forwards the listener and the context to BaseNetwork unchanged.
     */
    public Network(NetworkListener listener, BaseActivity context) {
        super(listener, context);
    }

    /**
     * 获取验证码
     *
     * @param phone         手机号
     * @param smsmessagetype 消息类型
     */
    public void getAuth(String phone, int smsmessagetype) {
        // No token is sent for this action. On status 0 the listener gets two strings, smsid and
        // then smscode, both read from data. resetPwd and register send an smsid field together
        // with a security code. That is the same field name this reply returns.
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=SendSecurityCodeMessage";
        int requestCode = NET_WORK_RESULT_AUTH;
        try {
            HashMap<String, Object> params = newParams(2);

            params.put("mobilenum", phone);
            params.put("smsmessagetype", smsmessagetype);
            // A reply missing status, data, smsid or smscode throws here. That ends in
            // sendFailMessage with code 1, not a success message.
            JsonObject result = httpGet(params, url + methodName, requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                JsonObject datajson = result.get("data").getAsJsonObject();
                String smsid = datajson.get("smsid").getAsString();
                String smscode = datajson.get("smscode").getAsString();
                sendSuccessMessage(requestCode, status, smsid, smscode);
            } else {
                String message = result.get("message").getAsString();
                sendSuccessMessage(requestCode, status, message);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

    /**
     * The action name is put into params under Action instead of being appended to the URL.
     * softtype is fixed at the string 2.
     */
    public void updata() {
        int requestCode = NET_WORK_RESULT_UPDATA;
        try {
            HashMap<String, Object> params = newParams(2);
            params.put("Action", "getversionnumber");
            params.put("softtype", "2");
            JsonObject result = httpGet(params, "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?",
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                // Only the first UpdataEntity of versionnumber is delivered. An empty array throws
                // from get(0) and becomes a fail message.
                JsonArray json = result.get("data").getAsJsonObject().get("versionnumber").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<UpdataEntity> updata = gson.fromJson(json, new TypeToken<ArrayList<UpdataEntity>>() {
                }.getType());
                sendSuccessMessage(requestCode, status, updata.get(0));

            } else {
                String message = result.get("message").getAsString();
                sendSuccessMessage(requestCode, status, message);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

    /**
     * 主页推荐广告
     */
    public void getMainPageTopAd() {
        // Sends only what newParams provides, with no token or other fields.
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=showDoctorAd";
        int requestCode = NET_WORK_RESULT_MAIN_PAGE_TOP_AD;
        try {
            HashMap<String, Object> params = newParams(2);
            JsonObject result = httpGet(params, url + methodName, requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                // Only the first MainAdEntity of showMessageInfo is passed on. An empty array
                // throws IndexOutOfBoundsException at get(0), and the listener gets a fail message
                // instead.
                JsonArray arrjson = result.get("data").getAsJsonObject().get("showMessageInfo").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<MainAdEntity> list = gson.fromJson(arrjson, new TypeToken<ArrayList<MainAdEntity>>() {
                }.getType());
                sendSuccessMessage(requestCode, status, list.get(0));
            } else {
                String message = result.get("message").getAsString();
                sendSuccessMessage(requestCode, status, message);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

    /**
     * 忘记密码
     *
     * @param loginname    用户登陆名
     * @param loginpass    用户密码，加盐后MD5加密再传入
     * @param securitycode 用户获取到的验证码
     * @param smsid        验证码短信编号
     */
    public void resetPwd(String loginname, String loginpass, String securitycode, String smsid) {
        // Builds both a daily token and a salted password hash before one GET to
        // updateOfLoginPassword.
        int requestCode = NET_WORK_RESULT_RESET_PWD;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=updateOfLoginPassword";
            HashMap<String, Object> params = newParams(4);
            String token = null;
            // The date comes from the device clock in its default time zone, formatted as
            // yyyy-MM-dd. So the token is the same for every call within one local day and changes
            // at local midnight.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            // If MD5 is unavailable, the exception is only printed and token stays null. The null
            // is still put into params below, and the request goes out anyway.
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "updateOfLoginPassword");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);
            params.put("loginname", loginname);
            // The raw password is never sent. A fixed prefix is joined in front of it and the MD5
            // of that text goes out as loginpass. This call sits in the outer try, so its checked
            // exceptions become a fail message.
            params.put("loginpass", Helper.getMD5("PASSWORD_SALT" + loginpass));
            params.put("securitycode", securitycode);
            params.put("smsid", smsid);
            // os_type 2 and push_type 1 are sent as fixed values here. The same pair recurs in
            // many methods below.
            params.put("os_type", 2);
            params.put("push_type", 1);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                // Status 0 carries no payload. The listener only learns that the server accepted
                // the reset.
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
     * 关闭挂号
     *
     * @param loginname    用户登陆名，作为操作人传入
     * @param orderingid   挂号订单编号
     * @param cancelReason 关闭理由
     */
    public void closeGuahao(String loginname, String orderingid, String cancelReason) {
        // Uses the same daily-token pattern as resetPwd with the action name updateOrderingStatus.
        // The login name goes to the server as operid, not as loginname.
        int requestCode = NET_WORK_RESULT_CLOSE_GUAHAO;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=updateOrderingStatus";
            HashMap<String, Object> params = newParams(4);
            String token = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "updateOrderingStatus");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);
            params.put("orderingid", orderingid);
            params.put("operid", loginname);
            // orderingcomein is fixed at 3 for every call from this method.
            params.put("orderingcomein", 3);
            params.put("os_type", 2);
            params.put("push_type", 1);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            // Success carries no payload. A non-zero status carries the server's message.
            if (status == STATUS_SUCCESS) {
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
     * 提交意见反馈
     * Action：postFeedBack
     * 返回数据：status=0显示数据提交成功，否则显示失败
     *
     * @param loginname 用户登陆名
     * @param content   反馈内容
     */
    public void feedBack(String loginname, String content) {
        // No token. Only the login name and the feedback text are sent.
        int requestCode = NET_WORK_RESULT_FEED_BACK;
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=postFeedBack";
        try {
            HashMap<String, Object> params = newParams(4);
            params.put("loginname", loginname);
            params.put("feedback", content);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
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
     * 获取健康小贴士，只在成功时回调
     * Action=showMessage
     *
     * @param loginname   用户登陆账号
     * @param limitcount  最多获取的提示信息条数
     * @param messagetype 消息类型
     */
    public void getRemind(String loginname, int limitcount, int messagetype) {
        // Unlike its neighbours, this method has no else branch. A non-zero status produces no
        // message at all, so a caller waiting on this code hears nothing. An exception still
        // produces a fail message with code 1.
        int requestCode = NET_WORK_RESULT_JIANGANG_XIAOTIESHI;
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=showMessage";
        try {
            // limitcount and messagetype are sent as ints exactly as given. No token is added.
            HashMap<String, Object> params = newParams(3);
            params.put("loginname", loginname);
            params.put("limitcount", limitcount);
            params.put("messagetype", messagetype);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                JsonArray arrJson = result.get("data").getAsJsonObject().get("doctormessage").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<JKTXEntity> list = gson.fromJson(arrJson, new TypeToken<ArrayList<JKTXEntity>>() {
                }.getType());
                sendSuccessMessage(requestCode, status, list);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

    /**
     * 获取名医动态(Get)
     * Action=showMessage
     *
     * @param pageIndex
     * @param pageSize
     * @param loginname
     * @param limitcount
     * @param messagetype 类型为3时按医生id查询
     * @param doctorId    医生id
     */
    public void getTrends(int pageIndex, int pageSize, String loginname, int limitcount, int messagetype, String doctorId) {
        // Reports under the same code as getRemind and parses the same doctormessage array. It
        // adds a token, paging and the os_type and push_type fields.
        int requestCode = NET_WORK_RESULT_JIANGANG_XIAOTIESHI;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=showMessage";
            HashMap<String, Object> params = newParams(3);
            String token = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "showMessage");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);

            // messagetype 3 switches loginname to the doctor id. If that id is null or empty, no
            // loginname key is sent at all. Example: messagetype 3 with doctorId "" sends params
            // without loginname. For any other type, the caller's loginname is sent even when
            // null.
            if (messagetype == 3) {
                if (doctorId != null && !"".equals(doctorId)) {
                    params.put("loginname", doctorId);
                }
            } else {
                params.put("loginname", loginname);
            }

            params.put("limitcount", limitcount);
            params.put("messagetype", messagetype);
            params.put("os_type", 2);
            params.put("push_type", 1);
            // page and per carry the paging here. getNewsList names the same idea pageNum and
            // pageSize.
            params.put("page", pageIndex);
            params.put("per", pageSize);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            // The whole response is logged at error level under netlog before status is checked.
            // So failed replies are logged too.
            Log.e("netlog", "医生动态数据接收：" + result.toString());
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                JsonObject datajson = result.get("data").getAsJsonObject();
                JsonArray arrJson = datajson.get("doctormessage").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<JKTXEntity> list = gson.fromJson(arrJson, new TypeToken<ArrayList<JKTXEntity>>() {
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
     * 新闻评论列表(Get)
     * Action=showCommentContent
     *
     * @param mid
     * @param pageNum
     * @param pageSize
     */
    public void getNewsComments(String mid, int pageNum, int pageSize) {
        // Same showCommentContent action as getChufangCommentList. This one adds a token, paging
        // and commenttype 0 where that method sends 1. Both parse newsComment into SuifangEntity.
        int requestCode = NET_WORK_RESULT_NEWS_COMMENT_KIST;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=showCommentContent";
            HashMap<String, Object> params = newParams(3);
            String token = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "showCommentContent");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);
            params.put("mid", mid);
            params.put("page", pageNum);
            params.put("per", pageSize);
            // commenttype and publishtype are fixed. Only mid and the two paging values come from
            // the caller.
            params.put("commenttype", 0);
            params.put("publishtype", 1);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                JsonObject dataObj = result.get("data").getAsJsonObject();
                JsonArray Jsonarr = dataObj.get("newsComment").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<SuifangEntity> list = gson.fromJson(Jsonarr, new TypeToken<ArrayList<SuifangEntity>>() {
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
     * 获取用户信息(Get)
     * Action=searchUserInfo
     *
     * @param loginname
     */
    public void getuserInfo(String loginname) {
        // Fetches a profile by login name with a daily token.
        int requestCode = NET_WORK_RESULT_GET_USERINFO;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=searchUserInfo";
            HashMap<String, Object> params = newParams(1);
            String token = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "searchUserInfo");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);
            params.put("loginname", loginname);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
                JsonObject datajson = result.get("data").getAsJsonObject();
                JsonArray userArr = datajson.get("userinfo").getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<UserEntity> list = gson.fromJson(userArr, new TypeToken<ArrayList<UserEntity>>() {
                }.getType());
                // Only the first element of userinfo is delivered, as a single UserEntity. An
                // empty array throws at get(0) and the listener gets a fail message.
                sendSuccessMessage(requestCode, status, list.get(0));
            } else {
                String message = result.get("message").getAsString();
                sendSuccessMessage(requestCode, status, message);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

	/**
	 * 提交验证码
	 * 
	 * @param smsid
	 * @param securitycode
	 */
	public void submitAuth(String smsid, String securitycode) {
		// Uses the literal 10003, the value of NET_WORK_RESULT_CHEK_AUTH. No token is sent, and
		// status 0 delivers no payload.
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
		// 10001 is NET_WORK_RESULT_REGISTER. The password gets the same salted MD5 as in resetPwd
		// and login, so all three send the same hash for the same password.
		int requestCode = 10001;
		String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		String methodName = "Action=checkSecurityCode";
		try {
			HashMap<String, Object> params = newParams(4);
			params.put("loginname", loginname);
			params.put("loginpass", Helper.getMD5("PASSWORD_SALT" + password));
			params.put("smsid", messageId);
			params.put("securitycode", authcode);
			// type is sent as the string 2, not an int.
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
		// 10002 is NET_WORK_RESULT_LOGIN. The request sends the daily token, the login name and
		// the salted password hash.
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
				// The fixed string and the action name are written as one literal here. That
				// produces the same text as the three-part concatenation used in other methods.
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
			// Success carries no user data. Profile fields come from getuserInfo.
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
		// 10015 is NET_WORK_RESULT_EDIT_USERINFO. It posts rather than gets because the map may
		// carry a File.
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
			// Most values come from getters. birth is read straight from the field, next to
			// userbirthday from getStrbirthday, so both keys are sent.
			params.put("username", user.getUsername());
			params.put("idtype", user.getIdtype());
			params.put("innumber", user.getInnumber());
			params.put("loginname", user.getStrloginname());
			params.put("mobile", user.getMobile());
			// type is fixed at the int 2 here. register sends the same key as the string 2.
			params.put("type", 2);
			params.put("birth", user.birth);
			params.put("userbirthday", user.getStrbirthday());
			params.put("usersex", user.getStrsex());
			params.put("useraddress", user.getStraddress());
			// Runs only when a head bitmap is set. The bitmap is written as a JPEG at quality 100
			// into a new file named by the current milliseconds. That file sits in the imgs folder
			// of external storage.
			if (user.getHeadBmp() != null) {
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/imgs";
				File filepath = new File(path);
				if (!filepath.exists()) {
					// mkdirs creates the folder and any missing parents on the first upload. Later
					// calls reuse it.
					filepath.mkdirs();
				}
				File file = new File(filepath, System.currentTimeMillis()
						+ ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
				// The stream is closed in finally so a failing compress does not leave it open.
				// The exception then propagates to the outer catch and becomes a fail message.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					user.getHeadBmp().compress(Bitmap.CompressFormat.JPEG, 100,
							fos);
				} finally {
					fos.close();
				}
				// The File object itself goes into the map under uploaded. How httpPost encodes it
				// is decided in BaseNetwork.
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
		// 10005 is NET_WORK_RESULT_HOSPITAL. One request fills four lists from four keys of data:
		// doctorcomment, getGiftList, getdepartment and gstTisaneInfo.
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
				// If any of the four keys is missing or not an array, the whole call fails, even
				// when the other three are present.
				JsonObject datajson = resulte.get("data").getAsJsonObject();
				JsonArray doctorcommentArr = datajson.get("doctorcomment")
						.getAsJsonArray();
				JsonArray getGiftListArr = datajson.get("getGiftList")
						.getAsJsonArray();
				JsonArray departmentListArr = datajson.get("getdepartment")
						.getAsJsonArray();
				JsonArray tisaneInfoArr = datajson.get("gstTisaneInfo")
						.getAsJsonArray();
				// One Gson instance parses all four arrays, each into its own entity type.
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
				// The four lists are delivered in this fixed order: hospitals, gifts, departments,
				// tisane info. The listener has to unpack them by position.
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
		// 10016 is NET_WORK_RESULT_GET_GUAHAO_LIST. The token is computed before the map is
		// created. That is harmless, since nothing reads params until httpGet.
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
			// Every filter is sent as given, including null or empty strings. page and per page
			// through showOrderingInfo.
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
		// Makes two requests in turn under the same code and reports once with both results.
		int requestCode = 10004;
		try {
			String url = "http://service.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
			String methodName = "Action=recommendeddoctor";
			HashMap<String, Object> params = newParams(5);
			params.put("citycode", entity.getCitycode());
			params.put("mecid", entity.getMecid());
			params.put("department", entity.getDeportment());
			// The first request goes to mWebSearchDoctor, not to the action in methodName. It
			// sends empty strings for begindate, doctorname and enddate, so the entity's doctor
			// name is not used here.
			params.put("begindate", "");
			params.put("doctorname", "");
			params.put("enddate", "");
			params.put("seqtype", entity.getSeqtype());
			JsonObject resultelist = httpGet(params,
					url + "Action=mWebSearchDoctor", requestCode);
			int statusList = resultelist.get("status").getAsInt();
			Gson gson = new Gson();
			// The second request sends the doctor name and a fixed doctortype 1 to
			// recommendeddoctor.
			HashMap<String, Object> params2 = newParams(4);
			params2.put("citycode", entity.getCitycode());
			params2.put("mecid", entity.getMecid());
			params2.put("doctorname", entity.getDoctorname());
			params2.put("department", entity.getDeportment());
			params2.put("doctortype", 1);
			JsonObject resulteming = httpGet(params2, url + methodName,
					requestCode);
			int statusMing = resulteming.get("status").getAsInt();
			ArrayList<DoctorEntity> mlist;
			// A non-zero status from either request is not reported; that side simply becomes an
			// empty list. Example: the first request returns status 0 with three doctors and the
			// second returns status 1. The listener then gets status 0, a list of three and an
			// empty list.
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
			// Status 0 is sent whatever the two server statuses were. Only an exception in either
			// request leads to a fail message, and then neither list is delivered.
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
		// 10006 is NET_WORK_RESULT_MY_DOCTER. doctortype is passed through as a String here, while
		// doctorSearch sends the int 1 for the same key.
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
				// Delivers the myDoctorInfo array as DoctorEntity objects, or the server message
				// on a non-zero status.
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
		// 10007 is NET_WORK_RESULT_DOCTOR_DATE. isFree goes to the server as isfree. getDoctorTime
		// also takes an isFree argument but does not send it.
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
				// Delivers the doctorVisitsDate array as DoctorDateEntity objects.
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
		// 10028 is NET_WORK_RESULT_SEND_MESSAGE. It posts a reply to question dcid with optional
		// picture or voice.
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
			// The login name is sent as replyuserid. The reply text, question type and fixed
			// dttype 0 follow.
			params.put("replyuserid", loginname);
			params.put("replycomment", replycomment);
			params.put("messagetype", messagetype);
			params.put("dttype", 0);
			params.put("os_type", 2);
			// push_type is 2 here, where sendChuFangMessage sends 1 on the same action.
			params.put("push_type", 2);
			// A picture is written as a full-quality JPEG named by the current milliseconds in the
			// GSTimgs folder of external storage. It is attached as userfile1 with filecount 1.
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
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100,
							fos);
				} finally {
					fos.close();
				}
				params.put("userfile1", file);
				params.put("filecount", 1);
			}
			// The voice path is not checked for existence before a File is built from it. It is
			// attached as userfile1 with the caller's filesize string and filecount 1.
			if (SoundPath != null) {
				File file = new File(SoundPath);
				params.put("userfile1", file);
				params.put("filesize", filesize);
				params.put("filecount", 1);
			}

			// keep the token out of the log
			HashMap<String, Object> logParams = new HashMap<String, Object>(params);
			// Removal works on the copy made just above. Removing from params itself would send
			// the request without a token.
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
		// Same action and request code as sendMessage. It addresses a prescription by rec_no and a
		// person by replyuserid, with dcid and doctorid empty and dttype 1.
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
			// The picture is attached under userfile while a voice file goes under userfile1. So a
			// request here can carry both files.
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
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100,
							fos);
				} finally {
					fos.close();
				}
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
			// As in sendMessage, only the copy loses its token. params keeps it for httpPost.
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


	/**
	 * Request methods for doctors, appointments, payments, gifts and online
	 * questions. Each method builds its parameters, calls the server, and reports
	 * the result or the failure back.
	 */
	
	@SuppressWarnings("unchecked")
	public void getDoctorTime(final String doctorid, final String mecid,
			final String orderingdate,final String isFree) {
		// 10008 is NET_WORK_RESULT_DOCTOR_TIME. No token is sent. isFree is not part of the
		// request; it is handed back unchanged next to the list, so the listener receives it with
		// the times.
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
				// A reply without data or doctorVisitsTime throws and is reported as a fail
				// message.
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
		// 10009 is NET_WORK_RESULT_DOCTOR_SEARCH. It searches by city, institution, date range and
		// name. seqtype is fixed at 1, while getMingYiHuiCuiDetailList lets the caller choose it
		// for the same action.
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

				// Delivers the mWebSearchDoctor array as DoctorEntity objects.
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
		// 10010 is NET_WORK_RESULT_DOCTOR_FOUS. All four arguments are sent as strings without a
		// token. Success carries no payload.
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
		// 10011 is NET_WORK_RESULT_ADD_GOOD. The caller's userip is sent unchanged with the login
		// name and doctor id, and no token.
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
		// 10038 is NET_WORK_RESULT_PAY. Unlike the other methods, the target URL comes from the
		// caller. The trade fields are posted there.
		int act = 10038;
		
		try {
			HashMap<String, Object> param = newParams(6);
			param.put("orderingtype", orderingtype);
			param.put("paytype", paytype);
			// For orderingtype 3, the merchant id is appended to the trade number with a hyphen.
			// Example: out_trade_no "A100" with mecid "7" is sent as "A100-7". Every other type
			// sends the number unchanged.
			if(orderingtype == 3)
				param.put("out_trade_no", out_trade_no + "-" + mecid);
			else 
				param.put("out_trade_no", out_trade_no);
			param.put("total_fee", total_fee);
			param.put("subject", subject);
			param.put("body", body);

			// The whole map, including trade number and amount, is logged at error level under
			// netlog.
			Log.e("netlog", "支付接口 params: " +param.toString());
			JsonObject json = httpPost(param, uri, act);
			// the response status is not read; the call is always treated as successful
			int status = 0;
			if (status == 0) {
				// The sign string inside data is the only payload. A response without data or sign
				// throws and becomes a fail message.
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
		// 10017 is NET_WORK_RESULT_GET_ORDER_PAIDUI. It looks up queue state by mobile and date
		// without a token. The reply is parsed from queuestatus into GuaHaoTimeEntity objects.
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
		// 10023 is NET_WORK_RESULT_DOCTOR_HEART_LIST. It lists all gifts of one doctor.
		// getDoctorInfoNew reads the same entity type from _doctorOfGift but keeps only the first.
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
		// Sends exactly the same request as getMyOnlineDoctorQuestion. Only the request code
		// differs, 10042 here, so the listener can route the two replies separately.
		int act = 10042;
		final String uri = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
		final String api = "Action=getUserCommentOfDoctor";
		try {
			HashMap<String, Object> param = newParams(1);	
			// blurname, commentstatus and datetype are always sent empty. Only doctorid, loginname
			// and sorttype come from the caller.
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
				
				// Delivers the doctorcomment array as OnlineQuestionDoctor objects.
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
		// Same request and parsing as getOnlineDoctorQuestion, reported under 10043 instead.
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
		// 10018 is NET_WORK_RESULT_GET_DOCTOR_INFO. It sends a daily token with the doctor and
		// login names.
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

				// Only the first doctor of showDoctorInfo is delivered. An empty array throws at
				// get(0) and the listener gets a fail message.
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
		// Reads a doctor profile together with gift, comment and message arrays from one response.
		// It keeps at most one entry of each.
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
				// A missing _doctorOfGift, _doctorcomment or _doctormessage key throws here and
				// fails the call. Only an empty array is tolerated.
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
				
				// Packs the results into a map keyed doctor, gift, comment and message. An empty
				// side list stores null under its key. An empty doctor list throws from get(0)
				// instead.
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
				
				// Same request code as getDoctorInfo, but the payload is this map rather than a
				// DoctorEntity. The listener must check which one it received.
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
		// 10040 is NET_WORK_RESULT_ADD_HEART_PAY. It posts to a separate payment endpoint, and on
		// status 0 returns giforderid from data.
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
		// 10024 is NET_WORK_RESULT_QUESTION_LIST. It merges free questions and doctor questions
		// into one list.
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
				
				// doctorcomment is required. A missing key throws and fails the call, while
				// freecommentinfo is optional.
				JsonArray doctorcommentarrjson = datajson.get("doctorcomment").getAsJsonArray();
				
				ArrayList<QuestionListEntity> freecommentlist;
				
				Gson gson = new Gson();
				
				// free questions are marked with status 2 and listed before the doctor questions
				if(datajson.get("freecommentinfo") != null){
					JsonArray freecommentinfoarrjson = datajson.get("freecommentinfo").getAsJsonArray();
					freecommentlist = gson.fromJson(freecommentinfoarrjson,
							new TypeToken<ArrayList<QuestionListEntity>>() {
							}.getType());
					// Every free entry is overwritten with status 2, whatever status the server
					// sent for it.
					for(int i = 0;i < freecommentlist.size();i++) {
						freecommentlist.get(i).setStrcommentstatus(2);
					}
				} else {
					freecommentlist = new ArrayList<QuestionListEntity>();
				}
				ArrayList<QuestionListEntity> doctorcommentlist = gson.fromJson(doctorcommentarrjson,
						new TypeToken<ArrayList<QuestionListEntity>>() {
						}.getType());
				
				// Inserting at index 0 keeps both groups in server order. Example: two free and
				// three doctor entries give five items, indexes 0 and 1 being the free ones.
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
		// 10044 is NET_WORK_RESULT_DELETE_QUESTION. It deletes by dcid without a token, and status
		// 0 carries no payload.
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
	

	/**心意订单列表
	 */
	public void getHeartOrderList(String loginname) {
		// 10032 is NET_WORK_RESULT_GET_HEART_LIST. It lists a user's gift orders from userOfGift.
		// The StringBuilder yields the same URL text as url plus methodName.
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
		// 10041 is NET_WORK_RESULT_YOUHUASHUO. Same showMessage action as getRemind, plus citycode
		// and no token. Unlike getRemind, a non-zero status is reported with its message.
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
		// 10019 is NET_WORK_RESULT_ADD_HEART. It creates a gift order from six entity fields and
		// returns the new giforderid. heartPay reads a field of the same name from its own reply.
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
		// Same action and request code as getMyFavQuestion. The two differ only in the key parsed,
		// list here and myCollect there, and in the entity type. Both send the caller's
		// collecttype.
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
		// Reads data.myCollect into QuestionListEntity objects under code 10026, shared with
		// getMyFavNews.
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
		// 10027 is NET_WORK_RESULT_GET_MESSAGE_LIST. It loads one question thread and attaches
		// picture and voice URLs to the matching replies.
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
				// Files sit in a userfile array on each raw JSON item, not on the parsed entity,
				// so the raw array is walked a second time. Each file is matched against every
				// entity by strreplycommenId, not only the entity at index i.
				for (int i = 0; i < Jsonarr.size(); i++) {
					if (Jsonarr.get(i).getAsJsonObject().get("userfile")!=null) {
						JsonArray arr=Jsonarr.get(i).getAsJsonObject().get("userfile").getAsJsonArray();
						for (int j = 0; j < arr.size(); j++) {//加载对应的图片，声音
							// A file entry missing any of the four keys throws and fails the whole
							// call.
							int type = arr.get(j).getAsJsonObject().get("strfiletype").getAsInt();
							String id=arr.get(j).getAsJsonObject().get("strreplycommenId").getAsString();
							String fileurl=arr.get(j).getAsJsonObject().get("strfilename").getAsString();
							String strfilesize=arr.get(j).getAsJsonObject().get("strfilesize").getAsString();
							// Type 1 adds a picture, so several images build up on one reply. Type
							// 2 sets sound and size, so with two voice files for one reply the
							// later one wins. Other types are skipped.
							if (type==1){//图片
								for (int k = 0; k < list.size(); k++) {
									MessageDetailEntity e = list.get(k);
									// equals is called on the entity's id. An entity whose
									// strreplycommenId is null throws NullPointerException, and
									// the call fails.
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
				// An absent userinfo key leaves this fresh, empty QuestionUserInfo. A present but
				// empty array throws at get(0) and fails the call.
				QuestionUserInfo userinfo = new QuestionUserInfo();
				if(dataObj.get("userinfo") != null){
					JsonArray userinfoarrjson = dataObj.get("userinfo").getAsJsonArray();
					JsonObject userinfojson = userinfoarrjson.get(0).getAsJsonObject();
					userinfo =gson.fromJson(userinfojson, new TypeToken<QuestionUserInfo>() {}.getType());
				}
				// The listener receives the reply list and the user info, in that order.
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
		// Fetches prescription comments by mid with commenttype 1 and no token. getNewsComments
		// uses type 0 on the same action.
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
		// Same file-matching walk as getMessageList, keyed by prescription number rec_no. It
		// writes ChuFangQuestionDetail fields directly and returns no user info.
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
							// Pictures accumulate through addpicture. A later voice file replaces
							// an earlier sound and size on the same reply.
							if (type==1){//图片
								for (int k = 0; k < list.size(); k++) {
									ChuFangQuestionDetail e = list.get(k);
									// The entity's id is the receiver of equals here too. A null
									// id throws and the listener gets a fail message.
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
		// 10034 is NET_WORK_RESULT_ADD_SUIFANG. It sends a follow-up through postCommentContent
		// with type 1 and no token. commentNews uses the same action with type 10 and a token.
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
		// 10031 is NET_WORK_RESULT_CHUFANG_LIST. It pages a mobile number's prescriptions, sending
		// push_type and os_type as strings, with os_type 1.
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
			// Both stamps are whole seconds from integer division, so sub-second parts are lost.
			// Example: a start at 1000.9 s and an end at 1002.1 s become 1000 and 1002 and log 2
			// seconds.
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
				 // This stamp is taken after sendSuccessMessage returns. So the logged parse time
				 // includes whatever that call does.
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
		// 10047 is NET_WORK_RESULT_RECID. It reads seven values out of one response for a
		// registration number and institution.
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
				// recdate is parsed here into RecdateEntity objects and read again below for
				// strRecDate. Both uses take element 0.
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
				// If any of recipelTotal, recdate, countRecOfComm, doctorInfo or userInfo is
				// missing or empty, the call throws and the listener gets a fail message.
				String strRecDate = dataObj.get("recdate").getAsJsonArray().get(0).getAsJsonObject().get("strRecDate").getAsString();
				String countRecOfComm =dataObj.get("countRecOfComm").getAsJsonArray().get(0).getAsJsonObject().get("countRecOfComm").getAsString();
				// The payload order is fixed: prescription ids, doctor, user, total, date string,
				// comment count, date entity.
				sendSuccessMessage(requestCode, status,showRecOfRegList,doctorInfolist.get(0),userInfolist.get(0), recipelTotal,strRecDate,countRecOfComm,recdateList.get(0));
			} else {
				String message = result.get("message").getAsString();
				sendSuccessMessage(requestCode, status, message);
			}
		} catch (Exception e) {
			sendFailMessage(requestCode, 1, e);
		}
	}
	

	/***
	 * 获取处方详情列表
	 * @param recno
	 * @param mecid
	 */
	public void getChuFang(String recno,String mecid){
	    // 10030 is NET_WORK_RESULT_CHUFANG_XIANGQING. It sends no token. It delivers every
	    // RecipelDetails line but only the first recipeinfo entry, and an empty recipeinfo fails
	    // at get(0).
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
	    // 10029 is NET_WORK_RESULT_CLOSE_QUASRION. It ends a question by dcid without a token, and
	    // success carries no payload.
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
	    // 10035 is NET_WORK_RESULT_COMMENT_NEWS. It posts a news comment with a daily token, type
	    // 10 and publishtype 1.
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
				// Success carries no payload. The comment list has to be fetched again through
				// getNewsComments to show it.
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
	    // 10036 is NET_WORK_RESULT_FAV_NEWS. collecttype is a String here, though getMyFavNews
	    // takes an int for the same key. No token is sent.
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
	    // 10013 is NET_WORK_RESULT_GUAHAO. It creates an appointment from the entity and returns
	    // the server's orderingid.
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
			// idtype is read from the field directly while the other values come through getters.
			for_get_paramMap.put("idtype", entity.idtype);
			for_get_paramMap.put("idcard", entity.getIDcard());
			// A null or empty uuid is sent as the string "0", so the uuid key is always present.
			if(entity.getUuid()!=null&&!entity.getUuid().isEmpty()){
				for_get_paramMap.put("uuid", entity.getUuid());
			}else{
				for_get_paramMap.put("uuid", "0");
			}
			for_get_paramMap.put("cardstatus", entity.getCardstatus());
			for_get_paramMap.put("orderingcomein", entity.getOrderingcomein());
			for_get_paramMap.put("isSendSms", entity.getIsSendSms());
			// The mobile number is also sent as userid, and the id card number also as innumber.
			// Each value goes out under two keys.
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
	    // 10025 is NET_WORK_RESULT_ADD_QUESTION. It posts a question with up to several images and
	    // one voice file, and returns doctorCommentId.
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
			// The entity's login name is sent as mobile. Sex and age each go out twice, as sex and
			// strsex, and as age and strage.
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
			// Counts the files actually attached. The count is sent as filecount.
			int s=0;
			// Images are taken in array order until the first null slot, which ends the loop, so
			// later slots are ignored. Example: bitmaps {a, b, null, d} plus a voice path attach a
			// as userfile1, b as userfile2 and the voice as userfile3, with filecount 3. A null
			// array throws here and fails.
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
					FileOutputStream fos = new FileOutputStream(file);
					try {
						entity.getBitmaps()[i].compress(Bitmap.CompressFormat.JPEG, 10, fos);//10为压缩质量
					} finally {
						fos.close();
					}
					for_post_paramMap.put("userfile"+(i+1), file);
				}else{
					break;
				}
			}
			// The voice file is numbered right after the last image, so the userfile keys stay
			// consecutive from 1.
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
	    // 10048 is NET_WORK_RESULT_CREATE_CHUFANG. The prescription is passed as a finished JSON
	    // string under jsonRecentryData and posted. The reply gives its regno.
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
	    // 10049 is NET_WORK_RESULT_WEATHER. It posts today's date string and a city name with a
	    // daily token.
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
			// The dao is built from the inherited context. The first stored location's city
			// replaces the fixed default, and with no rows the default stays.
			LocationDao dao = new LocationDao(context);
			List<Location> list = dao.listAll();
			if(list.size()>0){
				cityname=list.get(0).getCity();
			}
			for_get_paramMap.put("token", token);
			// day is the same yyyy-MM-dd string that went into the token.
			for_get_paramMap.put("day", time);
			for_get_paramMap.put("cityname", cityname);
			for_get_paramMap.put("os_type", 2);
			for_get_paramMap.put("push_type", 1);
			JsonObject jsonObject = httpPost(for_get_paramMap, url + action,
			        requestCode);
			// Status is read as a string and compared with success. A reply whose status is the
			// number 0 reads as "0" and takes the else branch.
			String status = jsonObject.get("status").getAsString();
			if (status.equals("success")) {
				// On success the whole response object, not its data part, is passed on with
				// status 0.
				sendSuccessMessage(requestCode, 0,jsonObject);
			} else {
				String message = jsonObject.get("message").getAsString();
				// Here the status string itself is passed where other methods pass an int.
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
	    // 10050 is NET_WORK_RESULT_NEWS_LIST. Paging goes out as pageNum and pageSize, not as page
	    // and per like most paged calls.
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
				// Delivers data.list as NewsEntity objects.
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
	    // 10051 is NET_WORK_RESULT_NEWS_DETAIL. It sends a daily token with newsid.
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
				// Only element 0 of messagecount is read. An empty array, or an empty list below,
				// throws and fails the call.
				JsonObject obj= messagecountjson.get(0).getAsJsonObject();
				String messagecount=obj.get("messagecount").getAsString();
				Gson gson = new Gson();
				ArrayList<NewsEntity> newlist = gson.fromJson(listjson,
						new TypeToken<ArrayList<NewsEntity>>() {
				}.getType());
				// Delivers the first news entry and the comment-count string, in that order.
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
	    // 10052 is NET_WORK_RESULT_DELETE_DONGTAI. It deletes a doctor message by mid through
	    // delDoctorMessage. Success carries no payload.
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
	    // 10053 is NET_WORK_RESULT_YUE_ZHIFU. It records a balance payment with a daily token,
	    // passing all four values as the strings given.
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
	    // 10054 is NET_WORK_RESULT_FAMLIY. It lists family members for a login name from data.list
	    // as Family objects.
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
	
	
	

	@SuppressLint("SimpleDateFormat")
	public void addFamliy(Family familyEntity) {
		// 10055 is NET_WORK_RESULT_ADD_FAMLIY. It sends the Family fields straight from the
		// entity's public fields with a daily token.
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
		// 10074 is NET_WORK_RESULT_UPDATE_FAMLIY. It sends the same Family fields as addFamliy
		// under different keys. birthday goes as birth, idcard as innumber and sex as usersex, the
		// same names editUserInfo uses.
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
		// 10056 is NET_WORK_RESULT_GUSHENG_YIXUN. Same getNews action as getNewsList, but the
		// caller supplies os_type, push_type and an int type. The reply is parsed into
		// GushengYiXunEntity objects.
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
		// 10069 is NET_WORK_RESULT_GUSHENG_YIXUN_NEW. It pages doctorinfo for a type and city into
		// DoctorInfoEntity objects, with os_type 1.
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
		// 10057 is NET_WORK_RESULT_MINGYIHUICUI. It sends only the token and fixed os_type and
		// push_type, and delivers recomDepart as MingYiHuiCuiEntity objects.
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
		// 10058 is NET_WORK_RESULT_MINGYIHUICUI_DETAIL_LIST. Same mWebSearchDoctor action as
		// findDoctor, with paging and a caller-chosen seqtype and department, and empty dates.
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
			// blurname goes out as doctorname. currentday repeats the date string used for the
			// token.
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
				// Only successful responses are logged here, in full, under netlog.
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
		// 10059 is NET_WORK_RESULT_ADD_GROUP. The name and head image are read from UserUtils with
		// the inherited context, not taken as arguments. is_doctor is always "0".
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
		// 10060 is NET_WORK_RESULT_GET_GROUP. The whole data object, not an array inside it, is
		// mapped to a single GroupEntity.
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
		// 10061 is NET_WORK_RESULT_GET_GROUP_LIST. It parses grouplist and then copies each
		// group's last comment into the parsed entries.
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
					// Gson keeps array order, so raw item i and parsed entry i describe the same
					// group. An item without a lastComment object throws and fails the whole call.
					JsonObject obj = jsonArr.get(i).getAsJsonObject().get("lastComment").getAsJsonObject();
					if(obj.get("comments")!=null && !obj.get("comments").equals("")){
						// strreplytime is read whenever comments is present. A lastComment with
						// comments but no strreplytime throws.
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
		// 10062 is NET_WORK_RESULT_GET_GROUP_MESSAGE_LIST. It pages comments_list of one group
		// into GroupMessageEntity objects.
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
		// 10063 is NET_WORK_RESULT_GET_GROUP_SEND_MESSAGE. It posts one message to group gid as
		// the logged-in user, with is_doctor "0" and an empty userid.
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
			// loginname comes from UserUtils.checkLogin with the inherited context, not from an
			// argument.
			params.put("loginname", UserUtils.checkLogin(context));
			params.put("token", token);
			// mtype is put twice. The later put with the int argument replaces this string, so the
			// caller's value is what is sent.
			params.put("mtype", "0");
			params.put("is_doctor", "0");
			params.put("userid", "");
			params.put("gid", groupid);
			params.put("comments", comments);
			params.put("mtype", mtype);
			params.put("file_type", file_type);
			// Only a non-null file_data path is passed to ZalraVelUtils.encodeBase64File, and its
			// result goes out as file_data. Without one, only file_type accompanies the text.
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

	/**
	 * Holds only compile-time constants, which Java allows in a non-static inner class. They are
	 * read as Network.PageStatus.INIT and so on, without any instance.
	 */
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
	
	/**
	 * Two String constants in the same non-static inner class pattern as PageStatus, readable
	 * without an instance.
	 */
	public class Type {
		public static final String BBS = "1";
		public static final String WEB = "2";
	}
	

	/**
	 * 首页温馨提示
	 */
	@SuppressLint("SimpleDateFormat")
	public void getMainPageTishi() {
		// Asks showMessage for up to 20 entries of messagetype 2 with an empty citycode. It passes
		// on only the message text of the first entry as one String.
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
			// The login name comes from UserUtils.checkLogin with the inherited context.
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
				
				// An empty doctormessage array throws at get(0) and the listener gets a fail
				// message instead of text.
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
		// The three count methods share the hasNew action. They differ in type, 2 here, 3 in
		// getMyYuYueCount and 4 in getMyChuFangCount, and in which stored timestamp they send.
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
			// With no stored timestamp, the time key is left out entirely. Nothing in this method
			// updates the stored value.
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
				
				// msgtotal is passed on as a string, not parsed into a number.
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
		// Same hasNew request with type 3 and the timestamp from getLastGetMyYuYueTimeStamp.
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
				
				// Delivers msgtotal as a string, like the other count methods.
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
		// Same hasNew request with type 4 and the timestamp from getLastGetMyChuFangTimeStamp.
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
			// The logged-in name is sent under doctorid here, not loginname as in the other two
			// count methods.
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
		// 10068 is NET_WORK_RESULT_GET_BANNER. It sends only the daily token and delivers
		// data.list as BannerEntitty objects.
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
		// 10070 is NET_WORK_RESULT_SEND_TISANE_INFO. It sends mecID as commcode, classCode as
		// class, itemCode and regNo, posting to the prescription-data script.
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
		// 10071 is NET_WORK_RESULT_REQUEST_RONGIM_TOKEN. It fetches a chat token for a login name
		// with a daily token.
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

				// The whole response, not its data part, is mapped to RongIMTokenEntity. So the
				// entity's fields are filled from top-level keys.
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
		// 10072 is NET_WORK_RESULT_GET_GROUP_SETTING. It lists the members of one group from
		// data.userlist as GroupMemberInfoEntity objects.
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
		// 10073 is NET_WORK_RESULT_GET_ID_TYPE. It sends only the token and fixed fields, and
		// delivers data.idtype as IdTypeEntity objects.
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
		// 10075 is NET_WORK_RESULT_EXIT_GROUP. It removes a login name from a group with a daily
		// token.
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
				// Success passes null as the payload argument.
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
		// 10077 is NET_WORK_RESULT_SET_DOCTOR_SAY_LAUD. It sends only the say id with the token
		// and fixed fields. Success carries no payload.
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
		// The request code is chosen before the try. "1" gives 10078, "2" gives 10079, and any
		// other value leaves 0. A null orderingtype throws NullPointerException from equals
		// outside the try, so it reaches the caller instead of becoming a fail message.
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
			// The same orderingtype string is also sent to the server unchanged.
			params.put("orderingtype", orderingtype);
			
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
		// 10076 is NET_WORK_RESULT_FORWARD_QUESTION_TO_RONGIM. It forwards question dcId to a chat
		// group, sending all five identifiers as given with a daily token and no os_type or
		// push_type.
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
				// Success carries no payload. A non-zero status carries the server's message.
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
