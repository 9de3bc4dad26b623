/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's activity part,
 * working on the seed data's sections: work logs ("notes"), real-time maintenance tasks
 * ("realtime"), announcements ("announces"), comment sessions ("comments"), schedules ("plans"),
 * project members ("projectUsers"), the search data ("projectInfo", "deviceInfo", "contactUnits",
 * "contactPersons", "projectDocs"), feedback ("feedback") and system messages ("informs").
 * Attachments are the uploads of the "files" section (AccountApi), bound by id.
 * The comment endpoints serve the comment sessions of every part that registers them with
 * MaintainServer.commentSessions(); logs, tasks and announcements are registered here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import backend.MaintainServer.FileReply;
import backend.MaintainServer.Request;

import static backend.MaintainServer.now;
import static backend.MaintainServer.str;

class ActivityApi {

	private final MaintainServer server;

	ActivityApi(MaintainServer s) {
		server = s;
		// the project documents of the seed are files that can be downloaded
		for (JsonElement e : s.list("projectDocs")) {
			JsonObject doc = e.getAsJsonObject();
			byte[] bytes = str(doc, "text").getBytes(StandardCharsets.UTF_8);
			s.uploads.put(str(doc, "uuid"), new FileReply(bytes, "application/octet-stream"));
			s.uploads.put(str(doc, "uuid") + "." + str(doc, "extname"), new FileReply(bytes, "application/octet-stream"));
		}

		// people and projects
		// the asker's colleagues: the callers add the asking user themselves where they list him
		s.route("GET", "company/present/users", true, r -> users(u -> sameCompany(u, me(r)) && !r.userId.equals(str(u, "id"))));
		s.route("GET", "users/project/(\\d+)", true, this::projectUsers);
		s.route("GET", "user/authed/projects", true, r -> {
			JsonArray list = new JsonArray();
			for (JsonObject p : projectsOf(me(r))) {
				list.add(projectView(p));
			}
			return MaintainServer.page(list, list.size(), 1);
		});
		s.route("GET", "project/(\\d+)/devices/all", true, this::projectDevices);

		// work logs
		s.route("GET", "work/notes/isShare2/([01])", true, this::myNotes);
		s.route("GET", "work/notes/sharetome2", true, this::notesSharedToMe);
		s.route("GET", "workNote/(flag|noTop)", true, r -> pin(r, "notes", r.param("noteId"), this::canSeeNote));
		s.route("POST", "work/notes", true, this::newNote);
		s.route("PUT", "work/notes", true, this::editNote);
		s.route("GET", "work/notes/(\\d+)", true, r -> withNote(r, false, n -> MaintainServer.ok(noteView(n, r.userId))));
		s.route("DELETE", "work/notes/(\\d+)", true, r -> withNote(r, true, n -> {
			server.list("notes").remove(n);
			return MaintainServer.ok();
		}));
		s.route("POST", "work/notes/(\\d+)/share", true, r -> withNote(r, true, n -> {
			if (ids(n, "shareusers").size() == 0) {
				return MaintainServer.fail(400, "请选择共享人");
			}
			n.addProperty("isShare", "1");
			n.addProperty("shareTime", now());
			return MaintainServer.ok(noteView(n, r.userId));
		}));
		s.route("GET", "work/notes/(\\d+)/shareUsers", true, r -> withNote(r, false, n -> usersOf(n)));
		s.route("GET", "work/notes/(\\d+)/uploadfiles", true, r -> withNote(r, false, n -> filesOf(n)));
		s.route("POST", "work/notes/(\\d+)/uploadfiles/(\\d+)", true, r -> withNote(r, false, n -> bind(n, r.groups[1])));
		s.route("DELETE", "work/notes/(\\d+)/uploadfiles/(\\d+)", true, r -> withNote(r, true, n -> unbind(n, r.groups[1])));

		// real-time maintenance tasks
		s.route("GET", "weibao/realtime2", true, this::myTasks);
		s.route("GET", "weibao/realtime/sharedtome2", true, this::tasksSharedToMe);
		s.route("GET", "weibao/(flag|noTop)", true, r -> pin(r, "realtime", r.param("weibaoId"), this::canSeeTask));
		s.route("POST", "weibao/realtime", true, this::newTask);
		s.route("PUT", "weibao/realtime", true, this::editTask);
		s.route("GET", "weibao/realtime/(\\d+)", true, r -> withTask(r, false, t -> MaintainServer.ok(taskView(t, r.userId))));
		s.route("DELETE", "weibao/realtime/(\\d+)", true, r -> withTask(r, true, t -> {
			if (num(t, "status") != 0) {
				return MaintainServer.fail(400, "只能删除草稿");
			}
			server.list("realtime").remove(t);
			return MaintainServer.ok();
		}));
		s.route("POST", "weibao/realtime/(\\d+)/submit", true, r -> withTask(r, true, t -> {
			if (num(t, "status") != 0) {
				return MaintainServer.fail(400, "任务已发布");
			}
			if (ids(t, "shareusers").size() == 0) {
				return MaintainServer.fail(400, "请选择共享人");
			}
			t.addProperty("status", 1);
			t.addProperty("publishTime", now());
			return MaintainServer.ok(taskView(t, r.userId));
		}));
		s.route("POST", "weibao/realtime/(\\d+)/finish", true, r -> withTask(r, true, t -> {
			String result = r.param("comment");
			if (num(t, "status") != 1) {
				return MaintainServer.fail(400, "任务不在进行中");
			}
			if (result == null || result.trim().isEmpty()) {
				return MaintainServer.fail(400, "请填写完成结果");
			}
			t.addProperty("result", result);
			t.addProperty("status", 3);
			t.addProperty("finishTime", now());
			return MaintainServer.ok(taskView(t, r.userId));
		}));
		s.route("GET", "weibao/realtime/(\\d+)/shareUsers", true, r -> withTask(r, false, t -> usersOf(t)));
		s.route("GET", "weibao/realtime/(\\d+)/uploadfiles", true, r -> withTask(r, false, t -> filesOf(t)));
		s.route("POST", "weibao/realtime/(\\d+)/uploadfiles/(\\d+)", true, r -> withTask(r, false, t -> bind(t, r.groups[1])));
		s.route("DELETE", "weibao/realtime/(\\d+)/uploadfiles/(\\d+)", true, r -> withTask(r, true, t -> unbind(t, r.groups[1])));

		// announcements
		s.route("GET", "announces/pubnotexpire2", true, r -> announces(r, false));
		s.route("GET", "announces/expired2", true, r -> announces(r, true));
		s.route("GET", "announce/(flag|noTop)", true, r -> pin(r, "announces", r.param("annoId"), this::canSeeAnnounce));
		s.route("GET", "announces/(\\d+)", true, r -> withAnnounce(r, a -> MaintainServer.ok(announceView(a, r.userId))));
		s.route("GET", "announces/(\\d+)/uploadfiles", true, r -> withAnnounce(r, a -> filesOf(a)));

		// comments, on the sessions of the logs, tasks and announcements, and of those the other parts register
		s.commentSessions("notes", "chatSessionId", this::canSeeNote);
		s.commentSessions("realtime", "chatSessionId", this::canSeeTask);
		s.commentSessions("announces", "chatSessionId", this::canSeeAnnounce);
		s.route("GET", "chatSession/(\\d+)/msgs/page", true, this::comments);
		s.route("POST", "chatsession/(\\d+)/send", true, this::comment);

		// schedules
		s.route("GET", "work/plans/(notexpire|expired)", true, this::plans);
		s.route("POST", "work/plans", true, this::newPlan);
		s.route("PUT", "work/plans", true, this::editPlan);
		s.route("GET", "work/plans/(\\d+)", true, r -> {
			JsonObject plan = myPlan(r, r.groups[0]);
			return plan == null ? MaintainServer.fail(404, "日程不存在") : MaintainServer.ok(planView(plan));
		});
		s.route("POST", "work_plans", true, this::deletePlans);

		// the search tab
		s.route("GET", "project/getProByCondition", true, this::searchProjects);
		s.route("GET", "devices/getDevByCondition", true, this::searchDevices);
		s.route("GET", "contact/contact/getContactComInfoByCondition", true, this::searchUnits);
		s.route("GET", "contact/contact/getContactPerInfoByCondition", true, this::searchPersons);
		s.route("GET", "project/(\\d+)/condition", true, this::projectConditions);
		s.route("GET", "upload/getFileInfoByCondition", true, this::searchDocs);
		s.route("GET", "upload/getFileInfoByDevId", true, this::deviceDocs);

		// feedback and system messages
		s.route("POST", "feedback", true, this::feedback);
		s.route("GET", "user/applyApprovalsInform", true, this::informs);
		s.route("POST", "user/msgViewStatus", true, r -> {
			JsonObject inform = myInform(r, r.param("id"));
			if (inform == null) {
				return MaintainServer.fail(404, "消息不存在");
			}
			inform.addProperty("view_status", Integer.parseInt(r.param("view_status")));
			return MaintainServer.ok();
		});
		s.route("GET", "user/getMsgById", true, r -> {
			JsonObject inform = myInform(r, r.param("id"));
			return inform == null ? MaintainServer.fail(404, "消息不存在") : MaintainServer.ok(inform.deepCopy());
		});
		s.route("POST", "user/applyApproveReply", true, this::reply);
	}

