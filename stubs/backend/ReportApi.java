package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.number;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Part of the backend stand-in: work reports. Spare-parts orders and their operations, forklift
 * (documentary) orders and their serial numbers, the reports saved against them, their records and
 * their sync; and the SAP search of orders by serial number, material or text.
 */
public class ReportApi {
	private final BackendServer server;

	ReportApi(BackendServer server) {
		this.server = server;
		// seeded reports dated so many days before today
		for (String name : new String[] { "partReports", "forkmanReports" }) {
			for (JsonElement report : array(name)) {
				if (report.getAsJsonObject().has("DAYSAGO")) {
					report.getAsJsonObject().addProperty("TRANSDATE",
							LocalDate.now().minusDays(report.getAsJsonObject().get("DAYSAGO").getAsInt()).toString());
				}
			}
		}
		server.api("GetPartInfo", call -> {
			JsonObject order = find(array("orders"), "AUFNR", call.param("AUFNR"));
			if (order == null) {
				return fail("订单" + call.param("AUFNR") + "不存在");
			}
			JsonObject reply = ok("");
			reply.addProperty("QTY", str(order, "QTY"));
			reply.addProperty("QTYED", reported(array("partReports"), order, call.param("VORNR")));
			reply.addProperty("MATNR", str(order, "MATNR"));
			JsonObject material = find(array("materials"), "MATNR", str(order, "MATNR"));
			reply.addProperty("MAKTX", material == null ? "" : str(material, "MAKTX"));
			reply.addProperty("S_ROUTING", str(order, "S_ROUTING"));
			reply.addProperty("STATUS", str(order, "STATUS"));
			reply.addProperty("CENTER", operations(order));
			return reply;
		});
		server.api("SavePartWork", call -> save(call, array("orders"), call.param("AUFNR"), "partReports"));
		server.api("SearchPartWork", call -> {
			JsonObject reply = ok("");
			reply.add("PartInfo", search(call, array("partReports")));
			return reply;
		});
		server.api("SyncPartWork", call -> sync(call, array("partReports")));
		server.api("GetForkmanInfo", call -> {
			JsonObject order = find(array("forkmanOrders"), "AUFNR", call.param("AUFNR"));
			if (order == null) {
				return fail("订单" + call.param("AUFNR") + "不存在");
			}
			// the client leaves out the first element of the list
			StringBuilder serials = new StringBuilder();
			for (String serial : open(order)) {
				serials.append('|').append(serial);
			}
			JsonObject reply = ok("");
			reply.addProperty("ORDERSTATE", str(order, "ORDERSTATE"));
			reply.addProperty("GERNR", serials.toString());
			reply.addProperty("AUFNR", "00" + str(order, "AUFNR"));
			for (String key : new String[] { "CONTRACTNO", "CUSTNAME", "FPCOUNT", "MATNR", "MJHEIGHT", "ORDERCOUNT" }) {
				reply.addProperty(key, str(order, key));
			}
			reply.addProperty("QTYED", reported(array("forkmanReports"), order, call.param("VORNR")));
			reply.addProperty("ARBPL", operations(order));
			return reply;
		});
		server.api("SaveForkmanWork", call -> {
			String aufnr = call.param("AUFNR").replaceFirst("^00", "");
			JsonObject reply = save(call, array("forkmanOrders"), aufnr, "forkmanReports");
			if ("1".equals(str(reply, "Tag"))) {
				JsonArray reports = array("forkmanReports");
				reports.get(reports.size() - 1).getAsJsonObject().addProperty("GERNR",
						call.param("TB_GERNR").replaceAll(",$", ""));
			}
			return reply;
		});
		server.api("SearchForkmanWork", call -> {
			JsonArray found = search(call, array("forkmanReports"));
			JsonArray serials = new JsonArray();
			for (JsonElement report : found) {
				JsonObject serial = new JsonObject();
				serial.addProperty("GERNR", str(report.getAsJsonObject(), "GERNR"));
				serials.add(serial);
			}
			JsonObject reply = ok("");
			reply.add("Result", found);
			reply.add("ResultSerial", serials);
			return reply;
		});
		server.api("SyncForkmanWork", call -> sync(call, array("forkmanReports")));
		server.sap("ZMES_GET_TASK_BYSERIALNUMBER", (in, out, tables, call) -> {
			JsonArray rows = new JsonArray();
			if (find(server.data.getAsJsonArray("users"), "MesAccount", in.get("USERNAME")) != null) {
				for (JsonElement element : array("orders")) {
					JsonObject order = element.getAsJsonObject();
					JsonObject material = find(array("materials"), "MATNR", str(order, "MATNR"));
					String maktx = material == null ? "" : str(material, "MAKTX");
					if ((!in.containsKey("ZEINR") || str(order, "ZEINR").equals(in.get("ZEINR")))
							&& str(order, "MATNR").contains(in.getOrDefault("MATNR", ""))
							&& maktx.contains(in.getOrDefault("MAKTX", ""))) {
						JsonObject row = new JsonObject();
						row.addProperty("AUFNR", str(order, "AUFNR"));
						row.addProperty("MATNR", str(order, "MATNR"));
						row.addProperty("MAKTX", maktx);
						rows.add(row);
					}
				}
			}
			out.addProperty("RET_FLAG", rows.size() > 0 ? "S" : "E");
			out.addProperty("RET_MSG", rows.size() > 0 ? "" : "未查到订单");
			tables.put("TB_AUFNR", rows);
		});
	}

