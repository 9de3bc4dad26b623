/*
 * Part of the REST server stand-in (see MaintainServer): the account endpoints — registration,
 * verification codes, login, the profile, avatars, module permissions, chat groups, districts and
 * the news blocks — working on the accounts, companies and lists of the seed data.
 */
package backend;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import backend.MaintainServer.FileReply;
import backend.MaintainServer.Request;

class AccountApi {

	private final MaintainServer server;
	private final Random random = new Random();

	AccountApi(MaintainServer s) {
		server = s;
		s.route("GET", "register/existEmailPhone", false, r -> userByPhone(r.param("subject")) != null
				? MaintainServer.ok() : MaintainServer.fail(404, "用户不存在"));
		s.route("POST", "register/msgCode", false, this::sendCode);
		s.route("POST", "register", false, this::register);
		s.route("POST", "register/toValCode", false, this::checkCode);
		s.route("POST", "register/toChangePwd", false, this::changePassword);
		s.route("POST", "login", false, this::login);
		s.route("GET", "user/refered", true, this::colleagues);
		s.route("GET", "user/(\\d+)", true, r -> {
			JsonObject user = server.user(r.groups[0]);
			return user == null ? MaintainServer.fail(404, "用户不存在") : MaintainServer.ok(server.userView(user));
		});
		s.route("POST", "user/update", true, this::update);
		s.route("POST", "upload/img", true, r -> r.files.isEmpty() ? MaintainServer.fail(400, "没有图片")
				: MaintainServer.ok(server.store(r.fileNames.get("image") == null ? "image.jpg" : r.fileNames.get("image"),
						r.files.values().iterator().next())));
		s.route("POST", "upload/file", true, this::uploadFiles);
		s.route("POST", "upload/mutiFile", true, r -> {
			// several files at once: their ids, joined by commas
			Object stored = uploadFiles(r);
			JsonArray files = ((JsonObject) stored).getAsJsonArray("objCollection");
			if (files == null) {
				return stored;
			}
			StringBuilder ids = new StringBuilder();
			for (JsonElement file : files) {
				ids.append(ids.length() == 0 ? "" : ",").append(file.getAsJsonObject().get("id").getAsString());
			}
			return MaintainServer.ok(new com.google.gson.JsonPrimitive(ids.toString()));
		});
		s.route("GET", "(?:upload/img/|download/file/)?([0-9a-f]{32}(?:\\.\\w+)?)", false, r -> {
			FileReply file = server.uploads.get(r.groups[0]);
			if (file == null) {
				return MaintainServer.fail(404, "文件不存在");
			}
			server.downloads.merge(r.groups[0].substring(0, 32), 1, Integer::sum);
			return file;
		});
		s.route("GET", "probation/auth", true, this::modules);
		s.route("GET", "im/groups", true, this::groups);
		s.route("GET", "category/distriction/2", true, r -> districts(null));
		s.route("GET", "category/distriction/3/([^/]+)", true, r -> districts(r.groups[0]));
		s.route("GET", "dynamic/getDynamic", false, r -> MaintainServer.slice(server.list("dynamic"), r.param("page"), r.param("size")));
		s.route("GET", "dynamic/getDisplay", false, r -> MaintainServer.slice(server.list("display"), r.param("page"), r.param("size")));
	}

	private JsonObject userByPhone(String phone) {
		return server.find("users", "mobile", phone);
	}

