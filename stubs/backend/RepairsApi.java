/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's repairs part,
 * working on the seed data's sections.
 *
 * The repairs sections of the seed add what these endpoints need: repairProjects (per project:
 * isOpen, coordinates, leaders and repair staff), repairCompanies (customer service), repairDevices
 * (system, number, brand), repairTypes, and the orders themselves in "repairs". The device picker's
 * tabs (maintenance/system) and its search (maintenance/device) are the upkeep part's endpoints
 * (UpkeepApi). An order is kept with the seed's ids (creator, leader, customService, repairman,
 * ccusers are user ids; projectId and deviceId the ids of the shared projects and devices; files and
 * imgs ids of the "files" section) and answered in the shape the app's Repair / RepairListBean read.
 * Each order has its own comment session (chatsessionId), seen by the people involved in the order.
 *
 * The order's states (state/subState): 0 reported to customer service, not yet accepted;
 * 1/10 waiting for dispatch; 1/11 dispatched, waiting for the repairman to take it; 2 being
 * repaired (2/16 sent back by the reporter); 3 waiting for the reporter to confirm; 4/12 confirmed,
 * 4/13 aborted, 4/14 rated, 4/15 withdrawn.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.MaintainServer.Request;

import static backend.MaintainServer.data;
import static backend.MaintainServer.now;
import static backend.MaintainServer.str;

/**
 * Registers the repairs endpoints in the constructor and answers them from the server's seed
 * lists, which the handlers change in place. Most actions go through act: it finds the order by
 * the path's number, or else by the repairId or id parameter, and refuses a user without the role
 * (leader also matches customer service). It then runs the Action and turns a null reply into
 * plain success. Actions check state and subState before moving them: assign moves 1/10, where
 * save puts orders of projects that are not open, to 1/11, and take moves 1/11 to 2. save, assign,
 * take and finish log steps 0, 3, 4 and 6, which nodes lays over a fixed way.
 */
class RepairsApi {

	private final MaintainServer server;

	RepairsApi(MaintainServer s) {
		server = s;
		s.route("GET", "repair/project", true, this::projects);
		s.route("GET", "repair/devices", true, this::devices);
		s.route("GET", "category", true, r -> "repair_type".equals(r.param("type")) ? data(server.list("repairTypes"))
				: MaintainServer.fail(404, "没有该类别"));
		s.route("GET", "repair/leaders", true, r -> rows(staff(r.param("projectId"), "leaders")));
		s.route("GET", "repair/users", true, r -> rows(staff(r.param("proId"), "leaders", "repairmen")));
		s.route("GET", "repair/customer/([^/]+)", true, this::customerService);
		s.route("GET", "repair/ccusers", true, this::ccUsers);
		s.route("POST", "repair/save", true, this::save);
		s.route("GET", "repair/page", true, this::page);
		s.route("GET", "repair/revoke/(\\d+)", true, r -> act(r, "creator", this::revoke));
		s.route("GET", "repair/finish/(\\d+)", true, r -> act(r, "creator", this::finish));
		s.route("POST", "repair/untread", true, r -> act(r, "creator", this::untread));
		s.route("POST", "repair/breakoff", true, r -> act(r, "creator", this::breakOff));
		s.route("POST", "repair/alterhandler", true, this::alterHandler);
		s.route("POST", "repair/assign", true, r -> act(r, "leader", this::assign));
		s.route("POST", "repair/order", true, r -> act(r, "repairman", this::take));
		s.route("POST", "repair/addupload", true, this::addUpload);
		s.route("POST", "assign/add/sign", true, r -> act(r, "repairman", this::sign));
		s.route("POST", "assign/add/evaluate", true, r -> act(r, "creator", this::evaluate));
		s.route("GET", "assign/evaluate/(\\d+)", true, this::evaluation);
		s.route("GET", "repair/(\\d+)", true, this::detail);
		s.commentSessions("repairs", "chatsessionId", this::involved);
		s.route("GET", "repair/at/(\\d+)", true, this::mentionable);
	}

	/** What an action does with an order the session user may act on; its reply (a failure, or data), null for plain success. */
	private interface Action {
		JsonObject apply(JsonObject repair, Request r);
	}

