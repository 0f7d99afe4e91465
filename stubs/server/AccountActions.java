package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import static server.Actions.GUC;
import static server.Actions.obj;
import static server.Actions.user;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/** Backend stand-in, part: Accounts: SMS codes, register, login, password reset, profile, family members, id types, chat token. */
final class AccountActions {

    private static final long CODE_LIFETIME = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();

    private AccountActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "SendSecurityCodeMessage", r -> {
            String mobile = r.get("mobilenum", "");
            String type = r.get("smsmessagetype", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail(1, "请输入正确的手机号码");
            }
            if (type.equals("1") && user(store, mobile) != null) {
                return fail(2, "该手机号已注册");
            }
            if (type.equals("3") && user(store, mobile) == null) {
                return fail(3, "该手机号尚未注册");
            }
            // This stub sends no text message; the six-digit code is only kept in the codes table
            // and handed back in the answer's smscode field.
            JsonObject code = obj("smsid", store.newId(), "mobile", mobile, "type", type,
                    "code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("time", System.currentTimeMillis());
            store.table("codes").add(code);
            JsonObject data = obj("smsid", text(code, "smsid"), "smscode", text(code, "code"));
            return ok(data);
        });
        server.register(GUC, "checkSecurityCode", r -> {
            String loginname = r.get("loginname", "");
            String problem = checkCode(store, loginname, "1", r.get("smsid"), r.get("securitycode"));
            if (problem != null) {
                return fail(1, problem);
            }
            if (user(store, loginname) != null) {
                return fail(2, "该手机号已注册");
            }
            if (r.get("loginpass", "").isEmpty()) {
                return fail(3, "请输入密码");
            }
            JsonObject user = obj("strloginname", loginname, "mobile", loginname, "username", "", "strsex", "1",
                    "birthday", "", "age", "", "straddress", "", "idtype", "1", "innumber", "", "headimg", "",
                    "strwalletmoney", "0.00", "_pass", r.get("loginpass"));
            store.table("users").add(user);
            return ok(null);
        });
        server.register(GUC, "checkLoginStatus", r -> {
            JsonObject user = user(store, r.get("loginname"));
            if (user == null || !text(user, "_pass").equals(r.get("loginpass", ""))) {
                return fail(1, "用户名或密码错误");
            }
            return ok(null);
        });
        server.register(GUC, "updateOfLoginPassword", r -> {
            String loginname = r.get("loginname", "");
            JsonObject user = user(store, loginname);
            if (user == null) {
                return fail(1, "该手机号尚未注册");
            }
            String problem = checkCode(store, loginname, "3", r.get("smsid"), r.get("securitycode"));
            if (problem != null) {
                return fail(2, problem);
            }
            if (r.get("loginpass", "").isEmpty()) {
                return fail(3, "请输入新密码");
            }
            user.addProperty("_pass", r.get("loginpass"));
            return ok(null);
        });
        server.register(GUC, "postFeedBack", r -> {
            if (r.get("feedback", "").trim().isEmpty()) {
                return fail(1, "请输入反馈内容");
            }
            store.table("feedback").add(obj("loginname", r.get("loginname"), "feedback", r.get("feedback"), "time", Actions.now()));
            return ok(null);
        });
        server.register(GUC, "searchUserInfo", r -> {
            JsonObject user = user(store, r.get("loginname"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonObject row = Store.out(user);
            String idname = "";
            for (JsonObject type : store.dataWhere("idtypes", "idtype", text(user, "idtype"))) {
                idname = text(type, "idname");
            }
            row.addProperty("idname", idname);
            row.addProperty("idtypename", idname);
            row.addProperty("strbirthday", text(user, "birthday"));
            JsonArray list = new JsonArray();
            list.add(row);
            return okList("userinfo", list);
        });
        server.register(GUC, "updateUserInfo", r -> {
            JsonObject user = user(store, r.get("loginname"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            String[][] fields = {{"username", "username"}, {"idtype", "idtype"}, {"innumber", "innumber"},
                    {"mobile", "mobile"}, {"birth", "birthday"}, {"userbirthday", "age"}, {"usersex", "strsex"},
                    {"useraddress", "straddress"}};
            for (String[] field : fields) {
                if (r.get(field[0]) != null) {
                    user.addProperty(field[1], r.get(field[0]));
                }
            }
            BackendServer.Upload head = r.files.get("uploaded");
            if (head != null) {
                user.addProperty("headimg", Actions.keep(server, head, "head" + store.newId()));
            }
            return ok(null);
        });
        // Members keep the sex code the app sends ("1"/"2"); the list gives it as the text its screens show.
        server.register(GUC, "getLOginOfServiceName", r -> {
            JsonArray list = Store.array(store.findAll("family", "loginname", r.get("loginname")));
            for (JsonElement m : list) {
                String sex = text(m.getAsJsonObject(), "sex");
                m.getAsJsonObject().addProperty("sex", sex.equals("1") ? "男" : sex.equals("2") ? "女" : sex);
            }
            return okList("list", list);
        });
        server.register(GUC, "addServiceName", r -> {
            if (user(store, r.get("loginname")) == null) {
                return fail(1, "请先登录");
            }
            if (r.get("username", "").isEmpty()) {
                return fail(2, "请输入姓名");
            }
            if (member(store, r.get("loginname"), r.get("idcard"), null) != null) {
                return fail(3, "该家庭成员已存在");
            }
            store.table("family").add(obj("loginname", r.get("loginname"), "mobile", r.get("mobile"),
                    "username", r.get("username"), "birthday", r.get("birthday"), "age", r.get("age"),
                    "idtype", r.get("idtype"), "idcard", r.get("idcard"), "sex", r.get("sex"),
                    "address", r.get("address"), "createtime", Actions.now()));
            return ok(null);
        });
        // The request names no member: the one with the same id number, else the same name, is meant.
        server.register(GUC, "updateServiceName", r -> {
            JsonObject member = member(store, r.get("loginname"), r.get("innumber"), r.get("username"));
            if (member == null) {
                return fail(1, "未找到该家庭成员");
            }
            String[][] fields = {{"mobile", "mobile"}, {"username", "username"}, {"birth", "birthday"}, {"age", "age"},
                    {"idtype", "idtype"}, {"innumber", "idcard"}, {"usersex", "sex"}, {"address", "address"}};
            for (String[] field : fields) {
                if (r.get(field[0]) != null) {
                    member.addProperty(field[1], r.get(field[0]));
                }
            }
            return ok(null);
        });
        server.register(GUC, "showIdType", r -> okList("idtype", Store.array(store.dataRows("idtypes"))));
        server.register(GUC, "getRongToken", r -> {
            JsonObject user = user(store, r.get("loginname"));
            if (user == null) {
                return fail(1, "用户不存在");
            }
            JsonObject answer = obj("rong_token", rongToken(text(user, "strloginname")),
                    "username", text(user, "username"), "photo", text(user, "headimg"));
            answer.addProperty("status", 0);
            return answer;
        });
    }

    /** The chat token of a patient, which the IM stand-in decodes: the chat id is "u" + login name, as the app's member list names patients. */
    static String rongToken(String loginname) {
        // This stub builds the token locally and calls no chat service, which is what issues real
        // tokens; the result is just "rong-" plus the URL-safe, unpadded Base64 of the chat id, so
        // login 13800000000 gives "rong-" followed by the encoding of "u13800000000".
        return "rong-" + Base64.getUrlEncoder().withoutPadding().encodeToString(("u" + loginname).getBytes(StandardCharsets.UTF_8));
    }

    /** Checks an SMS code issued to a phone for a purpose; null when it is right, else the reason. */
    static String checkCode(Store store, String mobile, String type, String smsid, String code) {
        if (smsid == null || smsid.isEmpty()) {
            return "请先获取验证码";
        }
        JsonObject challenge = store.find("codes", "smsid", smsid);
        if (challenge == null || !text(challenge, "mobile").equals(mobile) || !text(challenge, "type").equals(type)
                || !text(challenge, "code").equals(code == null ? "" : code.trim())) {
            return "验证码错误";
        }
        if (challenge.has("_used") || System.currentTimeMillis() - challenge.get("time").getAsLong() > CODE_LIFETIME) {
            return "验证码已失效，请重新获取";
        }
        challenge.addProperty("_used", true);
        return null;
    }

    private static JsonObject member(Store store, String owner, String idcard, String username) {
        List<JsonObject> family = store.findAll("family", "loginname", owner);
        for (JsonObject m : family) {
            if (idcard != null && !idcard.isEmpty() && idcard.equals(text(m, "idcard"))) {
                return m;
            }
        }
        for (JsonObject m : family) {
            if (username != null && username.equals(text(m, "username"))) {
                return m;
            }
        }
        return null;
    }
}
