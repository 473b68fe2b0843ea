// Stand-in for the news portal's API server: the actions the app calls, answered from stubdata/portal.json
// plus what users post (accounts, sessions, comments, questions, feedback, uploads). Callers synchronize on the instance.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PortalApi {
	static final String OK = "2002", FAIL = "2001", NOT_LOGGED_IN = "2004";
	static final String COOKIE = "PORTAL_SID";
	static final String PIC_KEY = "YOUR_DES_KEY", VOD_KEY = "CHANGEME";
	private static final String[] NEWS_FIELDS = {"id", "title", "imgUrl", "description", "moduleType", "newsType", "videoUrl"};
	private static final String[] IMG_FIELDS = {"id", "title", "imgUrl", "height"};

	/** One call: lower-case action, form fields, session id in; user name and new session id out. */
	static final class Req {
		final String action;
		final Map<String, String> params;
		final String sid;
		String userName, newSession;
		JsonObject user;

		Req(String action, Map<String, String> params, String sid) {
			this.action = action;
			this.params = params;
			this.sid = sid;
		}

		String s(String k) {
			String v = params.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private final Map<String, Function<Req, JsonObject>> actions = new HashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	final List<String> mails = new ArrayList<>();
	final List<JsonObject> feedbacks = new ArrayList<>();
	private JsonObject data;
	private String versionMode;
	boolean splash;
	private int nextId;

	PortalApi() {
		load();
		on(r -> answer(OK, arr(data.getAsJsonObject("shows").get(r.s("key")))), "general/GetShowByKey");
		on(this::showsById, "general/GetShowById");
		on(r -> answer(OK, page(r, modules(r.i("mid", r.i("siteId", -1))))), "modilar/GetChildModilarWithImg", "modilar/GetChildModilar",
				"news/GetNewsZgwsModilar");
		on(r -> answer(OK, data.get("weather")), "general/GetWeather");
		on(r -> splash ? answer(OK, data.get("splash")) : answer(FAIL, null), "general/GetSplash");
		on(this::version, "general/GetVerInfo");
		on(r -> ftpInfo(1, PIC_KEY), "general/GetPicServer");
		on(r -> ftpInfo(2, VOD_KEY), "general/GetVodServer");
		on(r -> answer(OK, page(r, list("news", byMid(r), NEWS_FIELDS))), "News/getnewslist");
		on(r -> answer(OK, page(r, list("news", byMid(r).and(o -> !flag(o, "top")), NEWS_FIELDS))), "News/getNoTopNewslist");
		on(r -> answer(OK, page(r, list("news", byMid(r).and(o -> flag(o, "top")), NEWS_FIELDS))), "News/getTopNewslist");
		on(r -> answer(OK, page(r, list("news", o -> o.get("moduleType").getAsInt() == 2, NEWS_FIELDS))), "News/GetHotNewsList");
		on(r -> login(r) ? answer(OK, page(r, list("news", o -> o.has("userId") && o.get("userId").equals(r.user.get("userId")), NEWS_FIELDS)))
				: notLoggedIn(), "News/getmynewslist");
		on(this::newsDetail, "News/GetNewsDetail", "news/GetNewsZgwsDetail");
		on(r -> answer(OK, page(r, list("tickets", o -> true, o -> ticket(o)))), "News/GetTicketWithDetailList");
		on(r -> comments(r, "news", "news", r.params.containsKey("newsId") ? r.s("newsId") : r.s("id")), "News/GetCommentList");
		on(r -> comment(r, "news", "news", r.params.containsKey("newsId") ? r.s("newsId") : r.s("id")), "News/InsertComment", "News/InsertCommnet");
		on(r -> upload(r, "news"), "news/SaveNews");
		on(r -> answer(OK, page(r, list("videos", byMid(r), "id", "title", "imgUrl", "videoUrl"))), "video/Getvideolist");
		on(r -> answer(OK, page(r, list("atlases", byMid(r), IMG_FIELDS))), "atlas/GetAtlasList");
		on(this::atlasDetail, "atlas/GetAtlasDetail");
		on(this::atlasPictures, "atlas/GetPicList");
		on(r -> comments(r, "atlas", "atlases", r.s("atlasid")), "atlas/GetAtlasCommentList");
		on(r -> comment(r, "atlas", "atlases", r.s("atlasid")), "atlas/InsertCommnet", "atlas/InsertComment");
		on(r -> upload(r, "atlas"), "atlas/SaveAtlas");
		on(r -> answer(OK, page(r, list("podcasts", byMid(r).or(o -> !o.has("mid")), IMG_FIELDS))), "podcast/getlist");
		on(this::podcastDetail, "podcast/GetDetail");
		on(r -> comments(r, "podcast", "podcasts", r.s("podcastId")), "podcast/GetCommentList");
		on(r -> comment(r, "podcast", "podcasts", r.s("podcastId")), "podcast/InsertComment");
		on(r -> upload(r, "podcast"), "podcast/save");
		on(this::userLogin, "user/Login");
		on(this::register, "user/Reg");
		on(this::resetPwd, "user/ResetPwd");
		on(this::editPwd, "user/EditPwd");
		on(this::feedback, "user/feedback");
		on(this::questions, "answer/getlist");
		on(this::question, "answer/getdetail");
		on(this::ask, "answer/saveanswer");
	}

	void load() {
		try {
			byte[] b = PortalServer.dataFile("portal.json");
			if (b == null) {
				throw new IllegalStateException("stubdata/portal.json not found");
			}
			data = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		sessions.clear();
		mails.clear();
		feedbacks.clear();
		versionMode = data.getAsJsonObject("version").get("mode").getAsString();
		splash = true;
		nextId = 90001;
	}

	void setVersion(String mode) {
		versionMode = mode;
	}

	JsonObject userByName(String name) {
		return find("users", o -> o.get("userName").getAsString().equalsIgnoreCase(name));
	}

	/** null: unknown action. */
	JsonObject call(Req r) {
		if (r.sid != null && sessions.containsKey(r.sid)) {
			r.user = find("users", o -> o.get("userId").getAsInt() == sessions.get(r.sid));
			r.userName = r.user == null ? null : r.user.get("userName").getAsString();
		}
		Function<Req, JsonObject> a = actions.get(r.action);
		return a == null ? null : a.apply(r);
	}

	static JsonObject answer(String status, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		if (data instanceof JsonElement) {
			o.add("data", (JsonElement) data);
		} else {
			o.add("data", data == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(data.toString()));
		}
		return o;
	}

	private void on(Function<Req, JsonObject> f, String... names) {
		for (String n : names) {
			actions.put(n.toLowerCase(), f);
		}
	}

	// ---- shows, modules, news

	private JsonObject showsById(Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : arr(data.getAsJsonObject("showChildren").get(r.s("id")))) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (r.s("needimg").equals("0")) {
				o.addProperty("imgUrl", "");
			}
			out.add(o);
		}
		return answer(OK, out);
	}

	private JsonArray modules(int parent) {
		return list("modules", o -> o.getAsJsonArray("parents").contains(new com.google.gson.JsonPrimitive(parent)), o -> {
			JsonObject m = pick(o, "id", "title", "imgUrl");
			m.addProperty("description", "");
			m.addProperty("moduleType", 1);
			return m;
		});
	}

	private JsonObject newsDetail(Req r) {
		JsonObject n = byId("news", r.s("id"));
		if (n == null) {
			return answer(FAIL, null);
		}
		JsonObject o = pick(n, "id", "title", "imgUrl", "newsType", "moduleType", "releaseDate", "newsFrom");
		o.addProperty("news_detail", n.has("content") ? n.get("content").getAsString() : "<p>" + n.get("description").getAsString() + "</p>");
		o.addProperty("commentCount", String.valueOf(commentList("news:" + n.get("id").getAsString()).size()));
		JsonObject m = find("modules", x -> x.get("id").equals(n.get("mid")));
		o.addProperty("modilarTitle", m == null ? "" : m.get("title").getAsString());
		return answer(OK, o);
	}

	private JsonObject ticket(JsonObject t) {
		JsonObject o = pick(t, "id", "title", "price", "mobile");
		o.addProperty("content", Base64.getEncoder().encodeToString(t.get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
		o.addProperty("type", 0);
		return o;
	}

	// ---- atlases and podcasts

	private JsonObject atlasDetail(Req r) {
		JsonObject a = byId("atlases", r.s("atlasid"));
		if (a == null) {
			return answer(FAIL, new JsonArray());
		}
		JsonObject o = pick(a, "id", "title", "nickName", "datetime", "content", "imgUrl");
		o.addProperty("count", a.getAsJsonArray("pictures").size());
		JsonArray out = new JsonArray();
		out.add(o);
		return answer(OK, out);
	}

	private JsonObject atlasPictures(Req r) {
		JsonObject a = byId("atlases", r.params.containsKey("atlasId") ? r.s("atlasId") : r.s("atlasid"));
		if (a == null) {
			return answer(FAIL, new JsonArray());
		}
		int count = commentList("atlas:" + a.get("id").getAsString()).size();
		JsonArray out = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("pictures")) {
			JsonObject o = new JsonObject();
			o.add("imgUrl", e);
			o.addProperty("count", count);
			out.add(o);
		}
		return answer(OK, out);
	}

	private JsonObject podcastDetail(Req r) {
		JsonObject p = byId("podcasts", r.s("podcastId"));
		if (p == null) {
			return answer(FAIL, null);
		}
		JsonObject o = pick(p, "id", "title", "nickName", "datetime", "content", "imgUrl", "vodUrl");
		o.addProperty("count", 1);
		return answer(OK, o);
	}

	// ---- comments (kept in the data's "comments" object under "<kind>:<id>", newest first)

	private JsonArray commentList(String key) {
		JsonObject c = data.getAsJsonObject("comments");
		if (!c.has(key)) {
			c.add(key, new JsonArray());
		}
		return c.getAsJsonArray(key);
	}

	private JsonObject comments(Req r, String kind, String store, String id) {
		if (byId(store, id) == null) {
			return answer(FAIL, new JsonArray());
		}
		JsonArray list = page(r, commentList(kind + ":" + id));
		// an empty page is not a success: the app shows its "no comments" image only when data is null
		return list.size() == 0 ? answer(FAIL, null) : answer(OK, list);
	}

	private JsonObject comment(Req r, String kind, String store, String id) {
		if (!login(r)) {
			return notLoggedIn();
		}
		JsonObject target = byId(store, id);
		if (target == null) {
			return answer(FAIL, "评论的内容不存在");
		}
		if (r.s("content").isEmpty()) {
			return answer(FAIL, "评论内容不能为空");
		}
		JsonObject c = new JsonObject();
		c.addProperty("nickName", r.userName);
		c.addProperty("datetime", now());
		c.addProperty("content", r.s("content"));
		JsonArray list = commentList(kind + ":" + target.get("id").getAsString());
		JsonArray copy = new JsonArray();
		copy.add(c);
		copy.addAll(list);
		data.getAsJsonObject("comments").add(kind + ":" + target.get("id").getAsString(), copy);
		return answer(OK, "评论成功");
	}

	// ---- uploads: param = Base64(JSON ShootUploadinfo / PodCastUploadInfo); files are FTP paths below the FTP root

	private JsonObject upload(Req r, String kind) {
		JsonObject in;
		try {
			String json = new String(Base64.getMimeDecoder().decode(r.s("param").replace(' ', '+')), StandardCharsets.UTF_8);
			in = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			return answer(FAIL, "参数错误");
		}
		JsonObject user = r.user;
		if (user == null && in.has("userId")) {
			user = find("users", o -> o.get("userId").getAsString().equals(in.get("userId").getAsString()));
		}
		if (user == null) {
			return notLoggedIn();
		}
		String title = str(in, "title"), content = str(in, "content");
		if (title.isEmpty()) {
			return answer(FAIL, "标题不能为空");
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", nextId++);
		o.add("userId", user.get("userId"));
		o.addProperty("title", title);
		o.addProperty("nickName", user.get("userName").getAsString());
		o.addProperty("datetime", now());
		o.addProperty("content", content);
		o.addProperty("serverId", str(in, "serverId"));
		JsonArray pics = new JsonArray();
		int height = 240;
		if (in.has("img") && in.get("img").isJsonArray()) {
			for (JsonElement e : in.getAsJsonArray("img")) {
				JsonObject img = e.getAsJsonObject();
				pics.add(fileUrl(str(img, "url")));
				int w = img.has("width") ? img.get("width").getAsInt() : 0, h = img.has("height") ? img.get("height").getAsInt() : 0;
				if (pics.size() == 1 && w > 0 && h > 0) {
					height = Math.max(80, Math.min(480, 240 * h / w));
				}
			}
		}
		String firstPic = pics.size() > 0 ? pics.get(0).getAsString() : "";
		if (kind.equals("podcast")) {
			o.addProperty("imgUrl", PortalServer.baseUrl() + "/img/podcast.png");
			o.addProperty("height", 200);
			o.addProperty("vodUrl", fileUrl(str(in, "vodUrl")));
			prepend("podcasts", o);
			return answer(OK, "上传成功");
		}
		int mid = r.i("mid", kind.equals("atlas") ? 301 : 106);
		o.addProperty("mid", mid);
		o.addProperty("imgUrl", firstPic);
		if (kind.equals("atlas")) {
			o.addProperty("height", height);
			o.add("pictures", pics);
			prepend("atlases", o);
		} else {
			StringBuilder html = new StringBuilder("<p>").append(content).append("</p>");
			for (JsonElement e : pics) {
				html.append("<p><img src=\"").append(e.getAsString()).append("\"/></p>");
			}
			o.addProperty("description", content);
			o.addProperty("moduleType", 2);
			o.addProperty("newsType", 0);
			o.addProperty("releaseDate", now());
			o.addProperty("newsFrom", "网友报料");
			o.addProperty("content", html.toString());
			prepend("news", o);
		}
		return answer(OK, "上传成功");
	}

	private static String fileUrl(String path) {
		if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return PortalServer.baseUrl() + "/upload/" + path.replaceAll("^/+", "");
	}

	// ---- users and sessions

	private JsonObject userLogin(Req r) {
		String account = r.s("account");
		JsonObject u = find("users", o -> o.get("userName").getAsString().equalsIgnoreCase(account)
				|| o.get("email").getAsString().equalsIgnoreCase(account));
		if (u == null || !u.get("pwd").getAsString().equals(r.params.get("pwd"))) {
			return answer(FAIL, null); // data must stay null: the app saves any user it gets
		}
		r.newSession = UUID.randomUUID().toString().replace("-", "");
		sessions.put(r.newSession, u.get("userId").getAsInt());
		r.user = u;
		r.userName = u.get("userName").getAsString();
		return answer(OK, pick(u, "userId", "userName", "email", "level"));
	}

	private JsonObject register(Req r) {
		String name = r.s("name"), pwd = r.s("pwd"), email = r.s("email");
		if (name.isEmpty() || name.length() > 20) {
			return answer(FAIL, "用户名长度,1至20个字符之间");
		}
		if (pwd.length() < 6 || pwd.length() > 30) {
			return answer(FAIL, "密码长度,6至30个字符之间");
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return answer(FAIL, "邮箱格式不正确");
		}
		if (userByName(name) != null) {
			return answer(FAIL, "用户名已存在");
		}
		if (find("users", o -> o.get("email").getAsString().equalsIgnoreCase(email)) != null) {
			return answer(FAIL, "该邮箱已被注册");
		}
		int id = 1;
		for (JsonElement e : data.getAsJsonArray("users")) {
			id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt() + 1);
		}
		JsonObject u = new JsonObject();
		u.addProperty("userId", id);
		u.addProperty("userName", name);
		u.addProperty("pwd", pwd);
		u.addProperty("email", email);
		u.addProperty("level", 1);
		data.getAsJsonArray("users").add(u);
		return answer(OK, "注册成功");
	}

	private JsonObject resetPwd(Req r) {
		JsonObject u = find("users", o -> o.get("email").getAsString().equalsIgnoreCase(r.s("email")));
		if (u == null) {
			return answer(FAIL, "该邮箱未注册");
		}
		String pwd = "pw" + UUID.randomUUID().toString().substring(0, 6);
		u.addProperty("pwd", pwd);
		mails.add(u.get("email").getAsString() + "|" + pwd);
		return answer(OK, "新密码已发送到您的邮箱");
	}

	private JsonObject editPwd(Req r) {
		if (!login(r)) {
			return notLoggedIn();
		}
		if (!r.user.get("pwd").getAsString().equals(r.params.get("oldPwd"))) {
			return answer(FAIL, "原密码错误");
		}
		String pwd = r.s("newPwd");
		if (pwd.length() < 6 || pwd.length() > 30) {
			return answer(FAIL, "新密码长度,6至30个字符之间");
		}
		r.user.addProperty("pwd", pwd);
		return answer(OK, "修改成功");
	}

	private JsonObject feedback(Req r) {
		if (!login(r)) {
			return notLoggedIn();
		}
		if (r.s("content").isEmpty()) {
			return answer(FAIL, "反馈内容不能为空");
		}
		JsonObject f = new JsonObject();
		f.addProperty("userName", r.userName);
		f.addProperty("content", r.s("content"));
		f.addProperty("linkMethod", r.s("linkMethod"));
		f.addProperty("datetime", now());
		feedbacks.add(f);
		return answer(OK, "提交成功");
	}

	private boolean login(Req r) {
		return r.user != null;
	}

	private static JsonObject notLoggedIn() {
		return answer(NOT_LOGGED_IN, "请先登录!");
	}

	// ---- Q&A

	private JsonObject question(Req r) {
		JsonObject q = byId("questions", r.s("id"));
		return q == null ? answer(FAIL, null) : answer(OK, pick(q, "id", "answerContent", "replyContent"));
	}

	// a search that finds nothing answers without data: the app then says 没有相关搜索内容!
	private JsonObject questions(Req r) {
		String key = r.s("key");
		JsonArray out = page(r, list("questions", o -> key.isEmpty() || o.get("title").getAsString().contains(key)
				|| o.get("answerContent").getAsString().contains(key), "id", "title"));
		return key.isEmpty() || out.size() > 0 ? answer(OK, out) : answer(FAIL, null);
	}

	private JsonObject ask(Req r) {
		if (!login(r)) {
			return notLoggedIn();
		}
		String text = r.s("content");
		if (text.isEmpty()) {
			return answer(FAIL, "请输入您描述的问题！");
		}
		JsonObject q = new JsonObject();
		q.addProperty("id", nextId++);
		q.addProperty("title", text.length() > 30 ? text.substring(0, 30) + "…" : text);
		q.addProperty("answerContent", text);
		q.addProperty("replyContent", "");
		q.add("userId", r.user.get("userId"));
		prepend("questions", q);
		return answer(OK, "您的问题已提交");
	}

	// ---- version and FTP

	private JsonObject version(Req r) {
		JsonObject v = data.getAsJsonObject("version");
		switch (versionMode) {
		case "newer":
			return answer("4001", v.get("newer"));
		case "force":
			return answer("4002", v.get("newer"));
		default:
			return answer(OK, v.get("current"));
		}
	}

	private JsonObject ftpInfo(int id, String key) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("ip", des(PortalServer.ADDRESS, key));
		o.addProperty("port", des(String.valueOf(PortalServer.FTP_PORT), key));
		o.addProperty("path", des("/", key));
		o.addProperty("userName", des(PortalServer.FTP_USER, key));
		o.addProperty("userPwd", des(PortalServer.FTP_PASSWORD, key));
		return answer(OK, o);
	}

	/** DES/CBC/PKCS5Padding, key and IV = first 8 UTF-8 bytes of the key string, standard Base64 (what the app's DESUtils undoes). */
	static String des(String value, String key) {
		try {
			byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
			return Base64.getEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- helpers

	private static Predicate<JsonObject> byMid(Req r) {
		String mid = r.s("mid");
		return o -> mid.isEmpty() || o.has("mid") && o.get("mid").getAsString().equals(mid);
	}

	private static boolean flag(JsonObject o, String k) {
		return o.has(k) && o.get(k).getAsBoolean();
	}

	private JsonArray list(String store, Predicate<JsonObject> filter, String... fields) {
		return list(store, filter, o -> pick(o, fields));
	}

	private JsonArray list(String store, Predicate<JsonObject> filter, Function<JsonObject, JsonObject> view) {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(store)) {
			if (filter.test(e.getAsJsonObject())) {
				out.add(view.apply(e.getAsJsonObject()));
			}
		}
		return out;
	}

	/** pageNo (1-based) / pageSize; no paging when neither is sent. */
	private static JsonArray page(Req r, JsonArray all) {
		if (!r.params.containsKey("pageNo") && !r.params.containsKey("pageSize")) {
			return all;
		}
		int size = Math.max(1, r.i("pageSize", 15)), from = (Math.max(1, r.i("pageNo", 1)) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private JsonObject find(String store, Predicate<JsonObject> p) {
		for (JsonElement e : data.getAsJsonArray(store)) {
			if (p.test(e.getAsJsonObject())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject byId(String store, String id) {
		return find(store, o -> o.get("id").getAsString().equals(id));
	}

	private void prepend(String store, JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		a.addAll(data.getAsJsonArray(store));
		data.add(store, a);
	}

	private static JsonObject pick(JsonObject o, String... fields) {
		JsonObject out = new JsonObject();
		for (String f : fields) {
			if (o.has(f)) {
				out.add(f, o.get(f));
			}
		}
		return out;
	}

	private static JsonArray arr(JsonElement e) {
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