	private JsonArray array(String name) {
		return server.data.getAsJsonArray(name);
	}

	/** The operations as "text(VORNR)" joined by "->". */
	private static String operations(JsonObject order) {
		List<String> operations = new ArrayList<>();
		for (JsonElement element : order.getAsJsonArray("OPERATIONS")) {
			operations.add(str(element.getAsJsonObject(), "LTXT") + "(" + str(element.getAsJsonObject(), "VORNR") + ")");
		}
		return String.join("->", operations);
	}

	/** The quantity reported for the order's operation. */
	private static String reported(JsonArray reports, JsonObject order, String vornr) {
		double sum = 0;
		for (JsonElement element : reports) {
			JsonObject report = element.getAsJsonObject();
			if (str(report, "AUFNR").equals(str(order, "AUFNR")) && str(report, "VORNR").equals(vornr)) {
				sum += Double.parseDouble(str(report, "LMNGA"));
			}
		}
		return number(sum);
	}

	/** The order's serial numbers that no report holds yet. */
	private List<String> open(JsonObject order) {
		List<String> serials = new ArrayList<>();
		for (JsonElement serial : order.getAsJsonArray("SERIALS")) {
			serials.add(serial.getAsString());
		}
		for (JsonElement element : array("forkmanReports")) {
			JsonObject report = element.getAsJsonObject();
			if (str(report, "AUFNR").equals(str(order, "AUFNR"))) {
				serials.removeAll(Arrays.asList(str(report, "GERNR").split(",")));
			}
		}
		return serials;
	}

	private JsonObject save(BackendServer.Call call, JsonArray orders, String aufnr, String reports) {
		JsonObject order = find(orders, "AUFNR", aufnr);
		if (order == null || find(order.getAsJsonArray("OPERATIONS"), "VORNR", call.param("VORNR")) == null) {
			return fail("订单" + aufnr + "没有工序" + call.param("VORNR"));
		}
		Date now = new Date();
		JsonObject report = new JsonObject();
		report.addProperty("GUID", call.param("GUID"));
		report.addProperty("USERNAME", str(call.user, "UserName"));
		report.addProperty("REALNAME", str(call.user, "RealName"));
		report.addProperty("AUFNR", aufnr);
		report.addProperty("VORNR", call.param("VORNR"));
		report.addProperty("LMNGA", call.param("LMNGA"));
		report.addProperty("TRANSDATE", new SimpleDateFormat("yyyy-MM-dd").format(now));
		report.addProperty("TRANSTIME", new SimpleDateFormat("HH:mm:ss").format(now));
		report.addProperty("ISSUCCESS", "S");
		report.addProperty("ERRTXT", "");
		array(reports).add(report);
		JsonObject reply = ok("");
		reply.addProperty("Message", "报工成功");
		return reply;
	}

	/** The user's reports of the order (any when empty) in the date range and state. */
	private static JsonArray search(BackendServer.Call call, JsonArray reports) {
		String from = call.param("BDATE").trim();
		String to = call.param("EDATE").trim();
		JsonArray found = new JsonArray();
		for (JsonElement element : reports) {
			JsonObject report = element.getAsJsonObject();
			String date = str(report, "TRANSDATE");
			if (str(report, "USERNAME").equals(str(call.user, "UserName"))
					&& (call.param("AUFNR").isEmpty() || str(report, "AUFNR").equals(call.param("AUFNR")))
					&& (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
					&& (call.param("ISSUCCESS").isEmpty() || str(report, "ISSUCCESS").equals(call.param("ISSUCCESS")))) {
				found.add(report);
			}
		}
		return found;
	}

	/** The listed reports leave the failed state. */
	private static JsonObject sync(BackendServer.Call call, JsonArray reports) {
		int synced = 0;
		for (JsonElement guid : call.bodyObject().getAsJsonArray("List")) {
			JsonObject report = find(reports, "GUID", str(guid.getAsJsonObject(), "GUID"));
			if (report != null && str(report, "ISSUCCESS").equals("E")) {
				report.addProperty("ISSUCCESS", "S");
				report.addProperty("ERRTXT", "");
				synced++;
			}
		}
		if (synced == 0) {
			return fail("没有需要同步的工单");
		}
		JsonObject reply = ok("");
		reply.addProperty("Message", "同步成功" + synced + "条");
		return reply;
	}
}
