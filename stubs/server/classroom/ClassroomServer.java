// Stand-in for the cloud-classroom server, which can't be had. It answers every request that
// com.cloud.classroom.http.GetWebData sends (a POST of form fields to /module/method.do) in the
// JSON shape its entry parses, keeps its state in memory, seeded from seed.json beside this file,
// stores uploads (file/fileUpload.do) and serves them back, and makes the product files (/res/…)
// on the fly. A purchase order is created unpaid and stays so; the SMS gateway is its log.
// Run: java classroom.ClassroomServer [port] (0 or none picks a free port); it prints its address.
package classroom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Runs an in-process HTTP server whose routes read and change one JSON store (db). For each
 * request, handle parses the fields with params, lets one Route answer under this object's lock,
 * and swaps the {host} marker in the reply for the address the client used.
 */
public class ClassroomServer {

	/**
	 * One endpoint. It gets the request's fields, where a missing field reads as an empty string,
	 * and returns the whole reply object. An exception it throws becomes a 500 reply carrying the
	 * exception's text.
	 */
	interface Route {
		JsonObject answer(Map<String, String> p) throws Exception;
	}

	/**
	 * Keyed by module/method without the .do suffix, e.g. user/UserLogin. Only the constructor
	 * fills it, so every request sees a fixed map.
	 */
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/**
	 * Uploaded bytes, keyed by the decoded path after files/, such as 1000/a b.png. Entries are
	 * never removed while the server runs.
	 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/**
	 * The whole store, parsed from seed.json. Each top-level key is a table (a JSON array of row
	 * objects), and routes change these rows in place, so nothing is kept beyond the process.
	 */
	private final JsonObject db;
	/**
	 * Maps the role names used here (student, teacher, parent, unknown) to userType values; role()
	 * reads it, and an absent name gives an empty string.
	 */
	private final JsonObject roles;
	private final HttpServer http;
	/**
	 * Used only to draw the six-digit SMS codes.
	 */
	private final Random random = new Random();
	/**
	 * One counter for every id made here: row ids from insert, upload folders, topic itemIds and
	 * option ids. It starts at 1000 and each use takes the next number, so ids made in one run
	 * never repeat across tables.
	 */
	private int nextId = 1000;

