// Stand-in for the news web API that the app reads, which cannot be reached here. It serves the
// articles of stubs/newsapi/articles.json (one site's feed) and the images of stubs/newsapi/thumbs
// on this machine's loopback address. The app's URLs stay as written: the JVM's proxy setting
// (http.proxyHost, http.proxyPort) sends them here.
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class NewsApiStandIn {
	static final int PAGE_SIZE = 5;

	private final File dir;
	private final JsonArray articles;
	private final HttpServer server;

	public NewsApiStandIn(File dir) throws IOException {
		this.dir = dir;
		try (Reader in = Files.newBufferedReader(new File(dir, "articles.json").toPath(), StandardCharsets.UTF_8)) {
			articles = JsonParser.parseReader(in).getAsJsonArray();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api_extend_news/get_news_by_site", this::newsBySite);
		server.createContext("/api_extend_news/get_noi_dung_tin", this::content);
		server.createContext("/thumbs/", this::thumb);
		server.start();
	}

	/** Sends the JVM's HTTP requests, whatever their host, to this stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** Page N (from 1) of the articles of a sub_site, without their content; [] past the end. */
	private void newsBySite(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		int page;
		try {
			page = Integer.parseInt(query.get("page"));
		} catch (NumberFormatException e) {
			send(exchange, 400, "text/plain", "page must be a number".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonArray result = new JsonArray();
		int index = 0;
		for (JsonElement element : articles) {
			JsonObject article = element.getAsJsonObject();
			if (article.get("sub_site").getAsString().equals(query.get("sub_site"))
					&& index++ / PAGE_SIZE == page - 1) {
				JsonObject listed = article.deepCopy();
				listed.remove("content");
				result.add(listed);
			}
		}
		send(exchange, 200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The HTML content of the article with id arcid; 404 when there is none. */
	private void content(HttpExchange exchange) throws IOException {
		String id = query(exchange).get("arcid");
		for (JsonElement element : articles) {
			JsonObject article = element.getAsJsonObject();
			if (article.get("id").getAsString().equals(id)) {
				send(exchange, 200, "text/html; charset=utf-8",
						article.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		send(exchange, 404, "text/plain", new byte[0]);
	}

	/** An image of stubs/newsapi/thumbs; 404 for a name it lacks. */
	private void thumb(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/thumbs/".length());
		File file = new File(dir, "thumbs/" + name);
		if (name.contains("/") || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
