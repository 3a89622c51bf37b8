package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the MES + SAP backend, which can't be had here: a small HTTP server on 127.0.0.1,
 * seeded from backend/data.json and keeping its state in memory while it runs. Every reply is
 * {"Tag": "1"|"0", "Message": ..., "Result": ...}. API methods are answered under
 * /HMP_002/api/{name} and /api/{name}; SAP functions under /api/SAPCall.
 */
public class BackendServer {

	/** One request: its parameters (query and JSON body fields), its body and its user. */
	public static class Call {
		public final Map<String, String> params = new HashMap<>();
		public JsonElement body = JsonNull.INSTANCE;
		public JsonObject user;

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public JsonObject bodyObject() {
			return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		}
	}

	public interface Api {
		JsonObject handle(Call call);
	}

	/** A SAP function: the input fields give the output fields and named tables of rows. */
	public interface SapFunction {
		void call(Map<String, String> in, JsonObject outFields, Map<String, JsonArray> outTables, Call call);
	}

	final JsonObject data;
	/** Signed-in sessions by token; kept while the process runs, over restarts of the server. */
	static final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();
	private final Map<String, Api> apis = new HashMap<>();
	private final Map<String, SapFunction> sapFunctions = new HashMap<>();
	private HttpServer server;
	private ExecutorService executor;

	public BackendServer() {
		data = JsonParser.parseReader(new InputStreamReader(
				BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		api("Login", this::login);
		api("GetMapUserName", call -> ok(call.user.get("MesAccount").getAsString()));
		api("SAPCall", this::sapCall);
		sap("ZMES_GETUSERINFO", (in, out, tables, call) -> {
			JsonObject user = find(data.getAsJsonArray("users"), "MesAccount", in.get("USERNAME"));
			if (user != null) {
				out.addProperty("REALNAME", user.get("RealName").getAsString());
				out.addProperty("WERKS", user.get("WERKS").getAsString());
				out.addProperty("LGORT", user.get("LGORT").getAsString());
			}
		});
		api("GetUserBeltlineList", call -> {
			JsonObject user = find(data.getAsJsonArray("users"), "UserName", call.param("UserName"));
			JsonArray lines = new JsonArray();
			if (user != null) {
				for (JsonElement line : user.getAsJsonArray("Beltlines")) {
					if (call.param("FactoryCode").equals(str(line.getAsJsonObject(), "FactoryCode"))) {
						lines.add(line);
					}
				}
			}
			return ok(lines);
		});
		api("GetMessageNotifyList", this::messageNotifyList);
		api("GetMesUserInfo", call -> {
			if (str(call.user, "WERKS").isEmpty()) {
				return fail("用户" + str(call.user, "UserName") + "未分配工厂");
			}
			JsonObject reply = ok("");
			reply.addProperty("WERKS", str(call.user, "WERKS"));
			reply.addProperty("LGORT", str(call.user, "LGORT"));
			return reply;
		});
		new DrawingApi(this);
		new ReportApi(this);
		new TaskApi(this);
		new VehicleApi(this);
		new StockGoldApi(this);
	}

	public void api(String name, Api api) {
		apis.put(name, api);
	}

	public void sap(String name, SapFunction function) {
		sapFunctions.put(name, function);
	}

	/** Starts on 127.0.0.1 at the port, or at a free one for port 0. */
	public BackendServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::exchange);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return this;
	}

	/** The state it keeps. */
	public JsonObject data() {
		return data;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("MES backend stand-in on http://127.0.0.1:" + backend.getPort());
	}