	// ---- helpers ----------------------------------------------------------------------------

	private static JsonObject rows(JsonArray rows) {
		return MaintainServer.rows(rows, null, null);
	}

	private JsonObject user(String id) {
		return server.user(id);
	}

	/** A user's full name, as the order views show it. */
	private String name(String userId) {
		return MaintainServer.fullName(user(userId));
	}

	private JsonObject userView(String id) {
		return server.userView(user(id));
	}

	private JsonObject repairProject(String projectId) {
		return server.find("repairProjects", "project", projectId);
	}

	private JsonArray staff(String projectId, String... roles) {
		JsonArray list = new JsonArray();
		JsonObject project = server.find("projects", "id", projectId);
		JsonObject settings = project == null ? null : repairProject(str(project, "id"));
		if (settings != null) {
			java.util.Set<String> seen = new java.util.LinkedHashSet<String>();
			for (String role : roles) {
				for (JsonElement id : settings.getAsJsonArray(role)) {
					seen.add(id.getAsString());
				}
			}
			for (String id : seen) {
				list.add(userView(id));
			}
		}
		return list;
	}

	private boolean sameCompany(String userId, JsonObject project) {
		return str(user(userId), "companyId") != null && str(user(userId), "companyId").equals(str(project, "companyId"));
	}

	// ---- choosing what to report ------------------------------------------------------------

