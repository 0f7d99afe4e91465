package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Registers the backend stand-in's actions, one class per area, and holds their shared helpers. */
final class Actions {

    static final String GUC = BackendServer.GUC;
    static final String HIS = BackendServer.HIS;

    private Actions() {
    }

    static void registerAll(BackendServer server) {
        AccountActions.register(server);
        HospitalDoctorActions.register(server);
        BookingActions.register(server);
        QuestionActions.register(server);
        PrescriptionActions.register(server);
        NewsActions.register(server);
        GroupActions.register(server);
        PayActions.register(server);
    }

    /** The current time as the app shows it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today plus a number of days, in the given pattern. */
    static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** Marks a record as changed now, for hasNew. */
    static void touch(JsonObject row) {
        row.addProperty("_updated", System.currentTimeMillis() / 1000);
    }

    /**
     * The rows of the page a request asks for; first is the number of the first page (0 or 1). A
     * request without the page parameter gets all rows.
     */
    static List<JsonObject> page(List<JsonObject> rows, BackendServer.Request r, String pageKey, String perKey, int first) {
        int page = r.getInt(pageKey, -1);
        int per = r.getInt(perKey, 10);
        if (page < first || per <= 0) {
            return rows;
        }
        int from = Math.min((page - first) * per, rows.size());
        return new ArrayList<JsonObject>(rows.subList(from, Math.min(from + per, rows.size())));
    }

    /** Whether a text contains a search term; an empty term matches everything. */
    static boolean matches(String term, String... texts) {
        if (term == null || term.trim().isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.contains(term.trim())) {
                return true;
            }
        }
        return false;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** An object of name/value pairs. */
    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return o;
    }

    /** A one-element array. */
    static JsonArray one(JsonObject o) {
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }

    static JsonObject user(Store store, String loginname) {
        return store.find("users", "strloginname", loginname);
    }

    static JsonObject doctor(Store store, String doctorId) {
        List<JsonObject> rows = store.dataWhere("doctors", "doctorId", doctorId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonObject hospital(Store store, String mecid) {
        List<JsonObject> rows = store.dataWhere("hospitals", "mecid", mecid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Keeps an uploaded file under a new name and gives its address. */
    static String keep(BackendServer server, BackendServer.Upload upload, String id) {
        String name = upload.fileName;
        String file = id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        server.store.files.put(file, upload.bytes);
        return server.fileUrl(file);
    }
}