	/**
	 * Loads the seed, registers every route and only then starts listening, so all routes are in
	 * place before the first request can arrive.
	 */
	public ClassroomServer(int port) throws Exception {
		// seed.json is looked up next to this class on the classpath; when it is absent the stream
		// is null and construction fails with an exception.
		InputStream seed = ClassroomServer.class.getResourceAsStream("seed.json");
		db = JsonParser.parseReader(new InputStreamReader(seed, "UTF-8")).getAsJsonObject();
		roles = db.getAsJsonObject("roles");
		userRoutes();
		classRoutes();
		homeworkRoutes();
		noticeRoutes();
		circleRoutes();
		productRoutes();
		lessonRoutes();
		// An upload: the multipart field mediaFile is stored and its URL answered as filePath.
		route("file/fileUpload", p -> p.get("fileUrl").isEmpty() ? code("-1", "没有上传的文件")
				: ok("filePath", p.get("fileUrl"), "fileName", p.get("fileName"), "message", "上传成功"));
		// Binds only the loopback address, so the server is reachable from this machine alone.
		// Port 0 lets the system pick a free port, which url() then reports.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		// A cached pool serves requests on many threads at once. Route bodies run under this
		// object's lock (see handle), as do rows and lockedFile.
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/**
	 * An optional first argument sets the port; a non-number makes parseInt throw before anything
	 * starts.
	 */
	public static void main(String[] args) throws Exception {
		ClassroomServer server = new ClassroomServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("classroom server at " + server.url());
	}

	/** The address GetWebData is given: http://127.0.0.1:port/ */
	public String url() {
		// Reads the bound port, so it gives the real port even when 0 was asked for.
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		// A delay of 0 closes at once, without waiting for exchanges that are still running.
		http.stop(0);
	}

	/** One table of the store, e.g. "users", "tasks", "sms" (for code that reads what was saved). */
	public synchronized List<JsonObject> rows(String table) {
		// rowsOf returns the stored row objects themselves, not copies, so a caller sees later
		// changes and its own edits go into the store. An unknown table name is created empty by
		// t.
		return rowsOf(t(table));
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange exchange) throws java.io.IOException {
		// getPath gives the decoded path, and dropping the leading slash turns /user/UserLogin.do
		// into user/UserLogin.do and /files/1000/a%20b.png into files/1000/a b.png.
		String path = exchange.getRequestURI().getPath().substring(1);
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			// Routes are tested first, so a path such as res/x.do is treated as a route, not a
			// file.
			if (path.endsWith(".do")) {
				// The body and any uploads are read before the lock is taken; only the route call
				// below runs under it.
				Map<String, String> p = params(exchange);
				Route route = routes.get(path.substring(0, path.length() - 3));
				JsonObject answer;
				// Every route reads and writes db, so running one route at a time keeps each
				// request's read-change-write steps whole.
				synchronized (this) {
					// An unknown method still answers status 200, with resultCode -1 rather than a
					// 404.
					answer = route == null ? code("-1", "没有这个接口: " + path) : route.answer(p);
				}
				// Works on the JSON text, so every {host} in any field, including upload URLs
				// stored as {host}files/…, becomes this request's base address.
				reply = answer.toString().replace("{host}", base).getBytes("UTF-8");
			} else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
				// Serves an upload back; substring(6) drops files/ and so matches the decoded key
				// that params stored.
				reply = files.get(path.substring(6));
				type = "application/octet-stream";
			} else if (path.startsWith("res/") && lockedFile(path)) {
				// A charged product's file that no paid order covers is refused with 403 before it
				// would be generated.
				status = 403;
				reply = "未购买".getBytes("UTF-8");
			} else if (path.startsWith("res/")) {
				// Any other res/ path is built on the fly from its extension, so no file has to
				// exist for it.
				reply = generated(path.substring(4));
				type = "application/octet-stream";
			} else if (path.equals("about.html")) {
				reply = "<html><body><h1>关于我们</h1><p>云课堂</p></body></html>".getBytes("UTF-8");
				type = "text/html; charset=UTF-8";
			} else {
				// Everything else gives 404, including files/ paths with no stored upload.
				status = 404;
				reply = "not found".getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from parsing, a route or generation ends here: status 500 with the
			// exception's text, and the stack trace on standard error.
			status = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		// A positive length fixes Content-Length; an empty reply (length 0) makes HttpServer use
		// chunked encoding instead.
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** Form fields, or the fields of a multipart body whose file is stored (fileUrl names it). */
	private Map<String, String> params(HttpExchange exchange) throws Exception {
		// Reads the whole body into memory first, because the multipart parser needs it as one
		// array.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		// Stops on -1 at the end of the stream; a read that returns 0 bytes also stops it.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		byte[] body = bytes.toByteArray();
		Map<String, String> p = new HashMap<String, String>();
		// String.valueOf turns a missing header into the text null. That fails the multipart test
		// below, so the body goes to form parsing.
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String query = exchange.getRequestURI().getRawQuery();
		if (contentType.startsWith("multipart/form-data")) {
			// Each part starts with -- followed by the boundary value, and the value is everything
			// after boundary=. For example, multipart/form-data; boundary=XyZ gives --XyZ.
			byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
			// Walks from one boundary to the next. The closing --XyZ-- is itself found as a
			// boundary, and the search after it finds none, which ends the loop.
			for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
				next = indexOf(body, boundary, at + boundary.length);
				// A part's headers end at the first blank line after its boundary. If that blank
				// line lies past the next boundary, the part has no headers and parsing stops.
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), at);
				if (next < 0 || headerEnd < 0 || headerEnd > next) {
					break;
				}
				String header = new String(body, at, headerEnd - at, "UTF-8");
				// The content runs from just after the blank line to two bytes before the next
				// boundary, dropping the CRLF that comes before it.
				byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
				// The greedy regex takes the last name="…" in the header. It is only used for
				// parts without filename=, where that is the field name.
				String name = header.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
				if (header.contains("filename=\"")) {
					String fileName = header.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
					// Each upload gets its own folder from nextId, so equal file names never
					// clash. The name is URL-encoded with spaces as %20: nextId 1000 and a b.png
					// give 1000/a%20b.png.
					String key = nextId++ + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
					// Stored under the decoded key (1000/a b.png), because handle looks files up
					// by the decoded request path.
					files.put(URLDecoder.decode(key, "UTF-8"), content);
					// Each file part overwrites fileUrl and fileName, so when a request has
					// several files only the last one is named.
					p.put("fileUrl", "{host}files/" + key);
					p.put("fileName", fileName);
				} else {
					// Plain fields are decoded as UTF-8 text.
					p.put(name, new String(content, "UTF-8"));
				}
			}
		} else {
			// For a form post the body is joined to the query string with &. Both are then parsed
			// by the loop below, and a body field wins over a query field of the same name.
			query = (query == null ? "" : query + "&") + new String(body, "UTF-8");
		}
		// In the multipart case a null query becomes the text null, which has no = and is skipped.
		for (String pair : String.valueOf(query).split("&")) {
			int eq = pair.indexOf('=');
			// A pair without =, or one that starts with =, is skipped. A key with = but no value
			// gets an empty string.
			if (eq > 0) {
				// URLDecoder also turns + into a space, as form encoding requires.
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		// Wraps the fields so a missing key reads as "", which is why routes test isEmpty() rather
		// than null. The map stays writable, and some routes put into it to change paging or
		// filters.
		return new HashMap<String, String>(p) {
			@Override
			public String get(Object key) {
				String value = super.get(key);
				return value == null ? "" : value;
			}
		};
	}

	/**
	 * Naive byte search. It returns the first index at or after from (a negative from counts as 0)
	 * where the whole pattern occurs, else -1; a pattern longer than the remaining data gives -1
	 * at once.
	 */
	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Small valid files for the products' downloads, by extension. */
	private byte[] generated(String name) throws Exception {
		// Builds a small file whose kind follows the extension; nothing is stored, so every
		// request builds it anew.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The extension is the text after the last dot, lower-cased. With no dot, lastIndexOf
		// gives -1, so the whole name becomes the "extension" and usually lands in the final
		// branch.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (ext.equals("zip") || ext.equals("apk")) {
			ZipOutputStream zip = new ZipOutputStream(out);
			// An apk gets a single AndroidManifest.xml entry and a zip a single book.json; both
			// hold a tiny JSON that names the requested file.
			zip.putNextEntry(new ZipEntry(ext.equals("apk") ? "AndroidManifest.xml" : "book.json"));
			zip.write(("{\"name\":\"" + name + "\"}").getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
		} else if (ext.equals("png") || ext.equals("jpg")) {
			// A 64 by 64 image filled with one colour, written as PNG or JPEG to match the
			// extension.
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					image.setRGB(x, y, 0x3A8EE6);
				}
			}
			ImageIO.write(image, ext.equals("png") ? "png" : "jpeg", out);
		} else if (ext.equals("mp3")) {
			// A 10-byte header beginning with the letters ID3, then 40 repetitions of a fixed
			// 4-byte header followed by 413 zero bytes: 16,690 bytes in all.
			out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0 });
			for (int frame = 0; frame < 40; frame++) {
				out.write(new byte[] { (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64 });
				out.write(new byte[413]);
			}
		} else if (ext.equals("pdf")) {
			// A PDF with a catalog, a page tree and one empty 200 by 200 page.
			out.write(("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
					+ "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes("UTF-8"));
		} else if (ext.equals("mp4")) {
			// Only a 24-byte header containing the ftyp marker; no media data follows.
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm' });
		} else {
			// Any other extension gets the name itself as the body.
			out.write(name.getBytes("UTF-8"));
		}
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ store and replies

	private JsonArray t(String table) {
		// Creates a missing table as an empty array, so callers can add to or loop over any table
		// without checking. Even a read leaves the new key in db.
		if (!db.has(table)) {
			db.add(table, new JsonArray());
		}
		return db.getAsJsonArray(table);
	}

	/**
	 * Accepts null, which getAsJsonArray gives for a missing key, and returns an empty list. The
	 * list is new but holds the live row objects.
	 */
	private static List<JsonObject> rowsOf(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (array != null) {
			for (JsonElement e : array) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/**
	 * Matches on the string form from s, so a row that lacks the key matches value "". The
	 * returned list is a fresh copy, which lets callers remove rows from the table while looping
	 * over it.
	 */
	private List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : rowsOf(t(table))) {
			if (s(row, key).equals(value)) {
				list.add(row);
			}
		}
		return list;
	}

	private JsonObject find(String table, String key, String value) {
		List<JsonObject> list = where(table, key, value);
		// An empty value never finds a row, even when rows with an empty or missing key exist.
		// This keeps a blank request field from matching some row: find("users", "userId", "") is
		// null.
		return list.isEmpty() || value.isEmpty() ? null : list.get(0);
	}

	/**
	 * Stores the next id as a string under idKey, overwriting any value the row had, and appends
	 * the row. Tables therefore stay in insertion order, which newestFirst depends on.
	 */
	private JsonObject insert(String table, String idKey, JsonObject row) {
		row.addProperty(idKey, String.valueOf(nextId++));
		t(table).add(row);
		return row;
	}

	/**
	 * Each match is removed with JsonArray.remove, which goes by JSON equality and drops the first
	 * equal element. Callers test the returned count for "not found".
	 */
	private int delete(String table, String key, String value) {
		int removed = 0;
		for (JsonObject row : where(table, key, value)) {
			t(table).remove(row);
			removed++;
		}
		return removed;
	}

	/**
	 * A null object, a missing key and JSON null all read as "". Numbers and booleans give their
	 * text (4.5 gives "4.5"), and objects and arrays give their JSON text.
	 */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** An object of the given keys and values (strings, numbers, booleans or JSON). */
	static JsonObject obj(Object... kv) {
		// Takes key, value pairs in turn; a trailing key without a value is ignored.
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/**
	 * Picks the JSON type from the Java type: elements are added as they are, numbers and booleans
	 * as JSON primitives, null as "", and anything else by toString. It returns o so calls can
	 * nest.
	 */
	static JsonObject put(JsonObject o, String key, Object value) {
		if (value instanceof JsonElement) {
			o.add(key, (JsonElement) value);
		} else if (value instanceof Number) {
			o.addProperty(key, (Number) value);
		} else if (value instanceof Boolean) {
			o.addProperty(key, (Boolean) value);
		} else {
			o.addProperty(key, value == null ? "" : value.toString());
		}
		return o;
	}

	/** Copies the fields of from, except those named, into to. */
	static JsonObject merge(JsonObject to, JsonObject from, String... except) {
		// Values are deep copies, so later edits to to never reach from. A key already in to is
		// overwritten.
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			if (!java.util.Arrays.asList(except).contains(e.getKey())) {
				to.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		return to;
	}

	/**
	 * Deep-copies every row, so a reply can gain rownum or flags without touching the store.
	 */
	static JsonArray arr(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(row.deepCopy());
		}
		return a;
	}

	/**
	 * Every reply carries resultCode and message. Here 0 means success, -2 empty or missing data,
	 * and other negative codes failures.
	 */
	static JsonObject code(String code, String message) {
		return obj("resultCode", code, "message", message);
	}

	/**
	 * Builds code 0 with the default message, then merges kv over it. A "message" pair therefore
	 * replaces the default text while resultCode stays 0.
	 */
	static JsonObject ok(Object... kv) {
		return merge(code("0", "成功"), obj(kv));
	}

	/** "-2" for an empty list, else the list under key. */
	static JsonObject list(String key, List<JsonObject> rows) {
		// list() deep-copies the rows through arr.
		return rows.isEmpty() ? code("-2", "暂无数据") : ok(key, arr(rows));
	}

	/**
	 * Parses as a double and truncates toward zero, so "4.5" gives 4, while "abc" or "" gives
	 * otherwise.
	 */
	static int num(String value, int otherwise) {
		return (int) num(value, (double) otherwise);
	}

	/** The number the app sends, a float such as a rating's "4.0" or "4.5". */
	static double num(String value, double otherwise) {
		// trim lets " 4 " parse; any failure, a null value included, falls back to otherwise.
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** One page (pageNumber from 1, pageSize) with pageNumber and totalPage; "-2" past the end. */
	static JsonObject page(Map<String, String> p, String key, List<JsonObject> rows) {
		// Both values are at least 1, and default to 20 and 1 when absent or not numbers. Example:
		// 45 rows with pageSize 20 give total 3; page 3 holds rows 41 to 45 (indices 40 to 44),
		// and page 4 gives -2.
		int size = Math.max(1, num(p.get("pageSize"), 20)), number = Math.max(1, num(p.get("pageNumber"), 1));
		int total = (rows.size() + size - 1) / size;
		// With no rows, total is 0, so even page 1 gives -2.
		if (number > total) {
			return code("-2", "没有更多数据");
		}
		return ok(key, arr(rows.subList((number - 1) * size, Math.min(rows.size(), number * size))), "pageNumber", number,
				"totalPage", total);
	}

	/** The rows after lastRecordId (a row's id or rownum), each with its rownum; "-2" past the end. */
	static JsonObject after(Map<String, String> p, String key, List<JsonObject> rows) {
		String last = p.get("lastRecordId");
		// A number is first read as a rownum: lastRecordId "20" starts after the twentieth row,
		// unless some row has the id 20.
		int from = num(last, 0);
		List<JsonObject> numbered = new ArrayList<JsonObject>();
		for (int i = 0; i < rows.size(); i++) {
			numbered.add(put(rows.get(i).deepCopy(), "rownum", String.valueOf(i + 1)));
			// A row whose id equals lastRecordId overrides the rownum reading, and the list starts
			// after it. With ids 1005, 1009, 1012 and lastRecordId 1009, only 1012 is returned,
			// with rownum 3. Rownums count from 1 over the whole list, before slicing.
			if (!last.isEmpty() && last.equals(s(rows.get(i), "id"))) {
				from = i + 1;
			}
		}
		// A start past the end is clamped, which gives an empty slice and so -2.
		from = Math.min(from, numbered.size());
		// Takes pageSize rows (20 by default) after the start; list turns an empty slice into -2.
		return list(key, numbered.subList(from, Math.min(numbered.size(), from + Math.max(1, num(p.get("pageSize"), 20)))));
	}

	/**
	 * Local server time. sameDay and the month filter in querySignInfo parse this layout.
	 */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Splits on ; or , trims each piece and drops empty ones, so " 3;4,,5 " gives 3, 4, 5 and an
	 * empty string gives an empty list.
	 */
	static List<String> ids(String joined) {
		List<String> list = new ArrayList<String>();
		for (String id : joined.split("[;,]")) {
			if (!id.trim().isEmpty()) {
				list.add(id.trim());
			}
		}
		return list;
	}

	/**
	 * An empty filter passes every row. Otherwise it is a substring test, so classIds "1001;1002"
	 * passes the filter 1001, and would also pass 100.
	 */
	static boolean contains(JsonObject row, String key, String value) {
		return value.isEmpty() || s(row, key).contains(value);
	}

	/**
	 * Rows are appended in creation order, so reversing a copy puts the newest first; the table
	 * itself is not reordered.
	 */
	static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows);
		Collections.reverse(list);
		return list;
	}

	/**
	 * Registering the same name twice keeps the later route.
	 */
	private void route(String name, Route route) {
		routes.put(name, route);
	}

	// ------------------------------------------------------------------ users

	private String role(String name) {
		// s reads the roles object like a row, so an unknown name gives "".
		return s(roles, name);
	}

	/**
	 * An empty userId gives null (see find).
	 */
	private JsonObject user(String userId) {
		return find("users", "userId", userId);
	}

	/** The user with this account (or mobile) and password, else null. */
	private JsonObject login(Map<String, String> p) {
		// Returns the first user whose account or mobile equals the sent account and whose
		// password matches. An empty account never matches, so blank input can't log into a user
		// that lacks those fields.
		for (JsonObject u : rowsOf(t("users"))) {
			if (!p.get("account").isEmpty() && (p.get("account").equals(s(u, "account")) || p.get("account").equals(s(u, "mobile")))
					&& p.get("password").equals(s(u, "password"))) {
				return u;
			}
		}
		return null;
	}

	/**
	 * Follows binds rows whose key equals id to the user named under otherKey; for example,
	 * studentId to parentId lists a student's parents. Binds whose other user is gone are skipped,
	 * and relationShip comes from the bind, not from the user.
	 */
	private List<JsonObject> bound(String key, String id, String otherKey) {
		List<JsonObject> users = new ArrayList<JsonObject>();
		for (JsonObject bind : where("binds", key, id)) {
			JsonObject other = user(s(bind, otherKey));
			if (other != null) {
				users.add(obj("userId", s(other, "userId"), "userName", s(other, "userName"), "userCode", s(other, "userCode"),
						"logoUrl", s(other, "logoUrl"), "relationShip", s(bind, "relationShip")));
			}
		}
		return users;
	}

	/** The user as the app keeps it (UserModule): no password; linked accounts and bound users. */
	private JsonObject module(JsonObject u, String level, List<String> linkedIds) {
		// Starts from a copy of the user without the password and without the linked and thirdId
		// fields.
		JsonObject m = merge(new JsonObject(), u, "password", "linked", "thirdId");
		JsonArray linked = new JsonArray();
		for (String id : linkedIds) {
			JsonObject other = user(id);
			// The user's own id, and ids of users that no longer exist, are left out of the linked
			// list.
			if (other != null && !id.equals(s(u, "userId"))) {
				linked.add(obj("linkedUserId", id, "linkedUserName", s(other, "userName"), "linkedLogoUrl", s(other, "logoUrl")));
			}
		}
		// Adds the level the caller gives (1 for an own login, 2 for a login into a linked
		// account) and the parent-student binds in both directions.
		return put(put(put(put(m, "userLevel", level), "linkedAccountList", linked), "parentsInfoList",
				arr(bound("studentId", s(u, "userId"), "parentId"))), "studentsInfoList", arr(bound("parentId", s(u, "userId"), "studentId")));
	}

	/**
	 * Reads the user's linked array of user ids; when it is absent, the result is an empty list
	 * that can still be added to.
	 */
	private List<String> linkedOf(JsonObject u) {
		List<String> list = new ArrayList<String>();
		if (u.has("linked")) {
			for (JsonElement e : u.getAsJsonArray("linked")) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	/**
	 * Each login stores a fresh random token on the user row before the reply copies it, so the
	 * newest token replaces the previous one.
	 */
	private JsonObject signedIn(JsonObject u, String message) {
		u.addProperty("token", UUID.randomUUID().toString());
		return merge(code("0", message), module(u, "1", linkedOf(u)));
	}

	/**
	 * The code must match the SMS row found by identifier, and that row's phone must equal phone,
	 * or mobile when phone is empty. An empty identifier finds no row (see find), so the check
	 * fails.
	 */
	private boolean smsOk(Map<String, String> p, String code) {
		JsonObject sms = find("sms", "identifier", p.get("identifier"));
		return sms != null && s(sms, "code").equals(code) && s(sms, "phone").equals(p.get("phone").isEmpty() ? p.get("mobile") : p.get("phone"));
	}

	private void userRoutes() {
		route("user/UserLogin", p -> {
			JsonObject u = login(p);
			return u == null ? code("-1", "用户名或密码错误") : signedIn(u, "登录成功");
		});
		route("user/TianYiUserLogin", p -> {
			// Matches loginNum against stored mobile numbers only.
			JsonObject u = find("users", "mobile", p.get("loginNum"));
			return u == null ? code("-1", "该天翼账号尚未绑定用户") : signedIn(u, "登录成功");
		});
		route("user/UserQuickLogin", p -> {
			// The account and password log in the main user, who may then switch to linkedUserId
			// when that id is in the main user's linked list or is the main user itself.
			JsonObject u = login(p), target = user(p.get("linkedUserId"));
			List<String> linked = u == null ? new ArrayList<String>() : linkedOf(u);
			// target == u compares identity, which holds when both lookups return the same stored
			// row.
			if (u == null || target == null || !(linked.contains(s(target, "userId")) || target == u)) {
				return code("-1", "关联账号登录失败");
			}
			// Putting the main user's id first makes module list it as a linked account of the
			// target, since module skips only the target's own id.
			linked.add(0, s(u, "userId"));
			// fatherId, fatherName and fatherLogoUrl name the main user the app can switch back
			// to.
			return merge(merge(code("0", "登录成功"), module(target, "2", linked)), obj("fatherId", s(u, "userId"), "fatherName", s(u, "userName"),
					"fatherLogoUrl", s(u, "logoUrl")));
		});
		route("user/getUserInfo", p -> {
			JsonObject u = user(p.get("userId"));
			return u == null ? code("-2", "用户不存在") : merge(code("0", "成功"), module(u, "1", linkedOf(u)));
		});
		route("user/chooseRole", p -> {
			JsonObject u = user(p.get("userId"));
			if (u == null) {
				return code("-1", "用户不存在");
			}
			u.addProperty("userType", p.get("userType"));
			if (!p.get("schoolId").isEmpty()) {
				u.addProperty("schoolId", p.get("schoolId"));
			}
			return ok();
		});
		route("user/changePassword", p -> {
			JsonObject u = user(p.get("account"));// the app sends its userId as the account
			// A user that isn't found is reported as an expired login, code -103.
			if (u == null) {
				return code("-103", "用户登录信息过期，请重新登录");
			}
			if (!s(u, "password").equals(p.get("password"))) {
				return code("-3", "原密码错误");
			}
			u.addProperty("password", p.get("newPassword"));
			// A password change issues a new token and returns it.
			u.addProperty("token", UUID.randomUUID().toString());
			return ok("token", s(u, "token"));
		});
		route("user/resetPassword", p -> {
			JsonObject u = user(p.get("userId"));
			// The reset goes ahead only when the mobile sent equals the one stored for the user.
			if (u == null || !s(u, "mobile").equals(p.get("mobile"))) {
				return code("-1", "手机号与用户不符");
			}
			u.addProperty("password", p.get("newPassword"));
			return ok();
		});
		route("user/getSMSCode", p -> {
			JsonObject owner = find("users", "mobile", p.get("phone"));
			String type = p.get("optType");
			// Only 11-digit numbers starting with 1 are accepted.
			if (!p.get("phone").matches("1\\d{10}")) {
				return code("-1", "手机号码格式不正确");
			}
			// register and binding need a number no user has; reset needs one some user has;
			// cancel needs the number to belong to the calling userId. Other optType values pass
			// without these checks.
			if ((type.equals("register") || type.equals("binding")) && owner != null) {
				return code("-3", "该手机号已被使用");
			}
			if ((type.equals("reset") && owner == null) || (type.equals("cancel") && (owner == null || !s(owner, "userId").equals(p.get("userId"))))) {
				return code("-3", "该手机号未绑定用户");
			}
			// Zero-padded to six digits, so 4821 gives 004821.
			String smsCode = String.format("%06d", random.nextInt(1000000));
			// The identifier is the row id from insert. The app sends it back with the code, and
			// smsOk looks the row up by it.
			JsonObject sms = insert("sms", "identifier", obj("phone", p.get("phone"), "code", smsCode, "optType", type));
			System.out.println("[classroom server] SMS to " + p.get("phone") + ": 验证码 " + smsCode);
			return ok("identifier", s(sms, "identifier"), "message", "验证码已发送");
		});
		route("user/registUserByPhone", p -> {
			// randCode is checked against the SMS row named by identifier and against the mobile
			// field.
			if (!smsOk(p, p.get("randCode"))) {
				return code("-3", "验证码错误");
			}
			if (find("users", "mobile", p.get("mobile")) != null) {
				return code("-3", "该手机号已注册");
			}
			// The mobile number doubles as the account name, and mobileStatus 1 marks it as
			// confirmed.
			JsonObject u = insert("users", "userId", obj("account", p.get("mobile"), "password", p.get("password"), "userName",
					p.get("userName"), "userType", p.get("userType"), "mobile", p.get("mobile"), "mobileStatus", "1"));
			return signedIn(u, "注册成功");
		});
		route("user/thirdRegister", p -> {
			// A third-party user is keyed by source and openId joined with a colon: userSource src
			// and openId abc give src:abc.
			String thirdId = p.get("userSource") + ":" + p.get("openId");
			JsonObject u = find("users", "thirdId", thirdId);
			// type 0 tells the app the account was just created; 1 tells it the account already
			// existed.
			String type = u == null ? "0" : "1";
			if (u == null) {
				u = insert("users", "userId", obj("thirdId", thirdId, "userName", p.get("userSource") + "用户", "userType",
						p.get("userType").isEmpty() ? role("unknown") : p.get("userType")));
				// The new user's account is its own userId, because it has no phone or name to log
				// in with.
				u.addProperty("account", s(u, "userId"));
			}
			JsonObject reply = signedIn(u, "登录成功");
			// userInfo holds the module as JSON text, a string inside the reply, beside the same
			// fields that signedIn merged in at top level.
			return put(put(reply, "type", type), "userInfo", module(u, "1", linkedOf(u)).toString());
		});
		route("user/mobileGetPwd", p -> {
			JsonObject u = find("users", "mobile", p.get("phone"));
			// The code is checked before the user is looked up, so a wrong code answers -3 even
			// for an unknown phone.
			return !smsOk(p, p.get("smsCode")) ? code("-3", "验证码错误") : u == null ? code("-1", "该手机号未绑定用户") : ok("userId", s(u, "userId"));
		});
		route("user/mobilePhoneActive", p -> {
			JsonObject u = user(p.get("userId"));
			if (!smsOk(p, p.get("smsCode")) || u == null) {
				return code("-3", "验证码错误");
			}
			// The phone that was checked against the SMS row becomes the user's mobile, marked
			// confirmed.
			u.addProperty("mobile", p.get("phone"));
			u.addProperty("mobileStatus", "1");
			return ok("userId", s(u, "userId"));
		});
		route("user/mobileCancel", p -> {
			JsonObject u = user(p.get("userId"));
			if (!smsOk(p, p.get("smsCode")) || u == null) {
				return code("-3", "验证码错误");
			}
			// Clears the number; getSMSCode with optType cancel has already tied it to this user.
			u.addProperty("mobile", "");
			u.addProperty("mobileStatus", "0");
			return ok("userId", s(u, "userId"));
		});
		route("user/bindEmail", p -> {
			JsonObject u = user(p.get("userId"));
			// The only address check is for an @.
			if (u == null || !p.get("email").contains("@")) {
				return code("-1", "邮箱地址不正确");
			}
			u.addProperty("email", p.get("email"));
			u.addProperty("emailStatus", "1");
			return ok();
		});
		route("user/unbindEmail", p -> {
			JsonObject u = user(p.get("userId"));
			if (u == null) {
				return code("-1", "用户不存在");
			}
			u.addProperty("email", "");
			u.addProperty("emailStatus", "0");
			return ok();
		});
		// Only reports whether some user has this email; nothing is sent.
		route("user/findPasswordByEmail", p -> find("users", "email", p.get("email")) == null ? code("-1", "该邮箱未绑定用户")
				: ok("message", "重置密码的邮件已发送"));
		route("user/commitEditUserInfo", p -> {
			JsonObject u = user(p.get("userId"));
			if (u == null) {
				return code("-1", "用户不存在");
			}
			// Copies every request field onto the user except password and userType, including
			// userId itself and any extra fields the app sends; all values are stored as strings.
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!e.getKey().equals("password") && !e.getKey().equals("userType")) {
					u.addProperty(e.getKey(), e.getValue());
				}
			}
			return ok();
		});
		route("user/updateHeadLogo", p -> {
			JsonObject u = user(p.get("userId"));
			// fileUrl is set only by a multipart upload in the same request (see params).
			if (u == null || p.get("fileUrl").isEmpty()) {
				return code("-1", "头像上传失败");
			}
			u.addProperty("logoUrl", p.get("fileUrl"));
			return ok("logoUrl", p.get("fileUrl"));
		});
		// A parent binds a student through the student's account and password; the next route does
		// the reverse.
		route("user/parentBindStudent", p -> bind(p, "student", "parentId", "studentId"));
		route("user/studentBindParent", p -> bind(p, "parent", "studentId", "parentId"));
		route("user/cancelBindStudent", p -> {
			// Removes only the first bind between this parent and this student.
			for (JsonObject b : where("binds", "parentId", p.get("parentId"))) {
				if (s(b, "studentId").equals(p.get("studentId"))) {
					t("binds").remove(b);
					return ok();
				}
			}
			return code("-1", "没有绑定关系");
		});
		route("user/getBindParents", p -> list("parentsInfo", bound("studentId", p.get("userId"), "parentId")));
		route("user/getBindStudents", p -> list("studentsInfo", bound("parentId", p.get("userId"), "studentId")));
		route("user/getUserCourse", p -> {
			JsonObject table = find("courseTables", "userId", p.get("userId"));
			// courseInfo is stored as parsed JSON and returned as it is.
			return table == null ? code("-2", "暂无课程表") : ok("myCourse", obj("courseInfo", table.get("courseInfo")));
		});
		route("user/commitCourseTable", p -> {
			// Replaces any earlier course table of the user. Text that isn't JSON makes
			// parseString throw, which handle answers with 500.
			delete("courseTables", "userId", p.get("userId"));
			t("courseTables").add(obj("userId", p.get("userId"), "courseInfo", JsonParser.parseString(p.get("courseInfo"))));
			return ok();
		});
		route("user/sign", p -> {
			// Days are compared as yyyyMMdd text in server local time, allowing one sign per user
			// per day.
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			for (JsonObject sign : where("signs", "userId", p.get("userId"))) {
				if (s(sign, "signDate").equals(today)) {
					return code("-1", "今天已经签到过了");
				}
			}
			t("signs").add(obj("userId", p.get("userId"), "signDate", today));
			return ok("isSign", true, "nowDate", today);
		});
		route("user/querySignInfo", p -> {
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			List<JsonObject> month = new ArrayList<JsonObject>();
			boolean signed = false;
			for (JsonObject sign : where("signs", "userId", p.get("userId"))) {
				// The first six characters are yyyyMM, so only the current month's signs are kept.
				if (s(sign, "signDate").startsWith(today.substring(0, 6))) {
					month.add(sign);
					signed |= s(sign, "signDate").equals(today);
				}
			}
			// list gives -2 when the month has no signs; isSign and nowDate are merged in either
			// way.
			return merge(list("signInfos", month), obj("isSign", signed, "nowDate", today));
		});
		route("user/feedback", p -> {
			insert("feedbacks", "id", obj("userId", p.get("userId"), "content", p.get("content"), "appId", p.get("appId"),
					"deviceInfo", p.get("deviceInfo"), "createTime", now()));
			return ok("message", "感谢您的反馈");
		});
		route("user/savePushUserToken", p -> {
			JsonObject u = user(p.get("userId"));
			if (u != null) {
				u.addProperty("pushUserToken", p.get("pushUserToken"));
			}
			return u == null ? code("-1", "用户不存在") : ok();
		});
		route("user/appUseMonitor", p -> {
			insert("appUses", "id", obj("userId", p.get("userId"), "packageName", p.get("packageName"), "action", p.get("action"),
					"createTime", now()));
			return ok();
		});
		route("user/getHomeModleNumberMessage", p -> {
			String userId = p.get("userId");
			// replies counts others' unread replies to this user's posts, unread counts notices
			// not yet opened, and tasks counts published tasks whose record is still undone.
			int replies = 0, unread = 0, tasks = 0;
			for (JsonObject reply : rowsOf(t("circleReplies"))) {
				JsonObject post = find("posts", "id", s(reply, "sendId"));
				// A reply counts until getReplyMeInfoList marks it read.
				replies += post != null && s(post, "userId").equals(userId) && !s(reply, "userId").equals(userId)
						&& !s(reply, "read").equals("1") ? 1 : 0;
			}
			for (JsonObject accept : where("accepts", "userId", userId)) {
				unread += s(accept, "read").equals("1") ? 0 : 1;
			}
			for (JsonObject record : where("records", "userId", userId)) {
				JsonObject task = find("tasks", "taskId", s(record, "taskId"));
				tasks += task != null && s(task, "isDraft").equals("0") && s(record, "status").equals("0") ? 1 : 0;
			}
			// voteNum and surveyNum are fixed at 0.
			return ok("homePageInfo", obj("replyMeInfoNums", replies, "lookTaskNums", tasks, "noReadPublishInfoStuatsNum", unread,
					"voteNum", 0, "surveyNum", 0));
		});
		route("user/getDictionary", p -> {
			List<JsonObject> dics = where("dictionary", "dicType", p.get("dicType"));
			// The matching dictionary rows go out under dictionary.dicList.
			return dics.isEmpty() ? code("-2", "暂无数据") : ok("dictionary", obj("dicList", arr(dics)));
		});
		route("user/queryDicGroupByStu", p -> {
			JsonObject u = user(p.get("userId"));
			JsonArray subjects = new JsonArray();
			// Subjects come from the teachers of the student's class, one entry per
			// teacherClassInfo line for that class, so a subject taught by two teachers appears
			// twice.
			for (JsonObject teacher : u == null ? new ArrayList<JsonObject>() : teachersOf(s(u, "classId"))) {
				for (JsonObject info : rowsOf(teacher.getAsJsonArray("teacherClassInfo"))) {
					if (s(info, "classId").equals(s(u, "classId"))) {
						subjects.add(obj("disciplineCode", s(info, "disciplineCode"), "disciplineName", s(info, "disciplineName")));
					}
				}
			}
			return subjects.size() == 0 ? code("-2", "暂无学科") : ok("student", obj("disciplineCodeGroupData", subjects));
		});
		route("user/updateAppStatus", p -> {
			// appCode selects one versions row, which is returned whole as sourceInfo.
			JsonObject version = find("versions", "appCode", p.get("appCode"));
			return version == null ? code("-2", "暂无版本信息") : ok("sourceInfo", version);
		});
	}

	/** Binds the user (userId) to the other account given by account and password. */
	private JsonObject bind(Map<String, String> p, String otherRole, String userKey, String otherKey) {
		// The other account must log in with account and password and have the given role;
		// parentBindStudent, for example, needs a student account.
		JsonObject other = login(p);
		if (other == null || !s(other, "userType").equals(role(otherRole))) {
			return code("-1", "账号或密码错误");
		}
		// A second bind of the same pair is refused. The request's relation is stored as
		// relationShip.
		for (JsonObject b : where("binds", userKey, p.get("userId"))) {
			if (s(b, otherKey).equals(s(other, "userId"))) {
				return code("-1", "已经绑定过该账号");
			}
		}
		t("binds").add(obj(userKey, p.get("userId"), otherKey, s(other, "userId"), "relationShip", p.get("relation")));
		return ok("message", "绑定成功");
	}

	// ------------------------------------------------------------------ classes

	private List<JsonObject> teachersOf(String classId) {
		// Collects teacher-role users with a teacherClassInfo line for classId, each listed once
		// even if they teach several subjects there. A teacher without that array counts as
		// teaching nothing (rowsOf(null)).
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : where("users", "userType", role("teacher"))) {
			for (JsonObject info : rowsOf(u.getAsJsonArray("teacherClassInfo"))) {
				if (s(info, "classId").equals(classId) && !list.contains(u)) {
					list.add(u);
				}
			}
		}
		return list;
	}

	/**
	 * Returns student-role users whose key equals value (e.g. classId or groupId); users of other
	 * roles in the same class are left out.
	 */
	private List<JsonObject> students(String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : where("users", key, value)) {
			if (s(u, "userType").equals(role("student"))) {
				list.add(u);
			}
		}
		return list;
	}

	/** The users as others see them (ClassStudentBean). */
	private static List<JsonObject> people(List<JsonObject> users) {
		// Copies only the listed public fields, leaving out password, token and contact data.
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : users) {
			list.add(obj("userId", s(u, "userId"), "userName", s(u, "userName"), "userCode", s(u, "userCode"), "userSex", s(u, "userSex"),
					"logoUrl", s(u, "logoUrl"), "classId", s(u, "classId"), "groupId", s(u, "groupId")));
		}
		return list;
	}

	/** A class (groupId "") or group as GroupAndClassBean, with its people as StudentHomeWorkInfo. */
	private JsonObject groupAndClass(JsonObject c, JsonObject g, List<JsonObject> people) {
		// Each user is tagged with this class and group rather than the user's own, so a teacher
		// listed under a class carries that classId.
		JsonArray users = new JsonArray();
		for (JsonObject u : people) {
			users.add(obj("userId", s(u, "userId"), "userName", s(u, "userName"), "logoUrl", s(u, "logoUrl"), "classId",
					s(c, "classId"), "groupId", g == null ? "" : s(g, "groupId")));
		}
		return obj("classId", s(c, "classId"), "className", s(c, "className"), "groupId", g == null ? "" : s(g, "groupId"),
				"groupName", g == null ? "" : s(g, "groupName"), "userBeanList", users);
	}

	/** The teacher's classes (of that grade and subject, when given), each followed by its groups. */
	private List<JsonObject> classesAndGroups(String teacherId, String grade, String disciplineCode) {
		// seen keeps a class once when the teacher has several lines for it.
		List<JsonObject> list = new ArrayList<JsonObject>();
		List<String> seen = new ArrayList<String>();
		JsonObject teacher = user(teacherId);
		for (JsonObject info : teacher == null ? new ArrayList<JsonObject>() : rowsOf(teacher.getAsJsonArray("teacherClassInfo"))) {
			JsonObject c = find("classes", "classId", s(info, "classId"));
			// grade and disciplineCode filter by substring; empty values keep every class.
			if (c == null || !contains(info, "grade", grade) || !contains(info, "disciplineCode", disciplineCode)
					|| seen.contains(s(c, "classId"))) {
				continue;
			}
			seen.add(s(c, "classId"));
			// The class comes first with all its students, then one entry per group with that
			// group's students. groupId "" marks the class entry.
			list.add(groupAndClass(c, null, students("classId", s(c, "classId"))));
			for (JsonObject g : where("groups", "classId", s(c, "classId"))) {
				list.add(groupAndClass(c, g, students("groupId", s(g, "groupId"))));
			}
		}
		return list;
	}

	private void classRoutes() {
		route("class/getClassGroup", p -> list("groups", where("groups", "classId", p.get("classId"))));
		route("class/getClassStudent", p -> list("studentInfos", people(students("classId", p.get("classId")))));
		route("class/getClassGroupStudent", p -> list("studentInfos", people(students("groupId", p.get("groupId")))));
		route("class/queryStudentsByTeacherId", p -> list("classList", classesAndGroups(p.get("userId"), p.get("grade"),
				p.get("disciplineCode"))));
		route("class/getGroupClassInfo", p -> {
			JsonObject u = user(p.get("userId"));
			// userType comes from the request, not from the stored user, and picks one of three
			// answers: a teacher's classes, a parent's children, or the user's own class for any
			// other type.
			String type = p.get("userType");
			List<JsonObject> list = new ArrayList<JsonObject>();
			if (u == null) {
				return code("-1", "用户不存在");
			} else if (type.equals(role("teacher"))) {
				for (JsonObject c : classesAndGroups(s(u, "userId"), "", "")) {
					// Group entries are skipped; only whole classes are offered.
					if (!s(c, "groupId").isEmpty()) {
						continue;
					}
					List<JsonObject> people = students("classId", s(c, "classId"));
					// When receieverType equals the parent role, each class's students are swapped
					// for the parents bound to them.
					if (p.get("receieverType").equals(role("parent"))) {
						List<JsonObject> parents = new ArrayList<JsonObject>();
						for (JsonObject student : people) {
							for (JsonObject b : where("binds", "studentId", s(student, "userId"))) {
								parents.add(user(s(b, "parentId")));
							}
						}
						people = parents;
					}
					list.add(groupAndClass(find("classes", "classId", s(c, "classId")), null, people));
				}
				return list("classList", list);
			}
			// Any non-parent gets a fixed one-element list. The loop below adds only for a parent,
			// so that immutable list is never added to.
			List<JsonObject> kids = type.equals(role("parent")) ? new ArrayList<JsonObject>() : Collections.singletonList(u);
			for (JsonObject b : type.equals(role("parent")) ? where("binds", "parentId", s(u, "userId")) : new ArrayList<JsonObject>()) {
				kids.add(user(s(b, "studentId")));
			}
			for (JsonObject kid : kids) {
				JsonObject c = find("classes", "classId", s(kid, "classId"));
				if (c != null) {
					// Each entry lists the class's teachers. For a parent, className is replaced
					// by the child's name so entries can be told apart.
					list.add(put(groupAndClass(c, null, teachersOf(s(c, "classId"))), "className",
							type.equals(role("parent")) ? s(kid, "userName") : s(c, "className")));
				}
			}
			return list(type.equals(role("parent")) ? "kidsList" : "myTeacherList", list);
		});
		route("class/getTaskClassGroupList", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			// taskCGDList holds the classes and groups the task was sent to (see saveTask).
			for (JsonObject cg : task == null ? new ArrayList<JsonObject>() : rowsOf(task.getAsJsonArray("taskCGDList"))) {
				JsonObject c = find("classes", "classId", s(cg, "classId")), g = find("groups", "groupId", s(cg, "groupId"));
				if (c != null) {
					// A group entry lists that group's students; a class entry lists every student
					// of the class.
					list.add(groupAndClass(c, g, g == null ? students("classId", s(c, "classId")) : students("groupId", s(g, "groupId"))));
				}
			}
			return list("classGroupList", list);
		});
		route("class/getStudentSginInProductByTeacher", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject student : students("classId", p.get("classId"))) {
				boolean online = false;
				// A student counts as online for the product when any play row exists for it,
				// however old.
				for (JsonObject play : where("plays", "userId", s(student, "userId"))) {
					online |= s(play, "productId").equals(p.get("productId"));
				}
				list.add(obj("userId", s(student, "userId"), "userName", s(student, "userName"), "logoUrl", s(student, "logoUrl"),
						"isOnLine", online ? "1" : "0"));
			}
			return list("signList", list);
		});
	}

	// ------------------------------------------------------------------ homework

	/** The task as PublishTaskBean, with the counts of handed-in and not-done work and each class's or group's receivers. */
	private JsonObject task(JsonObject task) {
		// Works on a deep copy, so the receivers added to taskCGDList never reach the stored task.
		int done = 0, open = 0;
		JsonObject row = task.deepCopy();
		for (JsonObject record : where("records", "taskId", s(task, "taskId"))) {
			// status 0 means not yet handed in; 1, 2 and 3 (submitted, corrected, finished) all
			// count as done.
			if (s(record, "status").equals("0")) {
				open++;
			} else {
				done++;
			}
			for (JsonObject cg : rowsOf(row.getAsJsonArray("taskCGDList"))) {
				// A class entry has groupId "", which contains passes for any record, so every
				// receiver in the class is listed there; a group entry takes only records of that
				// group.
				if (s(record, "classId").equals(s(cg, "classId")) && contains(record, "groupId", s(cg, "groupId"))) {
					if (!cg.has("taskUserInfoList")) {
						cg.add("taskUserInfoList", new JsonArray());
					}
					cg.getAsJsonArray("taskUserInfoList").add(obj("userId", s(record, "userId"), "userName", s(record, "userName"),
							"logoUrl", s(record, "logoUrl")));
				}
			}
		}
		// The counts are stored as strings, like the task's other fields.
		return put(put(row, "hwkNums", String.valueOf(done)), "nohwkNums", String.valueOf(open));
	}

	/** The student's work merged into its task, the task's author kept (PublishTaskBean in lists). */
	private JsonObject record(JsonObject record) {
		// The task's fields come first and the record's fields override them. The exceptions are
		// the student's userId, userName and logoUrl, which would otherwise hide the task
		// author's.
		JsonObject task = find("tasks", "taskId", s(record, "taskId"));
		JsonObject row = merge(task == null ? new JsonObject() : task(task), record, "userId", "userName", "logoUrl");
		// The student goes under studentId and studentName instead, and teacherName repeats the
		// task author's name. A record whose task is gone gets only its own fields.
		return put(put(put(row, "studentId", s(record, "userId")), "studentName", s(record, "userName")), "teacherName",
				task == null ? "" : s(task, "userName"));
	}

	/**
	 * Compares year, month and day of a yyyy-MM-dd HH:mm:ss time with searchDate given as
	 * year-month-day. Parts are compared as numbers, so month 3 matches 03. Unparsable parts
	 * become -1 and -2, which never match each other, and an empty searchDate matches everything.
	 */
	private boolean sameDay(String date, String searchDate) {
		String[] a = date.split("[- :]"), b = searchDate.split("-");
		return searchDate.isEmpty() || (b.length == 3 && a.length >= 3 && num(a[0], -1) == num(b[0], -2)
				&& num(a[1], -1) == num(b[1], -2) && num(a[2], -1) == num(b[2], -2));
	}

	/** The published (not draft) tasks of these students, newest first, as the student sees them. */
	private List<JsonObject> tasksOf(List<String> studentIds, Map<String, String> p) {
		// Goes through records rather than tasks, so a task appears once per listed student who
		// received it, each time with that student's status.
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject record : newestFirst(rowsOf(t("records")))) {
			JsonObject task = find("tasks", "taskId", s(record, "taskId"));
			// Drafts (isDraft other than 0) and records of deleted tasks are skipped; taskId
			// filters by substring like the other filters.
			if (studentIds.contains(s(record, "userId")) && task != null && s(task, "isDraft").equals("0")
					&& sameDay(s(task, "createTime"), p.get("searchDate")) && contains(task, "disciplineCode", p.get("disciplineCode"))
					&& contains(task, "taskId", p.get("taskId"))) {
				list.add(record(record));
			}
		}
		return list;
	}

	/**
	 * Fills the task from the request and rebuilds its receivers. Both new and updated tasks use
	 * it, so the task row must already carry its taskId.
	 */
	private JsonObject saveTask(Map<String, String> p, JsonObject task) {
		// These fields are always overwritten, with "" when absent from the request.
		for (String key : new String[] { "userId", "grade", "title", "sourceId", "catalogId", "content", "disciplineCode", "isDraft",
				"attachUrl", "receipt", "finishDate", "taskType", "classIds", "groupIds", "userIds" }) {
			task.addProperty(key, p.get(key));
		}
		// A missing teacher, book or chapter gives "" names through s(null, …).
		JsonObject teacher = user(p.get("userId")), book = find("books", "productId", p.get("sourceId"));
		JsonObject chapter = find("chapters", "catalogId", p.get("catalogId"));
		task.addProperty("userName", s(teacher, "userName"));
		task.addProperty("logoUrl", s(teacher, "logoUrl"));
		task.addProperty("sourceName", s(book, "productName"));
		task.addProperty("catalogTitle", s(chapter, "title"));
		task.addProperty("unit", s(chapter, "unit"));
		task.addProperty("chapter", s(chapter, "title"));
		// When several of the teacher's class lines have the subject, the last one sets
		// disciplineName and gradeName.
		for (JsonObject info : teacher == null ? new ArrayList<JsonObject>() : rowsOf(teacher.getAsJsonArray("teacherClassInfo"))) {
			if (s(info, "disciplineCode").equals(p.get("disciplineCode"))) {
				task.addProperty("disciplineName", s(info, "disciplineName"));
				task.addProperty("gradeName", s(info, "gradeName"));
			}
		}
		JsonArray cgd = new JsonArray();
		// A class receiver has groupId "". A group receiver takes its classId from the groups
		// table, or "" if the group is unknown.
		for (String classId : ids(p.get("classIds"))) {
			cgd.add(obj("taskId", s(task, "taskId"), "classId", classId, "groupId", "", "disciplineCode", p.get("disciplineCode")));
		}
		for (String groupId : ids(p.get("groupIds"))) {
			cgd.add(obj("taskId", s(task, "taskId"), "classId", s(find("groups", "groupId", groupId), "classId"), "groupId", groupId,
					"disciplineCode", p.get("disciplineCode")));
		}
		task.add("taskCGDList", cgd);
		// Reconciles records with userIds. A listed student's record stays, keeping its work and
		// status, and the id is struck off the list; records of students no longer listed are
		// removed.
		List<String> students = ids(p.get("userIds"));
		for (JsonObject record : where("records", "taskId", s(task, "taskId"))) {
			if (!students.remove(s(record, "userId"))) {
				t("records").remove(record);
			}
		}
		// Each remaining id gets a new record with status 0; ids that name no user are skipped.
		for (String studentId : students) {
			JsonObject student = user(studentId);
			if (student != null) {
				insert("records", "recordId", obj("taskId", s(task, "taskId"), "userId", studentId, "userName", s(student, "userName"),
						"logoUrl", s(student, "logoUrl"), "classId", s(student, "classId"), "groupId", s(student, "groupId"), "status", "0"));
			}
		}
		// isDraft 1 gives the "saved" message and anything else the "published" one; the records
		// are handled the same way either way.
		return ok("taskId", s(task, "taskId"), "message", p.get("isDraft").equals("1") ? "作业保存成功" : "作业发布成功");
	}

	/** Adds the topics (JSON list of TopicBean) to the task's or survey's itemList, each with an itemId. */
	private JsonObject saveTopics(String table, String key, String id, String items) {
		// Serves both tasks and surveys; the error text is the task one in both cases.
		JsonObject owner = find(table, key, id);
		if (owner == null) {
			return code("-1", "作业不存在");
		}
		if (!owner.has("itemList")) {
			owner.add("itemList", new JsonArray());
		}
		// items may be a JSON array of topics or a single topic object; invalid JSON throws and
		// becomes a 500.
		JsonElement parsed = JsonParser.parseString(items);
		for (JsonObject topic : parsed.isJsonArray() ? rowsOf(parsed.getAsJsonArray()) : Collections.singletonList(parsed.getAsJsonObject())) {
			// A topic that already has an itemId keeps it, which makes the save an edit; otherwise
			// it gets a fresh id from nextId. Options without an id get one as well.
			String itemId = s(topic, "itemId").isEmpty() ? String.valueOf(nextId++) : s(topic, "itemId");
			for (JsonObject option : topic.has("optionList") ? rowsOf(topic.getAsJsonArray("optionList")) : new ArrayList<JsonObject>()) {
				option.addProperty("id", s(option, "id").isEmpty() ? String.valueOf(nextId++) : s(option, "id"));
			}
			// An edited topic replaces the stored topic with the same itemId and moves to the end
			// of the list.
			for (JsonObject old : rowsOf(owner.getAsJsonArray("itemList"))) {
				if (s(old, "itemId").equals(itemId)) {
					owner.getAsJsonArray("itemList").remove(old);
				}
			}
			// id is set equal to itemId, because answers refer to topics by id (see answers and
			// commitStudentHomeWork).
			owner.getAsJsonArray("itemList").add(put(put(topic, "itemId", itemId), "id", itemId));
		}
		return ok("message", "题目保存成功");
	}

	/**
	 * idKey names the request field that holds the owner's id. Only the first topic with the given
	 * itemId is removed.
	 */
	private JsonObject deleteTopic(String table, String key, Map<String, String> p, String idKey) {
		JsonObject owner = find(table, key, p.get(idKey));
		for (JsonObject topic : owner == null ? new ArrayList<JsonObject>() : rowsOf(owner.getAsJsonArray("itemList"))) {
			if (s(topic, "itemId").equals(p.get("itemId"))) {
				owner.getAsJsonArray("itemList").remove(topic);
				return ok("message", "删除题目成功");
			}
		}
		return code("-1", "题目不存在");
	}

	/** The chosen option ids of each answered topic of the record. */
	private Map<String, String> answers(JsonObject record) {
		// Maps each answered topic's id to its selectionIds as sent; a record with no answers
		// gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		for (JsonObject topic : rowsOf(record.has("item") ? record.getAsJsonArray("item") : null)) {
			map.put(s(topic, "id"), s(topic, "selectionIds"));
		}
		return map;
	}

	/** The topic's correct option ids, joined by ";". */
	private static String rightIds(JsonObject topic) {
		// optionState 1 marks a right option. The ids end with a trailing ;, which ids() ignores.
		StringBuilder right = new StringBuilder();
		for (JsonObject option : rowsOf(topic.getAsJsonArray("optionList"))) {
			if (s(option, "optionState").equals("1")) {
				right.append(s(option, "id")).append(';');
			}
		}
		return right.toString();
	}

	/**
	 * Compares two id lists regardless of order: "12;10;" and "10,12" are equal. Duplicates count,
	 * and two empty lists are equal.
	 */
	private static boolean sameIds(String a, String b) {
		List<String> x = ids(a), y = ids(b);
		Collections.sort(x);
		Collections.sort(y);
		return x.equals(y);
	}

	private void homeworkRoutes() {
		// The task row is inserted first, so it already has a taskId and createTime when saveTask
		// builds its receivers.
		route("homework/publishHomeWork", p -> saveTask(p, insert("tasks", "taskId", obj("createTime", now()))));
		route("homework/updatePublishHomeWork", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			// An update keeps createTime and taskId and only changes the reply's message.
			return task == null ? code("-1", "作业不存在") : put(saveTask(p, task), "message", "作业更新成功");
		});
		route("homework/getPublishTaskList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			// Returns the teacher's own tasks, drafts included, filtered by day and by a title
			// substring.
			for (JsonObject task : newestFirst(where("tasks", "userId", p.get("userId")))) {
				if (sameDay(s(task, "createTime"), p.get("searchDate")) && contains(task, "title", p.get("keyword"))) {
					list.add(task(task));
				}
			}
			return page(p, "taskInfo", list);
		});
		route("homework/getpublishTaskList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject task : newestFirst(rowsOf(t("tasks")))) {
				// Every filter is a substring test on the stored field, so a classId matches
				// inside the joined classIds. Paging follows lastRecordId through after.
				if (contains(task, "userId", p.get("userId")) && contains(task, "classIds", p.get("classId")) && contains(task, "grade", p.get("grade"))
						&& contains(task, "groupIds", p.get("groupId")) && contains(task, "sourceId", p.get("sourceId"))
						&& contains(task, "disciplineCode", p.get("disciplineCode")) && contains(task, "taskId", p.get("taskId"))) {
					list.add(task(task));
				}
			}
			return after(p, "taskInfo", list);
		});
		route("homework/getPublishTaskDetail", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			// The single task comes back as a one-element array.
			return task == null ? code("-2", "作业不存在") : ok("taskInfo", arr(Collections.singletonList(task(task))));
		});
		route("homework/deletePublishTask", p -> {
			// Records are removed before the task, so none are left pointing at it.
			delete("records", "taskId", p.get("taskId"));
			return delete("tasks", "taskId", p.get("taskId")) == 0 ? code("-1", "作业不存在") : ok("message", "作业删除成功");
		});
		route("homework/updatePublishTaskState", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			if (task != null) {
				// isDraft 0 makes the task visible to students (see tasksOf), and 1 hides it
				// again.
				task.addProperty("isDraft", p.get("isDraft"));
			}
			return task == null ? code("-1", "作业不存在") : ok();
		});
		route("homework/getStudentIsDoHmwk", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			// hwkNums counts handed-in records, i.e. those with a status other than 0.
			int done = task == null ? 0 : num(s(task(task), "hwkNums"), 0);
			return done == 0 ? code("-2", "没有学生做过作业") : ok("nums", String.valueOf(done));
		});
		route("homework/studentLookTaskList", p -> page(p, "taskInfo", tasksOf(Collections.singletonList(p.get("userId")), p)));
		route("homework/parentTaskList", p -> {
			List<String> kids = new ArrayList<String>();
			// A parent sees the published tasks of every bound student.
			for (JsonObject b : where("binds", "parentId", p.get("userId"))) {
				kids.add(s(b, "studentId"));
			}
			return page(p, "taskInfo", tasksOf(kids, p));
		});
		route("homework/getStudentNoDoHmwkList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject row : tasksOf(Collections.singletonList(p.get("userId")), p)) {
				// status comes from the student's record, merged over the task in record().
				if (s(row, "status").equals("0")) {
					list.add(row);
				}
			}
			return page(p, "studentNoDoHmwkList", list);
		});
		route("homework/teacherLookStudentTaskList", p -> {
			Map<String, JsonArray> lists = new LinkedHashMap<String, JsonArray>();
			// Records are sorted into buckets by status: 1 into submitList, 2 into correctList, 3
			// into finishList, and anything else into nodoList. No status maps to readedList.
			for (String key : new String[] { "nodoList", "submitList", "correctList", "finishList", "readedList" }) {
				lists.put(key, new JsonArray());
			}
			for (JsonObject record : where("records", "taskId", p.get("taskId"))) {
				// An empty classId or groupId keeps every record.
				if (contains(record, "classId", p.get("classId")) && contains(record, "groupId", p.get("groupId"))) {
					String status = s(record, "status");
					lists.get(status.equals("1") ? "submitList" : status.equals("2") ? "correctList" : status.equals("3") ? "finishList"
							: "nodoList").add(obj("userId", s(record, "userId"), "userName", s(record, "userName"), "logoUrl",
							s(record, "logoUrl"), "classId", s(record, "classId"), "groupId", s(record, "groupId"), "recordId",
							s(record, "recordId"), "status", status));
				}
			}
			JsonObject bean = new JsonObject();
			for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
				bean.add(e.getKey(), e.getValue());
			}
			return ok("studentTaskInfo", bean);
		});
		route("homework/getHomeWorkDetail", p -> {
			for (JsonObject record : where("records", "taskId", p.get("taskId"))) {
				if (s(record, "userId").equals(p.get("userId"))) {
					// A second merge brings back the record's userId and userName, which record()
					// had kept as the task author's, so the detail names the student; logoUrl
					// stays the author's.
					JsonObject detail = merge(record(record), record, "logoUrl");
					return ok("recordInfo", arr(Collections.singletonList(detail)));
				}
			}
			return code("-2", "没有作业记录");
		});
		route("homework/commitStudentHomeWork", p -> {
			JsonObject record = null;
			for (JsonObject r : where("records", "taskId", p.get("taskId"))) {
				// If the student has several records for the task, the last one found is used.
				record = s(r, "userId").equals(p.get("userId")) ? r : record;
			}
			if (record == null) {
				return code("-1", "没有这份作业");
			}
			record.addProperty("textContent", p.get("textContent"));
			// The student's attachment is kept as sattachUrl, apart from the task's attachUrl and
			// the teacher's tattachUrl.
			record.addProperty("sattachUrl", p.get("attachUrl"));
			record.addProperty("recordTime", now());
			record.addProperty("updateTime", now());
			// A draft keeps the current status; otherwise the work becomes 1 (submitted), so
			// handing in again after a correction also goes back to 1.
			record.addProperty("status", p.get("isDraft").equals("1") ? s(record, "status") : "1");
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			if (!p.get("items").isEmpty()) {
				JsonArray answered = JsonParser.parseString(p.get("items")).getAsJsonArray();
				int right = 0;
				// Gives one point for each answered topic whose id matches a task item and whose
				// selections equal that item's right options.
				for (JsonObject topic : rowsOf(answered)) {
					for (JsonObject asked : rowsOf(task.getAsJsonArray("itemList"))) {
						right += s(asked, "itemId").equals(s(topic, "id")) && sameIds(rightIds(asked), s(topic, "selectionIds")) ? 1 : 0;
					}
				}
				record.add("item", answered);
				// score = 100 × right / answered, in integer division, so 2 right of 3 answered
				// gives 66; an empty array gives 0.
				record.addProperty("score", answered.size() == 0 ? "0" : String.valueOf(100 * right / answered.size()));
			} else if (!p.get("score").isEmpty() && !p.get("score").equals("-1")) {
				// Without items, the app's own score is taken, unless it is empty or -1, in which
				// case the old score stays.
				record.addProperty("score", p.get("score"));
			}
			return ok("recordId", s(record, "recordId"), "message", "作业提交成功");
		});
		route("homework/correctingHomeWork", p -> {
			JsonObject record = find("records", "recordId", p.get("recordId"));
			if (record == null) {
				return code("-1", "没有这份作业");
			}
			// replyId holds the correcting teacher's id.
			record.addProperty("replyId", p.get("userId"));
			record.addProperty("replyContent", p.get("textContent"));
			record.addProperty("tattachUrl", p.get("attachUrl"));
			record.addProperty("score", p.get("score"));
			record.addProperty("replyTime", now());
			record.addProperty("replyStatu", p.get("replyFlag"));
			if (!p.get("isDraft").equals("1")) {
				// replyFlag 1 finishes the work (status 3) and anything else marks it corrected
				// (status 2); a draft keeps the status.
				record.addProperty("status", p.get("replyFlag").equals("1") ? "3" : "2");
			}
			return ok("recordId", s(record, "recordId"), "message", "作业批改成功");
		});
		route("homework/saveTaskItemOption", p -> saveTopics("tasks", "taskId", p.get("taskId"), p.get("items")));
		route("homework/saveSurveyItemOption", p -> {
			// A survey row is created on its first save, keyed by the surveyId sent.
			if (find("surveys", "surveyId", p.get("surveyId")) == null) {
				t("surveys").add(obj("surveyId", p.get("surveyId")));
			}
			return saveTopics("surveys", "surveyId", p.get("surveyId"), p.get("items"));
		});
		route("homework/deleteTaskItemOption", p -> deleteTopic("tasks", "taskId", p, "taskId"));
		route("homework/deleteSurveyItem", p -> deleteTopic("surveys", "surveyId", p, "surveyId"));
		route("homework/getTaskResult", p -> {
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			if (task == null) {
				return code("-2", "作业不存在");
			}
			JsonObject result = task(task);
			int total = 0;
			JsonArray topics = new JsonArray();
			for (JsonObject record : where("records", "taskId", p.get("taskId"))) {
				// total counts handed-in records within the class filter. Each topic's statNum
				// counts records in the filter whose answer is right, open ones included.
				total += contains(record, "classId", p.get("classId")) && !s(record, "status").equals("0") ? 1 : 0;
			}
			for (JsonObject topic : rowsOf(task.getAsJsonArray("itemList"))) {
				int right = 0;
				for (JsonObject record : where("records", "taskId", p.get("taskId"))) {
					// A record that didn't answer the topic gives null + "", so it is compared as
					// the text null.
					right += contains(record, "classId", p.get("classId")) && sameIds(rightIds(topic), answers(record).get(s(topic, "itemId")) + "") ? 1 : 0;
				}
				// statNum and totalNum go on a copy of each topic; the stored topic is unchanged.
				topics.add(put(put(topic.deepCopy(), "statNum", right), "totalNum", total));
			}
			return ok("taskInfo", put(put(result, "optionList", topics), "totalNum", total));
		});
		route("homework/getErrorItemUserList", p -> {
			JsonArray right = new JsonArray(), wrong = new JsonArray();
			JsonObject task = find("tasks", "taskId", p.get("taskId"));
			for (JsonObject topic : task == null ? new ArrayList<JsonObject>() : rowsOf(task.getAsJsonArray("itemList"))) {
				// Only the topic with the requested itemId is examined. Records that didn't answer
				// it are in neither list.
				for (JsonObject record : s(topic, "itemId").equals(p.get("itemId")) ? where("records", "taskId", p.get("taskId"))
						: new ArrayList<JsonObject>()) {
					if (contains(record, "classId", p.get("classId")) && answers(record).containsKey(p.get("itemId"))) {
						(sameIds(rightIds(topic), answers(record).get(p.get("itemId"))) ? right : wrong).add(obj("userId",
								s(record, "userId"), "userName", s(record, "userName"), "logoUrl", s(record, "logoUrl")));
					}
				}
			}
			return ok("userMap", obj("topicRightUserList", right, "topicWrongUserList", wrong));
		});
		route("homework/getCourseTeachingResources", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject book : rowsOf(t("books"))) {
				// Textbooks come from the books table, filtered by grade and subject substring.
				if (contains(book, "grade", p.get("grade")) && contains(book, "disciplineCode", p.get("disciplineCode"))) {
					list.add(book);
				}
			}
			return list("sourceInfo", list);
		});
		route("homework/getChapterList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			// sourceId may name a product that has a bookId; the chapters of that book are listed
			// then, otherwise those filed under sourceId itself.
			String book = s(find("products", "productId", p.get("sourceId")), "bookId");
			for (JsonObject chapter : where("chapters", "sourceId", book.isEmpty() ? p.get("sourceId") : book)) {
				if (contains(chapter, "catalogId", p.get("catalogId"))) {
					list.add(chapter);
				}
			}
			return list("sourceCatalog", list);
		});
	}

	// ------------------------------------------------------------------ notifications

	private JsonObject notice(JsonObject notice) {
		// Adds the sender's current name and logo, or "" if the sender is gone.
		JsonObject sender = user(s(notice, "userId"));
		return put(put(notice.deepCopy(), "userName", s(sender, "userName")), "logoUrl", s(sender, "logoUrl"));
	}

	private void noticeRoutes() {
		route("notice/sendNotification", p -> {
			List<String> receivers = ids(p.get("userIds"));
			// A notice needs a title and at least one receiver id.
			if (p.get("title").isEmpty() || receivers.isEmpty()) {
				return code("-1", p.get("title").isEmpty() ? "通知标题不能为空" : "请选择接收人");
			}
			JsonObject notice = insert("notices", "noticeId", obj("userId", p.get("userId"), "title", p.get("title"), "content",
					p.get("content"), "attachUrl", p.get("attachUrl"), "pubTime", now()));
			// id repeats noticeId for the app.
			notice.addProperty("id", s(notice, "noticeId"));
			for (String receiver : receivers) {
				// One accept row per receiver, keyed by accpetId, holds that receiver's read mark
				// and anchors the reply thread.
				insert("accepts", "accpetId", obj("noticeId", s(notice, "noticeId"), "userId", receiver, "read", "0"));
			}
			return ok("message", "通知发送成功");
		});
		route("notice/getSendNotificationList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject notice : newestFirst(where("notices", "userId", p.get("userId")))) {
				// title filters by substring.
				if (contains(notice, "title", p.get("title"))) {
					list.add(notice(notice));
				}
			}
			return page(p, "sendList", list);
		});
		route("notice/getAcceptNotificationList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject accept : newestFirst(where("accepts", "userId", p.get("userId")))) {
				JsonObject notice = notice(find("notices", "noticeId", s(accept, "noticeId")));
				// Each entry is built from the receiver's accept row: content shows the notice
				// title, and noReadNums stays 1 until the thread is opened.
				list.add(obj("id", s(notice, "noticeId"), "accpetId", s(accept, "accpetId"), "userId", s(notice, "userId"), "userName",
						s(notice, "userName"), "logoUrl", s(notice, "logoUrl"), "content", s(notice, "title"), "chatTime",
						s(notice, "pubTime"), "attachUrl", s(notice, "attachUrl"), "isSystem", "0", "noReadNums",
						s(accept, "read").equals("1") ? 0 : 1));
			}
			return page(p, "acceptList", list);
		});
		route("notice/getAllAcceptUserList", p -> {
			List<JsonObject> read = new ArrayList<JsonObject>(), unread = new ArrayList<JsonObject>();
			// publishId is the noticeId; receivers are split by their read mark.
			for (JsonObject accept : where("accepts", "noticeId", p.get("publishId"))) {
				JsonObject receiver = user(s(accept, "userId"));
				(s(accept, "read").equals("1") ? read : unread).add(obj("userId", s(accept, "userId"), "userName",
						s(receiver, "userName"), "status", s(accept, "read")));
			}
			return read.isEmpty() && unread.isEmpty() ? code("-2", "没有接收人") : ok("readedList", arr(read), "noReadList", arr(unread));
		});
		route("notice/getAcceptReplyList", p -> {
			JsonObject accept = find("accepts", "accpetId", p.get("accpetId"));
			if (accept == null) {
				return code("-2", "通知已删除");
			}
			// Only the receiver opening the thread marks it read; the sender opening it changes
			// nothing.
			if (s(accept, "userId").equals(p.get("userId"))) {
				accept.addProperty("read", "1");
			}
			JsonObject notice = notice(find("notices", "noticeId", s(accept, "noticeId")));
			List<JsonObject> thread = new ArrayList<JsonObject>();
			// The notice is the thread's first entry, with title and content on two lines. The
			// replies follow in order, and the whole thread is paged.
			thread.add(obj("id", s(notice, "noticeId"), "accpetId", s(accept, "accpetId"), "userId", s(notice, "userId"), "userName",
					s(notice, "userName"), "logoUrl", s(notice, "logoUrl"), "content", s(notice, "title") + "\n" + s(notice, "content"),
					"chatTime", s(notice, "pubTime"), "attachUrl", s(notice, "attachUrl"), "isSystem", "0"));
			thread.addAll(where("noticeReplies", "accpetId", s(accept, "accpetId")));
			return page(p, "replyList", thread);
		});
		route("notice/replyNotification", p -> {
			JsonObject accept = find("accepts", "accpetId", p.get("accpetId")), u = user(p.get("userId"));
			if (accept == null || u == null) {
				return code("-1", "通知已删除");
			}
			// Replies hang on the accept row, so each receiver has a separate thread with the
			// sender.
			insert("noticeReplies", "id", obj("accpetId", p.get("accpetId"), "userId", p.get("userId"), "userName", s(u, "userName"),
					"logoUrl", s(u, "logoUrl"), "content", p.get("content"), "attachUrl", p.get("attachUrl"), "chatTime", now(),
					"isSystem", "0"));
			return ok("message", "回复成功");
		});
		route("notice/deleteNotification", p -> {
			// noteFlag send removes the notice and every receiver's row. Otherwise id names one
			// accept row, and only that receiver's copy goes.
			if (p.get("noteFlag").equals("send")) {
				delete("accepts", "noticeId", p.get("id"));
				return delete("notices", "noticeId", p.get("id")) == 0 ? code("-1", "通知不存在") : ok("message", "删除通知成功");
			}
			return delete("accepts", "accpetId", p.get("id")) == 0 ? code("-1", "消息不存在") : ok("message", "删除消息成功");
		});
	}

	// ------------------------------------------------------------------ learning circle

	private boolean follows(String userId, String circleId) {
		// A follow row pairs a user with a circle.
		for (JsonObject follow : where("follows", "userId", userId)) {
			if (s(follow, "circleId").equals(circleId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * managerIds is joined text tested by substring; an empty userId never counts as a manager.
	 */
	private boolean manages(String userId, JsonObject circle) {
		return circle != null && s(circle, "managerIds").contains(userId) && !userId.isEmpty();
	}

	/**
	 * Sets follow to 1 or 0 for this viewer, on a copy of the circle.
	 */
	private JsonObject brief(JsonObject circle, String userId) {
		return put(circle.deepCopy(), "follow", follows(userId, s(circle, "id")) ? "1" : "0");
	}

	/** A post as FriendsCirclrBlogBean: the viewer's praise mark, its replies and what it shares. */
	private JsonObject post(JsonObject post, String userId) {
		// Works on a copy; the author fields are filled from the current user row.
		JsonObject row = post.deepCopy(), author = user(s(post, "userId"));
		boolean praised = false;
		// markStatus is 1 when the viewer has praised this post.
		for (JsonObject praise : where("praises", "sendId", s(post, "id"))) {
			praised |= s(praise, "userId").equals(userId);
		}
		merge(row, obj("userName", s(author, "userName"), "logoUrl", s(author, "logoUrl"), "smallLogoUrl", s(author, "logoUrl"),
				"sex", s(author, "userSex"), "markStatus", praised ? "1" : "0", "friendReplyInfoList",
				arr(where("circleReplies", "sendId", s(post, "id")))));
		// objectType and objectId name what the post shares. The type is compared ignoring case,
		// and a shared item that no longer exists is left out.
		String type = s(post, "objectType"), id = s(post, "objectId");
		if (type.equalsIgnoreCase("homework") && find("records", "recordId", id) != null) {
			// HomeWorkDetailBean reads the student's id and name from userId and userName.
			JsonObject record = record(find("records", "recordId", id));
			row.add("recordInfo", put(put(record, "userName", s(record, "studentName")), "userId", s(record, "studentId")));
		} else if (type.equalsIgnoreCase("product") && find("products", "productId", id) != null) {
			// The product is gated for the viewer, so a charged one comes without its files unless
			// the viewer has paid.
			row.add("sourceInfo", product(find("products", "productId", id), userId));
		} else if (type.equalsIgnoreCase("lessonNote") && find("notes", "id", id) != null) {
			row.add("studentNote", find("notes", "id", id).deepCopy());
		}
		return row;
	}

	private void circleRoutes() {
		route("circle/getFriendCircleList", p -> {
			// Every circle goes into one of two groups: followed by the user, or recommended. With
			// no circles at all, the reply is -2.
			List<JsonObject> followed = new ArrayList<JsonObject>(), others = new ArrayList<JsonObject>();
			for (JsonObject circle : rowsOf(t("circles"))) {
				(follows(p.get("userId"), s(circle, "id")) ? followed : others).add(brief(circle, p.get("userId")));
			}
			JsonObject reply = list("circleGroupList", followed.isEmpty() && others.isEmpty() ? followed : java.util.Arrays.asList(
					obj("title", "我关注的学习圈", "circleList", arr(followed)), obj("title", "推荐学习圈", "circleList", arr(others))));
			JsonObject circle = find("circles", "id", p.get("circleId"));
			// circleInfo is added whenever circleId names a circle, even to a -2 reply.
			return circle == null ? reply : put(reply, "circleInfo", brief(circle, p.get("userId")));
		});
		route("circle/getShareFriendCircleList", p -> {
			List<JsonObject> open = new ArrayList<JsonObject>();
			for (JsonObject circle : rowsOf(t("circles"))) {
				// Lists the followed circles the user may post in: open ones (posting not 0) or
				// ones the user manages.
				if (follows(p.get("userId"), s(circle, "id")) && (!s(circle, "posting").equals("0") || manages(p.get("userId"), circle))) {
					open.add(brief(circle, p.get("userId")));
				}
			}
			return list("circleGroupList", open.isEmpty() ? open : Collections.singletonList(obj("title", "我关注的学习圈", "circleList", arr(open))));
		});
		route("circle/getFriendSendInfoList", p -> {
			JsonObject circle = find("circles", "id", p.get("circleId"));
			if (circle == null) {
				return code("-1", "学习圈不存在");
			}
			List<JsonObject> posts = new ArrayList<JsonObject>(), top = new ArrayList<JsonObject>();
			// Top posts are returned whole in topList and left out of the paged sendList.
			for (JsonObject post : newestFirst(where("posts", "circleId", p.get("circleId")))) {
				(s(post, "topFlag").equals("1") ? top : posts).add(post(post, p.get("userId")));
			}
			boolean manager = manages(p.get("userId"), circle);
			// The page size is forced to 10, overriding what the app sent.
			p.put("pageSize", "10");
			// power tells the app what this viewer may do: post when managing the circle or when
			// it is open, and mark or pin only when managing.
			return merge(page(p, "sendList", posts), obj("circleId", p.get("circleId"), "topList", arr(top), "power", obj("posting",
					manager || !s(circle, "posting").equals("0") ? "1" : "0", "essenceFlag", manager ? "1" : "0", "topFlag", manager ? "1" : "0")));
		});
		route("circle/savaFriendSendInfo", p -> {
			JsonObject circle = find("circles", "id", p.get("circleId"));
			// posting 0 closes the circle to everyone but its managers.
			if (circle == null || (s(circle, "posting").equals("0") && !manages(p.get("userId"), circle))) {
				return code("-1", circle == null ? "学习圈不存在" : "没有在该学习圈发帖的权限");
			}
			// A new post starts with zero counts and no marks, and its title copies the circle's
			// title.
			insert("posts", "id", obj("circleId", p.get("circleId"), "title", s(circle, "title"), "userId", p.get("userId"),
					"schoolId", s(user(p.get("userId")), "schoolId"), "content", p.get("content"), "attachUrl", p.get("attachUrl"),
					"objectId", p.get("objectId"), "objectType", p.get("objectType"), "createTime", now(), "praiseNums", 0,
					"replyNums", 0, "essenceFlag", "0", "topFlag", "0"));
			return ok("message", "发表成功");
		});
		route("circle/savaFriendReplyInfo", p -> {
			JsonObject post = find("posts", "id", p.get("sendId")), u = user(p.get("userId"));
			if (post == null || u == null) {
				return code("-1", "帖子已删除");
			}
			// replyId names the reply being answered, whose author becomes replyUserName; it is ""
			// when answering the post itself.
			JsonObject answered = find("circleReplies", "id", p.get("replyId"));
			insert("circleReplies", "id", obj("sendId", p.get("sendId"), "replyId", p.get("replyId"), "userId", p.get("userId"),
					"userName", s(u, "userName"), "logoUrl", s(u, "logoUrl"), "replyUserName", s(answered, "userName"), "content",
					p.get("content"), "attachUrl", p.get("attachUrl"), "createTime", now()));
			// replyNums is recounted from the rows, not incremented.
			int replies = where("circleReplies", "sendId", p.get("sendId")).size();
			post.addProperty("replyNums", replies);
			return ok("replyNums", replies, "message", "回复成功");
		});
		route("circle/savaFriendPraiseInfo", p -> {
			JsonObject post = find("posts", "id", p.get("sendId"));
			if (post == null) {
				return code("-1", "帖子已删除");
			}
			boolean praised = false;
			// Toggles the praise: if this user has praised the post, the praise is removed,
			// otherwise one is added, so a user counts at most once.
			for (JsonObject praise : where("praises", "sendId", p.get("sendId"))) {
				if (s(praise, "userId").equals(p.get("userId"))) {
					t("praises").remove(praise);
					praised = true;
				}
			}
			if (!praised) {
				t("praises").add(obj("sendId", p.get("sendId"), "userId", p.get("userId")));
			}
			int praises = where("praises", "sendId", p.get("sendId")).size();
			post.addProperty("praiseNums", praises);
			// markStatus is the new state: 1 after praising, 0 after taking the praise back.
			return ok("praiseNumsAndmarkStatus", obj("praiseNums", praises, "markStatus", praised ? "0" : "1"));
		});
		route("circle/updateFriendEssenceFlag", p -> flag(p, "essenceFlag"));
		route("circle/updateFriendTopFlag", p -> flag(p, "topFlag"));
		route("circle/saveFriendFollowInfo", p -> {
			if (find("circles", "id", p.get("circleId")) == null) {
				return code("-1", "学习圈不存在");
			}
			// Any earlier follow of the pair is removed first, so following twice still leaves one
			// row; a follow value other than 1 simply unfollows.
			for (JsonObject follow : where("follows", "userId", p.get("userId"))) {
				if (s(follow, "circleId").equals(p.get("circleId"))) {
					t("follows").remove(follow);
				}
			}
			if (p.get("follow").equals("1")) {
				t("follows").add(obj("userId", p.get("userId"), "circleId", p.get("circleId")));
			}
			return ok("message", p.get("follow").equals("1") ? "关注成功" : "已取消关注");
		});
		route("circle/deleteFriendSendInfoById", p -> {
			// type send deletes a post and anything else deletes a reply; only the author may
			// delete.
			boolean post = p.get("type").equals("send");
			JsonObject row = find(post ? "posts" : "circleReplies", "id", p.get("id"));
			if (row == null || !s(row, "userId").equals(p.get("userId"))) {
				return code("-1", row == null ? "内容已删除" : "只能删除自己发表的内容");
			}
			t(post ? "posts" : "circleReplies").remove(row);
			// A post's replies go with it; after a reply is deleted, its post's replyNums is
			// recounted.
			if (post) {
				delete("circleReplies", "sendId", p.get("id"));
			} else if (find("posts", "id", s(row, "sendId")) != null) {
				find("posts", "id", s(row, "sendId")).addProperty("replyNums", where("circleReplies", "sendId", s(row, "sendId")).size());
			}
			return ok("message", "删除成功");
		});
		route("circle/getFriendReplyInfoList", p -> {
			JsonObject post = find("posts", "id", p.get("sendId"));
			if (post == null) {
				return code("-1", "帖子已删除");
			}
			// The power flags show whether the viewer manages the post's circle.
			String manager = manages(p.get("userId"), find("circles", "id", s(post, "circleId"))) ? "1" : "0";
			return merge(page(p, "replyList", where("circleReplies", "sendId", p.get("sendId"))), obj("replyNums",
					where("circleReplies", "sendId", p.get("sendId")).size(), "power", obj("essenceFlag", manager, "topFlag", manager)));
		});
		route("circle/getUserFriendSendInfoList", p -> {
			// lookUserId is the user whose posts are shown; userId is the viewer, used for the
			// praise marks.
			JsonObject u = user(p.get("lookUserId"));
			if (u == null) {
				return code("-1", "用户不存在");
			}
			List<JsonObject> posts = new ArrayList<JsonObject>();
			for (JsonObject post : newestFirst(where("posts", "userId", p.get("lookUserId")))) {
				posts.add(post(post, p.get("userId")));
			}
			p.put("pageSize", "10");
			return merge(page(p, "sendList", posts), obj("userInfo", obj("userId", s(u, "userId"), "userName", s(u, "userName"),
					"logoUrl", s(u, "logoUrl"), "userType", s(u, "userType"), "schoolName", s(u, "schoolName"))));
		});
		route("circle/getReplyMeInfoList", p -> {
			List<JsonObject> replies = new ArrayList<JsonObject>();
			for (JsonObject reply : newestFirst(rowsOf(t("circleReplies")))) {
				JsonObject post = find("posts", "id", s(reply, "sendId"));
				// Collects replies by others to this user's posts, newest first, each carrying the
				// post's content as sendContent.
				if (post != null && s(post, "userId").equals(p.get("userId")) && !s(reply, "userId").equals(p.get("userId"))) {
					replies.add(put(reply.deepCopy(), "sendContent", s(post, "content")));
				}
			}
			// The page is built from copies before any rows are marked read, so the read marks
			// don't show in this reply.
			JsonObject answer = page(p, "replyList", replies);
			// Marks every reply on the user's posts as read, not just the page returned and
			// including the user's own replies; this clears the count in
			// getHomeModleNumberMessage.
			for (JsonObject reply : rowsOf(t("circleReplies"))) {
				JsonObject post = find("posts", "id", s(reply, "sendId"));
				if (post != null && s(post, "userId").equals(p.get("userId"))) {
					reply.addProperty("read", "1");
				}
			}
			return answer;
		});
	}

	/** Turns a post's flag (fine or top) on or off; only the circle's managers may. */
	private JsonObject flag(Map<String, String> p, String key) {
		// Toggles the flag: 1 becomes 0 and anything else becomes 1, and the reply gives the new
		// value under the flag's name.
		JsonObject post = find("posts", "id", p.get("sendId"));
		if (post == null || !manages(p.get("userId"), find("circles", "id", s(post, "circleId")))) {
			return code("-1", post == null ? "帖子已删除" : "没有操作权限");
		}
		post.addProperty(key, s(post, key).equals("1") ? "0" : "1");
		return ok(key, s(post, key));
	}

	// ------------------------------------------------------------------ course store

	/** The product as ProductResourceBean for this user: collected mark, its sub products, a sound book's chapters. */
	private JsonObject product(JsonObject product, String userId) {
		// collected is true when any of the user's collection rows names this product.
		boolean collected = false;
		for (JsonObject c : where("collections", "userId", userId)) {
			collected |= s(c, "productId").equals(s(product, "productId"));
		}
		List<JsonObject> chapters = new ArrayList<JsonObject>(), subs = new ArrayList<JsonObject>();
		// Direct children (parentId equal to this productId) are listed, each gated separately.
		for (JsonObject sub : where("products", "parentId", s(product, "productId"))) {
			subs.add(gated(sub, userId));
		}
		// Only sound products list their children again as chapters. mpUrl comes from the gated
		// child's productUrl, so a locked chapter has an empty one.
		for (JsonObject sub : s(product, "productType").equals("sound") ? subs : new ArrayList<JsonObject>()) {
			chapters.add(obj("id", s(sub, "productId"), "pid", s(product, "productId"), "texten", s(sub, "productName"), "mpUrl",
					s(sub, "productUrl"), "pname", s(sub, "productName"), "isEval", s(sub, "isEval")));
		}
		return put(put(put(gated(product, userId), "markStatus", collected ? "1" : "0"), "subList", arr(subs)),
				"textBookChapterBeanList", arr(chapters));
	}

	/**
	 * A copy of the product as this user may have it: a charged one (or a chapter of one) is "paid" for a user holding a
	 * paid order ("yzf") for it; for anyone else it stays "charge" and comes without its files.
	 */
	private JsonObject gated(JsonObject product, String userId) {
		// Products whose productFlag isn't charge are returned unchanged; charged ones get paid or
		// charge for this user.
		JsonObject copy = product.deepCopy();
		if (s(product, "productFlag").equals("charge")) {
			boolean locked = locked(product, userId);
			copy.addProperty("productFlag", locked ? "charge" : "paid");
			// Locked products lose productUrl and zipUrl, and handle also refuses their files with
			// 403.
			if (locked) {
				copy.addProperty("productUrl", "");
				copy.addProperty("zipUrl", "");
			}
		}
		return copy;
	}

	/** Whether no paid order of this user (of any user for null) holds the charged product or the one it is a chapter of. */
	private boolean locked(JsonObject product, String userId) {
		// A chapter is paid for through its parent: paidFor is parentId when set, otherwise the
		// product's own id.
		String paidFor = s(product, "parentId").isEmpty() ? s(product, "productId") : s(product, "parentId");
		for (JsonObject order : rowsOf(t("orders"))) {
			// Only orders with status yzf unlock. createOrderInfo makes orders with status 0, so
			// only orders that get yzf in the store, such as seeded ones, count.
			if (s(order, "productId").equals(paidFor) && s(order, "orderStatus").equals("yzf")
					&& (userId == null || s(order, "userId").equals(userId))) {
				return false;
			}
		}
		// Without a paid order, only a product that is itself charged is locked.
		return s(product, "productFlag").equals("charge");
	}

	/** A /res/ file of a charged product that no user has paid for: the app's download carries no user. */
	private synchronized boolean lockedFile(String path) {
		// Stored URLs start with {host}, so the request path is compared with that prefix added.
		// With userId null, any user's paid order unlocks the file.
		for (JsonObject product : rowsOf(t("products"))) {
			if ((s(product, "productUrl").equals("{host}" + path) || s(product, "zipUrl").equals("{host}" + path)) && locked(product, null)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns top-level products only (no parentId), filtered by substring and shown in the user's
	 * view from product().
	 */
	private List<JsonObject> products(Map<String, String> p) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		// homePage stands for no type filter.
		String type = p.get("productType").equals("homePage") ? "" : p.get("productType");
		for (JsonObject product : rowsOf(t("products"))) {
			if (s(product, "parentId").isEmpty() && contains(product, "productType", type) && contains(product, "grade", p.get("grade"))
					&& contains(product, "disciplineCode", p.get("disciplineCode")) && contains(product, "productName", p.get("keyword"))
					&& contains(product, "sourceType", p.get("sourceType")) && contains(product, "isEval", p.get("isEval"))) {
				list.add(product(product, p.get("userId")));
			}
		}
		return list;
	}

	/** The first three products as banners (BannerBean). */
	private static JsonArray banners(List<JsonObject> products) {
		JsonArray banners = new JsonArray();
		// At most three banners, in store order; showPicUrl is the product's icon.
		for (JsonObject product : products.subList(0, Math.min(3, products.size()))) {
			banners.add(obj("id", s(product, "productId"), "productId", s(product, "productId"), "productName", s(product, "productName"),
					"productType", s(product, "productType"), "isSub", "0", "showPicUrl", s(product, "productIcon"), "linkUrl",
					s(product, "linkUrl"), "showName", s(product, "productName")));
		}
		return banners;
	}

	private JsonObject level(String showName, String showValue, List<JsonObject> products) {
		return obj("showName", showName, "showValue", showValue, "productList", arr(products));
	}

	/** The grade, subject and textbook version of each product of the type (DynamicBookBean). */
	private JsonObject categories(String productType) {
		// where with "" matches rows whose parentId is missing or empty, which are the top-level
		// products.
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject product : where("products", "parentId", "")) {
			JsonObject category = obj("productType", s(product, "productType"), "grade", s(product, "grade"), "gradeName",
					s(product, "gradeName"), "disciplineCode", s(product, "disciplineCode"), "disciplineName", s(product, "disciplineName"),
					"textBook", s(product, "textBook"), "textName", s(product, "textName"));
			// list.contains compares JSON content, so each combination of type, grade, subject and
			// textbook appears once.
			if (contains(product, "productType", productType) && !list.contains(category)) {
				list.add(category);
			}
		}
		return obj("categroyList", arr(list));
	}

	private void productRoutes() {
		route("product/getHomeDataList", p -> {
			List<JsonObject> all = products(p);
			// showAll returns one page of all matches inside homeInfo; a -2 page is returned as it
			// is.
			if (!p.get("showAll").isEmpty()) {
				JsonObject reply = page(p, "firstInfo", all);
				return reply.has("firstInfo") ? ok("homeInfo", reply) : reply;
			}
			List<JsonObject> hot = new ArrayList<JsonObject>();
			for (JsonObject product : all) {
				// Hot means an average rating of at least 4 after truncation, so 4.5 counts and
				// 3.9 doesn't.
				if (num(s(product, "starNum"), 0) >= 4) {
					hot.add(product);
				}
			}
			return all.isEmpty() ? code("-2", "暂无数据") : ok("homeInfo", obj("bannerInfo", obj("showName", "推荐", "activeList", banners(all)),
					"firstInfo", level("最新上架", "new", all), "secondInfo", level("热门推荐", "hot", hot)));
		});
		route("product/getDiscoveryDataList", p -> {
			// The request map is changed between the two queries: first evaluable products of any
			// type, then link products without the isEval filter.
			p.put("isEval", "1");
			List<JsonObject> evals = products(p);
			p.put("isEval", "");
			p.put("productType", "link");
			List<JsonObject> links = products(p);
			List<JsonObject> both = new ArrayList<JsonObject>(evals);
			both.addAll(links);
			return both.isEmpty() ? code("-2", "暂无数据") : ok("homeInfo", obj("bannerInfo", obj("showName", "发现", "activeList",
					banners(both)), "firstInfo", level("口语评测", "eval", evals), "secondInfo", level("精彩推荐", "link", links)));
		});
		route("product/getProductSourceList", p -> page(p, "productList", products(p)));
		route("product/getSubSourceList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject sub : where("products", "parentId", p.get("parentId"))) {
				if (contains(sub, "isEval", p.get("isEval"))) {
					list.add(product(sub, p.get("userId")));
				}
			}
			return list("subList", list);
		});
		route("product/productDetail", p -> {
			JsonObject product = find("products", "productId", p.get("productId"));
			return product == null ? code("-2", "产品不存在") : ok("productInfo", product(product, p.get("userId")));
		});
		route("product/productRecommendList", p -> {
			JsonObject product = find("products", "productId", p.get("productId"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject other : product == null ? new ArrayList<JsonObject>() : where("products", "productType", s(product, "productType"))) {
				// Keeps products of the same type at top level, except the product itself
				// (compared by identity).
				if (other != product && s(other, "parentId").isEmpty()) {
					list.add(product(other, p.get("userId")));
				}
			}
			return page(p, "productList", list);
		});
		route("product/collecResource", p -> {
			if (find("products", "productId", p.get("productId")) == null || p.get("userId").isEmpty()) {
				return code("-1", "收藏失败");
			}
			// Each call adds a row, so collecting twice stores two; deletecollecResource removes
			// every matching row.
			t("collections").add(obj("userId", p.get("userId"), "productId", p.get("productId")));
			return ok("message", "收藏成功");
		});
		route("product/deletecollecResource", p -> {
			for (JsonObject c : where("collections", "userId", p.get("userId"))) {
				if (s(c, "productId").equals(p.get("productId"))) {
					t("collections").remove(c);
				}
			}
			return ok("message", "已取消收藏");
		});
		route("product/getMyProductResourceList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject c : newestFirst(where("collections", "userId", p.get("userId")))) {
				JsonObject product = find("products", "productId", s(c, "productId"));
				if (product != null && contains(product, "productType", p.get("productType"))) {
					list.add(product(product, p.get("userId")));
				}
			}
			return page(p, "myCollectList", list);
		});
		route("product/addProductComment", p -> {
			JsonObject product = find("products", "productId", p.get("productId")), u = user(p.get("userId"));
			if (product == null || u == null) {
				return code("-1", "评论失败");
			}
			// The request's comments field is stored as content.
			insert("comments", "id", obj("productId", p.get("productId"), "userId", p.get("userId"), "userName", s(u, "userName"),
					"logoUrl", s(u, "logoUrl"), "starLevel", p.get("starLevel"), "content", p.get("comments"), "createTime", now()));
			double sum = 0;
			List<JsonObject> comments = where("comments", "productId", p.get("productId"));
			for (JsonObject c : comments) {
				sum += num(s(c, "starLevel"), 0.0);
			}
			// starNum becomes the mean of all star levels for the product, so 4 and 5 give 4.5.
			// The list holds at least the comment just added, so the size is never 0.
			product.addProperty("starNum", sum / comments.size());
			return ok("starNum", sum / comments.size(), "message", "评论成功");
		});
		route("product/queryCommentListByProductId", p -> {
			// lastRecordId is the page the list asks for; each comment carries its page (startPage).
			List<JsonObject> rows = new ArrayList<JsonObject>(), all = newestFirst(where("comments", "productId", p.get("productId")));
			// startPage is each comment's page number: with pageSize 20, the 26th comment (index
			// 25) is on page 2.
			for (int i = 0; i < all.size(); i++) {
				rows.add(put(all.get(i).deepCopy(), "startPage", String.valueOf(i / Math.max(1, num(p.get("pageSize"), 20)) + 1)));
			}
			// lastRecordId is read as the page number, and page() then slices.
			p.put("pageNumber", p.get("lastRecordId"));
			return merge(page(p, "commentList", rows), obj("starNum", s(find("products", "productId", p.get("productId")), "starNum")));
		});
		route("product/getThermalThesaurusList", p -> list("hotWordInfo", rowsOf(t("hotWords"))));
		route("product/getDoubleListCategory", p -> ok("typeInfo", categories(p.get("productType"))));
		route("product/getTextBookCategoryList", p -> ok("dynamicBook", categories(p.get("bookType"))));
		route("product/getBoutiqueList", p -> {
			List<JsonObject> groups = new ArrayList<JsonObject>();
			for (String type : new String[] { "reading", "sound", "ebook" }) {
				p.put("productType", type);
				List<JsonObject> list = products(p);
				if (!list.isEmpty()) {
					// A group is titled with the typeName of the first product of that type in the
					// store, and types with no matches are left out. Each pass sets productType in
					// the request map.
					groups.add(obj("title", s(find("products", "productType", type), "typeName"), "productResourceList", arr(list)));
				}
			}
			return list("boutiqueDataList", groups);
		});
		route("product/getExpandBook", p -> {
			List<JsonObject> books = new ArrayList<JsonObject>();
			for (JsonObject book : rowsOf(t("books"))) {
				// nums is the number of the book's chapters, as text.
				books.add(obj("bookId", s(book, "productId"), "title", s(book, "productName"), "ctime", s(book, "createTime"), "nums",
						String.valueOf(where("chapters", "sourceId", s(book, "productId")).size()), "boutique", "1", "recommend", "1"));
			}
			return after(p, "bookRecommend", books);
		});
		route("product/getTextBookList", p -> {
			List<JsonObject> books = new ArrayList<JsonObject>();
			for (JsonObject book : rowsOf(t("books"))) {
				if (contains(book, "productName", p.get("name")) && contains(book, "grade", p.get("grade"))
						&& contains(book, "disciplineCode", p.get("disciplineCode"))) {
					// The book's own fields are merged afterwards, so a same-named field of the
					// book overrides bookId, bookName or bookIcon.
					books.add(merge(obj("bookId", s(book, "productId"), "bookName", s(book, "productName"), "bookIcon", s(book, "appLogo")), book));
				}
			}
			return after(p, "books", books);
		});
		route("product/getTextBookChapterList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			// Without pid, id names a book and its chapters are listed. With pid, the sentences of
			// that chapter are listed, each with the chapter's title as pname.
			if (p.get("pid").isEmpty()) {
				for (JsonObject chapter : where("chapters", "sourceId", p.get("id"))) {
					list.add(obj("id", s(chapter, "catalogId"), "pid", p.get("id"), "texten", s(chapter, "unit"), "textch",
							s(chapter, "title"), "pname", s(chapter, "title"), "isEval", "1"));
				}
			} else {
				for (JsonObject sentence : where("sentences", "pid", p.get("pid"))) {
					list.add(merge(obj("isEval", "1", "pname", s(find("chapters", "catalogId", s(sentence, "pid")), "title")), sentence));
				}
			}
			return after(p, "chapters", list);
		});
		route("product/saveUserVideoPlayData", p -> {
			JsonObject play = null;
			for (JsonObject row : where("plays", "userId", p.get("userId"))) {
				// The last matching play row is kept; one with playNum 0 is created when none
				// exists.
				play = s(row, "productId").equals(p.get("productId")) ? row : play;
			}
			if (play == null) {
				t("plays").add(play = obj("userId", p.get("userId"), "productId", p.get("productId"), "playNum", 0));
			}
			// playNum goes up by one per call, while onlineTime and playFlag are replaced by the
			// latest values.
			merge(play, obj("playNum", num(s(play, "playNum"), 0) + 1, "onlineTime", num(p.get("onlineTime"), 0), "playFlag", p.get("playFlag")));
			return ok();
		});
		route("product/getUserVideoPlayData", p -> {
			for (JsonObject play : where("plays", "userId", p.get("userId"))) {
				if (s(play, "productId").equals(p.get("productId"))) {
					return ok("data", play);
				}
			}
			return code("-2", "没有播放记录");
		});
		route("product/createOrderInfo", p -> {
			// Orders name the product by productCode. The order copies the product's name,
			// description, type and sale price as they are at this moment.
			JsonObject product = find("products", "productCode", p.get("productCode"));
			if (product == null || p.get("userId").isEmpty()) {
				return code("-1", "产品不存在");
			}
			JsonObject order = insert("orders", "id", obj("userId", p.get("userId"), "productId", s(product, "productId"), "productName",
					s(product, "productName"), "productDesc", s(product, "productDesc"), "productType", s(product, "productType"),
					"orderPrice", s(product, "salePrice"), "orderStatus", "0", "createTime", now()));
			// orderCode is DD followed by the row id, e.g. DD1042.
			order.addProperty("orderCode", "DD" + s(order, "id"));
			return ok("orderCode", s(order, "orderCode"), "message", "订单已生成，尚未支付");
		});
		route("product/queryUserOrderInfo", p -> {
			List<JsonObject> list = newestFirst(where("orders", "userId", p.get("userId")));
			for (JsonObject order : list) {
				// lastRecordId may be an orderCode; it is swapped for that order's id so after()
				// can find it.
				if (s(order, "orderCode").equals(p.get("lastRecordId"))) {
					p.put("lastRecordId", s(order, "id"));
				}
			}
			return after(p, "orderList", list);
		});
		route("product/getSpeecheValuationChapterDetail", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject sentence : where("sentences", "pid", p.get("muluId"))) {
				// ptitle is the chapter's title, added to copies of the sentences.
				list.add(put(sentence.deepCopy(), "ptitle", s(find("chapters", "catalogId", p.get("muluId")), "title")));
			}
			return list("englishEvalList", list);
		});
		route("product/getSpeecheValuationChapterRankingList", p -> ranking(p, "成功"));
		route("product/saveEngEval", p -> {
			JsonObject u = user(p.get("userId"));
			if (u == null) {
				return code("-1", "用户不存在");
			}
			JsonObject eval = null;
			// Keeps one score row per user and chapter: the last matching row is updated, or a new
			// one is made.
			for (JsonObject row : where("evals", "muluId", p.get("muluId"))) {
				eval = s(row, "userId").equals(p.get("userId")) ? row : eval;
			}
			if (eval == null) {
				eval = insert("evals", "id", obj("muluId", p.get("muluId"), "userId", p.get("userId"), "praiseNum", 0));
			}
			String given = p.get("evalInfo");
			// the app sends the recording's address itself
			JsonElement info = given.startsWith("{") ? JsonParser.parseString(given) : obj("webAudioUrl", given);
			String audio = s(info.getAsJsonObject(), "webAudioUrl");
			// Each save overwrites the score, evalInfo and the user's name, logo and school, and
			// keeps praiseNum.
			merge(eval, obj("bookId", p.get("bookId"), "username", s(u, "userName"), "logoUrl", s(u, "logoUrl"), "schoolName",
					s(u, "schoolName"), "score", p.get("score"), "evalInfo", info, "webAudioUrl", audio, "createTime", now()));
			return ok("message", "成绩已提交");
		});
		route("product/saveEngEvalPraiseNum", p -> {
			JsonObject eval = null;
			// The row praised is the one belonging to userId on chapter muluId.
			for (JsonObject row : where("evals", "muluId", p.get("muluId"))) {
				eval = s(row, "userId").equals(p.get("userId")) ? row : eval;
			}
			if (eval == null) {
				return code("-1", "成绩不存在");
			}
			// praiseNum goes up by one, and the reply is the refreshed ranking.
			eval.addProperty("praiseNum", num(s(eval, "praiseNum"), 0) + 1);
			return ranking(p, "点赞成功");
		});
		route("product/getReadingUnitList", p -> list("unitList", where("readingUnits", "productId", p.get("productId"))));
		route("product/getReadingPageList", p -> {
			List<JsonObject> pages = new ArrayList<JsonObject>();
			// unitId filters by substring; an empty unitId keeps every page of the product.
			for (JsonObject page : where("readingPages", "productId", p.get("productId"))) {
				if (contains(page, "unitId", p.get("unitId"))) {
					pages.add(page);
				}
			}
			return list("pageList", pages);
		});
		route("product/getPdfBookSoundList", p -> list("soundList", where("pdfSounds", "productId", p.get("productId"))));
	}

	/** The chapter's speaking scores, best first, as SpeecheValuationRankBean. */
	private JsonObject ranking(Map<String, String> p, String message) {
		// Copies the list so that sorting leaves the table's order alone.
		List<JsonObject> evals = new ArrayList<JsonObject>(where("evals", "muluId", p.get("muluId")));
		// Sorts by score, highest first, compared as numbers. A missing score counts as 0, and
		// equal scores keep store order because the sort is stable.
		Collections.sort(evals, (a, b) -> Double.compare(num(s(b, "score"), 0), num(s(a, "score"), 0)));
		String single = "0";
		// rownum is the 1-based rank, set on copies. singleFlag 1 tells the app that the asking
		// user has a score in this chapter.
		for (int i = 0; i < evals.size(); i++) {
			evals.set(i, put(evals.get(i).deepCopy(), "rownum", String.valueOf(i + 1)));
			single = s(evals.get(i), "userId").equals(p.get("userId")) ? "1" : single;
		}
		// A chapter with no scores gives -2, with the ranking info still attached.
		return merge(code(evals.isEmpty() ? "-2" : "0", evals.isEmpty() ? "暂无排行" : message), obj("rankingInfo",
				obj("rankingListCount", evals.size(), "singleFlag", single, "rankingList", arr(evals))));
	}

	// ------------------------------------------------------------------ lessons and notes

	/** A lesson (prepared, in class or archived) as PrepareLessonsBean, with its material files. */
	private JsonObject lesson(JsonObject lesson) {
		// bkscInfos lists material references. Each scId that names a materials row gives one
		// file, made of the material's fields overlaid with the reference's own fields.
		JsonArray files = new JsonArray();
		// A bkscInfos that is missing or not an array gives no files.
		JsonElement infos = lesson.has("bkscInfos") ? lesson.get("bkscInfos") : new JsonArray();
		for (JsonObject info : infos.isJsonArray() ? rowsOf(infos.getAsJsonArray()) : new ArrayList<JsonObject>()) {
			JsonObject material = find("materials", "id", s(info, "scId"));
			if (material != null) {
				files.add(merge(material.deepCopy(), info));
			}
		}
		// The same file list is sent under both keys.
		return put(put(lesson.deepCopy(), "materialFileList", files), "goAttachListMaterialFileList", files);
	}

	/**
	 * Returns lessons of one kind (prepare, class or archive), newest first, where key contains
	 * value and the request's name, class, group and subject filters pass; an empty value passes
	 * everything.
	 */
	private List<JsonObject> lessons(String kind, String key, String value, Map<String, String> p) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject lesson : newestFirst(where("lessons", "kind", kind))) {
			if (contains(lesson, key, value) && contains(lesson, "lsnsName", p.get("lsnsName"))
					&& contains(lesson, "classId", p.get("classId")) && contains(lesson, "groupId", p.get("groupId"))
					&& contains(lesson, "disciplineCode", p.get("disciplineCode"))) {
				list.add(lesson(lesson));
			}
		}
		return list;
	}

	/** The in-class and archived lessons of the student's class. */
	private List<JsonObject> studentLessons(String kind, Map<String, String> p) {
		// A student sees lessons by the class stored on the user row; an unknown user sees none.
		JsonObject u = user(p.get("userId"));
		return u == null ? new ArrayList<JsonObject>() : lessons(kind, "classId", s(u, "classId"), p);
	}

	/** A class note (AttendClassNoteBean) with the lesson it was taken in. */
	private JsonObject note(JsonObject note) {
		// Attaches the lesson the note was taken in, when that lesson still exists.
		JsonObject lesson = find("lessons", "id", s(note, "lessonId"));
		return lesson == null ? note.deepCopy() : put(note.deepCopy(), "lessonsInfo", lesson(lesson));
	}

	/**
	 * Empty or unparsable text becomes an empty array, so a bad field never fails the request.
	 */
	private static JsonElement json(String text) {
		try {
			return JsonParser.parseString(text.isEmpty() ? "[]" : text);
		} catch (Exception e) {
			return new JsonArray();
		}
	}

	private void lessonRoutes() {
		// Returns the teacher's prepared lessons, paged by lastRecordId.
		route("lesson/getPreLesList", p -> after(p, "lessonsList", lessons("prepare", "teacherId", p.get("teacherId"), p)));
		route("lesson/getPreLessonsInfo", p -> {
			JsonObject lesson = find("lessons", "id", p.get("id"));
			return lesson == null ? code("-2", "备课不存在") : ok("lessonsInfo", lesson(lesson));
		});
		route("lesson/getGoLessonsInfo", p -> {
			JsonObject lesson = find("lessons", "id", p.get("id"));
			if (lesson == null) {
				return code("-2", "上课信息不存在");
			}
			JsonObject info = lesson(lesson);
			// Students see only files marked isSee 1; teachers see them all.
			if (p.get("userType").equals(role("student"))) {
				JsonArray visible = new JsonArray();
				for (JsonObject file : rowsOf(info.getAsJsonArray("materialFileList"))) {
					if (s(file, "isSee").equals("1")) {
						visible.add(file);
					}
				}
				info.add("materialFileList", visible);
				info.add("goAttachListMaterialFileList", visible);
			}
			return ok("lessonsInfo", info);
		});
		route("lesson/savePreLes", p -> {
			// An empty id creates a prepared lesson. Otherwise the lesson with that id is edited,
			// whatever its kind.
			JsonObject lesson = p.get("id").isEmpty() ? insert("lessons", "id", obj("kind", "prepare", "createTime", now()))
					: find("lessons", "id", p.get("id"));
			if (lesson == null || p.get("lsnsName").isEmpty()) {
				return code("-1", lesson == null ? "备课不存在" : "请输入备课标题");
			}
			// disciplineName is looked up in the dictionary by dicCode.
			merge(lesson, obj("teacherId", p.get("teacherId"), "lsnsName", p.get("lsnsName"), "lsnsDesc", p.get("lsnsDesc"),
					"disciplineCode", p.get("disciplineCode"), "bkscInfos", json(p.get("bkscInfos")),
					"disciplineName", s(find("dictionary", "dicCode", p.get("disciplineCode")), "dicName")));
			return ok("id", s(lesson, "id"), "message", "保存备课信息成功");
		});
		route("lesson/saveGoLes", p -> {
			// lsnsId names the prepared lesson whose subject the new class lessons copy.
			JsonObject source = find("lessons", "id", p.get("lsnsId"));
			// With an id, the class lesson is edited in place, and only its name, description and
			// materials change.
			if (!p.get("id").isEmpty()) {
				JsonObject lesson = find("lessons", "id", p.get("id"));
				if (lesson == null) {
					return code("-1", "上课信息不存在");
				}
				merge(lesson, obj("lsnsName", p.get("lsnsName"), "lsnsDesc", p.get("lsnsDesc"), "bkscInfos", json(p.get("bkscInfos"))));
				return ok("message", "保存上课信息成功");
			}
			JsonElement classes = json(p.get("jrktInfos"));
			// Without an id, each row of jrktInfos becomes one class lesson. The row's own fields,
			// such as classId, are merged last and override the request's.
			for (JsonObject row : classes.isJsonArray() ? rowsOf(classes.getAsJsonArray()) : new ArrayList<JsonObject>()) {
				JsonObject c = find("classes", "classId", s(row, "classId"));
				insert("lessons", "id", merge(obj("kind", "class", "teacherId", p.get("teacherId"), "lsnsId", p.get("lsnsId"),
						"lsnsName", p.get("lsnsName"), "lsnsDesc", p.get("lsnsDesc"), "disciplineCode", s(source, "disciplineCode"),
						"bkscInfos", json(p.get("bkscInfos")), "whoClass", s(c, "className"), "createTime", now(),
						"disciplineName", s(source, "disciplineName")), row));
			}
			// An empty or invalid jrktInfos adds nothing and answers -1.
			return classes.isJsonArray() && classes.getAsJsonArray().size() > 0 ? ok("message", "备课信息添加到上课列表成功")
					: code("-1", "请选择上课班级");
		});
		// Both delete routes remove a lesson with the given id, whatever its kind.
		route("lesson/deletePreLes", p -> delete("lessons", "id", p.get("id")) == 0 ? code("-1", "记录不存在") : ok("message", "删除成功"));
		route("lesson/deleteGoLes", p -> delete("lessons", "id", p.get("id")) == 0 ? code("-1", "记录不存在") : ok("message", "删除成功"));
		route("lesson/saveArchive", p -> {
			JsonObject lesson = find("lessons", "id", p.get("id"));
			if (lesson == null) {
				return code("-1", "上课信息不存在");
			}
			// Archiving changes kind, which moves the lesson from the class lists to the archive
			// lists.
			merge(lesson, obj("kind", "archive", "archives", "1"));
			return ok("message", "存档成功");
		});
		route("lesson/getGoClassList", p -> after(p, "lessonsList", lessons("class", "teacherId", p.get("teacherId"), p)));
		route("lesson/getArchiveList", p -> after(p, "archivesList", lessons("archive", "teacherId", p.get("teacherId"), p)));
		route("lesson/getStuGoClassList", p -> after(p, "lessonsList", studentLessons("class", p)));
		route("lesson/getArchiveList2", p -> after(p, "archivesList", studentLessons("archive", p)));
		route("lesson/getMaterialLibraryWebFile", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject material : rowsOf(t("materials"))) {
				// fileType filters by substring of searchType.
				if (contains(material, "searchType", p.get("fileType"))) {
					list.add(material);
				}
			}
			return after(p, "materialList", list);
		});
		route("lesson/getStuNoteList", p -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject note : newestFirst(where("notes", "userId", p.get("userId")))) {
				// lsnsName is matched against either the note's text or its label.
				if (contains(note, "noteDesc", p.get("lsnsName")) || contains(note, "noteLabel", p.get("lsnsName"))) {
					list.add(note(note));
				}
			}
			return after(p, "noteList", list);
		});
		route("lesson/getStuNoteInfo", p -> {
			JsonObject note = find("notes", "id", p.get("id"));
			// A note is shown only to its owner.
			return note == null || !s(note, "userId").equals(p.get("userId")) ? code("-2", "笔记不存在") : ok("studentNote", note(note));
		});
		route("lesson/saveStuNote", p -> {
			if (p.get("note").isEmpty()) {
				return code("-1", "笔记内容不能为空");
			}
			// lessonId carries the note's own id ("" for a new note), catalogId the lesson it is taken in
			JsonObject note = find("notes", "id", p.get("lessonId"));
			// For an existing note only the text is replaced; its label and lesson stay.
			if (note != null) {
				merge(note, obj("noteDesc", p.get("note")));
				return ok("message", "笔记保存成功");
			}
			// A new note stores lessonName as its label, and note() later looks up its lesson
			// through the stored lessonId.
			insert("notes", "id", obj("userId", p.get("userId"), "noteDesc", p.get("note"), "noteLabel", p.get("lessonName"),
					"lessonId", p.get("catalogId"), "shedulingCode", p.get("shedulingCode"), "createTime", now()));
			return ok("message", "笔记保存成功");
		});
		route("lesson/deleteStuNote", p -> delete("notes", "id", p.get("id")) == 0 ? code("-1", "笔记不存在") : ok("message", "删除成功"));
	}

}