	/** The projects of the user's company, with what the report form needs. */
	private Object projects(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("projects")) {
			JsonObject project = e.getAsJsonObject();
			JsonObject settings = repairProject(str(project, "id"));
			if (settings == null || !sameCompany(r.userId, project)) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", Long.parseLong(str(project, "id")));
			o.add("name", project.get("name"));
			o.add("address", project.get("address"));
			o.add("isOpen", settings.get("isOpen"));
			o.addProperty("companyId", Long.parseLong(str(project, "companyId")));
			list.add(o);
		}
		return data(list);
	}

	private JsonObject deviceView(JsonObject device) {
		JsonObject settings = server.find("repairDevices", "device", str(device, "id"));
		JsonObject o = new JsonObject();
		o.addProperty("id", Long.parseLong(str(device, "id")));
		o.add("name", device.get("name"));
		o.add("modelNum", device.get("model"));
		if (settings != null) {
			o.add("deviceNo", settings.get("deviceNo"));
			o.add("brand", settings.get("brand"));
			o.add("partType", settings.get("partType"));
		}
		return o;
	}

	/** One page (index from 1) of a project's devices of one system, whose name or number holds the term. */
	private Object devices(Request r) {
		JsonObject project = server.find("projects", "id", r.param("projectId"));
		if (project == null) {
			return MaintainServer.fail(404, "项目不存在");
		}
		String term = r.param("term") == null ? "" : r.param("term");
		JsonArray all = new JsonArray();
		for (JsonElement e : server.list("devices")) {
			JsonObject device = e.getAsJsonObject();
			JsonObject settings = server.find("repairDevices", "device", str(device, "id"));
			if (settings == null || !str(project, "id").equals(str(device, "projectId"))
					|| !str(settings, "sysId").equals(r.param("sysId"))) {
				continue;
			}
			if (str(device, "name").contains(term) || str(settings, "deviceNo").contains(term)) {
				all.add(deviceView(device));
			}
		}
		return MaintainServer.rows(all, r.param("index"), r.param("pageSize"));
	}

	private Object customerService(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("repairCompanies")) {
			JsonObject company = e.getAsJsonObject();
			if (r.groups[0].equals(str(company, "company"))) {
				for (JsonElement id : company.getAsJsonArray("customerService")) {
					list.add(userView(id.getAsString()));
				}
			}
		}
		return data(list);
	}

	/** Who may be copied on a report of the project: the company's people but the reporter. */
	private Object ccUsers(Request r) {
		JsonObject project = server.find("projects", "id", r.param("projectId"));
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("users")) {
			String id = str(e.getAsJsonObject(), "id");
			if (project != null && !id.equals(r.userId) && sameCompany(id, project)) {
				list.add(userView(id));
			}
		}
		return data(list);
	}

	// ---- orders -----------------------------------------------------------------------------

	private static JsonArray ids(JsonElement numbers) {
		JsonArray ids = new JsonArray();
		if (numbers != null && numbers.isJsonArray()) {
			for (JsonElement n : numbers.getAsJsonArray()) {
				ids.add(n.getAsString());
			}
		}
		return ids;
	}

	private static JsonObject node(int node, String userId, String time) {
		JsonObject o = new JsonObject();
		o.addProperty("node", node);
		o.addProperty("userId", userId);
		o.addProperty("time", time);
		return o;
	}

	/** Reports a fault (a new order), or re-issues a withdrawn one of the reporter's (body with its id). */
	private Object save(Request r) {
		JsonObject body = r.body == null || !r.body.isJsonObject() ? new JsonObject() : r.body.getAsJsonObject().deepCopy();
		JsonObject old = str(body, "id") == null ? null : server.find("repairs", "id", str(body, "id"));
		if (old != null) {
			// a re-issue sends only what the form changed: the rest stays as it was
			for (String field : new String[] {"projectId", "deviceId", "typeId"}) {
				if (str(body, field) == null) {
					body.addProperty(field, str(old, field));
				}
			}
		}
		JsonObject project = server.find("projects", "id", str(body, "projectId"));
		JsonObject device = server.find("devices", "id", str(body, "deviceId"));
		JsonObject type = server.find("repairTypes", "id", str(body, "typeId"));
		String orderNo = str(body, "orderNo");
		String desc = str(body, "desc");
		if (project == null || repairProject(str(project, "id")) == null || !sameCompany(r.userId, project)) {
			return MaintainServer.fail(400, "请选择项目");
		}
		if (device == null || !str(project, "id").equals(str(device, "projectId"))) {
			return MaintainServer.fail(400, "请选择该项目的设备");
		}
		if (type == null || orderNo == null || orderNo.isEmpty() || desc == null || desc.isEmpty()) {
			return MaintainServer.fail(400, "请填写完整");
		}
		boolean open = repairProject(str(project, "id")).get("isOpen").getAsInt() > 0;
		String handler = open ? str(body, "customServiceId") : str(body, "leader");
		JsonArray allowed = open ? customerServiceOf(project) : repairProject(str(project, "id")).getAsJsonArray("leaders");
		if ("-1".equals(handler)) {
			handler = null;
		}
		if (handler != null && !allowed.contains(new JsonPrimitive(handler))) {
			return MaintainServer.fail(400, open ? "请选择客服" : "请选择负责人");
		}
		JsonObject repair;
		if (str(body, "id") != null) {
			repair = server.find("repairs", "id", str(body, "id"));
			if (repair == null || !r.userId.equals(str(repair, "creator"))) {
				return MaintainServer.fail(403, "不能重新发布该报修单");
			}
			if (state(repair) != 4 || subState(repair) != 15) {
				return MaintainServer.fail(400, "只有已撤回的报修单可以重新发布");
			}
		} else {
			repair = new JsonObject();
			repair.addProperty("id", String.valueOf(server.nextId("repairs", "id", 501)));
			repair.addProperty("chatsessionId", server.newSession());
			repair.addProperty("creator", r.userId);
			server.list("repairs").add(repair);
		}
		String time = now();
		repair.addProperty("projectId", str(project, "id"));
		repair.addProperty("deviceId", str(device, "id"));
		repair.addProperty("typeId", str(type, "id"));
		repair.addProperty("orderNo", orderNo);
		repair.addProperty("contract", str(body, "contract"));
		repair.addProperty("desc", desc);
		repair.addProperty(open ? "customService" : "leader", handler);
		repair.remove(open ? "leader" : "customService");
		repair.remove("repairman");
		repair.add("ccusers", ids(body.get("ccusers")));
		repair.add("files", ids(body.get("uploadFileIds")));
		repair.add("imgs", ids(body.get("descImgs")));
		repair.addProperty("createTime", time);
		repair.addProperty("state", open ? 0 : 1);
		if (open) {
			repair.add("subState", JsonNull.INSTANCE);
		} else {
			repair.addProperty("subState", 10);
		}
		JsonArray nodes = new JsonArray();
		nodes.add(node(0, r.userId, time));
		repair.add("nodes", nodes);
		repair.add("signs", new JsonArray());
		repair.add("sheets", new JsonArray());
		repair.remove("evaluate");
		repair.remove("untreadReason");
		repair.remove("untreadTime");
		repair.remove("compeleteTime");
		return MaintainServer.ok();
	}

	private JsonArray customerServiceOf(JsonObject project) {
		JsonObject company = server.find("repairCompanies", "company", str(project, "companyId"));
		return company == null ? new JsonArray() : company.getAsJsonArray("customerService");
	}

	private boolean has(JsonObject repair, String role, String userId) {
		if ("ccusers".equals(role)) {
			return repair.getAsJsonArray("ccusers").contains(new JsonPrimitive(userId));
		}
		if ("leader".equals(role)) {
			return userId.equals(str(repair, "leader")) || userId.equals(str(repair, "customService"));
		}
		return userId.equals(str(repair, role));
	}

	private boolean involved(JsonObject repair, String userId) {
		return has(repair, "creator", userId) || has(repair, "leader", userId) || has(repair, "repairman", userId)
				|| has(repair, "ccusers", userId);
	}

	/** The people of an order whom its comments may @-mention: everyone involved but the asker. */
	private Object mentionable(Request r) {
		JsonObject repair = server.find("repairs", "id", r.groups[0]);
		if (repair == null || !involved(repair, r.userId)) {
			return MaintainServer.fail(404, "报修单不存在");
		}
		JsonArray users = new JsonArray();
		for (JsonElement e : server.list("users")) {
			String id = str(e.getAsJsonObject(), "id");
			if (!id.equals(r.userId) && involved(repair, id)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", id);
				o.addProperty("name", MaintainServer.fullName(e.getAsJsonObject()));
				o.addProperty("nickName", str(e.getAsJsonObject(), "username"));
				o.addProperty("avatar", str(e.getAsJsonObject(), "avatar") == null ? "" : str(e.getAsJsonObject(), "avatar"));
				users.add(o);
			}
		}
		return data(users);
	}

	private static int state(JsonObject repair) {
		return repair.get("state").getAsInt();
	}

	private static int subState(JsonObject repair) {
		JsonElement e = repair.get("subState");
		return e == null || e.isJsonNull() ? -1 : e.getAsInt();
	}

	private static void state(JsonObject repair, int state, Integer subState) {
		repair.addProperty("state", state);
		repair.addProperty("subState", subState);
	}

	/** Whether an order matches the list's state filter (10/11 and 12 are sub-states of 1 and 4). */
	private static boolean inState(JsonObject repair, String filter) {
		if (filter == null || filter.isEmpty()) {
			return true;
		}
		int f = Integer.parseInt(filter);
		if (f == 10 || f == 11) {
			return state(repair) == 1 && subState(repair) == f;
		}
		if (f == 12) {
			return state(repair) == 4 && subState(repair) == 12;
		}
		return state(repair) == f;
	}

	/** One page of the orders in which the user has a role (type 1 reporter, 2 leader, 3 repairman, 4 copied). */
	private Object page(Request r) {
		String role = new String[] {null, "creator", "leader", "repairman", "ccusers"}[Integer.parseInt(r.param("type"))];
		String term = r.param("term") == null ? "" : r.param("term");
		String projectId = r.param("projectId");
		JsonArray all = new JsonArray();
		JsonArray repairs = server.list("repairs");
		for (int i = repairs.size() - 1; i >= 0; i--) {
			JsonObject repair = repairs.get(i).getAsJsonObject();
			if (!has(repair, role, r.userId) || !inState(repair, r.param("state"))) {
				continue;
			}
			if (projectId != null && !projectId.isEmpty() && !projectId.equals(str(repair, "projectId"))) {
				continue;
			}
			JsonObject view = view(repair);
			String text = str(view, "orderNo") + " " + str(view, "desc") + " " + str(view, "deviceName") + " "
					+ str(view, "projectName");
			if (text.contains(term)) {
				all.add(view);
			}
		}
		return MaintainServer.rows(all, r.param("index"), r.param("pageSize"));
	}

	private JsonObject detail(Request r) {
		JsonObject repair = server.find("repairs", "id", r.groups[0]);
		if (repair == null) {
			return MaintainServer.fail(404, "报修单不存在");
		}
		if (!involved(repair, r.userId)) {
			return MaintainServer.fail(403, "无权查看该报修单");
		}
		return data(view(repair));
	}

	/** An uploaded file as the order lists it, with the address it is downloaded from. */
	private JsonObject fileView(String fileId) {
		JsonObject file = server.find("files", "id", fileId);
		if (file == null) {
			return null;
		}
		JsonObject o = server.fileView(file);
		o.addProperty("storageinfo", server.baseUrl + "download/file/" + str(file, "uuid"));
		return o;
	}

	/** An order as the app's Repair (and RepairListBean) read it. */
	private JsonObject view(JsonObject repair) {
		JsonObject project = server.find("projects", "id", str(repair, "projectId"));
		JsonObject settings = repairProject(str(repair, "projectId"));
		JsonObject device = server.find("devices", "id", str(repair, "deviceId"));
		JsonObject type = server.find("repairTypes", "id", str(repair, "typeId"));
		JsonObject creator = user(str(repair, "creator"));
		JsonObject o = new JsonObject();
		o.addProperty("id", Long.parseLong(str(repair, "id")));
		o.add("chatsessionId", repair.get("chatsessionId"));
		o.add("orderNo", repair.get("orderNo"));
		o.add("contract", repair.get("contract"));
		o.add("desc", repair.get("desc"));
		o.add("createTime", repair.get("createTime"));
		o.add("state", repair.get("state"));
		o.add("subState", repair.get("subState"));
		o.addProperty("creator", Long.parseLong(str(creator, "id")));
		o.add("creatorName", creator.get("chatName"));
		o.add("creatorNickName", creator.get("username"));
		o.addProperty("projectId", Long.parseLong(str(project, "id")));
		o.add("projectName", project.get("name"));
		o.addProperty("companyId", Long.parseLong(str(project, "companyId")));
		o.add("projAddress", project.get("address"));
		o.add("projLat", settings.get("lat"));
		o.add("projLng", settings.get("lng"));
		o.addProperty("deviceId", Long.parseLong(str(device, "id")));
		JsonObject deviceView = deviceView(device);
		o.add("deviceName", deviceView.get("name"));
		o.add("deviceNo", deviceView.get("deviceNo"));
		o.add("modelNum", deviceView.get("modelNum"));
		o.addProperty("typeId", Long.parseLong(str(type, "id")));
		o.add("typeName", type.get("name"));
		for (String role : new String[] {"leader", "customService", "repairman"}) {
			String id = str(repair, role);
			if (id != null) {
				String field = "customService".equals(role) ? "customServiceId" : role;
				o.addProperty(field, Long.parseLong(id));
				o.addProperty(field + "Name", name(id));
			}
		}
		for (String field : new String[] {"untreadReason", "untreadTime", "compeleteTime", "evaluate", "reason"}) {
			if (repair.has(field)) {
				o.add(field, repair.get(field));
			}
		}
		JsonArray ccpersons = new JsonArray();
		for (JsonElement id : repair.getAsJsonArray("ccusers")) {
			JsonObject person = new JsonObject();
			person.add("id", id);
			person.addProperty("name", name(id.getAsString()));
			person.add("nickName", user(id.getAsString()).get("username"));
			ccpersons.add(person);
		}
		o.add("ccpersons", ccpersons);
		JsonArray files = new JsonArray();
		for (JsonElement id : repair.getAsJsonArray("files")) {
			JsonObject file = fileView(id.getAsString());
			if (file != null) {
				files.add(file);
			}
		}
		o.add("files", files);
		JsonArray imgs = new JsonArray();
		for (JsonElement id : repair.getAsJsonArray("imgs")) {
			JsonObject file = fileView(id.getAsString());
			if (file != null) {
				imgs.add(file);
			}
		}
		o.add("imgs", imgs);
		o.add("nodes", nodes(repair));
		o.add("signs", repair.get("signs"));
		o.add("sheets", repair.get("sheets"));
		return o;
	}

	/** The order's timeline: every step of its way, those done with who and when, numbered in order. */
	private JsonArray nodes(JsonObject repair) {
		JsonArray done = repair.getAsJsonArray("nodes");
		int[] way = repair.has("customService") ? new int[] {0, 2, 3, 4, 5, 6} : new int[] {0, 3, 4, 5, 6};
		JsonArray nodes = new JsonArray();
		int seq = 0;
		for (int step : way) {
			JsonObject node = new JsonObject();
			node.addProperty("node", step);
			node.addProperty("repairId", Long.parseLong(str(repair, "id")));
			for (JsonElement e : done) {
				if (e.getAsJsonObject().get("node").getAsInt() == step) {
					String userId = str(e.getAsJsonObject(), "userId");
					node.addProperty("userId", userId);
					node.addProperty("userName", name(userId));
					node.add("time", e.getAsJsonObject().get("time"));
				}
			}
			node.addProperty("seq", seq++);
			nodes.add(node);
		}
		return nodes;
	}

	// ---- actions on an order ----------------------------------------------------------------

	/** Runs an action on the order the request names, when the session user has the role on it. */
	private Object act(Request r, String role, Action action) {
		String id = r.groups.length > 0 ? r.groups[0] : r.param("repairId") != null ? r.param("repairId") : r.param("id");
		JsonObject repair = server.find("repairs", "id", id);
		if (repair == null) {
			return MaintainServer.fail(404, "报修单不存在");
		}
		if (!has(repair, role, r.userId)) {
			return MaintainServer.fail(403, "无权操作该报修单");
		}
		JsonObject reply = action.apply(repair, r);
		return reply != null ? reply : MaintainServer.ok();
	}

	private static JsonObject wrongState() {
		return MaintainServer.fail(400, "报修单当前状态不能进行该操作");
	}

	private JsonObject revoke(JsonObject repair, Request r) {
		if (state(repair) != 0) {
			return wrongState();
		}
		state(repair, 4, 15);
		repair.addProperty("compeleteTime", now());
		return null;
	}

	private JsonObject finish(JsonObject repair, Request r) {
		if (state(repair) != 3) {
			return wrongState();
		}
		state(repair, 4, 12);
		repair.addProperty("compeleteTime", now());
		repair.getAsJsonArray("nodes").add(node(6, r.userId, now()));
		return null;
	}

	private JsonObject untread(JsonObject repair, Request r) {
		String reason = r.param("reason");
		if (reason == null || reason.trim().isEmpty()) {
			return MaintainServer.fail(400, "请输入退回原因");
		}
		if (state(repair) != 3) {
			return wrongState();
		}
		state(repair, 2, 16);
		repair.addProperty("untreadReason", reason);
		repair.addProperty("untreadTime", now());
		JsonArray nodes = repair.getAsJsonArray("nodes");
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (nodes.get(i).getAsJsonObject().get("node").getAsInt() == 5) {
				nodes.remove(i);
			}
		}
		return null;
	}

	private JsonObject breakOff(JsonObject repair, Request r) {
		if (state(repair) != 1 && !(state(repair) == 2 && subState(repair) != 16)) {
			return wrongState();
		}
		state(repair, 4, 13);
		repair.addProperty("reason", r.param("reason"));
		repair.addProperty("compeleteTime", now());
		return null;
	}

	/** Type 1: the reporter changes the leader of an order waiting for dispatch; type 2: the leader changes its repairman. */
	private Object alterHandler(Request r) {
		String type = r.param("type");
		return act(r, "1".equals(type) ? "creator" : "leader", (repair, req) -> {
			String handler = req.param("handleId");
			JsonObject project = server.find("projects", "id", str(repair, "projectId"));
			JsonArray candidates = staff(str(project, "id"), "leaders", "repairmen");
			boolean known = false;
			for (JsonElement e : candidates) {
				known |= str(e.getAsJsonObject(), "id").equals(handler);
			}
			if (!known) {
				return MaintainServer.fail(400, "该人员不属于该项目");
			}
			if ("1".equals(type) && state(repair) == 1 && subState(repair) == 10 && repair.has("leader")
					&& !repair.has("customService")) {
				repair.addProperty("leader", handler);
				return null;
			}
			if ("2".equals(type) && state(repair) == 1 && subState(repair) == 11) {
				repair.addProperty("repairman", handler);
				return null;
			}
			return wrongState();
		});
	}

	private JsonObject assign(JsonObject repair, Request r) {
		String user = r.param("uId");
		JsonObject project = server.find("projects", "id", str(repair, "projectId"));
		if (user == null || user(user) == null || !sameCompany(user, project)) {
			return MaintainServer.fail(400, "请选择维修人员");
		}
		if (state(repair) != 1 || subState(repair) != 10) {
			return wrongState();
		}
		state(repair, 1, 11);
		repair.addProperty("repairman", user);
		repair.getAsJsonArray("nodes").add(node(3, r.userId, now()));
		return null;
	}

	private JsonObject take(JsonObject repair, Request r) {
		if (state(repair) != 1 || subState(repair) != 11) {
			return wrongState();
		}
		state(repair, 2, null);
		repair.getAsJsonArray("nodes").add(node(4, r.userId, now()));
		return null;
	}

	/** A sign-in (type 0) or sign-out (type 1) of the repairman on site; the two alternate, starting with a sign-in. */
	private JsonObject sign(JsonObject repair, Request r) {
		String addr = r.param("addr");
		String type = r.param("type");
		if (state(repair) != 2) {
			return wrongState();
		}
		if (addr == null || addr.isEmpty()) {
			return MaintainServer.fail(400, "没有定位地址");
		}
		JsonArray signs = repair.getAsJsonArray("signs");
		int last = signs.size() == 0 ? 1 : signs.get(signs.size() - 1).getAsJsonObject().get("type").getAsInt();
		if (!("0".equals(type) && last == 1) && !("1".equals(type) && last == 0)) {
			return MaintainServer.fail(400, "0".equals(type) ? "已签到，请先签退" : "请先签到");
		}
		JsonObject sign = new JsonObject();
		sign.addProperty("userName", name(r.userId));
		sign.addProperty("time", now());
		sign.addProperty("addr", addr);
		sign.addProperty("type", Integer.parseInt(type));
		signs.add(sign);
		return data(sign);
	}

	private JsonObject evaluate(JsonObject repair, Request r) {
		String grade = r.param("grade");
		if (grade == null || !grade.matches("2|4|6|8|10")) {
			return MaintainServer.fail(400, "请选择评价分数");
		}
		if (state(repair) != 4 || subState(repair) != 12) {
			return wrongState();
		}
		JsonObject evaluate = new JsonObject();
		evaluate.addProperty("repairId", Long.parseLong(str(repair, "id")));
		evaluate.addProperty("grade", grade);
		evaluate.addProperty("comment", r.param("comment"));
		evaluate.addProperty("userName", name(r.userId));
		evaluate.add("userNickName", user(r.userId).get("username"));
		evaluate.addProperty("time", now());
		repair.add("evaluate", evaluate);
		state(repair, 4, 14);
		return null;
	}

	private Object evaluation(Request r) {
		JsonObject repair = server.find("repairs", "id", r.groups[0]);
		if (repair == null || !involved(repair, r.userId)) {
			return MaintainServer.fail(404, "报修单不存在");
		}
		return repair.has("evaluate") ? data(repair.get("evaluate")) : MaintainServer.fail(404, "尚未评价");
	}

	/** Adds an uploaded file (of the "files" section) to the attachments of an order the user is involved in. */
	private Object addUpload(Request r) {
		JsonObject repair = server.find("repairs", "id", r.param("id"));
		if (repair == null || !involved(repair, r.userId)) {
			return MaintainServer.fail(404, "报修单不存在");
		}
		if (server.find("files", "id", r.param("upid")) == null) {
			return MaintainServer.fail(404, "文件不存在");
		}
		repair.getAsJsonArray("files").add(r.param("upid"));
		return MaintainServer.ok();
	}
}
