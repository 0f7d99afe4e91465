/*
 * Registers the HIS handlers for prescriptions. They read and write the in-memory "prescriptions"
 * table of Store and look up doctors, hospitals, follow-ups in "comments", and catalogue drugs.
 * myPrescribeList keeps the caller's prescriptions that are not hidden and whose diagnosis or
 * doctor name matches. It reverses them before a stable newest-date-first sort, so records added
 * later come first within the same date, then pages them and builds each row with listRow.
 * showRecOfReg and showRecipelDetails find a prescription by regno or a class by recno, and merge
 * each item with its drug through item(). total() adds up item totals, recursing over the classes.
 * createOnlineRecentry turns the posted JSON into a new unpaid record with regno "R" plus a new id
 * and class numbers of the form regno-class. paid() accepts either strpaystatus "1" or strchrgflag
 * "T".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Actions.HIS;
import static server.Actions.doctor;
import static server.Actions.hospital;
import static server.Actions.money;
import static server.Actions.number;
import static server.Actions.obj;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okList;
import static server.Store.text;

/**
 * Backend stand-in, part: Prescriptions written by doctors: the list, the classes (1 西药, 2 中成药, 3 中药) and their
 * items, buying again (a copy), decoction. An item names a drug of the data file's "drugs" by
 * strItemCode and adds its own dosage and quantity.
 */
final class PrescriptionActions {

