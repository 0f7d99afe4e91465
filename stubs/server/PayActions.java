package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Actions.GUC;
import static server.Actions.doctor;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/**
 * Backend stand-in, part: Gifts to doctors ("送心意") and payments. The web pay page and the gift pay call ask the store's
 * Billing, which by default refuses: then nothing is paid and the page offers no way on. Order types:
 * 001 appointment, 002 gift, 003 prescription, 004 consultation.
 */
final class PayActions {

    static final String PAY_PAGE = "/alipaysdk/webpayalipay.php";
    static final String PAID_PAGE = "/alipaysdk/paysuccess.php";

    private PayActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(PAY_PAGE, null, r -> {
            String[] order = r.get("orderingid", "").split("abc");
            String type = order.length > 1 ? order[1] : "";
            String amount = r.get("alipayprice", "");
            JsonObject record = record(store, type, order[0]);
            if (record == null) {
                return page("支付失败", "<h3>订单不存在</h3><p>未找到订单 " + order[0] + "，未扣款。</p>");
            }
            if (!paid(type, record) && !store.billing.pay(type, order[0], amount)) {
                return page("支付未完成", "<h3>支付未完成</h3><p>订单 " + order[0] + "（￥" + amount
                        + "）未能支付，款项未扣除。请返回后重试。</p>");
            }
            markPaid(type, record);
            String next = "http://m.clinic.example" + PAID_PAGE + "?orderingid=" + r.get("orderingid");
            return page("支付成功", "<h3>支付成功</h3><p>订单 " + order[0] + " 已支付 ￥" + amount + "。</p><a id=\"done\" href=\""
                    + next + "\">完成</a><script>location.href='" + next + "';</script>");
        });
        server.register(PAID_PAGE, null, r -> page("支付成功", "<h3>支付成功</h3>"));
        server.register("/alipaysdk/alipayapi.php", null, r -> {
            String id = r.get("out_trade_no", "");
            JsonObject gift = record(store, "002", id);
            if (gift == null) {
                return fail(1, "订单不存在");
            }
            if (!paid("002", gift) && !store.billing.pay("002", id, r.get("total_fee", ""))) {
                return fail(2, "支付未完成");
            }
            markPaid("002", gift);
            return ok(obj("giforderid", id));
        });
        server.register(GUC, "postUserWalletMoney", r -> {
            JsonObject user = Actions.user(store, r.get("loginname"));
            String type = String.format("%03d", r.getInt("orderingtype", 0));
            JsonObject record = record(store, type, r.get("orderingid"));
            double amount = Actions.number(r.get("consumemoney", ""));
            double wallet = Actions.number(text(user, "strwalletmoney"));
            if (user == null) {
                return fail(1, "请先登录");
            }
            if (record == null) {
                return fail(2, "订单不存在");
            }
            if (paid(type, record)) {
                return fail(3, "该订单已支付");
            }
            if (amount <= 0 || amount > wallet) {
                return fail(4, "余额不足");
            }
            user.addProperty("strwalletmoney", Actions.money(wallet - amount));
            markPaid(type, record);
            return ok(null);
        });
        server.register(GUC, "setBuyGift", r -> {
            JsonObject user = Actions.user(store, r.get("loginname"));
            List<JsonObject> gift = store.dataWhere("gifts", "strgiftid", r.get("giftid"));
            int count = r.getInt("goodscount", 0);
            if (user == null) {
                return fail(1, "请先登录");
            }
            if (doctor(store, r.get("doctorid")) == null) {
                return fail(2, "医生不存在");
            }
            if (gift.isEmpty()) {
                return fail(3, "请选择心意");
            }
            if (count <= 0) {
                return fail(4, "请选择数量");
            }
            JsonObject order = obj("giforderid", store.newId(), "strloginname", r.get("loginname"), "strdoctorid", r.get("doctorid"),
                    "strgiftid", r.get("giftid"), "strgoodscount", String.valueOf(count), "strgreetings", r.get("greetings", ""),
                    "strfitmoney", Actions.money(count * Actions.number(text(gift.get(0), "strfitmoney"))),
                    "strcreatetime", Actions.now(), "_paid", "0");
            store.table("gifts").add(order);
            return ok(obj("giforderid", text(order, "giforderid")));
        });
        server.register(GUC, "showUserOfGift", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : newestPaid(store.findAll("gifts", "strloginname", r.get("loginname")))) {
                list.add(giftRow(store, g));
            }
            return okList("userOfGift", list);
        });
        server.register(GUC, "showDoctorOfGift", r -> okList("doctorOfGift", giftsOfDoctor(store, r.get("doctorid"))));
    }

    /** The paid gifts to a doctor, newest first, with the givers shown by masked phone number. */
    static JsonArray giftsOfDoctor(Store store, String doctorId) {
        JsonArray list = new JsonArray();
        for (JsonObject g : newestPaid(store.findAll("gifts", "strdoctorid", doctorId))) {
            JsonObject row = giftRow(store, g);
            String phone = text(g, "strloginname");
            row.addProperty("strloginname", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            row.addProperty("strheadimg", text(Actions.user(store, phone), "headimg"));
            list.add(row);
        }
        return list;
    }

    private static List<JsonObject> newestPaid(List<JsonObject> gifts) {
        List<JsonObject> paid = new ArrayList<JsonObject>();
        for (JsonObject g : gifts) {
            if (text(g, "_paid").equals("1")) {
                paid.add(g);
            }
        }
        Collections.reverse(paid);
        return paid;
    }

    private static JsonObject giftRow(Store store, JsonObject order) {
        JsonObject row = Store.out(order);
        JsonObject d = doctor(store, text(order, "strdoctorid"));
        List<JsonObject> gift = store.dataWhere("gifts", "strgiftid", text(order, "strgiftid"));
        row.addProperty("strfiftname", gift.isEmpty() ? "" : text(gift.get(0), "strgiftname"));
        row.addProperty("strfitphoto", gift.isEmpty() ? "" : text(gift.get(0), "strfitphoto"));
        row.addProperty("strdoctorname", text(d, "doctorName"));
        row.addProperty("strdoctorphoto", text(d, "doctorphoto"));
        return row;
    }

    /** The record an order type and id name, or null. */
    private static JsonObject record(Store store, String type, String id) {
        switch (type) {
            case "001":
                return store.find("orders", "strOrderingid", id);
            case "002":
                return store.find("gifts", "giforderid", id);
            case "003":
                return store.find("prescriptions", "strRegNo", id);
            case "004":
                return QuestionActions.question(store, id);
            default:
                return null;
        }
    }

    private static boolean paid(String type, JsonObject record) {
        switch (type) {
            case "001":
                return text(record, "strIspay").equals(BookingActions.PAID);
            case "003":
                return text(record, "strpaystatus").equals("1") || text(record, "strchrgflag").equals("T");
            default:
                return text(record, "_paid").equals("1");
        }
    }

    private static void markPaid(String type, JsonObject record) {
        switch (type) {
            case "001":
                record.addProperty("strIspay", BookingActions.PAID);
                break;
            case "003":
                record.addProperty(text(record, "strrecipeType").equals("1") ? "strpaystatus" : "strchrgflag",
                        text(record, "strrecipeType").equals("1") ? "1" : "T");
                break;
            default:
                record.addProperty("_paid", "1");
        }
        Actions.touch(record);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }
}