	// ---- common -------------------------------------------------------------------------------

	private static long num(JsonObject o, String field) {
		String value = str(o, field);
		return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static JsonArray ids(JsonObject o, String field) {
		if (!o.has(field) || !o.get(field).isJsonArray()) {
			o.add(field, new JsonArray());
		}
		return o.getAsJsonArray(field);
	}

	private static boolean has(JsonArray array, String value) {
		return value != null && array.contains(new JsonPrimitive(value));
	}

	/** The ids of a list of objects the app sent (users, devices). */
	private static JsonArray idsOf(JsonElement objects) {
		JsonArray ids = new JsonArray();
		if (objects != null && objects.isJsonArray()) {
			for (JsonElement e : objects.getAsJsonArray()) {
				String id = str(e.getAsJsonObject(), "id");
				if (id != null && !has(ids, id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	private JsonObject me(Request r) {
		return server.user(r.userId);
	}

	private static boolean sameCompany(JsonObject a, JsonObject b) {
		return a != null && b != null && a.has("companyId") && a.get("companyId").equals(b.get("companyId"));
	}

	private JsonObject person(String id) {
		JsonObject user = server.user(id);
		return user == null ? null : server.userView(user);
	}

	private Object users(Predicate<JsonObject> which) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("users")) {
			if (which.test(e.getAsJsonObject())) {
				list.add(server.userView(e.getAsJsonObject()));
			}
		}
		return MaintainServer.page(list, list.size(), 1);
	}

	private JsonArray persons(JsonArray userIds) {
		JsonArray list = new JsonArray();
		for (JsonElement id : userIds) {
			JsonObject user = person(id.getAsString());
			if (user != null) {
				list.add(user);
			}
		}
		return list;
	}

	private Object usersOf(JsonObject item) {
		JsonArray list = persons(ids(item, "shareusers"));
		return MaintainServer.page(list, list.size(), 1);
	}

	/** One page of a list; an empty page past the last is 404, as the app reads «no more data». */
	private static Object pageOf(List<JsonObject> all, Request r) {
		JsonArray array = new JsonArray();
		for (JsonObject o : all) {
			array.add(o);
		}
		JsonObject page = MaintainServer.slice(array, r.param("page"), r.param("size"));
		return page.getAsJsonArray("objCollection").size() == 0 && !all.isEmpty() ? MaintainServer.fail(404, "没有数据") : page;
	}

	/** Sorts items by a time field (descending unless isasc=true), the ones the user pinned first. */
	private static void sort(List<JsonObject> items, String field, Request r, String userId) {
		boolean asc = "true".equals(r.param("isasc"));
		Comparator<JsonObject> byField = Comparator.comparing(o -> String.valueOf(str(o, field)));
		if (!asc) {
			byField = byField.reversed();
		}
		Comparator<JsonObject> pinned = Comparator.comparing(o -> has(ids(o, "pinnedBy"), userId) ? 0 : 1);
		items.sort(pinned.thenComparing(byField));
	}

	/** Pins (flag) or unpins (noTop) an item for the session user. */
	private Object pin(Request r, String section, String id, CanSee canSee) {
		JsonObject item = server.find(section, "id", id);
		if (item == null || !canSee.test(item, r.userId)) {
			return MaintainServer.fail(404, "不存在");
		}
		JsonArray pinnedBy = ids(item, "pinnedBy");
		pinnedBy.remove(new JsonPrimitive(r.userId));
		if ("flag".equals(r.groups[0])) {
			pinnedBy.add(r.userId);
		}
		return MaintainServer.ok();
	}

	private interface CanSee {
		boolean test(JsonObject item, String userId);
	}

	private interface Action {
		Object run(JsonObject item) throws Exception;
	}

	/** The base fields of an item as the app reads them: pinned (upFlag 0), comment count. */
	private JsonObject itemView(JsonObject item, String userId) {
		JsonObject o = item.deepCopy();
		o.remove("pinnedBy");
		o.remove("files");
		o.remove("submitterId");
		o.addProperty("upFlag", has(ids(item, "pinnedBy"), userId) ? 0 : 1);
		o.addProperty("submitterId", Long.parseLong(str(item, "submitterId")));
		o.add("submitter", person(str(item, "submitterId")));
		o.add("shareusers", persons(ids(item, "shareusers")));
		o.addProperty("msgcount", commentsOf(num(item, "chatSessionId")).size());
		return o;
	}

	// ---- attachments --------------------------------------------------------------------------

	private Object filesOf(JsonObject item) {
		JsonArray list = new JsonArray();
		for (JsonElement id : ids(item, "files")) {
			JsonObject file = server.find("files", "id", id.getAsString());
			if (file != null) {
				list.add(server.fileView(file));
			}
		}
		return list.size() == 0 ? MaintainServer.fail(404, "没有附件") : MaintainServer.page(list, list.size(), 1);
	}

	/** Binds an uploaded file to an item; answers the bound file. */
	private Object bind(JsonObject item, String fileId) {
		JsonObject file = server.find("files", "id", fileId);
		if (file == null) {
			return MaintainServer.fail(404, "文件不存在");
		}
		if (!has(ids(item, "files"), fileId)) {
			ids(item, "files").add(fileId);
		}
		return MaintainServer.ok(server.fileView(file));
	}

	private Object unbind(JsonObject item, String fileId) {
		return ids(item, "files").remove(new JsonPrimitive(fileId)) ? MaintainServer.ok() : MaintainServer.fail(404, "附件不存在");
	}

	// ---- projects and devices -----------------------------------------------------------------

	private List<JsonObject> projectsOf(JsonObject user) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("projects")) {
			JsonObject p = e.getAsJsonObject();
			if (user != null && str(p, "companyId") != null && str(p, "companyId").equals(str(user, "companyId"))) {
				list.add(p);
			}
		}
		return list;
	}

	/** A project as the app reads it (Project): numeric id, with the details of "projectInfo". */
	private JsonObject projectView(JsonObject project) {
		JsonObject o = project.deepCopy();
		JsonObject info = server.find("projectInfo", "projectId", str(project, "id"));
		if (info != null) {
			MaintainServer.merge(o, info);
			o.remove("projectId");
		}
		o.remove("companyId");
		o.addProperty("id", Long.parseLong(str(project, "id")));
		return o;
	}

	/** A device as the app reads it (Device), with the details of "deviceInfo". */
	private JsonObject deviceView(JsonObject device) {
		JsonObject o = device.deepCopy();
		JsonObject info = server.find("deviceInfo", "deviceId", str(device, "id"));
		if (info != null) {
			MaintainServer.merge(o, info);
			o.remove("deviceId");
		}
		JsonObject project = server.find("projects", "id", str(device, "projectId"));
		if (project != null) {
			o.add("project", projectView(project));
		}
		return o;
	}

	private boolean myProject(Request r, JsonObject project) {
		return project != null && projectsOf(me(r)).contains(project);
	}

	private Object projectUsers(Request r) {
		JsonObject project = server.find("projects", "id", r.groups[0]);
		if (!myProject(r, project)) {
			return MaintainServer.fail(404, "项目不存在");
		}
		JsonObject members = server.find("projectUsers", "projectId", str(project, "id"));
		JsonArray list = persons(members == null ? new JsonArray() : ids(members, "users"));
		return list.size() == 0 ? MaintainServer.fail(404, "没有人员") : MaintainServer.page(list, list.size(), 1);
	}

	private Object projectDevices(Request r) {
		JsonObject project = server.find("projects", "id", r.groups[0]);
		if (!myProject(r, project)) {
			return MaintainServer.fail(404, "项目不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("devices")) {
			if (str(project, "id").equals(str(e.getAsJsonObject(), "projectId"))) {
				list.add(deviceView(e.getAsJsonObject()));
			}
		}
		return list.size() == 0 ? MaintainServer.fail(404, "没有设备") : MaintainServer.page(list, list.size(), 1);
	}

	// ---- work logs ----------------------------------------------------------------------------

	private boolean canSeeNote(JsonObject note, String userId) {
		return userId.equals(str(note, "submitterId"))
				|| "1".equals(str(note, "isShare")) && has(ids(note, "shareusers"), userId);
	}

	/** Runs an action on the log of the path; mine=true: only its writer may. */
	private Object withNote(Request r, boolean mine, Action action) throws Exception {
		JsonObject note = server.find("notes", "id", r.groups[0]);
		if (note == null || !canSeeNote(note, r.userId)) {
			return MaintainServer.fail(404, "日志不存在");
		}
		if (mine && !r.userId.equals(str(note, "submitterId"))) {
			return MaintainServer.fail(403, "无权操作");
		}
		return action.run(note);
	}

	private JsonObject noteView(JsonObject note, String userId) {
		return itemView(note, userId);
	}

	private Object myNotes(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("notes")) {
			JsonObject n = e.getAsJsonObject();
			if (r.userId.equals(str(n, "submitterId")) && r.groups[0].equals(str(n, "isShare"))) {
				list.add(n);
			}
		}
		return notePage(list, r);
	}

	private Object notesSharedToMe(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("notes")) {
			JsonObject n = e.getAsJsonObject();
			if ("1".equals(str(n, "isShare")) && has(ids(n, "shareusers"), r.userId)) {
				list.add(n);
			}
		}
		return notePage(list, r);
	}

	private Object notePage(List<JsonObject> list, Request r) {
		sort(list, "shareTime".equals(r.param("orderby")) ? "shareTime" : "createTime", r, r.userId);
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (JsonObject n : list) {
			views.add(noteView(n, r.userId));
		}
		return pageOf(views, r);
	}

	/** The shared users the app sent, kept to the writer's colleagues (not the writer). */
	private JsonArray recipients(Request r, JsonElement users) {
		JsonArray kept = new JsonArray();
		for (JsonElement id : idsOf(users)) {
			JsonObject user = server.user(id.getAsString());
			if (user != null && sameCompany(user, me(r)) && !r.userId.equals(id.getAsString())) {
				kept.add(id);
			}
		}
		return kept;
	}

	private Object newNote(Request r) {
		JsonObject body = r.body == null ? null : r.body.getAsJsonObject();
		String subject = body == null ? null : str(body, "subject");
		if (subject == null || subject.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入标题");
		}
		JsonObject note = new JsonObject();
		note.addProperty("id", String.valueOf(server.nextId("notes", "id", 101)));
		note.addProperty("submitterId", r.userId);
		note.addProperty("subject", subject);
		note.addProperty("content", str(body, "content") == null ? "" : str(body, "content"));
		note.addProperty("severity", "1".equals(str(body, "severity")) ? "1" : "0");
		note.add("shareusers", recipients(r, body.get("shareusers")));
		note.addProperty("createTime", now());
		boolean share = "1".equals(str(body, "isShare"));
		if (share && ids(note, "shareusers").size() == 0) {
			return MaintainServer.fail(400, "请选择共享人");
		}
		note.addProperty("isShare", share ? "1" : "0");
		if (share) {
			note.addProperty("shareTime", now());
		}
		note.addProperty("chatSessionId", server.newSession());
		note.add("files", new JsonArray());
		note.add("pinnedBy", new JsonArray());
		server.list("notes").add(note);
		return MaintainServer.ok(noteView(note, r.userId));
	}

	/** Saves the writer's edits of a log (subject, content, severity, the shared users while unshared). */
	private Object editNote(Request r) {
		JsonObject body = r.body == null ? null : r.body.getAsJsonObject();
		JsonObject note = body == null ? null : server.find("notes", "id", str(body, "id"));
		if (note == null || !r.userId.equals(str(note, "submitterId"))) {
			return MaintainServer.fail(404, "日志不存在");
		}
		String subject = str(body, "subject");
		if (subject == null || subject.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入标题");
		}
		note.addProperty("subject", subject);
		if (body.has("content")) {
			note.addProperty("content", str(body, "content"));
		}
		if (body.has("severity")) {
			note.addProperty("severity", "1".equals(str(body, "severity")) ? "1" : "0");
		}
		if (body.has("shareusers") && !"1".equals(str(note, "isShare"))) {
			note.add("shareusers", recipients(r, body.get("shareusers")));
		}
		return MaintainServer.ok(noteView(note, r.userId));
	}

	// ---- real-time tasks ----------------------------------------------------------------------

	private boolean canSeeTask(JsonObject task, String userId) {
		return userId.equals(str(task, "submitterId"))
				|| num(task, "status") != 0 && has(ids(task, "shareusers"), userId);
	}

	private Object withTask(Request r, boolean mine, Action action) throws Exception {
		JsonObject task = server.find("realtime", "id", r.groups[0]);
		if (task == null || !canSeeTask(task, r.userId)) {
			return MaintainServer.fail(404, "任务不存在");
		}
		if (mine && !r.userId.equals(str(task, "submitterId"))) {
			return MaintainServer.fail(403, "无权操作");
		}
		return action.run(task);
	}

	private JsonObject taskView(JsonObject task, String userId) {
		JsonObject o = itemView(task, userId);
		o.remove("projectId");
		o.addProperty("id", num(task, "id"));
		JsonObject project = server.find("projects", "id", str(task, "projectId"));
		if (project != null) {
			o.add("project", projectView(project));
			o.addProperty("projId", Long.parseLong(str(project, "id")));
		}
		JsonArray devices = new JsonArray();
		for (JsonElement id : ids(task, "devices")) {
			JsonObject device = server.find("devices", "id", id.getAsString());
			if (device != null) {
				devices.add(deviceView(device));
			}
		}
		o.add("devices", devices);
		return o;
	}

	private Object myTasks(Request r) {
		return taskPage(r, t -> r.userId.equals(str(t, "submitterId")));
	}

	private Object tasksSharedToMe(Request r) {
		return taskPage(r, t -> has(ids(t, "shareusers"), r.userId));
	}

	private Object taskPage(Request r, Predicate<JsonObject> which) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("realtime")) {
			JsonObject t = e.getAsJsonObject();
			if (which.test(t) && String.valueOf(num(t, "status")).equals(r.param("status"))) {
				list.add(t);
			}
		}
		String order = String.valueOf(r.param("orderby"));
		sort(list, order.startsWith("publish") ? "publishTime" : order.startsWith("finish") ? "finishTime" : "createTime",
				r, r.userId);
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (JsonObject t : list) {
			views.add(taskView(t, r.userId));
		}
		return pageOf(views, r);
	}

	/** Copies the task fields the app sends (OnlineInfo) into a task, checking project and devices. */
	private Object fill(Request r, JsonObject task, JsonObject body) {
		String subject = str(body, "subject");
		if (subject == null || subject.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入标题");
		}
		String projectId = str(body, "projId");
		if (projectId == null && body.has("project") && body.get("project").isJsonObject()) {
			projectId = str(body.getAsJsonObject("project"), "id");
		}
		JsonObject project = server.find("projects", "id", projectId);
		if (!myProject(r, project)) {
			return MaintainServer.fail(400, "请选择项目");
		}
		JsonArray devices = idsOf(body.get("devices"));
		for (JsonElement id : devices) {
			JsonObject device = server.find("devices", "id", id.getAsString());
			if (device == null || !str(project, "id").equals(str(device, "projectId"))) {
				return MaintainServer.fail(400, "设备不属于该项目");
			}
		}
		task.addProperty("subject", subject);
		task.addProperty("content", str(body, "content") == null ? "" : str(body, "content"));
		task.addProperty("projectId", str(project, "id"));
		task.add("devices", devices);
		task.addProperty("keywords", "1".equals(str(body, "keywords")) ? "1" : "0");
		if (body.has("shareusers")) {
			task.add("shareusers", recipients(r, body.get("shareusers")));
		}
		if (str(body, "groupId") != null) {
			task.addProperty("groupId", str(body, "groupId"));
		}
		return null;
	}

	private Object newTask(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject task = new JsonObject();
		String id = String.valueOf(server.nextId("realtime", "id", 201));
		task.addProperty("id", id);
		task.addProperty("submitterId", r.userId);
		Object refused = fill(r, task, body);
		if (refused != null) {
			return refused;
		}
		String time = now();
		task.addProperty("createTime", time);
		task.addProperty("wbrealNo", "WB" + time.substring(0, 10).replace("-", "") + id);
		task.addProperty("chatSessionId", server.newSession());
		task.add("files", new JsonArray());
		task.add("pinnedBy", new JsonArray());
		if (num(body, "status") == 1) {
			if (ids(task, "shareusers").size() == 0) {
				return MaintainServer.fail(400, "请选择共享人");
			}
			task.addProperty("status", 1);
			task.addProperty("publishTime", time);
		} else {
			task.addProperty("status", 0);
		}
		server.list("realtime").add(task);
		return MaintainServer.ok(taskView(task, r.userId));
	}

	/** Saves the writer's edits of a task: the whole form of a draft, the chat group of any task. */
	private Object editTask(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject task = server.find("realtime", "id", str(body, "id"));
		if (task == null || !r.userId.equals(str(task, "submitterId"))) {
			return MaintainServer.fail(404, "任务不存在");
		}
		if (num(task, "status") == 0) {
			Object refused = fill(r, task, body);
			if (refused != null) {
				return refused;
			}
		} else if (str(body, "groupId") != null) {
			task.addProperty("groupId", str(body, "groupId"));
		}
		return MaintainServer.ok(taskView(task, r.userId));
	}

	// ---- announcements ------------------------------------------------------------------------

	private boolean canSeeAnnounce(JsonObject announce, String userId) {
		JsonObject user = server.user(userId);
		return user != null && str(announce, "companyId") != null && str(announce, "companyId").equals(str(user, "companyId"));
	}

	private Object withAnnounce(Request r, Action action) throws Exception {
		JsonObject announce = server.find("announces", "id", r.groups[0]);
		if (announce == null || !canSeeAnnounce(announce, r.userId)) {
			return MaintainServer.fail(404, "公告不存在");
		}
		return action.run(announce);
	}

	private JsonObject announceView(JsonObject announce, String userId) {
		JsonObject o = itemView(announce, userId);
		o.remove("shareusers");
		o.remove("companyId");
		o.addProperty("id", num(announce, "id"));
		boolean current = now().compareTo(str(announce, "expireTime")) < 0;
		o.addProperty("iscurrent", current ? "1" : "0");
		o.addProperty("status", current ? 1 : 0);
		return o;
	}

	private Object announces(Request r, boolean expired) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		String now = now();
		for (JsonElement e : server.list("announces")) {
			JsonObject a = e.getAsJsonObject();
			if (canSeeAnnounce(a, r.userId) && now.compareTo(str(a, "expireTime")) >= 0 == expired) {
				list.add(a);
			}
		}
		sort(list, "createTime", r, r.userId);
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (JsonObject a : list) {
			views.add(announceView(a, r.userId));
		}
		return pageOf(views, r);
	}

	// ---- comments -----------------------------------------------------------------------------

	private List<JsonObject> commentsOf(long session) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("comments")) {
			if (num(e.getAsJsonObject(), "sessionId") == session) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private Object comments(Request r) {
		long session = Long.parseLong(r.groups[0]);
		if (server.sessionOwner(session, r.userId) == null) {
			// the app reads totalElements whatever the code
			JsonObject reply = MaintainServer.fail(404, "会话不存在");
			reply.addProperty("totalElements", 0);
			return reply;
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : commentsOf(session)) {
			JsonObject o = c.deepCopy();
			o.remove("sessionId");
			o.remove("userId");
			o.addProperty("chatsession_id", session);
			JsonObject user = person(str(c, "userId"));
			o.add("user", user);
			o.addProperty("creator_id", str(c, "userId"));
			o.addProperty("creator_name", user == null ? null : str(user, "showName"));
			list.add(o);
		}
		list.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
		// the app reads only a success code here: no comments is an empty page
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		return MaintainServer.slice(array, r.param("page"), r.param("size"));
	}

	private Object comment(Request r) {
		long session = Long.parseLong(r.groups[0]);
		if (server.sessionOwner(session, r.userId) == null) {
			return MaintainServer.fail(404, "会话不存在");
		}
		String msg = r.param("msg");
		if (msg == null || msg.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入评论内容");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", String.valueOf(server.nextId("comments", "id", 1)));
		c.addProperty("sessionId", session);
		c.addProperty("userId", r.userId);
		c.addProperty("msg", msg);
		c.addProperty("type", r.param("type"));
		c.addProperty("create_time", now());
		server.list("comments").add(c);
		return MaintainServer.ok();
	}

	// ---- schedules ----------------------------------------------------------------------------

	private JsonObject myPlan(Request r, String id) {
		JsonObject plan = server.find("plans", "id", id);
		return plan != null && r.userId.equals(str(plan, "userId")) ? plan : null;
	}

	private static JsonObject planView(JsonObject plan) {
		JsonObject o = plan.deepCopy();
		o.remove("userId");
		o.addProperty("id", num(plan, "id"));
		o.addProperty("status", today().compareTo(str(plan, "expireDate")) > 0 ? 1 : 0);
		return o;
	}

	private Object plans(Request r) {
		boolean expired = "expired".equals(r.groups[0]);
		String today = today();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("plans")) {
			JsonObject p = e.getAsJsonObject();
			if (r.userId.equals(str(p, "userId")) && today.compareTo(str(p, "expireDate")) > 0 == expired) {
				list.add(p);
			}
		}
		boolean asc = "true".equals(r.param("isasc"));
		Comparator<JsonObject> order = Comparator.comparing(p -> str(p, "expireDate"));
		list.sort(asc ? order : order.reversed());
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (JsonObject p : list) {
			views.add(planView(p));
		}
		return pageOf(views, r);
	}

	/** Copies a schedule the app sent (Schedule) into a plan; null when it is acceptable. */
	private static Object fillPlan(JsonObject plan, JsonObject body) {
		String content = str(body, "content");
		String date = str(body, "expireDate");
		if (content == null || content.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入日程内容");
		}
		if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return MaintainServer.fail(400, "日期格式错误");
		}
		plan.addProperty("content", content);
		plan.addProperty("expireDate", date);
		plan.addProperty("severity", num(body, "severity") == 1 ? 1 : 0);
		boolean remind = num(body, "isRemind") == 1;
		plan.addProperty("isRemind", remind ? 1 : 0);
		plan.addProperty("remindTime", remind ? str(body, "remindTime") : null);
		return null;
	}

	private Object newPlan(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject plan = new JsonObject();
		plan.addProperty("id", String.valueOf(server.nextId("plans", "id", 401)));
		plan.addProperty("userId", r.userId);
		Object refused = fillPlan(plan, body);
		if (refused != null) {
			return refused;
		}
		if (today().compareTo(str(plan, "expireDate")) > 0) {
			return MaintainServer.fail(400, "日期不能早于今天");
		}
		server.list("plans").add(plan);
		return MaintainServer.ok(planView(plan));
	}

	private Object editPlan(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject plan = myPlan(r, str(body, "id"));
		if (plan == null) {
			return MaintainServer.fail(404, "日程不存在");
		}
		JsonObject changed = plan.deepCopy();
		Object refused = fillPlan(changed, body);
		if (refused != null) {
			return refused;
		}
		if (!str(changed, "expireDate").equals(str(plan, "expireDate")) && today().compareTo(str(changed, "expireDate")) > 0) {
			return MaintainServer.fail(400, "日期不能早于今天");
		}
		MaintainServer.merge(plan, changed);
		return MaintainServer.ok(planView(plan));
	}

	private Object deletePlans(Request r) {
		String ids = r.param("ids");
		int deleted = 0;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject plan = myPlan(r, id.trim());
			if (plan != null) {
				server.list("plans").remove(plan);
				deleted++;
			}
		}
		return deleted == 0 ? MaintainServer.fail(404, "日程不存在") : MaintainServer.ok();
	}

	// ---- the search tab -----------------------------------------------------------------------

	private static boolean matches(String param, String... values) {
		if (param == null || param.trim().isEmpty()) {
			return true;
		}
		for (String value : values) {
			if (value != null && value.contains(param.trim())) {
				return true;
			}
		}
		return false;
	}

	private Object searchProjects(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : projectsOf(me(r))) {
			JsonObject view = projectView(p);
			if (matches(r.param("param"), str(view, "name"), str(view, "projectNo"), str(view, "address"))) {
				list.add(view);
			}
		}
		return pageOf(list, r);
	}

	private Object searchDevices(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		List<JsonObject> projects = projectsOf(me(r));
		for (JsonElement e : server.list("devices")) {
			JsonObject d = e.getAsJsonObject();
			JsonObject project = server.find("projects", "id", str(d, "projectId"));
			if (!projects.contains(project)
					|| r.param("projId") != null && !r.param("projId").equals(str(project, "id"))) {
				continue;
			}
			JsonObject view = deviceView(d);
			if (matches(r.param("param"), str(view, "name"), str(view, "deviceNo"))) {
				list.add(view);
			}
		}
		return pageOf(list, r);
	}

	private boolean unitVisible(Request r, JsonObject unit) {
		JsonObject project = server.find("projects", "id", str(unit, "projectId"));
		return projectsOf(me(r)).contains(project)
				&& (r.param("projId") == null || r.param("projId").equals(str(project, "id")));
	}

	private static JsonObject unitView(JsonObject unit) {
		JsonObject o = unit.deepCopy();
		o.remove("projectId");
		return o;
	}

	private Object searchUnits(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("contactUnits")) {
			JsonObject unit = e.getAsJsonObject();
			if (unitVisible(r, unit) && matches(r.param("param"), str(unit, "name"), str(unit, "company_no"))) {
				list.add(unitView(unit));
			}
		}
		return pageOf(list, r);
	}

	private Object searchPersons(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("contactPersons")) {
			JsonObject person = e.getAsJsonObject();
			JsonObject unit = server.find("contactUnits", "id", str(person, "unitId"));
			if (unit == null || !unitVisible(r, unit)
					|| r.param("contactId") != null && !r.param("contactId").equals(str(unit, "id"))
					|| !matches(r.param("param"), str(person, "name"), str(person, "mobile"))) {
				continue;
			}
			JsonObject o = person.deepCopy();
			o.remove("unitId");
			o.add("companyInfo", unitView(unit));
			list.add(o);
		}
		return pageOf(list, r);
	}

	private List<JsonObject> docsOf(JsonObject project) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("projectDocs")) {
			if (project != null && str(project, "id").equals(str(e.getAsJsonObject(), "projectId"))) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** A project document as the app reads it (FileInfo / DownloadFileInfo). */
	private JsonObject docView(JsonObject doc) {
		JsonObject o = doc.deepCopy();
		o.remove("text");
		o.remove("projectId");
		o.remove("deviceId");
		o.addProperty("filename", str(doc, "filename") + "." + str(doc, "extname"));
		o.addProperty("filesize", String.valueOf(str(doc, "text").getBytes(StandardCharsets.UTF_8).length));
		o.addProperty("downloadcounter", String.valueOf(server.downloads.getOrDefault(str(doc, "uuid"), 0)));
		JsonObject project = server.find("projects", "id", str(doc, "projectId"));
		o.addProperty("project", project == null ? null : str(project, "name"));
		o.addProperty("projectName", project == null ? null : str(project, "name"));
		JsonObject device = server.find("devices", "id", str(doc, "deviceId"));
		o.addProperty("device", device == null ? null : str(device, "name"));
		return o;
	}

	private Object projectConditions(Request r) {
		JsonObject project = server.find("projects", "id", r.groups[0]);
		if (!myProject(r, project)) {
			return MaintainServer.fail(404, "项目不存在");
		}
		List<String> progs = new ArrayList<String>();
		List<String> groups = new ArrayList<String>();
		for (JsonObject doc : docsOf(project)) {
			if (!progs.contains(str(doc, "projProgress"))) {
				progs.add(str(doc, "projProgress"));
			}
			if (!groups.contains(str(doc, "groupType"))) {
				groups.add(str(doc, "groupType"));
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("projProgs", String.join(",", progs));
		o.addProperty("groupTypes", String.join(",", groups));
		return MaintainServer.ok(o);
	}

	private Object searchDocs(Request r) {
		JsonObject project = server.find("projects", "id", r.param("projId"));
		if (!myProject(r, project)) {
			return MaintainServer.fail(404, "项目不存在");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject doc : docsOf(project)) {
			if (same(r.param("projProgress"), str(doc, "projProgress")) && same(r.param("groupType"), str(doc, "groupType"))
					&& same(r.param("profType"), str(doc, "profType")) && matches(r.param("param"), str(doc, "filename"))) {
				list.add(docView(doc));
			}
		}
		return pageOf(list, r);
	}

	/** A filter value matches when it is not given (empty) or equal. */
	private static boolean same(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equals(value);
	}

	private Object deviceDocs(Request r) {
		JsonObject device = server.find("devices", "id", r.param("id"));
		if (device == null || !myProject(r, server.find("projects", "id", str(device, "projectId")))) {
			return MaintainServer.fail(404, "设备不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("projectDocs")) {
			if (str(device, "id").equals(str(e.getAsJsonObject(), "deviceId"))) {
				list.add(docView(e.getAsJsonObject()));
			}
		}
		return list.size() == 0 ? MaintainServer.fail(404, "没有资料") : MaintainServer.page(list, list.size(), 1);
	}

	// ---- feedback and system messages ---------------------------------------------------------

	private Object feedback(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		String subject = str(body, "subject");
		if (subject == null || subject.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入反馈内容");
		}
		if (subject.length() > 400) {
			return MaintainServer.fail(400, "反馈内容过长");
		}
		JsonObject feedback = new JsonObject();
		feedback.addProperty("id", String.valueOf(server.nextId("feedback", "id", 1)));
		feedback.addProperty("submitterId", r.userId);
		feedback.addProperty("subject", subject);
		feedback.addProperty("create_time", now());
		server.list("feedback").add(feedback);
		return MaintainServer.ok();
	}

	/** A message addressed to the session user (its approver). */
	private JsonObject myInform(Request r, String id) {
		JsonObject inform = server.find("informs", "id", id);
		return inform != null && r.userId.equals(str(inform, "approver")) ? inform : null;
	}

	private Object informs(Request r) {
		if (!r.userId.equals(r.param("userid"))) {
			return MaintainServer.fail(403, "无权查看");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("informs")) {
			JsonObject inform = e.getAsJsonObject();
			if (r.userId.equals(str(inform, "approver")) && String.valueOf(num(inform, "type")).equals(r.param("type"))) {
				list.add(inform.deepCopy());
			}
		}
		list.sort(Comparator.comparing((JsonObject o) -> str(o, "submit_time")).reversed());
		return pageOf(list, r);
	}

	/**
	 * Agrees (5) or refuses (6) a pending message: the message gets status 1 or 2, and its submitter
	 * gets the reply the app sends (submitter and approver swapped). Agreeing to a company's
	 * invitation makes the invited user (the approver) a member of that company.
	 */
	private Object reply(Request r) {
		JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject inform = myInform(r, str(body, "id"));
		if (inform == null) {
			return MaintainServer.fail(404, "消息不存在");
		}
		long status = num(body, "status");
		if (status != 5 && status != 6) {
			return MaintainServer.fail(400, "状态错误");
		}
		if (num(inform, "status") != 0) {
			return MaintainServer.fail(409, "已处理");
		}
		inform.addProperty("status", status - 4);
		if (status == 5 && str(inform, "company_id") != null) {
			me(r).addProperty("companyId", str(inform, "company_id"));
		}
		inform.addProperty("approve_time", now());
		JsonObject answer = body.deepCopy();
		answer.addProperty("id", String.valueOf(server.nextId("informs", "id", 1101)));
		answer.addProperty("submit_time", now());
		answer.addProperty("view_status", 0);
		server.list("informs").add(answer);
		return MaintainServer.ok();
	}
}
