package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.hospital;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/** Backend stand-in, part: Appointments: booking a slot, the list, the queue, cancelling, hiding; and the "new items" counts. */
final class BookingActions {

    static final String UNPAID = "待付款";
    static final String PAID = "已付款";
    static final String WAITING = "待就诊";
    static final String CANCELLED = "已取消";

    private BookingActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(GUC, "insertOrdering", r -> {
            String mobile = r.get("mobile", "");
            String date = r.get("orderingdate", "");
            if (mobile.isEmpty() || r.get("username", "").isEmpty()) {
                return fail(1, "请填写就诊人姓名和手机号码");
            }
            JsonObject d = doctor(store, r.get("doctorid"));
            if (r.get("doctorid") != null && d == null) {
                return fail(2, "医生不存在");
            }
            String mecid = d != null ? text(d, "mecid") : r.get("mecid", "");
            JsonObject h = hospital(store, mecid);
            if (h == null) {
                return fail(3, "医院不存在");
            }
            if (d != null) {
                JsonObject slot = HospitalDoctorActions.slot(d, date, r.get("starttime"));
                if (slot == null) {
                    return fail(4, "该时段不可预约");
                }
                if (HospitalDoctorActions.left(store, d, date, slot) <= 0) {
                    return fail(5, "该时段已约满，请选择其他时段");
                }
                for (JsonObject o : store.findAll("orders", "strMobile", mobile)) {
                    if (text(o, "doctorid").equals(text(d, "doctorId")) && text(o, "orderingdate").equals(date)
                            && text(o, "strStarttime").equals(r.get("starttime")) && !text(o, "strIscomein").equals(CANCELLED)) {
                        return fail(6, "您已预约该时段");
                    }
                }
            }
            String price = d == null || "5".equals(r.get("orderingtype")) ? "0" : text(d, "doctorprice");
            JsonObject order = obj("strOrderingid", store.newId(), "doctorid", text(d, "doctorId"), "doctorname", text(d, "doctorName"),
                    "title", text(d, "title"), "strdoctorphoto", text(d, "doctorphoto"), "strdepartment", text(d, "departments"),
                    "strdoctorprice", price, "mecid", mecid, "mecname", text(h, "mecname"), "straddress", text(h, "mecaddress"),
                    "orderingdate", date, "strStarttime", r.get("starttime", ""), "strEndtime", r.get("endtime", ""),
                    "strUsername", r.get("username"), "strSex", r.get("sex", ""), "strMobile", mobile, "idtype", r.get("idtype", ""),
                    "idcard", r.get("idcard", ""), "strIspay", Actions.number(price) > 0 ? UNPAID : PAID, "strIscomein", WAITING,
                    "strOrderingcomein", r.get("orderingcomein", "3"), "strCreatetime", Actions.now(), "strNote", "",
                    "strMessage", "请于就诊当日提前30分钟到" + text(h, "mecname") + "取号");
            Actions.touch(order);
            store.table("orders").add(order);
            NewsActions.notify(store, mobile, "您已预约" + text(h, "mecname") + text(order, "doctorname") + " " + date + " "
                    + text(order, "strStarttime") + "的号，请按时就诊");
            return ok(obj("orderingid", text(order, "strOrderingid")));
        });
        server.register(GUC, "showOrderingInfo", r -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject o : store.findAll("orders", "strMobile", r.get("mobile"))) {
                if (!o.has("_hidden") && Actions.matches(r.get("blurname"), text(o, "doctorname"), text(o, "mecname"), text(o, "strUsername"))
                        && Actions.matches(r.get("orderingid"), text(o, "strOrderingid"))) {
                    mine.add(o);
                }
            }
            Collections.reverse(mine);
            return okList("showOrderingInfo", Store.array(Actions.page(mine, r, "page", "per", 1)));
        });
        server.register(GUC, "updateOrderingStatus", r -> {
            JsonObject order = store.find("orders", "strOrderingid", r.get("orderingid"));
            if (order == null) {
                return fail(1, "预约不存在");
            }
            if (text(order, "strIscomein").equals(CANCELLED)) {
                return fail(2, "该预约已取消");
            }
            order.addProperty("strIscomein", CANCELLED);
            order.addProperty("strOperid", r.get("operid", ""));
            Actions.touch(order);
            NewsActions.notify(store, text(order, "strMobile"), "您" + text(order, "orderingdate") + "的预约已取消");
            return ok(null);
        });
        server.register(GUC, "searchQueueStatus", r -> {
            for (JsonObject o : store.findAll("orders", "strMobile", r.get("usermobile"))) {
                if (text(o, "orderingdate").equals(r.get("queuedate")) && text(o, "strIspay").equals(PAID)
                        && !text(o, "strIscomein").equals(CANCELLED)) {
                    return okList("queuestatus", Actions.one(queue(store, o)));
                }
            }
            return fail(1, "暂无排队信息");
        });
        // The app sends prescription numbers and appointment ids alike, so both are looked up.
        server.register(GUC, "isShowOrdering", r -> {
            JsonObject row = store.find("orders", "strOrderingid", r.get("orderingid"));
            if (row == null) {
                row = store.find("prescriptions", "strRegNo", r.get("orderingid"));
            }
            if (row == null) {
                return fail(1, "记录不存在");
            }
            row.addProperty("_hidden", true);
            return ok(null);
        });
        server.register(GUC, "hasNew", r -> {
            long since = r.getInt("time", -1);
            String user = r.get("loginname", r.get("doctorid", ""));
            List<JsonObject> rows;
            switch (r.get("type", "")) {
                case "2":
                    rows = store.findAll("questions", "strmobile", user);
                    break;
                case "3":
                    rows = store.findAll("orders", "strMobile", user);
                    break;
                case "4":
                    rows = store.findAll("prescriptions", "_owner", user);
                    break;
                default:
                    return fail(1, "未知的类型");
            }
            int count = 0;
            for (JsonObject row : rows) {
                if (!row.has("_hidden") && !row.has("_deleted") && (since < 0 || row.has("_updated") && row.get("_updated").getAsLong() > since)) {
                    count++;
                }
            }
            return ok(obj("msgtotal", String.valueOf(count)));
        });
    }

    /** The queue place of a paid booking: how many booked the same slot before it, and the wait until it starts. */
    private static JsonObject queue(Store store, JsonObject order) {
        // This stub consults no hospital queue. The place is the booking's rank among the
        // non-cancelled bookings for the same doctor, day and start time, and the wait is only the
        // minutes from now until that start. For example, 95 minutes gives waittime "1|35" and
        // waitstatus "0".
        int place = 0;
        int all = 0;
        for (JsonObject o : store.findAll("orders", "doctorid", text(order, "doctorid"))) {
            if (text(o, "orderingdate").equals(text(order, "orderingdate")) && text(o, "strStarttime").equals(text(order, "strStarttime"))
                    && !text(o, "strIscomein").equals(CANCELLED)) {
                all++;
                if (o == order) {
                    place = all;
                }
            }
        }
        long minutes = 0;
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(order, "orderingdate") + " " + text(order, "strStarttime")).getTime();
            minutes = Math.max(0, (start - System.currentTimeMillis()) / 60000);
        } catch (Exception e) {
            // A booking without a slot time has no wait.
        }
        return obj("doctorid", text(order, "doctorid"), "doctorname", text(order, "doctorname"), "starttime", text(order, "strStarttime"),
                "endtime", text(order, "strEndtime"), "totalnum", String.valueOf(all), "totalqueuenum", String.valueOf(place),
                "usermobile", text(order, "strMobile"), "queuedate", text(order, "orderingdate"),
                "waittime", minutes / 60 + "|" + minutes % 60, "waitstatus", minutes > 0 ? "0" : "1", "datetimenum", String.valueOf(place));
    }
}
