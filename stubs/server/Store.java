package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state: the plain data of server/data.json, and the records users create,
 * kept in memory in named tables of JSON objects while the server runs (data.json's "seed" holds the
 * records the tables start with). Fields whose names start with "_" are the server's own and are
 * left out of answers.
 */
public final class Store {

    /** Decides whether a payment on the pay page goes through; only test code replaces the default. */
    public interface Billing {
        boolean pay(String orderType, String orderId, String amount);
    }

    /** The billing in use; by default no payment is ever made. */
    public volatile Billing billing = (orderType, orderId, amount) -> false;

    /** The plain data: hospitals, departments, doctors with their visit dates, news, gifts … */
    public final JsonObject data;
    /** Uploaded files by name, served under /upload/files/. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private long nextId = 1000;
    final BackendServer server;

    Store(BackendServer server) {
        this.server = server;
        InputStream in = Store.class.getResourceAsStream("/server/data.json");
        data = in == null ? new JsonObject() : BackendServer.parse(in);
        JsonElement seed = data.get("seed");
        if (seed != null) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** A table of user-made records, created empty on first use. */
    public List<JsonObject> table(String name) {
        List<JsonObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<JsonObject>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first record of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** The records of a table whose field equals the value. */
    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A new id, unique while the server runs. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** An array of the data file, or an empty one. */
    public JsonArray dataArray(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The data file's records of an array. */
    public List<JsonObject> dataRows(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : dataArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The data file's records of an array whose field equals the value. */
    public List<JsonObject> dataWhere(String array, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : dataArray(array)) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A field as text ("" when absent). */
    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy of a record for answers, without its inner fields (names starting with "_"). */
    public static JsonObject out(JsonObject row) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    /** A list as a JSON array of copies, for answers. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(out(row));
        }
        return array;
    }
}
