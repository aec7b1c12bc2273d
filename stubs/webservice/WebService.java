// Stand-in for the PHP web service at http://webservice.example/WebService/, which cannot be had
// here. Surefire registers it as a JUnit listener, so it serves 127.0.0.1:80 for the whole test run
// (stubs/hosts points webservice.example here). Rows live in memory, one table per .php path. The
// operation is the name of a query key; Create, Modify and Delete read the posted JSON row, and the
// lowercase keys id, category_id, user_id select rows. Every reply is {"posts":[rows]}.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class WebService extends RunListener {

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	@Override
	public void testRunStarted(Description description) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/WebService/", this::serve);
		server.start();
	}

	private synchronized void serve(HttpExchange exchange) {
		try {
			String operation = null;
			Map<String, String> select = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				String[] keyValue = pair.split("=", 2);
				String key = URLDecoder.decode(keyValue[0], "UTF-8");
				if (key.equals("id") || key.equals("category_id") || key.equals("user_id")) {
					select.put(key, URLDecoder.decode(keyValue[1], "UTF-8"));
				} else if (!key.isEmpty()) {
					operation = key;
				}
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			List<JSONObject> rows = tables.computeIfAbsent(exchange.getRequestURI().getPath(),
					path -> new ArrayList<JSONObject>());
			JSONArray posts = new JSONArray();
			if ("Create".equals(operation)) {
				JSONObject row = new JSONObject(body);
				if (row.optLong("id") == 0) {
					long nextId = 1;
					for (JSONObject existing : rows) {
						nextId = Math.max(nextId, existing.getLong("id") + 1);
					}
					row.put("id", nextId);
				}
				rows.add(row);
				posts.put(row);
			} else if ("Modify".equals(operation) || "Delete".equals(operation)) {
				JSONObject row = new JSONObject(body);
				for (int i = 0; i < rows.size(); i++) {
					if (rows.get(i).getLong("id") == row.getLong("id")) {
						rows.remove(i);
						if ("Modify".equals(operation)) {
							rows.add(i, row);
						}
						posts.put(row);
						break;
					}
				}
			} else if ("GetTotalRowCount".equals(operation)) {
				posts.put(new JSONObject().put("category_id", rows.size()));
			} else {
				for (JSONObject row : rows) {
					if (matches(row, select)) {
						posts.put(row);
					}
				}
			}
			byte[] reply = new JSONObject().put("posts", posts).toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static boolean matches(JSONObject row, Map<String, String> select) {
		for (Map.Entry<String, String> entry : select.entrySet()) {
			if (!row.optString(entry.getKey()).equals(entry.getValue())) {
				return false;
			}
		}
		return true;
	}
}