	private void exchange(HttpExchange exchange) throws IOException {
		JsonObject reply;
		try {
			reply = answer(exchange);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = fail("服务器错误: " + e);
		}
		byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
		}
		exchange.close();
	}

	private JsonObject answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Api api = apis.get(name);
		if (api == null || !(path.startsWith("/HMP_002/api/") || path.startsWith("/api/"))) {
			return null;
		}
		Call call = new Call();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String text = body.toString(StandardCharsets.UTF_8).trim();
		if (!text.isEmpty()) {
			call.body = JsonParser.parseString(text);
			for (Map.Entry<String, JsonElement> field : call.bodyObject().entrySet()) {
				if (field.getValue().isJsonPrimitive()) {
					call.params.put(field.getKey(), field.getValue().getAsString());
				}
			}
		}
		String token = call.params.containsKey("Token") ? call.params.get("Token") : call.params.get("token");
		String userName = token == null ? null : tokens.get(token);
		call.user = userName == null ? null : find(data.getAsJsonArray("users"), "UserName", userName);
		if (call.user == null && !name.equals("Login") && !name.equals("LoginCheck")
				&& !name.equals("PasswordReset")) {
			return fail("未登录或登录已过期");
		}
		synchronized (this) {
			return api.handle(call);
		}
	}

	private JsonObject login(Call call) {
		JsonObject user = find(data.getAsJsonArray("users"), "UserName", call.param("UserName"));
		if (user == null || !str(user, "Password").equals(call.param("Password"))) {
			return fail("用户名或密码错误");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, str(user, "UserName"));
		JsonObject info = new JsonObject();
		JsonObject account = new JsonObject();
		account.addProperty("UserName", str(user, "UserName"));
		account.addProperty("RealName", str(user, "RealName"));
		info.add("User", account);
		JsonArray menus = new JsonArray();
		for (JsonElement menu : user.getAsJsonArray("Menus")) {
			JsonObject entry = new JsonObject();
			entry.add("MenuID", menu);
			menus.add(entry);
		}
		info.add("MenuList", menus);
		info.addProperty("Token", token);
		return ok(info);
	}

	private JsonObject sapCall(Call call) {
		JsonObject request = call.bodyObject();
		SapFunction function = sapFunctions.get(str(request, "SAPName"));
		if (function == null) {
			return fail("未知的SAP函数: " + str(request, "SAPName"));
		}
		Map<String, String> in = new HashMap<>();
		if (request.has("InField") && request.get("InField").isJsonObject()) {
			for (Map.Entry<String, JsonElement> field : request.getAsJsonObject("InField").entrySet()) {
				in.put(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
			}
		}
		JsonObject fields = new JsonObject();
		Map<String, JsonArray> tables = new LinkedHashMap<>();
		function.call(in, fields, tables, call);
		JsonObject outField = new JsonObject();
		if (request.has("OutField") && request.get("OutField").isJsonArray()) {
			for (JsonElement name : request.getAsJsonArray("OutField")) {
				JsonElement value = fields.get(name.getAsString());
				outField.addProperty(name.getAsString(), value == null ? "" : value.getAsString());
			}
		}
		JsonArray outTable = new JsonArray();
		if (request.has("OutTable") && request.get("OutTable").isJsonObject()) {
			for (Map.Entry<String, JsonElement> table : request.getAsJsonObject("OutTable").entrySet()) {
				JsonArray rows = new JsonArray();
				JsonArray source = tables.getOrDefault(table.getKey(), new JsonArray());
				for (JsonElement row : source) {
					JsonObject picked = new JsonObject();
					for (JsonElement column : table.getValue().getAsJsonArray()) {
						JsonElement value = row.getAsJsonObject().get(column.getAsString());
						picked.addProperty(column.getAsString(), value == null ? "" : value.getAsString());
					}
					rows.add(picked);
				}
				outTable.add(rows);
			}
		}
		JsonObject result = new JsonObject();
		result.add("OutField", outField);
		result.add("OutTable", outTable);
		return ok(result);
	}

	/** Per menu, a Total of the items newer than the client last saw; none when nothing is new. */
	private JsonObject messageNotifyList(Call call) {
		JsonArray items = new JsonArray();
		for (JsonElement element : call.bodyObject().getAsJsonArray("List")) {
			JsonObject asked = element.getAsJsonObject();
			Map<String, String> seen = new HashMap<>();
			for (JsonElement pair : asked.getAsJsonArray("List")) {
				seen.put(str(pair.getAsJsonObject(), "Key"), str(pair.getAsJsonObject(), "Value"));
			}
			JsonObject item = new JsonObject();
			item.addProperty("MenuId", str(asked, "MenuId"));
			JsonArray counts = new JsonArray();
			int total = 0;
			if (str(asked, "MenuId").equals("HMP_002_M02")) {
				for (int state = 0; state < 2; state++) {
					int count = TaskApi.newTasks(this, call.user, state, seen.get(String.valueOf(state)));
					total += count;
					JsonObject pair = new JsonObject();
					pair.addProperty("Key", "HMP_002_M02" + state);
					pair.addProperty("Value", count > 0 ? String.valueOf(count) : "");
					counts.add(pair);
				}
			}
			item.add("List", counts);
			if (total > 0) {
				item.addProperty("Total", String.valueOf(total));
			}
			items.add(item);
		}
		JsonObject result = new JsonObject();
		result.add("List", items);
		return ok(result);
	}

	public static JsonObject ok(Object result) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Tag", "1");
		reply.addProperty("Message", "");
		reply.add("Result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
		return reply;
	}

	public static JsonObject fail(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Tag", "0");
		reply.addProperty("Message", message);
		reply.add("Result", JsonNull.INSTANCE);
		return reply;
	}

	/** A moment as the backend writes it: yyyy-MM-dd HH:mm:ss. */
	public static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** A quantity as text, without ".0" when it is whole. */
	public static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** The first object of the array whose key has the value, or null. */
	public static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			if (element.getAsJsonObject().has(key) && str(element.getAsJsonObject(), key).equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The key's value as text, "" when it is missing or null. */
	public static String str(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
