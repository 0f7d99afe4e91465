package com.melretra.ozooapp.zalravel.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.entity.MainAdEntity;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.entity.UpdataEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Network extends BaseNetwork {
    public static final String TAG = "Network";
    public static final int STATUS_SUCCESS = 0;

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

    public static final int NET_WORK_RESULT_JIANGANG_XIAOTIESHI = 10014; //健康小贴士

    public static final int NET_WORK_RESULT_EDIT_USERINFO = 10015; //编辑用户信息

    public static final int NET_WORK_RESULT_GET_GUAHAO_LIST = 10016; //挂号查询

    public static final int NET_WORK_RESULT_GET_ORDER_PAIDUI = 10017; //排队查询

    public static final int NET_WORK_RESULT_GET_DOCTOR_INFO = 10018; //获取医生详细信息

    public static final int NET_WORK_RESULT_ADD_HEART = 10019; //添加心跳
    public static final int NET_WORK_RESULT_GUAHAO_TIME = 10020; //挂号时间
    public static final int NET_WORK_RESULT_RESET_PWD = 10021; //重置密码
    public static final int NET_WORK_RESULT_FEED_BACK = 10022; //意见反馈
    public static final int NET_WORK_RESULT_DOCTOR_HEART_LIST = 10023; //获取所有医生动态/获取我的医生动态
    public static final int NET_WORK_RESULT_QUESTION_LIST = 10024; //得到问诊医生列表
    public static final int NET_WORK_RESULT_ADD_QUESTION = 10025; //添加问诊记录
    public static final int NET_WORK_RESULT_GET_MYFAV_NEWS = 10026; //获取收藏新闻列表
    public static final int NET_WORK_RESULT_GET_MESSAGE_LIST = 10027; //获取消息列表
    public static final int NET_WORK_RESULT_SEND_MESSAGE = 10028; //发送信息
    public static final int NET_WORK_RESULT_CLOSE_QUASRION = 10029; //关闭问诊

    public static final int NET_WORK_RESULT_CHUFANG_XIANGQING = 10030; //处方详情
    public static final int NET_WORK_RESULT_CHUFANG_LIST = 10031; //处方列表
    public static final int NET_WORK_RESULT_GET_HEART_LIST = 10032; //得到心跳动态列表
    public static final int NET_WORK_RESULT_CHUFANG_COMMENT_LIST = 10033; //得到处方评论
    public static final int NET_WORK_RESULT_ADD_SUIFANG = 10034; //发布随访
    public static final int NET_WORK_RESULT_COMMENT_NEWS = 10035; //评论动态
    public static final int NET_WORK_RESULT_FAV_NEWS = 10036; //收藏posttype 1 /取消收藏 posttype 2
    public static final int NET_WORK_RESULT_NEWS_COMMENT_KIST = 10037; //得到新闻评论列表
    public static final int NET_WORK_RESULT_PAY = 10038; //付费
    public static final int NET_WORK_RESULT_CLOSE_GUAHAO = 10039; //关闭挂号
    public static final int NET_WORK_RESULT_ADD_HEART_PAY = 10040; //心跳付费
    public static final int NET_WORK_RESULT_YOUHUASHUO = 10041; //优化说
    public static final int NET_WORK_RESULT_ONLINE_QUESTION_DOCTOR = 10042; // 在线问诊医生
    public static final int NET_WORK_RESULT_MY_ONLINE_QUESTION_DOCTOR = 10043; //在线问诊医生（我的医生）
    public static final int NET_WORK_RESULT_DELETE_QUESTION = 10044; //删除问诊
    public static final int NET_WORK_RESULT_MAIN_PAGE_TOP_AD = 10045; //主页推荐广告
    public static final int NET_WORK_RESULT_UPDATA = 10046; //检查版本更新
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
    public static final int NET_WORK_RESULT_DELETE_ORDERING_CHUFANG = 10078;//删除处方
    public static final int NET_WORK_RESULT_DELETE_ORDERING_YUYUE = 10079;//删除预约

    public Network(BaseActivity context) {
        super(context);
    }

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
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=SendSecurityCodeMessage";
        int requestCode = NET_WORK_RESULT_AUTH;
        try {
            HashMap<String, Object> params = newParams(2);

            params.put("mobilenum", phone);
            params.put("smsmessagetype", smsmessagetype);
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
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=showDoctorAd";
        int requestCode = NET_WORK_RESULT_MAIN_PAGE_TOP_AD;
        try {
            HashMap<String, Object> params = newParams(2);
            JsonObject result = httpGet(params, url + methodName, requestCode);
            int status = result.get("status").getAsInt();
            if (status == STATUS_SUCCESS) {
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
        int requestCode = NET_WORK_RESULT_RESET_PWD;
        try {
            String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
            String methodName = "Action=updateOfLoginPassword";
            HashMap<String, Object> params = newParams(4);
            String token = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate = new Date(System
                    .currentTimeMillis());
            String day = format.format(newdate);
            try {
                token = Helper.getMD5(day + "TOKEN_SECRET" + "updateOfLoginPassword");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("token", token);
            params.put("loginname", loginname);
            params.put("loginpass", Helper.getMD5("PASSWORD_SALT" + loginpass));
            params.put("securitycode", securitycode);
            params.put("smsid", smsid);
            params.put("os_type", 2);
            params.put("push_type", 1);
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
     * 关闭挂号
     *
     * @param loginname    用户登陆名，作为操作人传入
     * @param orderingid   挂号订单编号
     * @param cancelReason 关闭理由
     */
    public void closeGuahao(String loginname, String orderingid, String cancelReason) {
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
            params.put("orderingcomein", 3);
            params.put("os_type", 2);
            params.put("push_type", 1);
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
     * 提交意见反馈
     * Action：postFeedBack
     * 返回数据：status=0显示数据提交成功，否则显示失败
     *
     * @param loginname 用户登陆名
     * @param content   反馈内容
     */
    public void feedBack(String loginname, String content) {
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
        int requestCode = NET_WORK_RESULT_JIANGANG_XIAOTIESHI;
        String url = "http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?";
        String methodName = "Action=showMessage";
        try {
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
            params.put("page", pageIndex);
            params.put("per", pageSize);
            JsonObject result = httpGet(params, url + methodName,
                    requestCode);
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
                sendSuccessMessage(requestCode, status, list.get(0));
            } else {
                String message = result.get("message").getAsString();
                sendSuccessMessage(requestCode, status, message);
            }
        } catch (Exception e) {
            sendFailMessage(requestCode, 1, e);
        }
    }

}
