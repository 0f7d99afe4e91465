package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/**
 * Backend stand-in, part: News and activity articles (by "_kind": 7 and 106 news; 115 and 116
 * community events, 118 doctors' visits) with comments and favourites; doctors' posts, health tips
 * and the user's notices (showMessage); follow-ups on prescriptions; banners, version, weather.
 */
final class NewsActions {

    private NewsActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "getNews", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject news : Actions.page(store.dataWhere("news", "_kind", r.get("type")), r, "pageNum", "pageSize", 0)) {
                list.add(newsRow(store, news));
            }
            return okList("list", list);
        });
        server.register(GUC, "getNewsDetail", r -> {
            List<JsonObject> found = store.dataWhere("news", "id", r.get("newsid"));
            JsonObject post = store.find("messages", "mid", r.get("newsid"));
            if (found.isEmpty() && (post == null || post.has("_deleted"))) {
                return fail(1, "文章不存在");
            }
            JsonObject row = found.isEmpty() ? postArticle(store, post) : newsRow(store, found.get(0));
            String html = found.isEmpty() ? "<html><head><meta charset=\"utf-8\"></head><body><h2>" + text(row, "title") + "</h2><p>"
                    + text(post, "message") + "</p></body></html>" : text(found.get(0), "_html");
            row.addProperty("content", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
            JsonObject data = new JsonObject();
            data.add("list", Actions.one(row));
            data.add("messagecount", Actions.one(obj("messagecount", text(row, "messagecount"))));
            return ok(data);
        });
        server.register(GUC, "showCommentContent", r -> {
            if (r.get("mid", "").isEmpty()) {
                return fail(1, "缺少评论对象");
            }
            List<JsonObject> rows = comments(store, r.get("mid"), "1".equals(r.get("commenttype")) ? "1" : "10");
            Collections.reverse(rows);
            return okList("newsComment", Store.array(Actions.page(rows, r, "page", "per", 1)));
        });
        // type 10 comments on an article, type 1 is a follow-up on a prescription.
        server.register(GUC, "postCommentContent", r -> {
            JsonObject user = Actions.user(store, r.get("loginname"));
            String mid = r.get("mid", "");
            String type = r.get("type", "");
            if (user == null) {
                return fail(1, "请先登录");
            }
            if (r.get("commentcontent", "").trim().isEmpty()) {
                return fail(2, "请输入评论内容");
            }
            boolean found = type.equals("10") ? !store.dataWhere("news", "id", mid).isEmpty() || store.find("messages", "mid", mid) != null
                    : type.equals("1") && store.find("prescriptions", "strRegNo", mid) != null;
            if (!found) {
                return fail(3, "评论的内容不存在");
            }
            store.table("comments").add(obj("_mid", mid, "_type", type, "strmid", mid, "strcommentcontent", r.get("commentcontent"),
                    "strcreatetime", Actions.now(), "strloginname", text(user, "strloginname"), "strusername", text(user, "username"),
                    "strheadimg", text(user, "headimg"), "strpublishtype", r.get("publishtype", "1")));
            return ok(null);
        });
        server.register(GUC, "postMycollect", r -> {
            String loginname = r.get("loginname", "");
            String type = r.get("collecttype", "");
            String id = r.get("collectid", "");
            if (Actions.user(store, loginname) == null) {
                return fail(1, "请先登录");
            }
            boolean found = type.equals("3") ? !store.dataWhere("news", "id", id).isEmpty() || store.find("messages", "mid", id) != null
                    : type.equals("2") && QuestionActions.question(store, id) != null;
            if (!found) {
                return fail(2, "收藏的内容不存在");
            }
            if (favourites(store, loginname, type).contains(id)) {
                return ok(null);
            }
            store.table("favourites").add(obj("loginname", loginname, "collecttype", type, "collectid", id));
            return ok(null);
        });
        server.register(GUC, "showMycollect", r -> {
            String loginname = r.get("loginname", "");
            JsonArray articles = new JsonArray();
            JsonArray posts = new JsonArray();
            List<JsonObject> questions = new ArrayList<JsonObject>();
            for (String id : favourites(store, loginname, "3")) {
                List<JsonObject> news = store.dataWhere("news", "id", id);
                JsonObject post = store.find("messages", "mid", id);
                if (!news.isEmpty()) {
                    articles.add(newsRow(store, news.get(0)));
                } else if (post != null && !post.has("_deleted")) {
                    posts.add(postArticle(store, post));
                }
            }
            for (String id : favourites(store, loginname, "2")) {
                if (QuestionActions.question(store, id) != null) {
                    questions.add(QuestionActions.question(store, id));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", "3".equals(r.get("collecttype")) ? articles : "1".equals(r.get("collecttype")) ? posts : new JsonArray());
            data.add("myCollect", "2".equals(r.get("collecttype")) ? QuestionActions.forAsker(store, questions) : new JsonArray());
            return ok(data);
        });
        // messagetype 3: doctors' posts (of the doctor named by loginname, else all); 2: health tips and the user's notices.
        server.register(GUC, "showMessage", r -> {
            String loginname = r.get("loginname", "");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if ("3".equals(r.get("messagetype"))) {
                for (JsonObject post : store.table("messages")) {
                    if (!post.has("_deleted") && (doctor(store, loginname) == null || text(post, "_doctorid").equals(loginname))) {
                        rows.add(post);
                    }
                }
            } else if ("2".equals(r.get("messagetype"))) {
                rows.addAll(store.dataRows("tips"));
                rows.addAll(store.findAll("notices", "_loginname", loginname));
            } else {
                return fail(1, "未知的消息类型");
            }
            rows.sort(Comparator.comparing((JsonObject row) -> text(row, "createtime")).reversed());
            rows = Actions.page(rows, r, "page", "per", 0);
            JsonArray list = new JsonArray();
            for (JsonObject row : rows.subList(0, Math.min(rows.size(), r.getInt("limitcount", rows.size())))) {
                list.add(postRow(store, row));
            }
            return okList("doctormessage", list);
        });
        server.register(GUC, "setDoctorSayOfLaud", r -> {
            JsonObject post = store.find("messages", "mid", r.get("sayid"));
            if (post == null || post.has("_deleted")) {
                return fail(1, "该动态不存在");
            }
            post.addProperty("laudcount", String.valueOf(post.get("laudcount").getAsInt() + 1));
            return ok(null);
        });
        server.register(GUC, "delDoctorMessage", r -> {
            JsonObject post = store.find("messages", "mid", r.get("mid"));
            if (post == null || post.has("_deleted")) {
                return fail(1, "该动态不存在");
            }
            post.addProperty("_deleted", true);
            return ok(null);
        });
        server.register(GUC, "getBannars", r -> okList("list", store.dataArray("banners")));
        server.register(GUC, "showDoctorAd", r -> okList("showMessageInfo", store.dataArray("banners")));
        server.register(GUC, "getversionnumber", r -> okList("versionnumber", Actions.one(store.data.getAsJsonObject("version"))));
        server.register(GUC, "showWeather", r -> {
            List<JsonObject> found = store.dataWhere("weather", "city", r.get("cityname"));
            if (found.isEmpty()) {
                return fail(1, "暂无该城市的天气");
            }
            JsonObject w = found.get(0);
            JsonObject result = obj("currentCity", text(w, "city"));
            result.add("index", Actions.one(obj("des", text(w, "des"))));
            result.add("weather_data", Actions.one(obj("date", r.get("day", Actions.day(0, "yyyy-MM-dd")), "weather", text(w, "weather"),
                    "temperature", text(w, "temperature"), "wind", text(w, "wind"), "dayPictureUrl", text(w, "dayPictureUrl"))));
            JsonObject answer = obj("status", "success", "date", r.get("day", ""));
            answer.add("results", Actions.one(result));
            return answer;
        });
    }

    /** Adds a notice to the user's message centre. */
    static void notify(Store store, String loginname, String message) {
        store.table("notices").add(obj("_loginname", loginname, "mid", "n" + store.newId(), "createtime", Actions.now(), "message", message));
    }

    /** The doctor's latest posts, as the doctor page shows the first of them. */
    static JsonArray doctorMessages(Store store, String doctorId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject post : store.findAll("messages", "_doctorid", doctorId)) {
            if (!post.has("_deleted")) {
                rows.add(post);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> text(row, "createtime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(postRow(store, row));
        }
        return list;
    }

    private static JsonObject postRow(Store store, JsonObject post) {
        JsonObject row = Store.out(post);
        JsonObject d = doctor(store, text(post, "_doctorid"));
        if (d != null) {
            row.addProperty("strdoctorname", text(d, "doctorName"));
            row.addProperty("strtitle", text(d, "title"));
            row.addProperty("litpic", text(d, "doctorphoto"));
        }
        return row;
    }

    /** A doctor's post as a news row: the doctor's name for a title, the post for a description. */
    private static JsonObject postArticle(Store store, JsonObject post) {
        JsonObject d = doctor(store, text(post, "_doctorid"));
        return obj("id", text(post, "mid"), "title", text(d, "doctorName"), "description", text(post, "message"),
                "litpic", text(d, "doctorphoto"), "messagecount", String.valueOf(comments(store, text(post, "mid"), "10").size()));
    }

    private static JsonObject newsRow(Store store, JsonObject news) {
        JsonObject row = Store.out(news);
        row.addProperty("messagecount", String.valueOf(comments(store, text(news, "id"), "10").size()));
        return row;
    }

    private static List<JsonObject> comments(Store store, String mid, String type) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : store.findAll("comments", "_mid", mid)) {
            if (text(c, "_type").equals(type)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static List<String> favourites(Store store, String loginname, String type) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject f : store.findAll("favourites", "loginname", loginname)) {
            if (text(f, "collecttype").equals(type)) {
                ids.add(text(f, "collectid"));
            }
        }
        return ids;
    }
}
