/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's approval part,
 * working on the seed data's sections.
 * "declarations": one record per declaration (申报) of any of the six types, with its submitter,
 * its fields as posted, its approval steps (approvers in order), CC users and attached files;
 * the record's flowId is the id the app passes around. "approvalOrgs": the organisation ids the
 * people pickers ask for, each naming a department of the users.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.MaintainServer.Request;

class ApprovalApi {

	/** Per type code (DeclareTypeEnum order): the path, the key of the main part, the key of the detail rows. */
	private static final String[] PATHS = {"leave", "trip", "reimburse", "attachment", "purchase", "common"};
	private static final String[] MAIN = {null, "tripEntity", "reimburseEntity", "attachmentEntity", "purchaseEntity", null};
	private static final String[] DETAILS = {null, "tripDetailList", "reimburseDetailList", "attachmentDetailList",
			"purchaseDetailList", null};
	private static final String[] TYPE_NAMES = {"LEAVE", "TRIP", "REIMBURSE", "ATTACHMENT", "PURCHASE", "COMMON"};
	private static final String[] STATUS_NAMES = {"WAITING", "AGREE", "REFUSE", "WITHDRAW"};
	private static final String[] LEAVE_TYPES = {"COMPASSIONATE_LEAVE", "SICK_LEAVE", "MATERNITY_LEAVE", "MARITAL_LEAVE",
			"ANNUAL_LEAVE", "OTHER_LEAVE"};
	private static final int WAITING = 0, AGREE = 1, REFUSE = 2, WITHDRAW = 3;
	/** Fields kept per record rather than in the posted main part. */
	private static final String[] RECORD_FIELDS = {"id", "flowId", "approveList", "ccPerList", "uploadFileIds", "stepList",
			"uploadFileList", "flowCCUserList", "chatMessageList", "status", "parentStatus", "createTime", "completeTime",
			"creatorName", "creatorNickName", "creatorheadPic", "chatSessionId", "currentApproverId", "currentUserId",
			"projectName", "devicesName"};

	private final MaintainServer server;

	ApprovalApi(MaintainServer s) {
		server = s;
		s.route("POST", "declare/allEmployee", true, this::employees);
		s.route("POST", "declare/(leave|trip|reimburse|attachment|purchase|common)", true, r -> submit(r, null));
		s.route("POST", "declare/update/(leave|trip|reimburse|attachment|purchase|common)", true, this::resubmit);
		s.route("GET", "declare/list", true, this::list);
		s.route("POST", "declare/query", true, this::query);
		s.route("POST", "declare/query/at", true, this::participants);
		s.route("POST", "declare/withdraw", true, this::withdraw);
		s.route("POST", "declare/singleUploadFile", true, this::attachFile);
		s.route("POST", "approve/approval", true, this::approve);
	}

	// ---------------------------------------------------------------- people

	private JsonObject user(String id) {
		return server.find("users", "id", id);
	}

	private static String text(JsonObject o, String field) {
		return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
	}

	/** The real name (姓 + 名), else the user name. */
	private static String realName(JsonObject user) {
		String xing = text(user, "xing");
		String ming = text(user, "ming");
		if (ming == null) {
			return text(user, "username");
		}
		return xing == null ? ming : xing + ming;
	}

	private static String nickName(JsonObject user) {
		String chat = text(user, "chatName");
		return chat == null ? text(user, "username") : chat;
	}

	/** The avatar path; "null" (as the app's adapters read it) for a user without one. */
	private static String avatar(JsonObject user) {
		String avatar = text(user, "avatar");
		return avatar == null ? "null" : avatar;
	}

	private static JsonObject rows(JsonArray rows, int total) {
		JsonObject data = new JsonObject();
		data.add("rows", rows);
		data.addProperty("total", total);
		JsonObject o = MaintainServer.ok();
		o.add("data", data);
		return o;
	}

	/** The colleagues in the asked organisations (departments), the asking user's company only. */
	private Object employees(Request r) {
		JsonObject me = user(r.userId);
		Set<String> departments = new HashSet<String>();
		String ids = r.param("ids");
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject org = server.find("approvalOrgs", "id", id.trim());
			if (org != null) {
				departments.add(text(org, "name"));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (departments.contains(text(u, "dept")) && text(u, "companyId") != null
					&& text(u, "companyId").equals(text(me, "companyId"))) {
				JsonObject row = new JsonObject();
				row.addProperty("id", text(u, "id"));
				row.addProperty("name", realName(u));
				row.addProperty("nickName", nickName(u));
				row.addProperty("avatar", avatar(u));
				list.add(row);
			}
		}
		return rows(list, list.size());
	}

