/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's approval part,
 * working on the seed data's sections.
 * "declarations": one record per declaration (申报) of any of the six types, with its submitter,
 * its fields as posted, its approval steps (approvers in order), CC users and attached files;
 * the record's flowId is the id the app passes around. "approvalOrgs": the organisation ids the
 * people pickers ask for, each naming a department of the users. A declaration's comment session
 * (chatSessionId) is seen by the people involved in it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.MaintainServer.Request;

import static backend.MaintainServer.fullName;
import static backend.MaintainServer.now;
import static backend.MaintainServer.str;
import static backend.MaintainServer.strings;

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
		s.commentSessions("declarations", "chatSessionId", this::involved);
	}

	// ---------------------------------------------------------------- people

	private static String nickName(JsonObject user) {
		String chat = str(user, "chatName");
		return chat == null ? str(user, "username") : chat;
	}

	/** The avatar path; "null" (as the app's adapters read it) for a user without one. */
	private static String avatar(JsonObject user) {
		String avatar = str(user, "avatar");
		return avatar == null ? "null" : avatar;
	}

	/** The colleagues in the asked organisations (departments), the asking user's company only. */
	private Object employees(Request r) {
		JsonObject me = server.user(r.userId);
		Set<String> departments = new HashSet<String>();
		String ids = r.param("ids");
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject org = server.find("approvalOrgs", "id", id.trim());
			if (org != null) {
				departments.add(str(org, "name"));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (departments.contains(str(u, "dept")) && str(u, "companyId") != null
					&& str(u, "companyId").equals(str(me, "companyId"))) {
				JsonObject row = new JsonObject();
				row.addProperty("id", str(u, "id"));
				row.addProperty("name", fullName(u));
				row.addProperty("nickName", nickName(u));
				row.addProperty("avatar", avatar(u));
				list.add(row);
			}
		}
		return MaintainServer.rows(list, null, null);
	}

	// ---------------------------------------------------------------- declarations

	private static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(date);
		}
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
		if (main == null || str(main, "title") == null || str(main, "title").trim().isEmpty()) {
			return MaintainServer.fail(400, "请填写标题");
		}
		JsonObject me = server.user(r.userId);
		List<String> approvers = strings(main.get("approveList"));
		if (approvers.isEmpty()) {
			return MaintainServer.fail(400, "请选择审批人");
		}
		List<String> cc = strings(main.get("ccPerList"));
		for (String id : concat(approvers, cc)) {
			JsonObject u = server.user(id);
			if (u == null || str(u, "companyId") == null || !str(u, "companyId").equals(str(me, "companyId"))) {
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
			String flowId = String.valueOf(server.nextId("declarations", "flowId", 5001));
			d.addProperty("flowId", flowId);
			d.addProperty("type", type);
			d.addProperty("creatorId", r.userId);
			d.addProperty("chatSessionId", server.newSession());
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
		data.addProperty("id", Long.parseLong(str(d, "flowId")));
		data.addProperty("flowId", Long.parseLong(str(d, "flowId")));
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

	/** The rules of each form's own fields. */
	private String checkFields(int type, JsonObject main, JsonArray details) {
		switch (type) {
		case 0:
			if (str(main, "startTime") == null || str(main, "endTime") == null || str(main, "days") == null) {
				return "请填写请假时间";
			}
			if (str(main, "startTime").compareTo(str(main, "endTime")) >= 0) {
				return "起始时间不能大于截止时间";
			}
			return null;
		case 1:
			for (JsonElement e : details) {
				JsonObject leg = e.getAsJsonObject();
				if (str(leg, "address") == null || str(leg, "startTime") == null || str(leg, "endTime") == null) {
					return "请填写行程";
				}
				if (str(leg, "startTime").compareTo(str(leg, "endTime")) > 0) {
					return "起始时间不能大于截止时间";
				}
			}
			return null;
		case 2:
			for (JsonElement e : details) {
				if (str(e.getAsJsonObject(), "type") == null || str(e.getAsJsonObject(), "amount") == null) {
					return "请填写报销明细";
				}
			}
			return null;
		case 3:
		case 4:
			if (type == 3 ? server.find("projects", "id", str(main, "projectId")) == null
					: str(main, "projectId") != null && server.find("projects", "id", str(main, "projectId")) == null) {
				return "请选择项目";
			}
			for (JsonElement e : details) {
				if (str(e.getAsJsonObject(), "name") == null || str(e.getAsJsonObject(), "quantity") == null) {
					return "请填写明细";
				}
			}
			return null;
		default:
			if (str(main, "projectId") != null && server.find("projects", "id", str(main, "projectId")) == null) {
				return "项目不存在";
			}
			if (str(main, "instruction") == null) {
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
		String flowId = main == null ? null : str(main, "flowId");
		if (flowId == null) {
			flowId = str(body, "flowId");
		}
		JsonObject d = declaration(flowId);
		if (d == null || d.get("type").getAsInt() != type) {
			return MaintainServer.fail(404, "申报不存在");
		}
		if (!r.userId.equals(str(d, "creatorId"))) {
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
		return userId.equals(str(d, "creatorId")) || strings(d.get("cc")).contains(userId) || step(d, userId) != null;
	}

	/** The step of this approver, or null. */
	private static JsonObject step(JsonObject d, String userId) {
		for (JsonElement e : d.getAsJsonArray("steps")) {
			if (userId.equals(str(e.getAsJsonObject(), "approverId"))) {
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
		JsonObject creator = server.user(str(d, "creatorId"));
		JsonObject o = new JsonObject();
		long flowId = Long.parseLong(str(d, "flowId"));
		o.addProperty("id", flowId);
		o.addProperty("subjectId", flowId);
		o.addProperty("number", "SB" + flowId);
		o.addProperty("subject", str(d.getAsJsonObject("fields"), "title"));
		o.addProperty("creatorId", Long.parseLong(str(d, "creatorId")));
		o.addProperty("creatorName", fullName(creator));
		o.addProperty("createTime", str(d, "createTime"));
		o.add("completeTime", d.get("completeTime"));
		o.addProperty("typeEnum", TYPE_NAMES[d.get("type").getAsInt()]);
		o.addProperty("statusEnum", STATUS_NAMES[status(d)]);
		if (status(d) != WAITING) {
			o.addProperty("result", STATUS_NAMES[status(d)]);
		}
		JsonObject current = status(d) == WAITING ? currentStep(d) : null;
		if (current != null) {
			o.addProperty("approver", Long.parseLong(str(current, "approverId")));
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
				keep = r.userId.equals(str(d, "creatorId"))
						&& (r.param("deStatus") == null || r.param("deStatus").equals(String.valueOf(status(d))))
						&& (r.param("deType") == null || r.param("deType").equals(str(d, "type")));
			}
			if (keep) {
				found.add(d);
			}
		}
		final boolean ascending = is(r.param("createTimeIsASC"), "true");
		found.sort((a, b) -> {
			int c = str(a, "createTime").compareTo(str(b, "createTime"));
			if (c == 0) {
				c = Long.compare(Long.parseLong(str(a, "flowId")), Long.parseLong(str(b, "flowId")));
			}
			return ascending ? c : -c;
		});
		JsonArray rows = new JsonArray();
		for (JsonObject d : found) {
			rows.add(row(d, r.userId));
		}
		return MaintainServer.rows(rows, r.param("index"), r.param("pageSize"));
	}

	private JsonArray steps(JsonObject d) {
		JsonArray list = new JsonArray();
		for (JsonElement e : d.getAsJsonArray("steps")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject approver = server.user(str(s, "approverId"));
			JsonObject o = new JsonObject();
			o.add("id", s.get("id"));
			o.addProperty("flowId", Long.parseLong(str(d, "flowId")));
			o.add("level", s.get("level"));
			o.addProperty("statusEnum", STATUS_NAMES[status(s)]);
			o.add("approverId", s.get("approverId"));
			o.addProperty("name", fullName(approver));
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
			list.add(server.fileView(server.find("files", "id", id)));
		}
		return list;
	}

	/** The declaration as the detail screens read it (LeaveEntity, TripInfo, ReimburseDto, ...). */
	private JsonObject view(JsonObject d, String userId) {
		int type = d.get("type").getAsInt();
		JsonObject creator = server.user(str(d, "creatorId"));
		long flowId = Long.parseLong(str(d, "flowId"));
		JsonObject main = d.getAsJsonObject("fields").deepCopy();
		main.addProperty("id", flowId);
		main.addProperty("flowId", flowId);
		main.addProperty("createTime", str(d, "createTime"));
		main.add("completeTime", d.get("completeTime"));
		main.addProperty("status", STATUS_NAMES[status(d)]);
		main.addProperty("parentStatus", STATUS_NAMES[status(d)]);
		main.addProperty("creatorName", fullName(creator));
		main.addProperty("creatorNickName", nickName(creator));
		main.addProperty("creatorheadPic", avatar(creator));
		main.add("chatSessionId", d.get("chatSessionId"));
		main.addProperty("currentUserId", Long.parseLong(userId));
		JsonObject current = status(d) == WAITING ? currentStep(d) : null;
		if (current != null) {
			main.addProperty("currentApproverId", Long.parseLong(str(current, "approverId")));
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
			cc.addProperty("userName", fullName(server.user(id)));
			ccUsers.add(cc);
		}
		main.add("flowCCUserList", ccUsers);
		if (str(main, "projectId") != null) {
			JsonObject project = server.find("projects", "id", str(main, "projectId"));
			if (project != null) {
				main.add("projectName", project.get("name"));
			}
		}
		if (str(main, "devicesId") != null) {
			JsonObject device = server.find("devices", "id", str(main, "devicesId"));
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
						String date = str(leg.getAsJsonObject(), field);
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
		ids.add(str(d, "creatorId"));
		for (JsonElement s : d.getAsJsonArray("steps")) {
			ids.add(str(s.getAsJsonObject(), "approverId"));
		}
		ids.addAll(strings(d.get("cc")));
		JsonArray list = new JsonArray();
		Set<String> seen = new HashSet<String>();
		for (String id : ids) {
			if (!id.equals(r.userId) && seen.add(id)) {
				JsonObject u = server.user(id);
				JsonObject row = new JsonObject();
				row.addProperty("id", id);
				row.addProperty("name", fullName(u));
				row.addProperty("avatar", avatar(u));
				list.add(row);
			}
		}
		return MaintainServer.rows(list, null, null);
	}

	// ---------------------------------------------------------------- acting

	private Object withdraw(Request r) {
		JsonObject d = declaration(r.param("flowId"));
		if (d == null) {
			return MaintainServer.fail(404, "申报不存在");
		}
		if (!r.userId.equals(str(d, "creatorId"))) {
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
		if (!r.userId.equals(str(d, "creatorId")) && step(d, r.userId) == null) {
			return MaintainServer.fail(403, "无权添加附件");
		}
		if (status(d) != WAITING) {
			return MaintainServer.fail(400, "该申报已结束");
		}
		if (!strings(d.get("files")).contains(str(file, "id"))) {
			d.getAsJsonArray("files").add(str(file, "id"));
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
		if (mine == null || (r.param("id") != null && !r.param("id").equals(str(mine, "id")))) {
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
