package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;
import static backend.BackendServer.time;

/**
 * Part of the backend stand-in: the part tasks dispatched to workers (my tasks), their reports,
 * transfers and feedback threads.
 */
public class TaskApi {
	private static final int PAGE_SIZE = 5;

	private final BackendServer server;

	TaskApi(BackendServer server) {
		this.server = server;
		server.api("GetWaitPartTaskList", call -> page(call, 0));
		server.api("GetFinishPartTaskList", call -> page(call, 1));
		server.api("GetWorkerListByWorkCenter", call -> {
			JsonArray workers = new JsonArray();
			for (JsonElement element : server.data.getAsJsonArray("workers")) {
				if (str(element.getAsJsonObject(), "ARBPL").equals(call.param("ARBPL"))) {
					workers.add(element);
				}
			}
			return ok(workers);
		});
		server.api("SavePartTask", call -> {
			JsonObject task = task(call.param("PartDispatchingId"));
			if (task == null || inState(task, 1)) {
				return fail("任务不存在或已报工");
			}
			double count = Double.parseDouble(call.param("ReportNum"));
			task.addProperty("ReportNum", count);
			task.addProperty("FinishNum", task.get("FinishNum").getAsDouble() + count);
			task.addProperty("ReportUserName", call.param("ReportUserName"));
			task.addProperty("ReportRealName", call.param("ReportRealName"));
			task.addProperty("ReportDate", time(new Date()));
			task.addProperty("SubmitSapTime", time(new Date()));
			task.addProperty("Status", "1");
			return ok(JsonNull.INSTANCE);
		});
		server.api("TurningWork", call -> {
			JsonObject task = task(call.param("DispathCID"));
			if (task == null || inState(task, 1)) {
				return fail("任务不存在或已报工");
			}
			task.addProperty("WorkerUserName", call.param("WorkerUserName"));
			task.addProperty("WorkerRealName", call.param("WorkerRealName"));
			return ok(JsonNull.INSTANCE);
		});
		server.api("GetFeedbackList", call -> {
			JsonArray thread = new JsonArray();
			for (JsonElement element : server.data.getAsJsonArray("feedbacks")) {
				if (str(element.getAsJsonObject(), "TaskWorkId").equals(call.param("TaskWorkId"))) {
					thread.add(element);
				}
			}
			return ok(thread);
		});
		server.api("CreateFeedback", call -> {
			JsonObject question = new JsonObject();
			question.addProperty("TaskWorkId", call.param("TaskWorkId"));
			question.addProperty("AUFNR", call.param("AUFNR"));
			question.addProperty("Question", call.param("Question"));
			question.addProperty("RealName", str(call.user, "RealName"));
			question.addProperty("CreateDate", time(new Date()));
			question.addProperty("State", 0);
			server.data.getAsJsonArray("feedbacks").add(question);
			return ok(JsonNull.INSTANCE);
		});
	}

	private JsonObject task(String dispatchId) {
		return find(server.data.getAsJsonArray("tasks"), "PartDispatchingId", dispatchId);
	}


	/** State 0: waiting tasks, 1: reported ones. */
	static boolean inState(JsonObject task, int state) {
		return (state == 1) == task.has("ReportNum");
	}

	/** The user's tasks in that state, newest end date first. */
	private static List<JsonObject> tasks(BackendServer server, JsonObject user, int state) {
		List<JsonObject> tasks = new ArrayList<>();
		for (JsonElement element : server.data.getAsJsonArray("tasks")) {
			JsonObject task = element.getAsJsonObject();
			if (str(task, "WorkerUserName").equals(str(user, "MesAccount")) && inState(task, state)) {
				tasks.add(task);
			}
		}
		tasks.sort((a, b) -> str(b, "EndDate").compareTo(str(a, "EndDate")));
		return tasks;
	}

	/** The tasks that match the search's filters, a page at a time; Total is the number of pages. */
	private JsonObject page(BackendServer.Call call, int state) {
		List<JsonObject> matching = new ArrayList<>();
		for (JsonObject task : tasks(server, call.user, state)) {
			String day = str(task, "Dispatchdate");
			if (str(task, "MATNR").contains(call.param("MATNR")) && str(task, "MAKTX").contains(call.param("MAKTX"))
					&& str(task, "AUFNR").contains(call.param("AUFNR"))
					&& (call.param("StartDate").isEmpty() || day.compareTo(call.param("StartDate")) >= 0)
					&& (call.param("EndDate").isEmpty() || day.compareTo(call.param("EndDate")) <= 0)) {
				matching.add(task);
			}
		}
		int page = call.param("PIndex").isEmpty() ? 1 : Integer.parseInt(call.param("PIndex"));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
			JsonObject row = matching.get(i).deepCopy();
			for (String key : new String[] { "SubmitSapTime", "ReportUserName", "ReportRealName", "StatusEx" }) {
				if (!row.has(key)) {
					row.addProperty(key, "");
				}
			}
			list.add(row);
		}
		JsonObject result = new JsonObject();
		result.addProperty("Total", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		result.add("List", list);
		return ok(result);
	}

	/** The user's tasks in that state whose end date is later than the one the client last saw. */
	static int newTasks(BackendServer server, JsonObject user, int state, String seen) {
		int count = 0;
		for (JsonObject task : tasks(server, user, state)) {
			if (seen == null || str(task, "EndDate").compareTo(seen) > 0) {
				count++;
			}
		}
		return count;
	}
}
