/*
 * Stand-in content server, for runs and tests only. It takes the place of the servers that the
 * app's URLs name (the author's sites with agapi get_podcasts, get_videos and get_page and their
 * wp-content uploads, the tweet search service and the image hosts), none of which can be reached
 * here. It listens on 127.0.0.1 and serves the files of one content folder; runs and tests make it
 * the http proxy (http.proxyHost, http.proxyPort), so the app's own URLs reach it unchanged.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
	/** Items on one page of podcasts, videos or tweets. */
	public static final int PAGE_SIZE = 5;

	private final File root;
	private HttpServer server;

	public ContentServer(File root) {
		this.root = root;
	}

	/** Starts serving and returns the port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/*
	 * /agapi/get_podcasts/?lang=L&p=N   page N of podcasts-L.jsonl as {"result":[...]}
	 * /agapi/get_videos/?lang=L&pg=N    page N of videos-L.jsonl as {"result":[...]}
	 * /agapi/get_page/?pid=P&lang=L     pages/P-L.json
	 * /search.json?...&page=N           page N of tweets.jsonl as {"results":[...]}
	 * any other path                    the file at that path, or 404
	 */
	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		Map<String, String> query = query(uri.getRawQuery());
		byte[] body;
		try {
			if (path.equals("/agapi/get_podcasts/")) {
				body = page("podcasts-" + query.get("lang") + ".jsonl", query.get("p"), "result");
			} else if (path.equals("/agapi/get_videos/")) {
				body = page("videos-" + query.get("lang") + ".jsonl", query.get("pg"), "result");
			} else if (path.equals("/agapi/get_page/")) {
				body = file("pages/" + query.get("pid") + "-" + query.get("lang") + ".json");
			} else if (path.equals("/search.json")) {
				body = page("tweets.jsonl", query.get("page"), "results");
			} else {
				body = file(path.substring(1));
			}
		} catch (NumberFormatException e) {
			send(exchange, 400, ("bad page number: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (body == null) {
			send(exchange, 404, ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, body);
		}
	}

	/** Page number (from 1) of the items in a JSON-lines file; lines starting with # are comments. */
	private byte[] page(String name, String number, String key) throws IOException {
		File list = new File(root, name);
		if (!list.isFile()) {
			return null;
		}
		List<String> items = new ArrayList<>();
		for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				items.add(line);
			}
		}
		int from = Math.max(0, (number == null ? 0 : Integer.parseInt(number) - 1) * PAGE_SIZE);
		List<String> shown = items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size()));
		return ("{\"" + key + "\":[" + String.join(",", shown) + "]}").getBytes(StandardCharsets.UTF_8);
	}

	private byte[] file(String name) throws IOException {
		File file = new File(root, name);
		if (!file.isFile()) {
			return null;
		}
		return Files.readAllBytes(file.toPath());
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