	// ---------------------------------------------------------------- declarations

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(date);
		}
	}

	private int nextId(String section, String field, int first) {
		int next = first;
		for (JsonElement e : server.list(section)) {
			next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get(field).getAsString()) + 1);
		}
		return next;
	}

	private JsonObject declaration(String flowId) {
		return server.find("declarations", "flowId", flowId);
	}

	private static int typeOf(String path) {
		for (int i = 0; i < PATHS.length; i++) {
			if (PATHS[i].equals(path)) {
				return i;
			}
		}
		return -1;
	}

	private static List<String> strings(JsonElement array) {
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

	private static JsonArray array(List<String> list) {
		JsonArray a = new JsonArray();
		for (String s : list) {
			a.add(s);
		}
		return a;
	}

	/**
	 * Creates a declaration from a posted form (or, with an existing record, replaces a withdrawn
	 * one's contents and starts its approval again).
	 */
	private Object submit(Request r, JsonObject existing) {
		int type = typeOf(r.groups[0]);
		if (r.body == null || !r.body.isJsonObject()) {
			return MaintainServer.fail(400, "申报内容为空");
		}
		JsonObject body = r.body.getAsJsonObject();
		JsonObject main = MAIN[type] == null ? body : body.has(MAIN[type]) && body.get(MAIN[type]).isJsonObject()
				? body.getAsJsonObject(MAIN[type]) : null;
		if (main == null || text(main, "title") == null || text(main, "title").trim().isEmpty()) {
			return MaintainServer.fail(400, "请填写标题");
		}
		JsonObject me = user(r.userId);
		List<String> approvers = strings(main.get("approveList"));
		if (approvers.isEmpty()) {
			return MaintainServer.fail(400, "请选择审批人");
		}
		List<String> cc = strings(main.get("ccPerList"));
		for (String id : concat(approvers, cc)) {
			JsonObject u = user(id);
			if (u == null || text(u, "companyId") == null || !text(u, "companyId").equals(text(me, "companyId"))) {
				return MaintainServer.fail(400, "审批人或抄送人不存在");
			}
		}
		if (new HashSet<String>(approvers).size() < approvers.size()) {
			return MaintainServer.fail(400, "审批人重复");
		}
		List<String> files = strings(body.has("uploadFileIds") ? body.get("uploadFileIds") : main.get("uploadFileIds"));
		for (String id : files) {
			if (server.find("files", "id", id) == null) {
				return MaintainServer.fail(400, "附件不存在");
			}
		}
		JsonArray details = new JsonArray();
		if (DETAILS[type] != null) {
			if (!body.has(DETAILS[type]) || !body.get(DETAILS[type]).isJsonArray() || body.getAsJsonArray(DETAILS[type]).size() == 0) {
				return MaintainServer.fail(400, "请填写明细");
			}
			details = body.getAsJsonArray(DETAILS[type]).deepCopy();
		}
		String problem = checkFields(type, main, details);
		if (problem != null) {
			return MaintainServer.fail(400, problem);
		}
		JsonObject fields = main.deepCopy();
		for (String kept : RECORD_FIELDS) {
			fields.remove(kept);
		}
		if (type == 0 && fields.has("type") && fields.get("type").getAsJsonPrimitive().isNumber()) {
			fields.addProperty("type", LEAVE_TYPES[fields.get("type").getAsInt()]);
		}
		int stepId = nextStepId();
		JsonObject d = existing;
		if (d == null) {
			d = new JsonObject();
			String flowId = String.valueOf(nextId("declarations", "flowId", 5001));
			d.addProperty("flowId", flowId);
			d.addProperty("type", type);
			d.addProperty("creatorId", r.userId);
			d.addProperty("chatSessionId", Long.parseLong(flowId) + 70000);
			server.list("declarations").add(d);
		}
		d.addProperty("createTime", now());
		d.add("completeTime", JsonNull.INSTANCE);
		d.addProperty("status", WAITING);
		d.add("fields", fields);
		d.add("details", details);
		d.add("cc", array(cc));
		d.add("files", array(files));
		JsonArray steps = new JsonArray();
		for (int i = 0; i < approvers.size(); i++) {
			JsonObject step = new JsonObject();
			step.addProperty("id", stepId + i);
			step.addProperty("level", i + 1);
			step.addProperty("approverId", approvers.get(i));
			step.addProperty("status", WAITING);
			steps.add(step);
		}
		d.add("steps", steps);
		JsonObject reply = MaintainServer.ok();
		JsonObject data = new JsonObject();
		data.addProperty("id", Long.parseLong(text(d, "flowId")));
		data.addProperty("flowId", Long.parseLong(text(d, "flowId")));
		reply.add("data", data);
		return reply;
	}

	private static List<String> concat(List<String> a, List<String> b) {
		List<String> all = new ArrayList<String>(a);
		all.addAll(b);
		return all;
	}

	private int nextStepId() {
		int next = 8001;
		for (JsonElement e : server.list("declarations")) {
			for (JsonElement s : e.getAsJsonObject().getAsJsonArray("steps")) {
				next = Math.max(next, s.getAsJsonObject().get("id").getAsInt() + 1);
			}
		}
		return next;
	}

	/** A project or device by the number the app knows it by (the digits of its seed id, "p1" → 1). */
	private JsonObject byNumber(String section, String number) {
		if (number == null) {
			return null;
		}
		for (JsonElement e : server.list(section)) {
			String id = text(e.getAsJsonObject(), "id");
			if (id.equals(number) || id.replaceAll("\\D", "").equals(number)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The rules of each form's own fields. */
	private String checkFields(int type, JsonObject main, JsonArray details) {
		switch (type) {
		case 0:
			if (text(main, "startTime") == null || text(main, "endTime") == null || text(main, "days") == null) {
				return "请填写请假时间";
			}
			if (text(main, "startTime").compareTo(text(main, "endTime")) >= 0) {
				return "起始时间不能大于截止时间";
			}
			return null;
		case 1:
			for (JsonElement e : details) {
				JsonObject leg = e.getAsJsonObject();
				if (text(leg, "address") == null || text(leg, "startTime") == null || text(leg, "endTime") == null) {
					return "请填写行程";
				}
				if (text(leg, "startTime").compareTo(text(leg, "endTime")) > 0) {
					return "起始时间不能大于截止时间";
				}
			}
			return null;
		case 2:
			for (JsonElement e : details) {
				if (text(e.getAsJsonObject(), "type") == null || text(e.getAsJsonObject(), "amount") == null) {
					return "请填写报销明细";
				}
			}
			return null;
		case 3:
		case 4:
			if (type == 3 ? byNumber("projects", text(main, "projectId")) == null
					: text(main, "projectId") != null && byNumber("projects", text(main, "projectId")) == null) {
				return "请选择项目";
			}
			for (JsonElement e : details) {
				if (text(e.getAsJsonObject(), "name") == null || text(e.getAsJsonObject(), "quantity") == null) {
					return "请填写明细";
				}
			}
			return null;
		default:
			if (text(main, "projectId") != null && byNumber("projects", text(main, "projectId")) == null) {
				return "项目不存在";
			}
			if (text(main, "instruction") == null) {
				return "请填写说明";
			}
			return null;
		}
	}

	/** A withdrawn declaration of mine, edited and sent again: its approval starts over. */
	private Object resubmit(Request r) {
		if (r.body == null || !r.body.isJsonObject()) {
			return MaintainServer.fail(400, "申报内容为空");
		}
		int type = typeOf(r.groups[0]);
		JsonObject body = r.body.getAsJsonObject();
		JsonObject main = MAIN[type] == null ? body : body.getAsJsonObject(MAIN[type]);
		String flowId = main == null ? null : text(main, "flowId");
		if (flowId == null) {
			flowId = text(body, "flowId");
		}
		JsonObject d = declaration(flowId);
		if (d == null || d.get("type").getAsInt() != type) {
			return MaintainServer.fail(404, "申报不存在");
		}
		if (!r.userId.equals(text(d, "creatorId"))) {
			return MaintainServer.fail(403, "只能修改自己的申报");
		}
		if (d.get("status").getAsInt() != WITHDRAW) {
			return MaintainServer.fail(400, "只有已撤回的申报可以重新提交");
		}
		return submit(r, d);
	}

	// ---------------------------------------------------------------- reading

	private static int status(JsonObject o) {
		return o.get("status").getAsInt();
	}

	private boolean involved(JsonObject d, String userId) {
		return userId.equals(text(d, "creatorId")) || strings(d.get("cc")).contains(userId) || step(d, userId) != null;
	}

	/** The step of this approver, or null. */
	private static JsonObject step(JsonObject d, String userId) {
		for (JsonElement e : d.getAsJsonArray("steps")) {
			if (userId.equals(text(e.getAsJsonObject(), "approverId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The first step not yet decided, or null. */
	private static JsonObject currentStep(JsonObject d) {
		for (JsonElement e : d.getAsJsonArray("steps")) {
			if (status(e.getAsJsonObject()) == WAITING) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A row of the declaration lists (WorkFlowEntity). */
	private JsonObject row(JsonObject d, String userId) {
		JsonObject creator = user(text(d, "creatorId"));
		JsonObject o = new JsonObject();
		long flowId = Long.parseLong(text(d, "flowId"));
		o.addProperty("id", flowId);
		o.addProperty("subjectId", flowId);
		o.addProperty("number", "SB" + flowId);
		o.addProperty("subject", text(d.getAsJsonObject("fields"), "title"));
		o.addProperty("creatorId", Long.parseLong(text(d, "creatorId")));
		o.addProperty("creatorName", realName(creator));
		o.addProperty("createTime", text(d, "createTime"));
		o.add("completeTime", d.get("completeTime"));
		o.addProperty("typeEnum", TYPE_NAMES[d.get("type").getAsInt()]);
		o.addProperty("statusEnum", STATUS_NAMES[status(d)]);
		if (status(d) != WAITING) {
			o.addProperty("result", STATUS_NAMES[status(d)]);
		}
		JsonObject current = status(d) == WAITING ? currentStep(d) : null;
		if (current != null) {
			o.addProperty("approver", Long.parseLong(text(current, "approverId")));
		}
		JsonObject mine = step(d, userId);
		if (mine != null && mine.has("approveTime")) {
			o.add("approveTime", mine.get("approveTime"));
		}
		o.add("sessionId", d.get("chatSessionId"));
		return o;
	}

	private static boolean is(String param, String value) {
		return param != null && param.equals(value);
	}

	/**
	 * type 0: my declarations (deStatus, deType filter); type 1: those where I am an approver —
	 * flag=true still waiting for my decision, flag=false decided by me; type 2: those CC'd to me —
	 * deStatus 0 still in approval, 1 finished.
	 */
	private Object list(Request r) {
		String type = r.param("type") == null ? "0" : r.param("type");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("declarations")) {
			JsonObject d = e.getAsJsonObject();
			boolean keep;
			if (type.equals("1")) {
				JsonObject mine = step(d, r.userId);
				keep = mine != null && (is(r.param("flag"), "false") ? status(mine) != WAITING
						: status(mine) == WAITING && status(d) == WAITING);
			} else if (type.equals("2")) {
				keep = strings(d.get("cc")).contains(r.userId) && (r.param("deStatus") == null
						|| (is(r.param("deStatus"), "0") ? status(d) == WAITING : status(d) != WAITING));
			} else {
				keep = r.userId.equals(text(d, "creatorId"))
						&& (r.param("deStatus") == null || r.param("deStatus").equals(String.valueOf(status(d))))
						&& (r.param("deType") == null || r.param("deType").equals(text(d, "type")));
			}
			if (keep) {
				found.add(d);
			}
		}
		final boolean ascending = is(r.param("createTimeIsASC"), "true");
		found.sort((a, b) -> {
			int c = text(a, "createTime").compareTo(text(b, "createTime"));
			if (c == 0) {
				c = Long.compare(Long.parseLong(text(a, "flowId")), Long.parseLong(text(b, "flowId")));
			}
			return ascending ? c : -c;
		});
		int index = r.param("index") == null ? 1 : Integer.parseInt(r.param("index"));
		int size = r.param("pageSize") == null ? found.size() : Integer.parseInt(r.param("pageSize"));
		JsonArray page = new JsonArray();
		for (int i = (index - 1) * size; i >= 0 && i < Math.min(found.size(), index * size); i++) {
			page.add(row(found.get(i), r.userId));
		}
		return rows(page, found.size());
	}

	private JsonArray steps(JsonObject d) {
		JsonArray list = new JsonArray();
		for (JsonElement e : d.getAsJsonArray("steps")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject approver = user(text(s, "approverId"));
			JsonObject o = new JsonObject();
			o.add("id", s.get("id"));
			o.addProperty("flowId", Long.parseLong(text(d, "flowId")));
			o.add("level", s.get("level"));
			o.addProperty("statusEnum", STATUS_NAMES[status(s)]);
			o.add("approverId", s.get("approverId"));
			o.addProperty("name", realName(approver));
			o.addProperty("headPic", avatar(approver));
			if (s.has("approveTime")) {
				o.add("approveTime", s.get("approveTime"));
				o.add("comments", s.get("comments"));
			}
			list.add(o);
		}
		return list;
	}

	private JsonArray fileList(JsonObject d) {
		JsonArray list = new JsonArray();
		for (String id : strings(d.get("files"))) {
			JsonObject f = server.find("files", "id", id);
			JsonObject uploader = user(text(f, "uploader"));
			JsonObject o = new JsonObject();
			o.addProperty("id", Long.parseLong(id));
			o.add("uuid", f.get("uuid"));
			o.add("filename", f.get("name"));
			o.add("extname", f.get("extname"));
			o.add("filesize", f.get("size"));
			if (uploader != null) {
				o.addProperty("uploadUserid", Long.parseLong(text(uploader, "id")));
				o.addProperty("uploader", realName(uploader));
				o.addProperty("uploaderNick", nickName(uploader));
			}
			o.addProperty("uploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.get("time").getAsLong())));
			o.addProperty("downloadcounter", 0);
			o.addProperty("shareflag", 0);
			list.add(o);
		}
		return list;
	}

	/** The declaration as the detail screens read it (LeaveEntity, TripInfo, ReimburseDto, ...). */
	private JsonObject view(JsonObject d, String userId) {
		int type = d.get("type").getAsInt();
		JsonObject creator = user(text(d, "creatorId"));
		long flowId = Long.parseLong(text(d, "flowId"));
		JsonObject main = d.getAsJsonObject("fields").deepCopy();
		main.addProperty("id", flowId);
		main.addProperty("flowId", flowId);
		main.addProperty("createTime", text(d, "createTime"));
		main.add("completeTime", d.get("completeTime"));
		main.addProperty("status", STATUS_NAMES[status(d)]);
		main.addProperty("parentStatus", STATUS_NAMES[status(d)]);
		main.addProperty("creatorName", realName(creator));
		main.addProperty("creatorNickName", nickName(creator));
		main.addProperty("creatorheadPic", avatar(creator));
		main.add("chatSessionId", d.get("chatSessionId"));
		main.addProperty("currentUserId", Long.parseLong(userId));
		JsonObject current = status(d) == WAITING ? currentStep(d) : null;
		if (current != null) {
			main.addProperty("currentApproverId", Long.parseLong(text(current, "approverId")));
		}
		JsonArray approvers = new JsonArray();
		for (JsonElement s : d.getAsJsonArray("steps")) {
			approvers.add(s.getAsJsonObject().get("approverId"));
		}
		main.add("approveList", approvers);
		main.add("ccPerList", d.get("cc").deepCopy());
		JsonArray ccUsers = new JsonArray();
		for (String id : strings(d.get("cc"))) {
			JsonObject cc = new JsonObject();
			cc.addProperty("userId", Long.parseLong(id));
			cc.addProperty("userName", realName(user(id)));
			ccUsers.add(cc);
		}
		main.add("flowCCUserList", ccUsers);
		if (text(main, "projectId") != null) {
			JsonObject project = byNumber("projects", text(main, "projectId"));
			if (project != null) {
				main.add("projectName", project.get("name"));
			}
		}
		if (text(main, "devicesId") != null) {
			JsonObject device = byNumber("devices", text(main, "devicesId"));
			if (device != null) {
				main.add("devicesName", device.get("name"));
			}
		}
		JsonArray fileIds = new JsonArray();
		for (String id : strings(d.get("files"))) {
			fileIds.add(Long.parseLong(id));
		}
		JsonObject view = main;
		if (MAIN[type] != null) {
			view = new JsonObject();
			view.add(MAIN[type], main);
			JsonArray details = d.getAsJsonArray("details").deepCopy();
			if (type == 1) {
				// the app reads a trip leg's dates back as epoch milliseconds
				for (JsonElement leg : details) {
					for (String field : new String[] {"startTime", "endTime"}) {
						String date = text(leg.getAsJsonObject(), field);
						if (date != null && !date.matches("\\d+")) {
							leg.getAsJsonObject().addProperty(field, String.valueOf(millis(date)));
						}
					}
				}
			}
			view.add(DETAILS[type], details);
			view.addProperty("id", flowId);
			view.addProperty("flowId", flowId);
		}
		view.add("stepList", steps(d));
		view.add("uploadFileList", fileList(d));
		view.add("uploadFileIds", fileIds);
		view.add("chatMessageList", new JsonArray());
		return view;
	}

	private Object query(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		if (d == null) {
			return MaintainServer.fail(404, "申报不存在");
		}
		if (!involved(d, r.userId)) {
			return MaintainServer.fail(403, "无权查看该申报");
		}
		JsonObject o = MaintainServer.ok();
		o.add("data", view(d, r.userId));
		return o;
	}

	/** The people of a declaration (submitter, approvers, CC) other than me, for @. */
	private Object participants(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		if (d == null || !involved(d, r.userId)) {
			return MaintainServer.fail(404, "申报不存在");
		}
		List<String> ids = new ArrayList<String>();
		ids.add(text(d, "creatorId"));
		for (JsonElement s : d.getAsJsonArray("steps")) {
			ids.add(text(s.getAsJsonObject(), "approverId"));
		}
		ids.addAll(strings(d.get("cc")));
		JsonArray list = new JsonArray();
		Set<String> seen = new HashSet<String>();
		for (String id : ids) {
			if (!id.equals(r.userId) && seen.add(id)) {
				JsonObject u = user(id);
				JsonObject row = new JsonObject();
				row.addProperty("id", id);
				row.addProperty("name", realName(u));
				row.addProperty("avatar", avatar(u));
				list.add(row);
			}
		}
		return rows(list, list.size());
	}

	// ---------------------------------------------------------------- acting

	private Object withdraw(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		if (d == null) {
			return MaintainServer.fail(404, "申报不存在");
		}
		if (!r.userId.equals(text(d, "creatorId"))) {
			return MaintainServer.fail(403, "只能撤回自己的申报");
		}
		if (status(d) != WAITING) {
			return MaintainServer.fail(400, "该申报已审批完成，不能撤回");
		}
		d.addProperty("status", WITHDRAW);
		d.addProperty("completeTime", now());
		return MaintainServer.ok();
	}

	/** Attaches an uploaded file to a declaration still in approval (its submitter or an approver). */
	private Object attachFile(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		JsonObject file = server.find("files", "id", r.param("uploadFileId"));
		if (d == null || file == null) {
			return MaintainServer.fail(404, "申报或文件不存在");
		}
		if (!r.userId.equals(text(d, "creatorId")) && step(d, r.userId) == null) {
			return MaintainServer.fail(403, "无权添加附件");
		}
		if (status(d) != WAITING) {
			return MaintainServer.fail(400, "该申报已结束");
		}
		if (!strings(d.get("files")).contains(text(file, "id"))) {
			d.getAsJsonArray("files").add(text(file, "id"));
		}
		return MaintainServer.ok();
	}

	/**
	 * The approver's decision on his step: 1 agree (the declaration is agreed when the last step
	 * agrees), 2 refuse (the declaration is refused). Steps go in order.
	 */
	private Object approve(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		if (d == null) {
			return MaintainServer.fail(404, "申报不存在");
		}
		JsonObject mine = step(d, r.userId);
		if (mine == null || (r.param("id") != null && !r.param("id").equals(text(mine, "id")))) {
			return MaintainServer.fail(403, "您不是该步骤的审批人");
		}
		String decision = r.param("status");
		if (!is(decision, "1") && !is(decision, "2")) {
			return MaintainServer.fail(400, "审批结果无效");
		}
		if (status(d) != WAITING || status(mine) != WAITING) {
			return MaintainServer.fail(400, "该申报不在审批中");
		}
		if (currentStep(d) != mine) {
			return MaintainServer.fail(400, "上一级还未审批");
		}
		String time = now();
		mine.addProperty("status", Integer.parseInt(decision));
		mine.addProperty("approveTime", time);
		String comments = r.param("comments");
		mine.addProperty("comments", comments == null ? "" : comments);
		if (is(decision, "2")) {
			d.addProperty("status", REFUSE);
			d.addProperty("completeTime", time);
		} else if (currentStep(d) == null) {
			d.addProperty("status", AGREE);
			d.addProperty("completeTime", time);
		}
		return MaintainServer.ok();
	}
}
