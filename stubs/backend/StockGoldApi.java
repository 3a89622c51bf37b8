package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.number;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Part of the backend stand-in: the material report. The materials an order of a serial number
 * needs, the amounts reported for them, and the report history.
 */
public class StockGoldApi {
	private final BackendServer server;

	StockGoldApi(BackendServer server) {
		this.server = server;
		server.api("GetTaskBySerialNoList", call -> {
			String zeinr = call.param("Zeinr");
			String matnr = call.param("Matnr");
			JsonArray orders = new JsonArray();
			Map<String, JsonObject> materials = new LinkedHashMap<>();
			for (JsonElement element : array("stockTasks")) {
				JsonObject task = element.getAsJsonObject();
				if ((zeinr + matnr).isEmpty() || !zeinr.isEmpty() && !str(task, "Zeinr").equalsIgnoreCase(zeinr)
						|| !matnr.isEmpty() && !str(task, "Matnr").equalsIgnoreCase(matnr)) {
					continue;
				}
				orders.add(task);
				JsonObject material = materials.get(str(task, "Matnr"));
				if (material == null) {
					material = task.deepCopy();
					material.remove("Aufnr");
					material.addProperty("OrderAmount", "0");
					material.addProperty("Lmnga", reported(str(task, "Zeinr"), str(task, "Matnr")));
					materials.put(str(task, "Matnr"), material);
				}
				material.addProperty("OrderAmount", number(Double.parseDouble(str(material, "OrderAmount"))
						+ Double.parseDouble(str(task, "OrderAmount"))));
			}
			JsonObject result = new JsonObject();
			result.add("aufnrTask", orders);
			JsonArray list = new JsonArray();
			materials.values().forEach(list::add);
			result.add("matnrTask", list);
			return ok(result);
		});
		server.api("SaveReportByMatnr", call -> {
			double amount;
			try {
				amount = Double.parseDouble(call.param("ActualAmount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) {
				return fail("请输入大于0的报工数");
			}
			Date now = new Date();
			JsonObject report = new JsonObject();
			for (String key : new String[] { "Matnr", "Maktx", "Txdim", "Zeinr", "Vornr", "Username", "Realname" }) {
				report.addProperty(key, call.param(key));
			}
			report.addProperty("ActualAmount", number(amount));
			report.addProperty("Werks", str(call.user, "WERKS"));
			report.addProperty("ReportId", UUID.randomUUID().toString());
			report.addProperty("ReportDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
			report.addProperty("ReportTime", new SimpleDateFormat("HH:mm:ss").format(now));
			JsonArray orders = new JsonArray();
			for (JsonElement item : call.bodyObject().getAsJsonArray("itemlist")) {
				if (str(item.getAsJsonObject(), "Matnr").equals(call.param("Matnr"))) {
					orders.add(str(item.getAsJsonObject(), "Aufnr"));
				}
			}
			report.add("Aufnrs", orders);
			array("stockReports").add(report);
			return ok("");
		});
		server.api("GetMatnrTaskHistoryList", call -> {
			JsonArray reports = new JsonArray();
			for (JsonElement element : array("stockReports")) {
				JsonObject report = element.getAsJsonObject();
				String day = str(report, "ReportDate").replace("-", "");
				if (str(report, "Username").equals(call.param("Username"))
						&& day.compareTo(call.param("ReportSdate")) >= 0 && day.compareTo(call.param("ReportEdate")) <= 0
						&& (call.param("Zeinr").isEmpty() || str(report, "Zeinr").equalsIgnoreCase(call.param("Zeinr")))
						&& (call.param("Matnr").isEmpty() || str(report, "Matnr").equalsIgnoreCase(call.param("Matnr")))) {
					reports.add(report);
				}
			}
			return ok(reports);
		});
	}

	private JsonArray array(String name) {
		return server.data.getAsJsonArray(name);
	}

	/** The amount reported for a material of a serial number so far. */
	private String reported(String zeinr, String matnr) {
		double sum = 0;
		for (JsonElement element : array("stockReports")) {
			JsonObject report = element.getAsJsonObject();
			if (str(report, "Zeinr").equals(zeinr) && str(report, "Matnr").equals(matnr)) {
				sum += Double.parseDouble(str(report, "ActualAmount"));
			}
		}
		return number(sum);
	}
}
