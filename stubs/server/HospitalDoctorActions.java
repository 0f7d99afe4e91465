package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.hospital;
import static server.Actions.matches;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/**
 * Backend stand-in, part: Hospitals, departments and doctors: lists, search, details, follows, likes, and the visit dates
 * and time slots (a doctor's "_visitdays" are day offsets from today; a slot's remaining count is
 * its capacity less the bookings not cancelled).
 */
final class HospitalDoctorActions {

    private HospitalDoctorActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "showHospitalOfGst", r -> {
            JsonObject data = new JsonObject();
            data.add("doctorcomment", Store.array(filter(store.dataRows("hospitals"), "strCity", r.get("citycode"))));
            data.add("getGiftList", store.dataArray("gifts"));
            data.add("getdepartment", store.dataArray("departments"));
            data.add("gstTisaneInfo", store.dataArray("tisanes"));
            return ok(data);
        });
        server.register(GUC, "recommdepartment", r -> okList("recomDepart", store.dataArray("recomDepart")));
        server.register(GUC, "mWebSearchDoctor", r -> {
            List<JsonObject> found = search(store, r);
            if ("2".equals(r.get("seqtype"))) {
                List<JsonObject> open = new ArrayList<JsonObject>();
                List<JsonObject> full = new ArrayList<JsonObject>();
                for (JsonObject d : found) {
                    (left(store, d) > 0 ? open : full).add(d);
                }
                open.addAll(full);
                found = open;
            }
            return okList("mWebSearchDoctor", rows(store, Actions.page(found, r, "page", "per", 1), r.get("loginname")));
        });
        server.register(GUC, "recommendeddoctor", r -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject d : search(store, r)) {
                if (text(d, "_type").equals("002")) {
                    found.add(d);
                }
            }
            return okList("recommendeddoctor", rows(store, found, null));
        });
        server.register(GUC, "myDoctorInfo", r -> {
            String loginname = r.get("loginname", "");
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject d : store.dataRows("doctors")) {
                String id = text(d, "doctorId");
                if ((follows(store, loginname, id) || GroupActions.joinedDoctor(store, loginname, id))
                        && matches(r.get("blurname"), text(d, "doctorName"))) {
                    mine.add(d);
                }
            }
            return okList("myDoctorInfo", rows(store, mine, loginname));
        });
        server.register(GUC, "showDoctorInfo", r -> {
            JsonObject d = doctor(store, r.get("doctorid"));
            return d == null ? fail(1, "医生不存在") : okList("showDoctorInfo", rows(store, List.of(d), r.get("loginname")));
        });
        server.register(GUC, "showDoctorInfo2", r -> {
            JsonObject d = doctor(store, r.get("doctorid"));
            if (d == null) {
                return fail(1, "医生不存在");
            }
            String id = text(d, "doctorId");
            JsonObject data = new JsonObject();
            data.add("showDoctorInfo", rows(store, List.of(d), r.get("loginname")));
            data.add("_doctorOfGift", PayActions.giftsOfDoctor(store, id));
            data.add("_doctorcomment", QuestionActions.questionsOfDoctor(store, id, ""));
            data.add("_doctormessage", NewsActions.doctorMessages(store, id));
            return ok(data);
        });
        server.register(GUC, "showJusticeExamine", r -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject d : store.dataWhere("doctors", "_type", r.get("type"))) {
                if (matches(r.get("citycode"), text(hospital(store, text(d, "mecid")), "strCity"))) {
                    found.add(d);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : Actions.page(found, r, "page", "per", 1)) {
                JsonObject h = hospital(store, text(d, "mecid"));
                list.add(obj("doctorid", text(d, "doctorId"), "doctorname", text(d, "doctorName"),
                        "title", text(d, "title"), "strdoctorphoto", text(d, "doctorphoto"), "mecid", text(d, "mecid"),
                        "mecsname", text(h, "mecnameAB"), "strmecname", text(h, "mecname"), "departments", text(d, "departments"),
                        "expertise", text(d, "expertise"), "doctornote", text(d, "doctornote"),
                        "doctorprice", text(d, "doctorprice"), "strisconsult", text(d, "strisconsult"),
                        "strconsultprice", text(d, "strconsultprice"), "visits_counts", String.valueOf(left(store, d))));
            }
            return okList("doctorinfo", list);
        });
        server.register(GUC, "isTrueDoctorFocus", r -> {
            String loginname = r.get("loginname", "");
            String doctorId = r.get("doctorid", "");
            if (Actions.user(store, loginname) == null) {
                return fail(1, "请先登录");
            }
            if (doctor(store, doctorId) == null) {
                return fail(2, "医生不存在");
            }
            switch (r.get("focusstype", "")) {
                case "1":
                    if (!follows(store, loginname, doctorId)) {
                        store.table("follows").add(obj("loginname", loginname, "doctorid", doctorId));
                    }
                    return ok(null);
                case "0":
                    store.table("follows").removeIf(f -> text(f, "loginname").equals(loginname) && text(f, "doctorid").equals(doctorId));
                    return ok(null);
                case "3":
                    if (r.get("sendcontent", "").trim().isEmpty()) {
                        return fail(3, "请输入留言内容");
                    }
                    store.table("doctorNotes").add(obj("loginname", loginname, "doctorid", doctorId,
                            "sendcontent", r.get("sendcontent"), "time", Actions.now()));
                    return ok(null);
                default:
                    return fail(4, "未知的关注操作");
            }
        });
        server.register(GUC, "setDoctorOfLaud", r -> {
            String loginname = r.get("loginname", "");
            String doctorId = r.get("doctorid", "");
            if (doctor(store, doctorId) == null) {
                return fail(1, "医生不存在");
            }
            for (JsonObject laud : store.findAll("lauds", "doctorid", doctorId)) {
                if (text(laud, "loginname").equals(loginname)) {
                    return fail(2, "您已经点过赞了");
                }
            }
            store.table("lauds").add(obj("loginname", loginname, "doctorid", doctorId, "userip", r.get("userip")));
            return ok(null);
        });
        server.register(GUC, "doctorVisitsDate", r -> {
            JsonObject d = doctor(store, r.get("doctorid"));
            if (d == null) {
                return fail(1, "医生不存在");
            }
            JsonArray list = new JsonArray();
            if (atHospital(d, r.get("mecid"))) {
                JsonObject h = hospital(store, text(d, "mecid"));
                for (String date : dates(d)) {
                    int all = 0;
                    int left = 0;
                    for (JsonElement slot : d.getAsJsonArray("_slots")) {
                        all += slot.getAsJsonObject().get("counts").getAsInt();
                        left += left(store, d, date, slot.getAsJsonObject());
                    }
                    JsonObject row = obj("doctorOfDate", date, "strmecname", text(h, "mecname"), "mecid", text(d, "mecid"),
                            "strvisitscounts", String.valueOf(left), "strdoctorprice", text(d, "doctorprice"),
                            "strisfree", text(d, "strisfree"));
                    row.addProperty("orderingCount", all);
                    row.addProperty("surplusorderingCount", left);
                    list.add(row);
                }
            }
            return okList("doctorVisitsDate", list);
        });
        server.register(GUC, "doctorVisitsTime", r -> {
            JsonObject d = doctor(store, r.get("doctorid"));
            String date = r.get("orderingdate", "");
            if (d == null) {
                return fail(1, "医生不存在");
            }
            if (!dates(d).contains(date) || !atHospital(d, r.get("mecid"))) {
                return fail(2, "该日期暂无号源");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("_slots")) {
                JsonObject slot = e.getAsJsonObject();
                list.add(obj("time", text(slot, "time"), "starttime", text(slot, "starttime"), "endtime", text(slot, "endtime"),
                        "originalCounts", text(slot, "counts"), "visitsCounts", String.valueOf(left(store, d, date, slot)),
                        "doctorprice", text(d, "doctorprice"), "orderingdate", date));
            }
            return okList("doctorVisitsTime", list);
        });
    }

    /** A doctor as the lists and details show it, with schedule, likes and follow state worked out. */
    static JsonObject row(Store store, JsonObject d, String loginname) {
        JsonObject row = Store.out(d);
        JsonObject h = hospital(store, text(d, "mecid"));
        int left = left(store, d);
        row.addProperty("strExpertise", text(d, "expertise"));
        row.addProperty("strmecname", text(h, "mecname"));
        row.addProperty("mecaddress", text(h, "mecaddress"));
        row.addProperty("strvisitscounts", String.valueOf(left));
        row.addProperty("has_scheduling", left > 0 ? "1" : "0");
        row.addProperty("strLaudcount", String.valueOf(d.get("_laud").getAsInt() + store.findAll("lauds", "doctorid", text(d, "doctorId")).size()));
        row.addProperty("strIsfocus", follows(store, loginname, text(d, "doctorId")) ? "1" : "0");
        return row;
    }

    private static JsonArray rows(Store store, List<JsonObject> doctors, String loginname) {
        JsonArray array = new JsonArray();
        for (JsonObject d : doctors) {
            array.add(row(store, d, loginname));
        }
        return array;
    }

    /** Doctors matching the search parameters: city, hospital, department, name and date range. */
    private static List<JsonObject> search(Store store, BackendServer.Request r) {
        String begin = r.get("begindate", "");
        String end = r.get("enddate", "");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject d : store.dataRows("doctors")) {
            boolean inRange = begin.isEmpty() && end.isEmpty();
            for (String date : dates(d)) {
                inRange |= (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
            }
            if (inRange && atHospital(d, r.get("mecid")) && matches(r.get("department"), text(d, "departments"))
                    && matches(r.get("doctorname"), text(d, "doctorName"))
                    && matches(r.get("citycode"), text(hospital(store, text(d, "mecid")), "strCity"))) {
                found.add(d);
            }
        }
        return found;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, String field, String value) {
        List<JsonObject> kept = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (value == null || value.isEmpty() || value.equals(text(row, field))) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Whether a doctor works at one of the hospitals of a comma list (none given: any). */
    private static boolean atHospital(JsonObject d, String mecids) {
        return mecids == null || mecids.isEmpty() || Arrays.asList(mecids.split(",")).contains(text(d, "mecid"));
    }

    static boolean follows(Store store, String loginname, String doctorId) {
        for (JsonObject f : store.findAll("follows", "loginname", loginname)) {
            if (text(f, "doctorid").equals(doctorId)) {
                return true;
            }
        }
        return false;
    }

    /** The doctor's visit dates from today on, as yyyy-MM-dd. */
    static List<String> dates(JsonObject d) {
        List<String> dates = new ArrayList<String>();
        for (JsonElement offset : d.getAsJsonArray("_visitdays")) {
            if (offset.getAsInt() >= 0) {
                dates.add(Actions.day(offset.getAsInt(), "yyyy-MM-dd"));
            }
        }
        return dates;
    }

    /** The slot of a visit date that starts at a time, or null. */
    static JsonObject slot(JsonObject d, String date, String starttime) {
        if (dates(d).contains(date)) {
            for (JsonElement slot : d.getAsJsonArray("_slots")) {
                if (text(slot.getAsJsonObject(), "starttime").equals(starttime)) {
                    return slot.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The places left in a slot: its capacity less the bookings not cancelled. */
    static int left(Store store, JsonObject d, String date, JsonObject slot) {
        int left = slot.get("counts").getAsInt();
        for (JsonObject order : store.findAll("orders", "doctorid", text(d, "doctorId"))) {
            if (text(order, "orderingdate").equals(date) && text(order, "strStarttime").equals(text(slot, "starttime"))
                    && !text(order, "strIscomein").equals(BookingActions.CANCELLED)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    /** The places left over all the doctor's coming visit dates. */
    static int left(Store store, JsonObject d) {
        int left = 0;
        for (String date : dates(d)) {
            for (JsonElement slot : d.getAsJsonArray("_slots")) {
                left += left(store, d, date, slot.getAsJsonObject());
            }
        }
        return left;
    }
}
