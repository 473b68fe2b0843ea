// Stand-in for the news portal's API server (http://api.newsportal.example:81) and its FTP upload server.
// HTTP on 127.0.0.1:81 (form POSTs in, JSON out, images and uploaded files served too), FTP on 127.0.0.1:2121.
package portal.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/** Starts, stops and resets the stand-in portal; static hooks for tests. */
public final class PortalServer {
	public static final String HOST = "api.newsportal.example";
	/** Address the servers listen on (the hosts file maps the portal host name to it). */
	public static final String ADDRESS = System.getProperty("portal.address", "127.0.0.1");
	public static final int HTTP_PORT = Integer.getInteger("portal.httpPort", 81);
	public static final int FTP_PORT = Integer.getInteger("portal.ftpPort", 2121);
	public static final String FTP_USER = "portal";
	public static final String FTP_PASSWORD = "upload1";

	/** One request as the server saw it (action path as sent, decoded form fields, logged-in user name or null). */
	public static final class Call {
		public final String action;
		public final Map<String, String> params;
		public final String user;

		Call(String action, Map<String, String> params, String user) {
			this.action = action;
			this.params = Collections.unmodifiableMap(params);
			this.user = user;
		}

		@Override
		public String toString() {
			return action + " " + params + (user == null ? "" : " (" + user + ")");
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private static final List<Call> calls = new ArrayList<>();
	private static PortalApi api;
	private static HttpServer http;
	private static ExecutorService pool;
	private static FtpServer ftp;
	private static Path ftpRoot;

	private PortalServer() {
	}

	public static void main(String[] args) throws Exception {
		start();
		Runtime.getRuntime().addShutdownHook(new Thread(PortalServer::stop));
		System.out.println("portal stand-in: http://" + HOST + ":" + HTTP_PORT + "/ (127.0.0.1), ftp://" + FTP_USER + ":" + FTP_PASSWORD
				+ "@127.0.0.1:" + FTP_PORT + "/ -> " + ftpRoot);
		Thread.currentThread().join();
	}

	/** Starts HTTP (127.0.0.1:81) and FTP (127.0.0.1:2121); does nothing if already running. */
	public static synchronized void start() {
		if (http != null) {
			return;
		}
		try {
			if (ftpRoot == null) {
				ftpRoot = Files.createTempDirectory("portal-ftp");
			}
			if (api == null) {
				api = new PortalApi();
			}
			startFtp();
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ADDRESS), HTTP_PORT), 50);
			http.createContext("/", PortalServer::handle);
			pool = Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "portal-http");
				t.setDaemon(true);
				return t;
			});
			http.setExecutor(pool);
			http.start();
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("portal stand-in failed to start: " + e, e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
		if (ftp != null) {
			ftp.stop();
			ftp = null;
		}
	}

	/** Reloads the data file and forgets users, sessions, comments, uploads, mails, the version mode and the request log. */
	public static synchronized void reset() {
		if (api == null) {
			api = new PortalApi();
		}
		synchronized (api) {
			api.load();
		}
		synchronized (calls) {
			calls.clear();
		}
		if (ftpRoot != null) {
			try (Stream<Path> s = Files.walk(ftpRoot)) {
				s.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(ftpRoot)).forEach(p -> p.toFile().delete());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static boolean isRunning() {
		return http != null;
	}

	/** Folder the FTP user writes to (uploaded "Android/..." paths land below it; served as http://host:81/upload/...). */
	public static Path ftpRoot() {
		return ftpRoot;
	}

	public static String baseUrl() {
		return "http://" + HOST + ":" + HTTP_PORT;
	}

	/** "same" (GetVerInfo answers 2002, no update), "newer" (4001 + update info) or "force" (4002 + update info). */
	public static void setVersion(String mode) {
		api().setVersion(mode);
	}

	/** false: general/GetSplash answers without a picture (the app then deletes its cached splash). */
	public static void setSplashEnabled(boolean enabled) {
		api().splash = enabled;
	}

	public static Call lastRequest() {
		synchronized (calls) {
			return calls.isEmpty() ? null : calls.get(calls.size() - 1);
		}
	}

	public static List<Call> requests() {
		synchronized (calls) {
			return new ArrayList<>(calls);
		}
	}

	/** Mails "sent" by user/ResetPwd: "to|new password". */
	public static List<String> sentMails() {
		synchronized (api()) {
			return new ArrayList<>(api.mails);
		}
	}

	/** Stored user/feedback entries as JSON objects (userName, content, linkMethod, datetime). */
	public static List<JsonObject> feedbacks() {
		synchronized (api()) {
			return new ArrayList<>(api.feedbacks);
		}
	}

	/** Current password of a user (after Reg/EditPwd/ResetPwd), null if unknown. */
	public static String passwordOf(String userName) {
		synchronized (api()) {
			JsonObject u = api.userByName(userName);
			return u == null ? null : u.get("pwd").getAsString();
		}
	}

	private static synchronized PortalApi api() {
		if (api == null) {
			api = new PortalApi();
		}
		return api;
	}

	private static void startFtp() throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress(ADDRESS);
		lf.setPort(FTP_PORT);
		DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
		dc.setPassiveAddress(ADDRESS);
		dc.setPassiveExternalAddress(ADDRESS);
		lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		sf.addListener("default", lf.createListener());
		PropertiesUserManagerFactory uf = new PropertiesUserManagerFactory();
		uf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager um = uf.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASSWORD);
		user.setHomeDirectory(ftpRoot.toString());
		user.setAuthorities(List.of(new WritePermission()));
		um.save(user);
		sf.setUserManager(um);
		ftp = sf.createServer();
		ftp.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			String low = path.toLowerCase();
			if (low.startsWith("img/") || low.startsWith("upload/")) {
				serveFile(ex, path);
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			PortalApi.Req req = new PortalApi.Req(low, params, sessionId(ex.getRequestHeaders().getFirst("Cookie")));
			JsonObject out;
			String json;
			synchronized (api) {
				out = api.call(req);
				if (out == null) {
					out = PortalApi.answer("4004", "unknown action: " + path);
				}
				json = GSON.toJson(out);
			}
			synchronized (calls) {
				calls.add(new Call(path, params, req.userName));
				if (calls.size() > 500) {
					calls.remove(0);
				}
			}
			if (req.newSession != null) {
				ex.getResponseHeaders().add("Set-Cookie", PortalApi.COOKIE + "=" + req.newSession + "; Path=/; HttpOnly");
			}
			send(ex, out.get("status").getAsString().equals("4004") ? 404 : 200, "application/json; charset=utf-8",
					json.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void serveFile(HttpExchange ex, String path) throws IOException {
		byte[] body = null;
		if (!path.contains("..")) {
			if (path.toLowerCase().startsWith("img/")) {
				body = dataFile(path);
			} else if (ftpRoot != null) {
				Path f = ftpRoot.resolve(path.substring("upload/".length())).normalize();
				if (f.startsWith(ftpRoot) && Files.isRegularFile(f)) {
					body = Files.readAllBytes(f);
				}
			}
		}
		if (body == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String p = path.toLowerCase();
		String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
				: p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
		send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : body);
	}

	/** A file of the data folder: classpath /stubdata/<rel>, else stubs/data/<rel> (or -Dportal.data=<dir>). */
	static byte[] dataFile(String rel) throws IOException {
		try (InputStream in = PortalServer.class.getResourceAsStream("/stubdata/" + rel)) {
			if (in != null) {
				return readAll(in);
			}
		}
		Path f = Paths.get(System.getProperty("portal.data", "stubs/data"), rel);
		return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	private static String sessionId(String cookie) {
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(PortalApi.COOKIE)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		in.transferTo(bo);
		return bo.toByteArray();
	}
}