    private PrescriptionActions() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.register(HIS, "myPrescribeList", r -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject p : store.findAll("prescriptions", "_owner", r.get("mobile"))) {
                JsonObject d = doctor(store, text(p, "_doctorid"));
                if (!p.has("_hidden") && Actions.matches(r.get("blurname"), text(p, "strDiagName"), text(d, "doctorName"))) {
                    mine.add(p);
                }
            }
            Collections.reverse(mine);
            mine.sort(Comparator.comparing((JsonObject p) -> text(p, "strRecDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject p : Actions.page(mine, r, "page", "per", 1)) {
                list.add(listRow(store, p));
            }
            return okList("myPrescribeList", list);
        });
        server.register(HIS, "showRecOfReg", r -> {
            JsonObject p = store.find("prescriptions", "strRegNo", r.get("regno"));
            if (p == null) {
                return fail(1, "处方不存在");
            }
            JsonObject d = doctor(store, text(p, "_doctorid"));
            JsonObject h = hospital(store, text(p, "strMecId"));
            JsonArray classes = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("_classes")) {
                classes.add(obj("strRecNo", text(c.getAsJsonObject(), "strRecNo"), "strClass", text(c.getAsJsonObject(), "strClass"),
                        "strDiagName", text(p, "strDiagName"), "strNote", text(p, "_note"),
                        "strRecnoTotalMoney", money(total(store, c.getAsJsonObject()))));
            }
            JsonObject data = new JsonObject();
            data.add("showRecOfRegList", classes);
            data.add("recdate", Actions.one(obj("strRecDate", text(p, "strRecDate"), "strrecipeType", text(p, "strrecipeType"),
                    "strpaystatus", text(p, "strpaystatus"), "strchrgflag", text(p, "strchrgflag"))));
            data.add("doctorInfo", Actions.one(obj("strmecid", text(p, "strMecId"), "strdrcode", text(d, "doctorId"),
                    "strcitycode", text(h, "strCity"), "strDoctorName", text(d, "doctorName"), "strTitle", text(d, "title"),
                    "strDepartment", text(d, "departments"))));
            data.add("userInfo", Actions.one(p.getAsJsonObject("_patient").deepCopy()));
            data.add("recipelTotal", Actions.one(obj("recipelTotal", money(total(store, p)))));
            data.add("countRecOfComm", Actions.one(obj("countRecOfComm", text(p, "_qty"))));
            return ok(data);
        });
        server.register(HIS, "showRecipelDetails", r -> {
            for (JsonObject p : store.table("prescriptions")) {
                for (JsonElement e : p.getAsJsonArray("_classes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (text(c, "strRecNo").equals(r.get("recno"))) {
                        JsonObject h = hospital(store, text(p, "strMecId"));
                        JsonArray items = new JsonArray();
                        for (JsonElement i : c.getAsJsonArray("_items")) {
                            JsonObject item = item(store, i.getAsJsonObject());
                            item.addProperty("strRecNo", text(c, "strRecNo"));
                            item.addProperty("strClass", text(c, "strClass"));
                            item.addProperty("strCityName", text(h, "strCityName"));
                            item.addProperty("strCityCode", text(h, "strCity"));
                            item.addProperty("strCommCode", text(p, "strMecId"));
                            item.addProperty("strDrName", text(doctor(store, text(p, "_doctorid")), "doctorName"));
                            items.add(item);
                        }
                        JsonObject data = new JsonObject();
                        data.add("RecipelDetails", items);
                        data.add("recipeinfo", Actions.one(obj("strZQty", text(p, "_qty"), "strQty", text(p, "_qty"),
                                "strdirename", text(c, "strdirename"), "strdirecode", text(c, "strdirecode"),
                                "stroralname", text(c, "stroralname"), "stroralcode", text(c, "stroralcode"))));
                        return ok(data);
                    }
                }
            }
            return fail(1, "处方不存在");
        });
        // Buying again: a new unpaid online prescription built from the one the app posts back.
        server.register(HIS, "createOnlineRecentry", r -> {
            JsonObject posted;
            try {
                posted = JsonParser.parseString(r.get("jsonRecentryData", "")).getAsJsonObject().getAsJsonObject("data");
            } catch (Exception e) {
                return fail(1, "处方数据有误");
            }
            JsonObject patient = posted.getAsJsonArray("patientinfo").get(0).getAsJsonObject();
            JsonArray headers = posted.getAsJsonArray("postClRecipe");
            if (headers.size() == 0) {
                return fail(2, "处方中没有药品");
            }
            JsonObject head = headers.get(0).getAsJsonObject();
            String regno = "R" + store.newId();
            JsonArray classes = new JsonArray();
            for (JsonElement h : headers) {
                String cls = text(h.getAsJsonObject(), "class");
                JsonArray items = new JsonArray();
                JsonObject c = obj("strRecNo", regno + "-" + cls, "strClass", cls);
                for (JsonElement e : posted.getAsJsonArray("postClRecentry")) {
                    JsonObject i = e.getAsJsonObject();
                    if (text(i, "stritemcls").equals(cls)) {
                        c.addProperty("strdirename", text(i, "dire_code"));
                        c.addProperty("stroralname", text(i, "oral_code"));
                        double price = number(text(i, "price"));
                        items.add(obj("strItemCode", text(i, "item_code"), "strDosage", text(i, "dosage"),
                                "strQty", price > 0 ? money(number(text(i, "total")) / price).replace(".00", "") : text(i, "qty"),
                                "strPrice", text(i, "price"), "strTotal", text(i, "total"), "strGroupNo", text(i, "fry_code"), "days", text(i, "days")));
                    }
                }
                c.add("_items", items);
                classes.add(c);
            }
            JsonObject p = obj("strRegNo", regno, "_owner", text(head, "pid").isEmpty() ? text(patient, "cont_tel") : text(head, "pid"),
                    "strMecId", text(patient, "comm_code"), "_doctorid", text(head, "dr_code"), "strDiagName", text(head, "diag_name"),
                    "_note", text(head, "note"), "_qty", text(head, "qty"), "strRecDate", Actions.day(0, "yyyy.MM.dd"),
                    "strrecipeType", "1", "strpaystatus", "0", "strchrgflag", "F");
            p.add("_patient", obj("strUserName", text(patient, "name"), "strSex", text(patient, "sex"),
                    "strBirth", text(patient, "birth"), "strmobile", text(patient, "cont_tel")));
            p.add("_classes", classes);
            Actions.touch(p);
            store.table("prescriptions").add(p);
            return ok(obj("regno", regno));
        });
        // The order tracking page a prescription's detail opens.
        server.register("/upload/html/enumbertracking.php", null, r -> {
            JsonObject p = store.find("prescriptions", "strRegNo", r.get("reg_no"));
            String state = p == null || !text(p, "strMecId").equals(r.get("mecid")) ? "处方不存在"
                    : "处方 " + text(p, "strRegNo") + "：" + (paid(p) ? "已付款，配药中" : "未付款");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>处方订单跟踪</title></head><body><h3>" + state
                    + "</h3></body></html>";
        });
        server.register(HIS, "insertTisaneOfRecipe", r -> {
            JsonObject p = store.find("prescriptions", "strRegNo", r.get("regno"));
            if (p == null) {
                return fail(1, "处方不存在");
            }
            p.add("_tisane", obj("class", r.get("class"), "itemcode", r.get("itemcode"), "commcode", r.get("commcode")));
            return ok(null);
        });
    }

    /** A prescription as the lists show it, with its total and the last follow-up. */
    private static JsonObject listRow(Store store, JsonObject p) {
        JsonObject row = Store.out(p);
        JsonObject d = doctor(store, text(p, "_doctorid"));
        JsonObject h = hospital(store, text(p, "strMecId"));
        List<JsonObject> followUps = store.findAll("comments", "_mid", text(p, "strRegNo"));
        JsonObject last = followUps.isEmpty() ? null : followUps.get(followUps.size() - 1);
        row.addProperty("strDrName", text(d, "doctorName"));
        row.addProperty("strDoctorImg", text(d, "doctorphoto"));
        row.addProperty("strMecName", text(h, "mecname"));
        row.addProperty("strCityName", text(h, "strCityName"));
        row.addProperty("strQty", text(p, "_qty"));
        row.addProperty("strtotalmoney", money(total(store, p)));
        row.addProperty("strName", text(p.getAsJsonObject("_patient"), "strUserName"));
        row.addProperty("queueState", paid(p) ? "取药：配药中" : "");
        row.addProperty("strreplycomment", text(last, "strcommentcontent"));
        row.addProperty("strreplytime", text(last, "strcreatetime"));
        return row;
    }

    private static boolean paid(JsonObject p) {
        return text(p, "strpaystatus").equals("1") || text(p, "strchrgflag").equals("T");
    }

    /** An item with its drug's details from the catalogue and its total. */
    private static JsonObject item(Store store, JsonObject item) {
        List<JsonObject> drugs = store.dataWhere("drugs", "strItemCode", text(item, "strItemCode"));
        JsonObject full = drugs.isEmpty() ? new JsonObject() : drugs.get(0).deepCopy();
        for (String key : item.keySet()) {
            full.add(key, item.get(key).deepCopy());
        }
        if (!full.has("strTotal")) {
            full.addProperty("strTotal", money(number(text(full, "strPrice")) * number(text(full, "strQty"))));
        }
        return full;
    }

    /** The total of a prescription class, or of a whole prescription. */
    private static double total(Store store, JsonObject classOrPrescription) {
        double total = 0;
        if (classOrPrescription.has("_classes")) {
            for (JsonElement c : classOrPrescription.getAsJsonArray("_classes")) {
                total += total(store, c.getAsJsonObject());
            }
            return total;
        }
        for (JsonElement i : classOrPrescription.getAsJsonArray("_items")) {
            total += number(text(item(store, i.getAsJsonObject()), "strTotal"));
        }
        return total;
    }
}
