/*
 * Registers the GUC handlers for questions and their messages, kept in the in-memory "questions"
 * and "replies" tables. postDoctorComment needs a known user and text or a file, and needs a
 * doctor with strisconsult "1" when a doctorid is given. Only commenttype "1" with a doctor is
 * priced, and a zero price marks the question paid at once. A question without a doctor gets
 * status 2, and one with a doctor gets status 0. Its first message is added through addMessage,
 * which also serves replies to questions or, for dttype "1", to prescriptions by _recno.
 * question() hides deleted records, and the lists show only paid, undeleted questions, newest
 * first. replyDoctorComment instead checks a stored code when smsid is given without dttype.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.Store.text;

/**
 * Backend stand-in, part: Online questions to doctors and the messages in them (also those on a prescription), status
 * 0 open, 1 closed, 2 waiting for a doctor.
 */
final class QuestionActions {

    private QuestionActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "postDoctorComment", r -> {
            String mobile = r.get("mobile", "");
            JsonObject user = Actions.user(store, mobile);
            JsonObject d = doctor(store, r.get("doctorid"));
            if (user == null) {
                return fail(1, "请先登录");
            }
            if (!r.get("doctorid", "").isEmpty() && (d == null || !text(d, "strisconsult").equals("1"))) {
                return fail(2, "该医生暂未开通图文咨询");
            }
            if (r.get("commentcontent", "").trim().isEmpty() && r.files.isEmpty()) {
                return fail(3, "请描述您的病情");
            }
            // Only a consult (commenttype 1) is paid for; a free question may still name a doctor.
            String price = d == null || !"1".equals(r.get("commenttype")) ? "0" : text(d, "strconsultprice");
            JsonObject question = obj("strdcid", store.newId(), "strdoctorid", text(d, "doctorId"),
                    "strcommenttitle", r.get("commenttitle", ""), "strcommenttype", r.get("commenttype", ""),
                    "strcommentcontent", r.get("commentcontent", ""), "strcreatetime", Actions.now(),
                    "strusername", r.get("username", text(user, "username")), "strmobile", mobile,
                    "strsex", r.get("sex", ""), "strage", r.get("age", ""), "strconsultprice", price,
                    "_paid", Actions.number(price) > 0 ? "0" : "1");
            question.addProperty("strcommentstatus", d == null ? 2 : 0);
            Actions.touch(question);
            store.table("questions").add(question);
            addMessage(server, r, question, null, r.get("commentcontent", ""), mobile);
            return ok(obj("doctorCommentId", text(question, "strdcid")));
        });
        server.register(GUC, "getCommentOfUser", r -> {
            List<JsonObject> asked = new ArrayList<JsonObject>();
            List<JsonObject> free = new ArrayList<JsonObject>();
            for (JsonObject q : store.findAll("questions", "strmobile", r.get("loginname"))) {
                if (listed(q) && Actions.matches(r.get("blurname"), text(q, "strcommentcontent"), text(q, "strcommenttitle"))) {
                    (q.get("strcommentstatus").getAsInt() == 2 ? free : asked).add(q);
                }
            }
            Collections.reverse(asked);
            Collections.reverse(free);
            JsonObject data = new JsonObject();
            data.add("doctorcomment", forAsker(store, Actions.page(asked, r, "page", "per", 1)));
            if (r.getInt("page", 1) <= 1) {
                data.add("freecommentinfo", forAsker(store, free));
            }
            return ok(data);
        });
        server.register(GUC, "getUserCommentOfDoctor", r -> {
            JsonObject data = new JsonObject();
            data.add("doctorcomment", questionsOfDoctor(store, r.get("doctorid"), r.get("loginname", "")));
            return ok(data);
        });
        server.register(GUC, "getAllCommentInfo", r -> {
            JsonObject data = new JsonObject();
            if (r.get("rec_no") != null) {
                if (store.find("prescriptions", "strRegNo", r.get("rec_no")) == null) {
                    return fail(1, "处方不存在");
                }
                data.add("doctorAllcomment", Store.array(store.findAll("replies", "_recno", r.get("rec_no"))));
                return ok(data);
            }
            JsonObject question = question(store, r.get("dcid"));
            if (question == null) {
                return fail(1, "咨询不存在");
            }
            data.add("doctorAllcomment", Store.array(store.findAll("replies", "_dcid", text(question, "strdcid"))));
            JsonObject d = doctor(store, text(question, "strdoctorid"));
            if (d != null) {
                JsonObject h = Actions.hospital(store, text(d, "mecid"));
                data.add("userinfo", Actions.one(obj("strtitle", text(d, "title"), "strdoctorphoto", text(d, "doctorphoto"),
                        "strdoctorname", text(d, "doctorName"), "strmecid", text(d, "mecid"), "strmecname", text(h, "mecname"),
                        "strdepartment", text(d, "departments"))));
            }
            return ok(data);
        });
        // Also reached by submitAuth, which checks a registration code here.
        server.register(GUC, "replyDoctorComment", r -> {
            if (r.get("smsid") != null && r.get("dttype") == null) {
                JsonObject code = store.find("codes", "smsid", r.get("smsid"));
                return code != null && text(code, "code").equals(r.get("securitycode")) ? ok(null) : fail(1, "验证码错误");
            }
            String user = r.get("replyuserid", "");
            if (Actions.user(store, user) == null) {
                return fail(1, "请先登录");
            }
            if ("1".equals(r.get("dttype"))) {
                if (store.find("prescriptions", "strRegNo", r.get("rec_no")) == null) {
                    return fail(2, "处方不存在");
                }
                addMessage(server, r, null, r.get("rec_no"), r.get("replycomment", ""), user);
                return ok(null);
            }
            JsonObject question = question(store, r.get("dcid"));
            if (question == null) {
                return fail(2, "咨询不存在");
            }
            if (question.get("strcommentstatus").getAsInt() == 1) {
                return fail(3, "该咨询已结束");
            }
            addMessage(server, r, question, null, r.get("replycomment", ""), user);
            return ok(null);
        });
        server.register(GUC, "endComment", r -> {
            JsonObject question = question(store, r.get("dcid"));
            if (question == null) {
                return fail(1, "咨询不存在");
            }
            question.addProperty("strcommentstatus", 1);
            Actions.touch(question);
            return ok(null);
        });
        server.register(GUC, "delCommentOfUser", r -> {
            JsonObject question = question(store, r.get("dcid"));
            if (question == null) {
                return fail(1, "咨询不存在");
            }
            question.addProperty("_deleted", true);
            return ok(null);
        });
        // After a consultation is paid the app hands it to the chat: it is open from then on.
        server.register(GUC, "rongMessageForwarding", r -> {
            JsonObject question = question(store, r.get("dcid"));
            if (question == null) {
                return fail(1, "咨询不存在");
            }
            if (!text(question, "_paid").equals("1")) {
                return fail(2, "该咨询尚未付款");
            }
            question.addProperty("strcommentstatus", 0);
            Actions.touch(question);
            return ok(null);
        });
    }

    static JsonObject question(Store store, String dcid) {
        JsonObject question = store.find("questions", "strdcid", dcid);
        return question == null || question.has("_deleted") ? null : question;
    }

    /** A paid consult is listed, to its asker and on the doctor's pages, only once it is paid. */
    private static boolean listed(JsonObject question) {
        return !question.has("_deleted") && text(question, "_paid").equals("1");
    }

    /** The questions to a doctor, newest first, all or one asker's, as the doctor pages list them. */
    static JsonArray questionsOfDoctor(Store store, String doctorId, String asker) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = store.findAll("questions", "strdoctorid", doctorId);
        Collections.reverse(rows);
        for (JsonObject q : rows) {
            if (listed(q) && (asker.isEmpty() || asker.equals(text(q, "strmobile")))) {
                JsonObject row = withLastReply(store, q);
                row.addProperty("strheadimg", text(Actions.user(store, text(q, "strmobile")), "headimg"));
                list.add(row);
            }
        }
        return list;
    }

    /** Questions as their asker's list shows them: under the doctor's name and photo. */
    static JsonArray forAsker(Store store, List<JsonObject> questions) {
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) {
            JsonObject d = doctor(store, text(q, "strdoctorid"));
            JsonObject row = withLastReply(store, q);
            row.addProperty("strusername", text(d, "doctorName"));
            row.addProperty("strdoctorphoto", text(d, "doctorphoto"));
            list.add(row);
        }
        return list;
    }

    private static JsonObject withLastReply(Store store, JsonObject question) {
        JsonObject row = Store.out(question);
        List<JsonObject> replies = store.findAll("replies", "_dcid", text(question, "strdcid"));
        JsonObject last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
        row.addProperty("strreplycomment", text(last, "strreplycomment"));
        row.addProperty("strreplytime", text(last, "strreplytime"));
        row.addProperty("strreplycommenId", text(last, "strreplycommenId"));
        return row;
    }

    /** Adds a patient's message with the request's files to a question or a prescription. */
    private static void addMessage(BackendServer server, BackendServer.Request r, JsonObject question, String recNo,
                                   String text, String mobile) {
        Store store = server.store;
        String id = store.newId();
        JsonArray files = new JsonArray();
        boolean pictures = false;
        for (String name : new TreeSet<String>(r.files.keySet())) {
            BackendServer.Upload upload = r.files.get(name);
            boolean sound = upload.fileName.endsWith(".mp3");
            pictures |= !sound;
            JsonObject file = obj("strreplycommenId", id, "strfilename", Actions.keep(server, upload, id + "-" + files.size()),
                    "strfilesize", sound ? r.get("filesize", "") : String.valueOf(upload.bytes.length));
            file.addProperty("strfiletype", sound ? 2 : 1);
            files.add(file);
        }
        JsonObject message = obj("strreplycommenId", id, "strreplycomment", text, "strreplytime", Actions.now(),
                "streplyusertype", "1", "strmessagetype", pictures ? (text.isEmpty() ? "5" : "7") : "0",
                "strmobile", mobile, "strusername", text(Actions.user(store, mobile), "username"),
                "strdcid", text(question, "strdcid"), "strdoctorid", text(question, "strdoctorid"),
                "_dcid", text(question, "strdcid"), "_recno", recNo == null ? "" : recNo);
        message.addProperty("strcreatetime", text(message, "strreplytime"));
        if (files.size() > 0) {
            message.add("userfile", files);
        }
        store.table("replies").add(message);
        if (question != null) {
            Actions.touch(question);
        }
    }
}
