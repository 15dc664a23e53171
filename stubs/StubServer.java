// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that keeps users, groups with
// their members, and favourites from a data file (stubs/data.txt), and answers JSON to GETs:
//   /login?name=    the user of that name, or a new user with a new id
//   /members?ftid=&start=   10 members of a group after the member id start ("0": from the first)
//   /remove?ftid=&ids=      removes those members; ok only if the group holds them all
//   /groups?key=&start=&count=   groups whose name contains key, ignoring case
//   /favs?uid=&start=       10 days of a user's favourites from a day offset, newest day first
//   /head?id=       a user's avatar, a PNG of one colour
// Run: java stubs/StubServer.java [port, default 8141] [data file, default stubs/data.txt]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import javax.imageio.ImageIO;

public class StubServer {
	private final Map<String, String> nicknames = new LinkedHashMap<>(), vips = new HashMap<>(), groups = new LinkedHashMap<>();
	private final Map<String, List<String>> members = new HashMap<>();
	private final Map<String, TreeMap<String, List<String>>> favs = new HashMap<>();
	private int lastId;
	private String host;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8141, args.length > 1 ? args[1] : "stubs/data.txt");
	}

	public static HttpServer start(int port, String dataFile) throws IOException {
		StubServer server = new StubServer();
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			String[] f = line.split(" ", 4);
			if (f[0].equals("user")) {
				server.nicknames.put(f[1], f[3]);
				server.vips.put(f[1], f[2]);
				server.lastId = Math.max(server.lastId, Integer.parseInt(f[1]));
			} else if (f[0].equals("group")) {
				server.groups.put(f[1], f[3]);
				server.members.put(f[1], new ArrayList<>(Arrays.asList(f[2].split(","))));
			} else if (f[0].equals("fav")) {
				server.favs.computeIfAbsent(f[1], k -> new TreeMap<>(Comparator.reverseOrder())).computeIfAbsent(f[2], k -> new ArrayList<>()).add(f[3]);
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", server::handle);
		http.start();
		return http;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String path = exchange.getRequestURI().getPath(), json;
		host = exchange.getRequestHeaders().getFirst("Host");
		if (path.equals("/head")) {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = 0x3949AB ^ (q.getOrDefault("id", "").hashCode() * 0x2F1B3D & 0xFFFFFF);
			for (int i = 0; i < 48 * 48; i++) {
				image.setRGB(i % 48, i / 48, rgb);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, "image/png", png.toByteArray());
			return;
		} else if (path.equals("/login")) {
			String id = nicknames.entrySet().stream().filter(e -> e.getValue().equals(q.get("name"))).map(Map.Entry::getKey).findFirst().orElse(null);
			if (id == null) {
				id = String.valueOf(++lastId);
				nicknames.put(id, q.get("name"));
				vips.put(id, "0");
			}
			json = user(id);
		} else if (path.equals("/members")) {
			List<String> ids = members.getOrDefault(q.get("ftid"), List.of());
			int from = q.get("start").equals("0") ? 0 : ids.indexOf(q.get("start")) + 1;
			StringJoiner page = new StringJoiner(",", "[", "]");
			ids.stream().skip(from).limit(10).forEach(id -> page.add(user(id)));
			json = "{\"total\":" + ids.size() + ",\"members\":" + page + "}";
		} else if (path.equals("/remove")) {
			List<String> ids = Arrays.asList(q.get("ids").split(","));
			boolean ok = members.containsKey(q.get("ftid")) && members.get(q.get("ftid")).containsAll(ids);
			if (ok) {
				members.get(q.get("ftid")).removeAll(ids);
			}
			json = "{\"ok\":" + ok + "}";
		} else if (path.equals("/groups")) {
			StringJoiner found = new StringJoiner(",", "[", "]");
			groups.entrySet().stream().filter(e -> e.getValue().toLowerCase().contains(q.get("key").toLowerCase()))
					.skip(Integer.parseInt(q.get("start"))).limit(Integer.parseInt(q.get("count")))
					.forEach(e -> found.add("{\"id\":" + e.getKey() + ",\"name\":" + str(e.getValue()) + "}"));
			json = "{\"groups\":" + found + "}";
		} else if (path.equals("/favs")) {
			TreeMap<String, List<String>> days = favs.getOrDefault(q.get("uid"), new TreeMap<>());
			StringJoiner page = new StringJoiner(",", "[", "]");
			days.entrySet().stream().skip(Integer.parseInt(q.get("start"))).limit(10).forEach(e -> {
				StringJoiner titles = new StringJoiner(",", "[", "]");
				e.getValue().forEach(t -> titles.add(str(t)));
				page.add("{\"day\":" + str(e.getKey()) + ",\"favs\":" + titles + "}");
			});
			json = "{\"total\":" + days.size() + ",\"days\":" + page + "}";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private String user(String id) {
		return "{\"id\":" + str(id) + ",\"nickname\":" + str(nicknames.get(id)) + ",\"vip\":" + vips.get(id)
				+ ",\"headimage\":" + str("http://" + host + "/head?id=" + id) + "}";
	}

	private static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
