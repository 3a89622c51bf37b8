/*
 * Builds a Connection around a backend address and sends one blocking request over
 * HttpURLConnection. Every commonRequest overload funnels into request(), which adds the token and
 * location to the query, quotes the address, posts a body when one is given and returns the reply
 * text. The address's flag decides between query parameters and a JSON body.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.LogHelper;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ConnecitonFactory {

	public static Connection createConnection(HlmipURL url) {
		return new Connection(url);
	}

	/**
	 * One synchronous HTTP exchange: flag 1 is a GET with a map's entries as its query, flag 0 a
	 * POST of the body (a map goes as JSON). The token and location, when the address has them,
	 * go into the query. A failed exchange answers "".
	 */
	public static class Connection {
		private static final int TIMEOUT = 30 * 1000;
		private HlmipURL url;

		Connection(HlmipURL url) {
			this.url = url;
		}

		public String commonRequest(Map<String, Object> params) {
			return commonRequest(params, TIMEOUT);
		}

		public String commonRequest(Map<String, Object> params, int timeout) {
			// Any flag but 1 posts the map as JSON, with no parameters in the query.
			if (url.getFlag() != 1) {
				return request("", new Gson().toJson(params), timeout);
			}
			// Each pair is prefixed with '&', and request() drops the first one: for {id=5} and
			// token t the address becomes url?id=5&Token=t, joined with '&' instead when the
			// address already has a '?'. A null value is sent as the text null.
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				query.append('&').append(encode(entry.getKey())).append('=')
						.append(encode(String.valueOf(entry.getValue())));
			}
			return request(query.toString(), null, timeout);
		}

		public String commonRequest(String body) {
			return commonRequest(body, TIMEOUT);
		}

		public String commonRequest(String body, int timeout) {
			// With flag 1 the body is dropped, and a GET carrying only the token and location is
			// sent.
			return request("", url.getFlag() == 1 ? null : body, timeout);
		}

		private String request(String query, String body, int timeout) {
			HttpURLConnection connection = null;
			try {
				if (url.getToken() != null && url.getToken().length() > 0) {
					query += "&Token=" + encode(url.getToken());
				}
				if (url.getLocation() != null && url.getLocation().length() > 0) {
					query += "&Location=" + encode(url.getLocation());
				}
				String address = url.getUrl();
				if (query.length() > 0) {
					address += (address.contains("?") ? "&" : "?") + query.substring(1);
				}
				// The whole address goes through quote() after the parameters were encoded, so
				// only raw non-ASCII bytes and spaces change.
				connection = (HttpURLConnection) new URL(quote(address)).openConnection();
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
				// A null body means GET, the HttpURLConnection default.
				if (body != null) {
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				// Any status but 200 is logged and answered with "", the same as an exception.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					LogHelper.e("Connection", address + " answered " + connection.getResponseCode());
					return "";
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				return bytes.toString("UTF-8");
			} catch (Exception e) {
				LogHelper.e("Connection", url.getUrl() + ": " + e);
				return "";
			} finally {
				// Disconnect runs on every path, including the early returns.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		/** Quotes what a caller left unencoded in an address, such as Chinese text in a query. */
		private static String quote(String address) throws java.io.IOException {
			StringBuilder quoted = new StringBuilder();
			for (byte b : address.getBytes("UTF-8")) {
				// Non-ASCII UTF-8 bytes and spaces become %XX, so a space gives %20; other bytes,
				// including the % of earlier encoding, pass unchanged.
				quoted.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
			}
			return quoted.toString();
		}

		private static String encode(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
