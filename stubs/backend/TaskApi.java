package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.str;

/** The part tasks dispatched to workers (my tasks). */
public class TaskApi {
	private final BackendServer server;

	TaskApi(BackendServer server) {
		this.server = server;
	}

	/** State 0: waiting tasks, 1: reported ones. */
	static boolean inState(JsonObject task, int state) {
		return (state == 1) == task.has("ReportNum");
	}

	/** The user's tasks in that state whose end date is later than the one the client last saw. */
	static int newTasks(BackendServer server, JsonObject user, int state, String seen) {
		int count = 0;
		for (JsonElement element : server.data.getAsJsonArray("tasks")) {
			JsonObject task = element.getAsJsonObject();
			if (str(task, "WorkerUserName").equals(str(user, "MesAccount")) && inState(task, state)
					&& (seen == null || str(task, "EndDate").compareTo(seen) > 0)) {
				count++;
			}
		}
		return count;
	}
}
