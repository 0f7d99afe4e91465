package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/** Backend stand-in, part: Doctors' patient groups (one per doctor, data "groups"), their members and messages. */
final class GroupActions {

    private GroupActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "getGroup", r -> {
            List<JsonObject> groups = store.dataWhere("groups", "doctorid", r.get("doctorid"));
            if (groups.isEmpty()) {
                return fail(1, "该医生暂未建立群组");
            }
            JsonObject group = groupRow(store, groups.get(0));
            group.addProperty("is_inner", member(store, text(group, "groupid"), r.get("loginname")) != null ? "1" : "0");
            return ok(group);
        });
        server.register(GUC, "joinGroup", r -> {
            String groupid = r.get("groupid", "");
            String loginname = r.get("loginname", "");
            if (store.dataWhere("groups", "groupid", groupid).isEmpty()) {
                return fail(1, "群组不存在");
            }
            if (Actions.user(store, loginname) == null) {
                return fail(2, "请先登录");
            }
            if (member(store, groupid, loginname) == null) {
                store.table("members").add(obj("groupid", groupid, "userid", "u" + loginname, "loginname", loginname,
                        "username", r.get("username", ""), "img", r.get("img", ""), "is_doctor", "0", "_day", Actions.day(0, "yyyy-MM-dd")));
            }
            return ok(null);
        });
        server.register(GUC, "exitGroup", r -> {
            JsonObject member = member(store, r.get("groupid"), r.get("loginname"));
            if (member == null) {
                return fail(1, "您不在该群组中");
            }
            store.table("members").remove(member);
            return ok(null);
        });
        server.register(GUC, "getMyGroup", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : store.findAll("members", "loginname", r.get("loginname"))) {
                JsonObject group = groupRow(store, store.dataWhere("groups", "groupid", text(m, "groupid")).get(0));
                group.addProperty("loginname", text(m, "loginname"));
                group.addProperty("is_doctor", text(m, "is_doctor"));
                list.add(group);
            }
            return okList("grouplist", list);
        });
        server.register(GUC, "getGroupUser", r -> {
            if (store.dataWhere("groups", "groupid", r.get("groupid")).isEmpty()) {
                return fail(1, "群组不存在");
            }
            return okList("userlist", Store.array(store.findAll("members", "groupid", r.get("groupid"))));
        });
        server.register(GUC, "pullMessage", r -> {
            List<JsonObject> rows = store.findAll("groupMessages", "groupid", r.get("groupid"));
            Collections.reverse(rows);
            return okList("comments_list", Store.array(Actions.page(rows, r, "page", "per", 1)));
        });
        server.register(GUC, "pushMessage", r -> {
            String groupid = r.get("gid", "");
            JsonObject member = member(store, groupid, r.get("loginname"));
            if (member == null) {
                return fail(1, "您不在该群组中");
            }
            String file = "";
            if (!r.get("file_data", "").isEmpty()) {
                String id = "g" + store.newId();
                store.files.put(id, Base64.getMimeDecoder().decode(r.get("file_data")));
                file = server.fileUrl(id);
            }
            store.table("groupMessages").add(obj("groupid", groupid, "loginname", text(member, "loginname"),
                    "username", text(member, "username"), "strheadimg", text(member, "img"), "is_doctor", text(member, "is_doctor"),
                    "comments", r.get("comments", ""), "comment_type", r.get("mtype", "0"), "file_type", r.get("file_type", ""),
                    "file_url", file, "strreplytime", Actions.now()));
            return ok(null);
        });
    }

    /** Whether the user is in the group of a doctor. */
    static boolean joinedDoctor(Store store, String loginname, String doctorId) {
        for (JsonObject group : store.dataWhere("groups", "doctorid", doctorId)) {
            if (member(store, text(group, "groupid"), loginname) != null) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject member(Store store, String groupid, String loginname) {
        for (JsonObject m : store.findAll("members", "groupid", groupid)) {
            if (text(m, "loginname").equals(loginname)) {
                return m;
            }
        }
        return null;
    }

    /** A group with its doctor, member count and last message. */
    private static JsonObject groupRow(Store store, JsonObject group) {
        JsonObject row = Store.out(group);
        JsonObject d = doctor(store, text(group, "doctorid"));
        List<JsonObject> messages = store.findAll("groupMessages", "groupid", text(group, "groupid"));
        row.addProperty("doctorname", text(d, "doctorName"));
        row.addProperty("title", text(d, "title"));
        row.addProperty("strheadimg", text(d, "doctorphoto"));
        List<JsonObject> members = store.findAll("members", "groupid", text(group, "groupid"));
        row.addProperty("total", String.valueOf(members.size()));
        int fresh = 0;
        for (JsonObject m : members) {
            fresh += text(m, "_day").equals(Actions.day(0, "yyyy-MM-dd")) ? 1 : 0;
        }
        row.addProperty("new_fans", String.valueOf(fresh));
        JsonObject last = new JsonObject();
        if (!messages.isEmpty()) {
            JsonObject m = messages.get(messages.size() - 1);
            last = obj("comments", text(m, "comments"), "strreplytime", text(m, "strreplytime"));
        }
        row.add("lastComment", last);
        return row;
    }
}
