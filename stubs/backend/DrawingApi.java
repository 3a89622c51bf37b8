package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Date;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;
import static backend.BackendServer.time;

/**
 * Part of the backend stand-in: drawing sheets. Their own sign-in and password, the materials of
 * a serial number and the documents of a material (SAP), a document's bytes and the browse
 * records that viewing it opens and closes.
 */
public class DrawingApi {
	private static final int PAGE_SIZE = 10;
	/** Hex characters a content row of a document carries. */
	private static final int CHUNK = 510;

	private final BackendServer server;

	DrawingApi(BackendServer server) {
		this.server = server;
		server.api("LoginCheck", call -> {
			JsonObject user = find(users(), "EmployeeID", call.param("EmployeeID"));
			if (user == null) {
				return fail("用户不存在");
			}
			if (!str(user, "EmployeePWD").equals(call.param("EmployeePWD"))) {
				return fail("密码错误");
			}
			return ok("欢迎您，" + str(user, "Realname"));
		});
		server.api("PasswordReset", call -> {
			JsonObject user = find(users(), "EmployeeID", call.param("EmployeeID"));
			if (user == null || !str(user, "EmployeePWD").equals(call.param("EmployeePWD"))) {
				return fail("用户名或旧密码错误");
			}
			user.addProperty("EmployeePWD", call.param("EmployeeNewPWD"));
			JsonObject reply = ok("");
			reply.addProperty("Message", "密码修改成功");
			return reply;
		});
		server.sap("ZMES_GET_MATNRLIST_BY_ZEINR", (in, out, tables, call) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement element : server.data.getAsJsonArray("orders")) {
				JsonObject order = element.getAsJsonObject();
				if (str(order, "ZEINR").equals(in.get("ZEINR")) && find(rows, "MATNR", str(order, "MATNR")) == null) {
					rows.add(material(str(order, "MATNR")));
				}
			}
			out.addProperty("RET_VAL", rows.size() == 0 ? "E" : "S");
			out.addProperty("RET_MESSAGE", rows.size() == 0 ? "流水号" + in.get("ZEINR") + "未找到物料" : "");
			tables.put("TB_MATNR", rows);
		});
		server.sap("ZMES_GET_MATNR_FILELIST", (in, out, tables, call) -> {
			JsonObject material = material(in.get("MATNR"));
			out.addProperty("RET_VAL", material == null ? "E" : "S");
			out.addProperty("RET_MESSAGE", material == null ? "物料" + in.get("MATNR") + "不存在" : str(material, "MAKTX"));
			tables.put("TB_FILE_LIST", material == null ? new JsonArray() : material.getAsJsonArray("FILES"));
		});
		server.api("GetDrawingSheetList", this::drawingSheet);
		server.api("CloseDrawingSheet", call -> {
			JsonObject record = openRecord(call);
			if (record == null) {
				return fail("没有打开的图纸");
			}
			Date now = new Date();
			long minutes = (now.getTime() - record.get("Opened").getAsLong()) / 60000;
			record.addProperty("Closedate", time(now));
			record.addProperty("Browseduration", String.valueOf(minutes));
			record.addProperty("Browsestate", "已关闭");
			return ok("关闭成功");
		});
		server.api("GetBrowsingHistory", this::browsingHistory);
	}

	private JsonArray users() {
		return server.data.getAsJsonArray("drawingUsers");
	}

	private JsonArray records() {
		return server.data.getAsJsonArray("browseRecords");
	}

	private JsonObject material(String matnr) {
		return find(server.data.getAsJsonArray("materials"), "MATNR", matnr);
	}

	private JsonObject document(JsonObject material, JsonObject request) {
		for (JsonElement element : material.getAsJsonArray("FILES")) {
			JsonObject file = element.getAsJsonObject();
			if (str(file, "PF_DOKAR").equals(str(request, "Pf_dokar")) && str(file, "PF_DOKNR").equals(str(request, "Pf_doknr"))
					&& str(file, "PF_DOKVR").equals(str(request, "Pf_dokvr")) && str(file, "PF_DOKTL").equals(str(request, "Pf_doktl"))) {
				return file;
			}
		}
		return null;
	}

	/** The document's bytes as hex in Orblk rows; opens a browse record for the employee. */
	private JsonObject drawingSheet(BackendServer.Call call) {
		JsonObject request = call.bodyObject();
		JsonObject material = material(str(request, "Matnr"));
		JsonObject file = material == null ? null : document(material, request);
		JsonObject user = find(users(), "EmployeeID", str(request, "Employeeid"));
		if (file == null || user == null || str(file, "FILE").isEmpty()) {
			JsonObject reply = fail("未找到图纸");
			reply.add("Result", new JsonArray());
			return reply;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : read(str(file, "FILE"))) {
			hex.append(String.format("%02X", b));
		}
		JsonArray rows = new JsonArray();
		for (int i = 0; i < hex.length(); i += CHUNK) {
			JsonObject row = new JsonObject();
			row.addProperty("Orblk", hex.substring(i, Math.min(hex.length(), i + CHUNK)));
			rows.add(row);
		}
		Date now = new Date();
		JsonObject record = new JsonObject();
		record.addProperty("Username", str(user, "EmployeeID"));
		record.addProperty("Realname", str(user, "Realname"));
		record.addProperty("Employeeid", str(user, "EmployeeID"));
		record.addProperty("Matnr", str(material, "MATNR"));
		record.addProperty("Maktx", str(material, "MAKTX"));
		record.addProperty("Pf_dokar", str(file, "PF_DOKAR"));
		record.addProperty("Pf_doknr", str(file, "PF_DOKNR"));
		record.addProperty("Pf_dokvr", str(file, "PF_DOKVR"));
		record.addProperty("Pf_doktl", str(file, "PF_DOKTL"));
		record.addProperty("Browsedate", time(now));
		record.addProperty("Browseduration", "0");
		record.addProperty("Browselocation", call.param("Location"));
		record.addProperty("Browsestate", "浏览中");
		record.addProperty("Opened", now.getTime());
		records().add(record);
		return ok(rows);
	}

	/** The employee's last record of that document that is still open. */
	private JsonObject openRecord(BackendServer.Call call) {
		JsonObject request = call.bodyObject();
		JsonObject open = null;
		for (JsonElement element : records()) {
			JsonObject record = element.getAsJsonObject();
			if (str(record, "Employeeid").equals(str(request, "Employeeid")) && str(record, "Closedate").isEmpty()
					&& str(record, "Matnr").equals(str(request, "Matnr")) && str(record, "Pf_doknr").equals(str(request, "Pf_doknr"))) {
				open = record;
			}
		}
		return open;
	}

	/** Records by user (employee id or name), material and browse date, newest first, a page at a time. */
	private JsonObject browsingHistory(BackendServer.Call call) {
		String user = call.param("Username");
		String matnr = call.param("Matnr");
		JsonArray matching = new JsonArray();
		for (int i = records().size() - 1; i >= 0; i--) {
			JsonObject record = records().get(i).getAsJsonObject();
			String day = str(record, "Browsedate").substring(0, 10);
			if ((user.isEmpty() || str(record, "Employeeid").equals(user) || str(record, "Realname").equals(user))
					&& (matnr.isEmpty() || str(record, "Matnr").equalsIgnoreCase(matnr))
					&& (call.param("sDATE").isEmpty() || day.compareTo(call.param("sDATE")) >= 0)
					&& (call.param("eDATE").isEmpty() || day.compareTo(call.param("eDATE")) <= 0)) {
				matching.add(record);
			}
		}
		int page = call.param("PIndex").isEmpty() ? 1 : Integer.parseInt(call.param("PIndex"));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
			list.add(matching.get(i));
		}
		JsonObject result = new JsonObject();
		result.addProperty("Total", String.valueOf(matching.size()));
		result.add("List", list);
		return ok(result);
	}


	private static byte[] read(String name) {
		try (InputStream in = DrawingApi.class.getResourceAsStream(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
