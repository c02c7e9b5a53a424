/*
 * Part of the replacement back end: its in-memory tables, one per seed file (stubs/server/seed/NAME.json
 * holds a JSON array of rows), and the answer helpers the methods share.
 */
package com.telmevio.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Store {

	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	/** The seed folder (system property telmevio.seed, else stubs/server/seed). */
	static File folder() {
		return new File(System.getProperty("telmevio.seed", "stubs/server/seed"));
	}

	/** A store filled from the seed folder. */
	public static Store seeded() throws IOException {
		Store s = new Store();
		File[] files = folder().listFiles();
		if (files == null) {
			throw new IOException("no seed folder");
		}
		for (File f : files) {
			if (f.getName().endsWith(".json")) {
				JsonArray rows = JsonParser.parseString(
						new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
				List<JsonObject> table = s.rows(f.getName().substring(0, f.getName().length() - 5));
				for (JsonElement row : rows) {
					table.add(row.getAsJsonObject());
				}
			}
		}
		return s;
	}

	/** The rows of a table, created empty when it does not exist yet. */
	public synchronized List<JsonObject> rows(String table) {
		List<JsonObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** The first row whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonObject row : rows(table)) {
			if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** Every row whose field equals the value. */
	public List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : rows(table)) {
			if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** Adds a row, giving it the next number in the field when it has none; returns the row. */
	public JsonObject insert(String table, String idField, JsonObject row) {
		if (!row.has(idField)) {
			int max = 0;
			for (JsonObject r : rows(table)) {
				if (r.has(idField)) {
					max = Math.max(max, r.get(idField).getAsInt());
				}
			}
			row.addProperty(idField, max + 1);
		}
		rows(table).add(row);
		return row;
	}

	/** The server's clock in the app's date format. */
	public static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("result", "1");
		return o;
	}

	public static JsonObject ok(JsonArray data) {
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	public static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", "-1");
		o.addProperty("message", message);
		return o;
	}

	/** A page of rows (page counts from 1; 0 or less is the first), as a JSON array. */
	public static JsonArray page(List<JsonObject> rows, int page, int size) {
		page = Math.max(page, 1);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	static JsonObject result(String r) {
		JsonObject o = new JsonObject();
		o.addProperty("result", r);
		return o;
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static int num(JsonObject o, String key) {
		return num(str(o, key));
	}

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}
}
