package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;
import static backend.BackendServer.time;

/**
 * Part of the backend stand-in: the daily vehicle assignments of each plant, line and day, and
 * the vehicles' launch or report (state 1), completion (state 2), feedback and details.
 */
public class VehicleApi {
	/** The detail list each line type fills. */
	private static final String[] LISTS = { "VehicleLaunch", "VehicleInstall", "VehicleTest", "VehicleIsTools",
			"VehicleIsSpecial", "VehicleActual" };
	private static final Map<String, String> FIELDS = new LinkedHashMap<>();
	static {
		String[] names = { "Aufnr", "订单号", "Contractno", "合同号", "Customer", "客户", "Vehiclenumber", "车号",
				"Vehiclemodel", "车型", "Vehiclecount", "数量", "Gantry", "龙门架", "Valvenumber", "阀门号",
				"Attachedtools", "随车工具", "Completiondate", "完工日期", "Remark", "备注" };
		for (int i = 0; i < names.length; i += 2) {
			FIELDS.put(names[i], names[i + 1]);
		}
	}

	private final BackendServer server;

	VehicleApi(BackendServer server) {
		this.server = server;
		for (JsonElement element : assignments()) {
			JsonObject assignment = element.getAsJsonObject();
			assignment.addProperty("Dispatchdate",
					LocalDate.now().minusDays(assignment.get("DAYSAGO").getAsInt()).toString());
		}
		server.api("GetAssemblyLineList", call -> {
			// no state asked for: the waiting ones
			String state = call.param("Feedbackstate").isEmpty() ? "0" : call.param("Feedbackstate");
			JsonArray result = new JsonArray();
			for (JsonElement element : assignments()) {
				JsonObject assignment = element.getAsJsonObject();
				if (str(assignment, "Werks").equals(call.param("Werks"))
						&& str(assignment, "Vehicle_type").equals(call.param("Vehicle_type"))
						&& str(assignment, "Dispatchdate").equals(call.param("Dispatchdate"))) {
					JsonObject item = new JsonObject();
					for (String key : new String[] { "Vehicle_assign_id", "Werks", "Vehicle_type", "Dispatchremark", "Supplement" }) {
						item.addProperty(key, str(assignment, key));
					}
					for (String list : LISTS) {
						item.add(list, new JsonArray());
					}
					JsonArray rows = item.getAsJsonArray(LISTS[Integer.parseInt(str(assignment, "Vehicle_type")) - 1]);
					for (JsonElement row : assignment.getAsJsonArray("rows")) {
						if (str(row.getAsJsonObject(), "Feedbackstate").equals(state)) {
							rows.add(row);
						}
					}
					result.add(item);
				}
			}
			return ok(result);
		});
		server.api("SaveVehicleDailyTask", call -> move(call, "0", "1"));
		server.api("SaveVehicleComplete", call -> move(call, "1", "2"));
		server.api("SaveVehicleFeedback", call -> {
			JsonObject row = row(call);
			List<String> reasons = new ArrayList<>();
			for (String part : call.param("Feedbackcontent").split(",")) {
				if (!part.trim().isEmpty() && !part.equals("null")) {
					reasons.add(part.trim());
				}
			}
			if (row == null) {
				return fail("车辆不存在");
			}
			if (reasons.isEmpty()) {
				return fail("请填写反馈内容");
			}
			String before = str(row, "Feedbackcontent");
			row.addProperty("Feedbackcontent", (before.isEmpty() ? "" : before + ",") + String.join(",", reasons));
			row.addProperty("Feedbackdate", time(new Date()));
			return ok("");
		});
		server.api("GetAssemblyLineContent", call -> {
			JsonObject row = row(call);
			if (row == null) {
				return fail("车辆不存在");
			}
			JsonArray fields = new JsonArray();
			for (Map.Entry<String, String> field : FIELDS.entrySet()) {
				JsonObject pair = new JsonObject();
				pair.addProperty("Name", field.getValue());
				pair.addProperty("Value", str(row, field.getKey()));
				fields.add(pair);
			}
			JsonObject result = new JsonObject();
			result.add("VehicleField", fields);
			result.add("VehicleFile", row.has("Files") ? row.getAsJsonArray("Files") : new JsonArray());
			return ok(result);
		});
	}

	private JsonArray assignments() {
		return server.data.getAsJsonArray("vehicleTasks");
	}

	/** The vehicle of the request's assignment. */
	private JsonObject row(BackendServer.Call call) {
		JsonObject assignment = find(assignments(), "Vehicle_assign_id", call.param("Vehicle_assign_id"));
		return assignment == null ? null
				: find(assignment.getAsJsonArray("rows"), "Vehiclenumber", call.param("Vehiclenumber"));
	}

	/** Moves the vehicle from one state to the next, with its operator and time. */
	private JsonObject move(BackendServer.Call call, String from, String to) {
		JsonObject row = row(call);
		if (row == null || !str(row, "Feedbackstate").equals(from)) {
			return fail("车辆" + call.param("Vehiclenumber") + "状态已变更");
		}
		row.addProperty("Feedbackstate", to);
		row.addProperty("Feedbackusername", str(call.user, "UserName"));
		row.addProperty("Feedbackrealname", str(call.user, "RealName"));
		row.addProperty("Operatedate", time(new Date()));
		return ok("");
	}
}