	private Object sendCode(Request r) {
		String phone = r.param("subject");
		if (phone == null || phone.isEmpty()) {
			return MaintainServer.fail(400, "请输入手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		server.codes.put(phone, code);
		System.out.println("[backend] SMS to " + phone + ": verification code " + code);
		return MaintainServer.ok();
	}

	private boolean codeMatches(String phone, String code) {
		return code != null && phone != null && code.equals(server.codes.get(phone));
	}

	private Object register(Request r) {
		String phone = r.param("mobile");
		String username = r.param("username");
		String password = r.param("password");
		if (!codeMatches(phone, r.param("valCode"))) {
			return MaintainServer.fail(400, "验证码错误");
		}
		if (userByPhone(phone) != null) {
			return MaintainServer.fail(409, "该手机号已注册");
		}
		if (username == null || username.isEmpty() || server.find("users", "username", username) != null) {
			return MaintainServer.fail(409, "该用户名已存在");
		}
		if (password == null || password.isEmpty() || !password.equals(r.param("re_password"))) {
			return MaintainServer.fail(400, "两次密码不一致");
		}
		JsonObject user = new JsonObject();
		user.addProperty("id", String.valueOf(server.nextId("users", "id", 1001)));
		user.addProperty("username", username);
		user.addProperty("chatName", username);
		user.addProperty("ming", username);
		user.addProperty("mobile", phone);
		user.addProperty("phone1", phone);
		user.addProperty("password", password);
		user.addProperty("type", 1);
		user.addProperty("userType", r.param("user_type"));
		server.list("users").add(user);
		server.codes.remove(phone);
		return MaintainServer.ok(server.userView(user));
	}

	private Object checkCode(Request r) {
		JsonObject user = userByPhone(r.param("subject"));
		if (user == null) {
			return MaintainServer.fail(404, "用户不存在");
		}
		if (!codeMatches(r.param("subject"), r.param("valCode"))) {
			return MaintainServer.fail(400, "验证码错误");
		}
		JsonObject id = new JsonObject();
		id.add("id", user.get("id"));
		return MaintainServer.ok(id);
	}

	private Object changePassword(Request r) {
		JsonObject user = server.user(r.param("userId"));
		if (user == null) {
			return MaintainServer.fail(404, "用户不存在");
		}
		String password = r.param("pwd");
		if (password == null || password.isEmpty() || !password.equals(r.param("rpwd"))) {
			return MaintainServer.fail(400, "两次密码不一致");
		}
		user.addProperty("password", password);
		server.codes.remove(user.get("mobile").getAsString());
		return MaintainServer.ok();
	}

	/** Files of a multipart upload: each stored, and recorded in the "files" section with an id. */
	private Object uploadFiles(Request r) {
		JsonArray stored = new JsonArray();
		for (String field : r.files.keySet()) {
			JsonObject file = server.store(r.fileNames.get(field), r.files.get(field));
			file.addProperty("id", String.valueOf(server.nextId("files", "id", 3001)));
			file.addProperty("uploader", r.userId);
			file.addProperty("time", System.currentTimeMillis());
			server.list("files").add(file);
			stored.add(file);
		}
		return stored.size() == 0 ? MaintainServer.fail(400, "没有文件") : MaintainServer.page(stored, stored.size(), 1);
	}

	private Object login(Request r) {
		String name = r.param("username");
		JsonObject user = server.find("users", "username", name);
		if (user == null) {
			user = userByPhone(name);
		}
		if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
			return MaintainServer.fail(401, "用户名或密码错误");
		}
		r.startSession(user.get("id").getAsString());
		return MaintainServer.ok(server.userView(user));
	}

	private Object colleagues(Request r) {
		JsonObject me = server.user(r.userId);
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("users")) {
			JsonObject user = e.getAsJsonObject();
			if (me.has("companyId") && me.get("companyId").equals(user.get("companyId"))) {
				list.add(server.userView(user));
			}
		}
		return MaintainServer.page(list, list.size(), 1);
	}

	private Object update(Request r) {
		JsonObject user = server.user(r.userId);
		JsonObject changes = r.body.getAsJsonObject().deepCopy();
		for (String kept : new String[] {"id", "password", "username", "mobile", "company", "companyId", "modules"}) {
			changes.remove(kept);
		}
		MaintainServer.merge(user, changes);
		return MaintainServer.ok(server.userView(user));
	}

	private Object modules(Request r) {
		JsonObject user = server.user(r.userId);
		JsonArray names = new JsonArray();
		if (user.has("modules")) {
			for (JsonElement name : user.getAsJsonArray("modules")) {
				JsonObject module = new JsonObject();
				module.add("name", name);
				names.add(module);
			}
		}
		JsonObject o = MaintainServer.ok();
		o.add("data", names);
		return o;
	}

	/** Chat groups as the chat service keeps them (the seed's groups are put there at start). */
	private Object groups(Request r) {
		JsonArray list = new JsonArray();
		String ids = r.param("ids");
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			EMGroup group = EMGroupManager.getInstance().serverGroup(id);
			if (group == null) {
				continue;
			}
			JsonArray affiliations = new JsonArray();
			for (String member : group.getMembers()) {
				if (!member.equals(group.getOwner())) {
					JsonObject a = new JsonObject();
					a.addProperty("member", member);
					affiliations.add(a);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("affiliations_count", affiliations.size());
			o.addProperty("affiliations", affiliations.toString());
			list.add(o);
		}
		return MaintainServer.page(list, list.size(), 1);
	}

	private Object districts(String parentId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("districts")) {
			JsonObject d = e.getAsJsonObject();
			boolean province = !d.has("parentId");
			if (parentId == null ? province : !province && parentId.equals(d.get("parentId").getAsString())) {
				list.add(d);
			}
		}
		return MaintainServer.page(list, list.size(), 1);
	}
}
