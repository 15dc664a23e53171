// Stand-in for the app's server: an HTTP server on 127.0.0.1 that keeps users, groups with their
// members, and favourites from a data file, and answers JSON to GETs:
//   /login?name=    the user of that name, or a new user with a new id
//   /members?ftid=&start=   10 members of a group after the member id start ("0": from the first)
//   /remove?ftid=&ids=      removes those members; ok only if the group holds them all
//   /groups?key=&start=&count=   groups whose name contains key, ignoring case
//   /favs?uid=&start=       10 days of a user's favourites from a day offset, newest day first
//   /head?id=       a user's avatar, a PNG of one colour
// Run: java stubs/StubServer.java [port, default 8141] [data file, default stubs/data.txt]
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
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
		StubServer s = new StubServer();
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			String[] f = line.split(" ", 4);
			if (f[0].equals("user")) {
				s.nicknames.put(f[1], f[3]);
				s.vips.put(f[1], f[2]);
				s.lastId = Math.max(s.lastId, Integer.parseInt(f[1]));
			} else if (f[0].equals("group")) {
				s.groups.put(f[1], f[3]);
				s.members.put(f[1], new ArrayList<>(Arrays.asList(f[2].split(","))));
			} else if (f[0].equals("fav")) {
				s.favs.computeIfAbsent(f[1], k -> new TreeMap<>(Comparator.reverseOrder())).computeIfAbsent(f[2], k -> new ArrayList<>()).add(f[3]);
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", s::handle);
		http.start();
		return http;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery(), path = exchange.getRequestURI().getPath(), json;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		host = exchange.getRequestHeaders().getFirst("Host");
		StringJoiner list = new StringJoiner(",", "[", "]");
		if (path.equals("/head")) {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 48 * 48; i++) {
				image.setRGB(i % 48, i / 48, 0x3949AB ^ (q.getOrDefault("id", "").hashCode() * 0x2F1B3D & 0xFFFFFF));
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, png.toByteArray());
			return;
		} else if (path.equals("/login")) {
			String id = nicknames.keySet().stream().filter(k -> nicknames.get(k).equals(q.get("name"))).findFirst().orElse(null);
			if (id == null) {
				id = String.valueOf(++lastId);
				nicknames.put(id, q.get("name"));
				vips.put(id, "0");
			}
			json = user(id);
		} else if (path.equals("/members")) {
			List<String> ids = members.getOrDefault(q.get("ftid"), List.of());
			ids.stream().skip(ids.indexOf(q.get("start")) + 1).limit(10).forEach(id -> list.add(user(id)));
			json = "{\"total\":" + ids.size() + ",\"members\":" + list + "}";
		} else if (path.equals("/remove")) {
			List<String> ids = Arrays.asList(q.get("ids").split(","));
			List<String> group = members.get(q.get("ftid"));
			boolean ok = group != null && group.containsAll(ids) && group.removeAll(ids);
			json = "{\"ok\":" + ok + "}";
		} else if (path.equals("/groups")) {
			groups.keySet().stream().filter(id -> groups.get(id).toLowerCase().contains(q.get("key").toLowerCase()))
					.skip(Integer.parseInt(q.get("start"))).limit(Integer.parseInt(q.get("count")))
					.forEach(id -> list.add("{\"id\":" + id + ",\"name\":" + str(groups.get(id)) + "}"));
			json = "{\"groups\":" + list + "}";
		} else if (path.equals("/favs")) {
			TreeMap<String, List<String>> days = favs.getOrDefault(q.get("uid"), new TreeMap<>());
			days.keySet().stream().skip(Integer.parseInt(q.get("start"))).limit(10).forEach(day -> {
				StringJoiner titles = new StringJoiner(",", "[", "]");
				days.get(day).forEach(t -> titles.add(str(t)));
				list.add("{\"day\":" + str(day) + ",\"favs\":" + titles + "}");
			});
			json = "{\"total\":" + days.size() + ",\"days\":" + list + "}";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		send(exchange, json.getBytes(StandardCharsets.UTF_8));
	}

	private String user(String id) {
		return "{\"id\":" + str(id) + ",\"nickname\":" + str(nicknames.get(id)) + ",\"vip\":" + vips.get(id)
				+ ",\"headimage\":" + str("http://" + host + "/head?id=" + id) + "}";
	}

	private static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
