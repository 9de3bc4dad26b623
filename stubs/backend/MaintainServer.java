/*
 * Stand-in for the app's REST server, which can't be had: a small HTTP server on this machine
 * (the address that the app's setting requesturl_local names), keeping its state in memory.
 * The state starts from a seed data file (stubs/backend/seed.json, or the file that the system
 * property backend.seed names). Replies use the envelope the app reads:
 * {error:{code,msg}, objCollection, data, totalElements, totalPages}; a code under 300 is success.
 * A cookie session starts at login; paths that need login answer 403 without one.
 * The verification code that the real server would send by SMS is printed on the console.
 * Endpoint groups register themselves with route(); AccountApi holds the account endpoints.
 * Items of several parts (logs, tasks, announcements, upkeep orders, declarations, repair orders)
 * each have a comment session: each part registers with commentSessions() the section, the field
 * that holds the session number and who may see an item, and the comment endpoints (ActivityApi)
 * ask sessionOwner() whether a user may see a session; newSession() numbers a new one.
 * Shared here too: a user, a file and a list page as the app reads them, the next id, the time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaintainServer {

	/** What an endpoint answers: a JSON envelope, or raw bytes for a file. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** One request, with its path parameters, query, form fields, files and JSON body. */
	public static class Request {
		public String method;
		public String path;
		public String[] groups;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public JsonElement body;
		public String userId;
		String sessionToStart;

		public String param(String name) {
			String value = params.get(name);
			if (value == null && body != null && body.isJsonObject()) {
				JsonElement e = body.getAsJsonObject().get(name);
				if (e != null && !e.isJsonNull()) {
					value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
				}
			}
			return value;
		}

		/** Starts a cookie session for this user with the reply. */
		public void startSession(String userId) {
			this.userId = userId;
			sessionToStart = userId;
		}
	}

	/** A file reply. */
	public static class FileReply {
		final byte[] data;
		final String type;

		public FileReply(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
	}

	private static class Route {
		String method;
		Pattern pattern;
		boolean login;
		Handler handler;
	}

	/** A section whose items have comment sessions: the field with the number, who may see an item. */
	private static class SessionSection {
		String section;
		String field;
		BiPredicate<JsonObject, String> canSee;
	}

	private static final int LATENCY_MS = 50;

	private static MaintainServer running;

	/** The whole data set: seed sections by name ("users", "companies", "projects", ...). */
	public final JsonObject data;
	/** Uploaded files by stored name (uuid.extname). */
	public final Map<String, FileReply> uploads = new ConcurrentHashMap<String, FileReply>();
	/** Downloads served, by file uuid. */
	public final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();
	/** Verification codes sent, by phone number. */
	public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final List<Route> routes = new ArrayList<Route>();
	private final List<SessionSection> sessionSections = new ArrayList<SessionSection>();
	private HttpServer server;
	/** The address it listens at, as the app's setting gives it (ends with "/"). */
	public String baseUrl;

	public MaintainServer(JsonObject seed) {
		data = seed;
		new AccountApi(this);
		new ActivityApi(this);
		new ChatApi(this);
		new ApprovalApi(this);
		new UpkeepApi(this);
		new RepairsApi(this);
		new MonitoringApi(this);
	}

	/**
	 * Starts the server once per process at the address of baseUrl (e.g. http://127.0.0.1:8080/),
	 * with the seed from the system property backend.seed or stubs/backend/seed.json.
	 */
	public static synchronized MaintainServer start(String baseUrl) throws IOException {
		if (running == null) {
			String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
			JsonObject seed;
			try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
				seed = JsonParser.parseReader(reader).getAsJsonObject();
			}
			MaintainServer s = new MaintainServer(seed);
			s.baseUrl = baseUrl;
			URI uri = URI.create(baseUrl);
			s.server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			s.server.createContext("/", s::serve);
			s.server.start();
			running = s;
		}
		return running;
	}

	public static MaintainServer get() {
		return running;
	}

	/** Registers an endpoint; path is a regex over the path without leading slashes. */
	public void route(String method, String path, boolean login, Handler handler) {
		Route r = new Route();
		r.method = method;
		r.pattern = Pattern.compile(path);
		r.login = login;
		r.handler = handler;
		routes.add(r);
	}

	/** A data section, made when missing. */
	public JsonArray list(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** The first object in a section whose field equals value, or null. */
	public JsonObject find(String section, String field, String value) {
		if (value == null) {
			return null;
		}
		for (JsonElement e : list(section)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Registers a section whose items each have a comment session (its number in field), with who
	 * may see an item (canSee(item, userId)), and so its comments.
	 */
	public void commentSessions(String section, String field, BiPredicate<JsonObject, String> canSee) {
		SessionSection s = new SessionSection();
		s.section = section;
		s.field = field;
		s.canSee = canSee;
		sessionSections.add(s);
	}

	/** The item a comment session belongs to when this user may see it, else null. */
	public JsonObject sessionOwner(long session, String userId) {
		for (SessionSection s : sessionSections) {
			for (JsonElement e : list(s.section)) {
				JsonObject item = e.getAsJsonObject();
				String number = str(item, s.field);
				if (number != null && Long.parseLong(number) == session) {
					return s.canSee.test(item, userId) ? item : null;
				}
			}
		}
		return null;
	}

	/** A new comment session number, unused by every section that holds one. */
	public long newSession() {
		long max = 0;
		for (SessionSection s : sessionSections) {
			for (JsonElement e : list(s.section)) {
				String number = str(e.getAsJsonObject(), s.field);
				if (number != null) {
					max = Math.max(max, Long.parseLong(number));
				}
			}
		}
		return max + 1;
	}

	/** The next free numeric id of a section (its field), first when the section has none above it. */
	public long nextId(String section, String field, long first) {
		long next = first;
		for (JsonElement e : list(section)) {
			String id = str(e.getAsJsonObject(), field);
			if (id != null && !id.isEmpty()) {
				next = Math.max(next, Long.parseLong(id) + 1);
			}
		}
		return next;
	}

	/** A field of an object as text; null when the object or the field is missing or null. */
	public static String str(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
	}

	/** The texts of a JSON array (nulls left out); empty when it is not an array. */
	public static List<String> strings(JsonElement array) {
		List<String> list = new ArrayList<String>();
		if (array != null && array.isJsonArray()) {
			for (JsonElement e : array.getAsJsonArray()) {
				if (!e.isJsonNull()) {
					list.add(e.getAsString());
				}
			}
		}
		return list;
	}

	/** The time now as the app reads it ("yyyy-MM-dd HH:mm:ss"). */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user with this id, or null. */
	public JsonObject user(String id) {
		return find("users", "id", id);
	}

	/** A person's whole name: surname and given name, else the chat name, else the user name. */
	public static String fullName(JsonObject user) {
		if (user == null) {
			return null;
		}
		if (str(user, "ming") != null && !str(user, "ming").isEmpty()) {
			return (str(user, "xing") == null ? "" : str(user, "xing")) + str(user, "ming");
		}
		return str(user, "chatName") != null ? str(user, "chatName") : str(user, "username");
	}

	/** A user as the app reads it (UserInfo): no password or modules, a show name, the company as an object. */
	public JsonObject userView(JsonObject user) {
		JsonObject o = user.deepCopy();
		o.remove("password");
		o.remove("modules");
		if (!o.has("avatar")) {
			o.addProperty("avatar", "");
		}
		String showName = fullName(user);
		if (showName != null) {
			o.addProperty("showName", showName);
		}
		JsonObject company = find("companies", "id", str(user, "companyId"));
		if (company != null) {
			o.add("company", company);
		}
		return o;
	}

	/** An uploaded file (of the "files" section) as the app reads it (UploadFileInfo, DownloadFileInfo). */
	public JsonObject fileView(JsonObject file) {
		JsonObject uploader = user(str(file, "uploader"));
		JsonObject o = new JsonObject();
		o.addProperty("id", Long.parseLong(str(file, "id")));
		o.add("uuid", file.get("uuid"));
		o.add("filename", file.get("name"));
		o.add("extname", file.get("extname"));
		o.add("filesize", file.get("size"));
		if (uploader != null) {
			o.addProperty("uploadUserid", Long.parseLong(str(uploader, "id")));
			o.addProperty("uploader", fullName(uploader));
			o.addProperty("uploaderNick", str(uploader, "username"));
		}
		o.addProperty("uploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.get("time").getAsLong())));
		o.addProperty("downloadcounter", 0);
		o.addProperty("shareflag", 0);
		return o;
	}

	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The success envelope with objCollection. */
	public static JsonObject ok(JsonElement... items) {
		JsonArray array = new JsonArray();
		for (JsonElement item : items) {
			array.add(item);
		}
		return page(array, array.size(), 1);
	}

	/** The success envelope for one page of a list. */
	public static JsonObject page(JsonArray items, int total, int pages) {
		JsonObject o = envelope(200, "成功");
		o.add("objCollection", items);
		o.addProperty("totalElements", total);
		o.addProperty("totalPages", pages);
		return o;
	}

	/** The success envelope with data. */
	public static JsonObject data(JsonElement data) {
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	/**
	 * The success envelope with data {rows, total}: the index-th page (from 1) of size items of a
	 * list; the first page without index, the whole list without size.
	 */
	public static JsonObject rows(Iterable<? extends JsonElement> all, String index, String size) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		all.forEach(list::add);
		int n = absent(size) ? Math.max(1, list.size()) : Integer.parseInt(size);
		int from = ((absent(index) ? 1 : Integer.parseInt(index)) - 1) * n;
		JsonArray rows = new JsonArray();
		for (int i = Math.max(0, from); i < Math.min(list.size(), from + n); i++) {
			rows.add(list.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("rows", rows);
		page.addProperty("total", list.size());
		return data(page);
	}

	/** A parameter not given (the app may send the text "null"). */
	private static boolean absent(String param) {
		return param == null || param.isEmpty() || "null".equals(param);
	}

	/** The page-th (from 0) slice of size items of a list. */
	public static JsonObject slice(JsonArray all, String page, String size) {
		int p = page == null ? 0 : Integer.parseInt(page);
		int n = size == null ? all.size() : Integer.parseInt(size);
		JsonArray items = new JsonArray();
		for (int i = p * n; i < Math.min(all.size(), (p + 1) * n); i++) {
			items.add(all.get(i));
		}
		return page(items, all.size(), n == 0 ? 0 : (all.size() + n - 1) / n);
	}

	public static JsonObject fail(int code, String msg) {
		return envelope(code, msg);
	}

	private static JsonObject envelope(int code, String msg) {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("msg", msg);
		JsonObject o = new JsonObject();
		o.add("error", error);
		return o;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			// a network's round trip: the app's screens draw their first frame before a reply comes
			Thread.sleep(LATENCY_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		int status = 200;
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		try {
			Request request = read(exchange);
			Route route = null;
			Matcher matcher = null;
			for (Route r : routes) {
				Matcher m = r.pattern.matcher(request.path);
				if (r.method.equals(request.method) && m.matches()) {
					route = r;
					matcher = m;
					break;
				}
			}
			Object result;
			if (route == null) {
				status = 404;
				result = fail(404, "no such path: " + request.path);
			} else if (route.login && request.userId == null) {
				status = 403;
				result = fail(403, "not logged in");
			} else {
				request.groups = new String[matcher.groupCount()];
				for (int i = 0; i < request.groups.length; i++) {
					request.groups[i] = matcher.group(i + 1);
				}
				result = route.handler.handle(request);
			}
			if (request.sessionToStart != null) {
				String session = newId();
				sessions.put(session, request.sessionToStart);
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
			}
			if (result instanceof FileReply) {
				reply = ((FileReply) result).data;
				type = ((FileReply) result).type;
			} else {
				reply = result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		// the whole target: a path that starts with "//" would otherwise read as an authority
		String target = exchange.getRequestURI().toString();
		int query = target.indexOf('?');
		request.path = (query < 0 ? target : target.substring(0, query)).replaceAll("^/+", "").replaceAll("/+", "/");
		parseForm(query < 0 ? null : target.substring(query + 1), request.params);
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";\\s*")) {
				if (cookie.startsWith("JSESSIONID=")) {
					request.userId = sessions.get(cookie.substring("JSESSIONID=".length()));
				}
			}
		}
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		if (contentType == null || body.length == 0) {
			return request;
		}
		if (contentType.startsWith("application/json")) {
			request.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
		} else if (contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// a raw, unencoded value (the app appends query values as they are)
				into.put(name, value);
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName.find()) {
				request.files.put(name.group(1), bytes);
				// the headers were read as bytes: file names are UTF-8
				request.fileNames.put(name.group(1),
						new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			} else {
				request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Stores an uploaded file and answers {uuid, extname, name, size} as the app reads it. */
	public JsonObject store(String fileName, byte[] bytes) {
		String uuid = newId();
		int dot = fileName.lastIndexOf('.');
		String ext = dot < 0 ? "" : fileName.substring(dot + 1);
		uploads.put(uuid + (ext.isEmpty() ? "" : "." + ext), new FileReply(bytes, "application/octet-stream"));
		uploads.put(uuid, new FileReply(bytes, "application/octet-stream"));
		JsonObject o = new JsonObject();
		o.addProperty("uuid", uuid);
		o.addProperty("extname", ext);
		o.addProperty("name", fileName);
		o.addProperty("size", bytes.length);
		return o;
	}

	/** Copies the fields of from into to (a partial update). */
	public static void merge(JsonObject to, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			to.add(e.getKey(), e.getValue());
		}
	}
}

