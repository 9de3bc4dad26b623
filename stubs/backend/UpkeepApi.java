/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's upkeep part,
 * working on the seed data's sections.
 *
 * Sections: upkeepModels (device models, by the name the seed devices carry), upkeepSystems (device
 * systems, in tab order), upkeepDevices (number, part and system of a seed device), upkeepSpecs
 * (upkeep standards of a model with their check items) and upkeepTasks (the orders).
 *
 * An order (task) is one device's upkeep at one publish time. A plan with several devices makes one
 * task per device; a repeating plan makes "frequency" tasks per device, "cycle" days apart (a
 * series). States: 0 to be published, 1 in progress, 2 to be confirmed, 3 completed, 4 cancelled,
 * 5 stopped. A task is published (0 -> 1) once its publish time has come. The creator edits,
 * cancels and stops; the executor ticks the check items, notes an instruction and a downtime and
 * finishes; the confirmer confirms. Each action is refused in another state or for another user.
 * The people of an order (creator, executor, confirmer, CC users, those replaced) see it and its
 * comment session (chatsessionId).
 * Replies carry "message":"success" besides the envelope, as the in-progress screen checks it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.MaintainServer.Request;

import static backend.MaintainServer.now;
import static backend.MaintainServer.str;

class UpkeepApi {

	static final String MODULE = "保养";
	static final String[] STATES = {"待发布", "执行中", "待确认", "已完成", "已取消", "已中止"};
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final MaintainServer server;
	private long lastId;

	UpkeepApi(MaintainServer s) {
		server = s;
		for (JsonElement e : s.list("upkeepTasks")) {
			JsonObject t = e.getAsJsonObject();
			lastId = Math.max(lastId, t.get("id").getAsLong());
			for (JsonElement item : t.getAsJsonArray("checkItems")) {
				lastId = Math.max(lastId, item.getAsJsonObject().get("id").getAsLong());
			}
		}
		s.commentSessions("upkeepTasks", "chatsessionId", (t, userId) -> people(t).contains(userId));
		// the pickers of the create form
		s.route("GET", "maintenance/project", true, this::projects);
		s.route("GET", "maintenance/model", true, this::models);
		s.route("GET", "maintenance/system", true, r -> data(s.list("upkeepSystems")));
		s.route("GET", "maintenance/device", true, this::devices);
		s.route("GET", "maintenance/specList", true, this::specs);
		s.route("GET", "spec/query/(\\d+)", true, r -> {
			JsonObject spec = s.find("upkeepSpecs", "id", r.groups[0]);
			return spec == null ? MaintainServer.fail(404, "保养规范不存在") : data(specView(spec, null));
		});
		s.route("GET", "maintenance/query/authId", true, this::projectUsers);
		s.route("GET", "maintenance/query/users", true, this::companyUsers);
		// orders
		s.route("POST", "maintenance/add", true, this::add);
		s.route("GET", "maintenance/query/my", true, this::mine);
		s.route("GET", "maintenance/query/my/(\\d+)", true, this::series);
		s.route("GET", "maintenance/query/list", true, this::byRole);
		s.route("GET", "maintenance/query/status/(\\d+)", true, r -> act(r, r.groups[0], null, t -> {
			JsonObject status = new JsonObject();
			status.addProperty("code", String.valueOf(state(t)));
			status.addProperty("description", STATES[state(t)]);
			return data(status);
		}));
		s.route("GET", "maintenance/query/(\\d+)", true, r -> act(r, r.groups[0], null, t -> {
			if (!contains(t.getAsJsonArray("seenBy"), r.userId)) {
				t.getAsJsonArray("seenBy").add(r.userId);
			}
			return data(view(t, r.userId));
		}));
		s.route("POST", "maintenance/update", true, this::update);
		s.route("PUT", "maintenance/cancel", true, r -> act(r, r.param("id"), "creator", t -> {
			if (state(t) != 0) {
				return MaintainServer.fail(409, "只能取消待发布的保养");
			}
			return changeState(t, 4);
		}));
		s.route("PUT", "maintenance/csut/(\\d+)", true, r -> act(r, r.groups[0], "creator", t -> {
			if (state(t) != 0) {
				return MaintainServer.fail(409, "只能更新待发布的保养");
			}
			JsonObject spec = server.find("upkeepSpecs", "id", t.get("specId").getAsString());
			t.add("checkItems", copyItems(spec));
			t.addProperty("specSynced", now());
			return success();
		}));
		s.route("POST", "maintenance/addupload", true, this::addUpload);
		s.route("POST", "maintenance/deleteupload", true, r -> act(r, r.param("id"), "creator", t -> {
			if (state(t) != 0 || !remove(t.getAsJsonArray("attachmentIds"), r.param("upid"))) {
				return MaintainServer.fail(404, "附件不存在");
			}
			return success();
		}));
		s.route("POST", "maintenance/update/operator", true, this::reassign);
		s.route("GET", "maintenance/history", true, this::history);
		s.route("POST", "maintenance/umci", true, this::tick);
		s.route("POST", "maintenance/finishWork", true, r -> act(r, r.param("id"), "executor", t -> {
			if (state(t) != 1) {
				return MaintainServer.fail(409, "保养不在执行中");
			}
			for (JsonElement item : t.getAsJsonArray("checkItems")) {
				if (!item.getAsJsonObject().get("flag").getAsBoolean()) {
					return MaintainServer.fail(409, "检查项未全部完成");
				}
			}
			return changeState(t, 2);
		}));
		s.route("POST", "maintenance/abandon", true, r -> act(r, r.param("id"), "creator", t -> {
			if (state(t) != 1) {
				return MaintainServer.fail(409, "保养不在执行中");
			}
			t.addProperty("stopResult", r.param("message"));
			t.addProperty("stopOperatorId", r.userId);
			t.addProperty("completeTime", now());
			return changeState(t, 5);
		}));
		s.route("POST", "maintenance/stopTime", true, this::stopTime);
		s.route("POST", "maintenance/commandView", true, r -> instruct(r, r.param("content")));
		// the executor's edit of the instruction
		s.route("POST", "maintenance/instruction", true, r -> instruct(r, r.param("exeIns")));
		s.route("POST", "maintenance/confirm", true, r -> act(r, r.param("id"), "confirmUser", t -> {
			if (state(t) != 2) {
				return MaintainServer.fail(409, "保养不在待确认状态");
			}
			t.addProperty("confirmResult", r.param("confirmResult"));
			t.addProperty("completeTime", now());
			return changeState(t, 3);
		}));
		s.route("GET", "maintenance/at/(\\d+)", true, r -> act(r, r.groups[0], null, t -> {
			JsonArray users = new JsonArray();
			for (String id : people(t)) {
				if (!id.equals(r.userId) && !contains(users, id)) {
					users.add(atView(id));
				}
			}
			return data(users);
		}));
	}

	private interface Action {
		Object on(JsonObject task) throws Exception;
	}

	// ---- envelope -------------------------------------------------------------------------------

	static JsonObject success() {
		return succeeded(MaintainServer.ok());
	}

	static JsonObject data(JsonElement data) {
		return succeeded(MaintainServer.data(data));
	}

	/** data.rows with the page (index from 1) of the list, and its total. */
	static JsonObject rows(List<JsonObject> all, String index, String size) {
		return succeeded(MaintainServer.rows(all, index, size));
	}

	private static JsonObject succeeded(JsonObject o) {
		o.addProperty("message", "success");
		return o;
	}

	// ---- people -----------------------------------------------------------------------------------

	private JsonObject user(String id) {
		return server.user(id);
	}

	private String fullName(String id) {
		return MaintainServer.fullName(user(id));
	}

	private boolean mayUpkeep(JsonObject u, String companyId) {
		if (u == null || !companyId.equals(str(u, "companyId")) || !u.has("modules")) {
			return false;
		}
		for (JsonElement m : u.getAsJsonArray("modules")) {
			if (MODULE.equals(m.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** A user as the pickers read it (UserInfo). */
	private JsonObject userView(JsonObject u) {
		JsonObject o = new JsonObject();
		String id = str(u, "id");
		o.addProperty("id", id);
		o.addProperty("name", str(u, "username"));
		// the app reads ming as the real name (UserInfo.getUserName)
		o.addProperty("ming", fullName(id));
		o.addProperty("showName", fullName(id));
		o.addProperty("chatName", str(u, "chatName"));
		o.addProperty("avatar", str(u, "avatar") == null ? "" : str(u, "avatar"));
		return o;
	}

	private JsonObject atView(String id) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", fullName(id));
		o.addProperty("nickName", str(user(id), "username"));
		o.addProperty("avatar", str(user(id), "avatar") == null ? "" : str(user(id), "avatar"));
		return o;
	}

	private Object projectUsers(Request r) {
		JsonObject project = project(r.param("proId"));
		if (project == null) {
			return MaintainServer.fail(404, "项目不存在");
		}
		JsonArray users = new JsonArray();
		for (JsonElement e : server.list("users")) {
			if (mayUpkeep(e.getAsJsonObject(), str(project, "companyId"))) {
				users.add(userView(e.getAsJsonObject()));
			}
		}
		return data(users);
	}

	private Object companyUsers(Request r) {
		String company = str(user(r.userId), "companyId");
		JsonArray users = new JsonArray();
		for (JsonElement e : server.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (company != null && company.equals(str(u, "companyId"))) {
				users.add(atView(str(u, "id")));
			}
		}
		return data(users);
	}

	// ---- projects, models, devices, standards ---------------------------------------------------

	private JsonObject project(String id) {
		return server.find("projects", "id", id);
	}

	private Object projects(Request r) {
		String company = str(user(r.userId), "companyId");
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("projects")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "companyId").equals(company)) {
				JsonObject o = new JsonObject();
				o.add("id", p.get("id"));
				o.addProperty("name", str(p, "name"));
				list.add(o);
			}
		}
		return data(list);
	}

	private JsonObject modelOf(JsonObject device) {
		return server.find("upkeepModels", "name", str(device, "model"));
	}

	private Object models(Request r) {
		JsonObject project = project(r.param("id"));
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("devices")) {
			JsonObject model = modelOf(e.getAsJsonObject());
			if (project != null && str(project, "id").equals(str(e.getAsJsonObject(), "projectId")) && model != null
					&& !contains(list, str(model, "id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(model, "id"));
				o.addProperty("name", str(model, "name"));
				list.add(o);
			}
		}
		return data(list);
	}


	/** A device as the picker reads it (DeviceInfo), or as an order holds it (DevicesEntity). */
	private JsonObject deviceView(JsonObject device) {
		JsonObject d = server.find("upkeepDevices", "deviceId", str(device, "id"));
		JsonObject o = new JsonObject();
		o.add("id", device.get("id"));
		o.add("deviceId", device.get("id"));
		o.addProperty("partType", str(d, "partType"));
		o.addProperty("deviceNo", str(d, "deviceNo"));
		o.addProperty("name", str(device, "name"));
		return o;
	}

	/**
	 * The devices of a project, model and system, searched by name or number: a page in data.rows,
	 * read so by the app's list and search callbacks alike.
	 */
	private Object devices(Request r) {
		JsonObject project = project(r.param("proId"));
		String model = r.param("modelId");
		String term = r.param("term");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("devices")) {
			JsonObject device = e.getAsJsonObject();
			JsonObject d = server.find("upkeepDevices", "deviceId", str(device, "id"));
			JsonObject m = modelOf(device);
			if (d == null || project == null || !str(project, "id").equals(str(device, "projectId"))
					|| !str(d, "sysId").equals(r.param("sysId"))) {
				continue;
			}
			if (model != null && !model.equals("null") && (m == null || !model.equals(str(m, "id")))) {
				continue;
			}
			if (term != null && !term.isEmpty() && !str(device, "name").contains(term) && !str(d, "deviceNo").contains(term)) {
				continue;
			}
			found.add(deviceView(device));
		}
		return rows(found, r.param("index"), r.param("pageSize"));
	}

	/** A standard with its check items: the task's own copies when a task is given. */
	private JsonObject specView(JsonObject spec, JsonObject task) {
		JsonObject o = new JsonObject();
		o.add("id", spec.get("id"));
		o.add("modelId", spec.get("modelId"));
		o.addProperty("modelName", str(server.find("upkeepModels", "id", str(spec, "modelId")), "name"));
		o.add("title", spec.get("title"));
		o.add("type", spec.get("type"));
		o.add("typeValue", spec.get("typeValue"));
		o.add("cycle", spec.has("cycle") ? spec.get("cycle") : JsonNull.INSTANCE);
		o.add("updateTime", spec.get("updateTime"));
		JsonArray items = new JsonArray();
		for (JsonElement e : task == null ? spec.getAsJsonArray("checkItems") : task.getAsJsonArray("checkItems")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.add("specId", spec.get("id"));
			if (task != null && item.has("operatorId")) {
				item.addProperty("operator", fullName(str(item, "operatorId")));
				item.addProperty("operatorNickName", str(user(str(item, "operatorId")), "username"));
			}
			item.remove("operatorId");
			items.add(item);
		}
		o.add("checkItemList", items);
		return o;
	}

	private Object specs(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.list("upkeepSpecs")) {
			JsonObject spec = e.getAsJsonObject();
			if (str(spec, "modelId").equals(r.param("modelId"))) {
				JsonObject o = new JsonObject();
				o.add("id", spec.get("id"));
				o.add("spec", specView(spec, null));
				list.add(o);
			}
		}
		return data(list);
	}

	private JsonArray copyItems(JsonObject spec) {
		JsonArray items = new JsonArray();
		for (JsonElement e : spec.getAsJsonArray("checkItems")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.addProperty("id", ++lastId);
			item.addProperty("flag", false);
			items.add(item);
		}
		return items;
	}

	// ---- orders ---------------------------------------------------------------------------------

	static int state(JsonObject t) {
		return t.get("status").getAsInt();
	}

	private JsonObject changeState(JsonObject t, int state) {
		t.addProperty("status", state);
		t.addProperty("statusUpdateTime", now());
		t.add("seenBy", new JsonArray());
		return success();
	}

	/** Publishes the orders whose publish time has come. */
	private void publish() {
		String minute = LocalDateTime.now().format(MINUTE);
		for (JsonElement e : server.list("upkeepTasks")) {
			JsonObject t = e.getAsJsonObject();
			if (state(t) == 0 && str(t, "publishTime").compareTo(minute) <= 0) {
				changeState(t, 1);
			}
		}
	}

	private List<JsonObject> tasks() {
		publish();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("upkeepTasks")) {
			list.add(e.getAsJsonObject());
		}
		// newest first
		list.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).thenComparing(t -> t.get("id").getAsLong()).reversed());
		return list;
	}

	private static boolean contains(JsonArray array, String id) {
		for (JsonElement e : array) {
			String value = e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString();
			if (id.equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static boolean remove(JsonArray array, String id) {
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).getAsString().equals(id)) {
				array.remove(i);
				return true;
			}
		}
		return false;
	}

	/** Creator, executor, confirmer and CC users, and the executors and confirmers replaced. */
	private List<String> people(JsonObject t) {
		List<String> ids = new ArrayList<String>();
		ids.add(str(t, "creatorId"));
		ids.add(str(t, "executorId"));
		ids.add(str(t, "confirmUserId"));
		for (JsonElement e : t.getAsJsonArray("ccUserIds")) {
			ids.add(e.getAsString());
		}
		for (JsonElement e : t.getAsJsonArray("history")) {
			ids.add(str(e.getAsJsonObject(), "replacedId"));
		}
		return ids;
	}

	/**
	 * Runs an action on an order the session user takes part in; with a role (creator, executor,
	 * confirmUser), only that user may.
	 */
	private Object act(Request r, String id, String role, Action action) throws Exception {
		publish();
		JsonObject t = id == null ? null : server.find("upkeepTasks", "id", id);
		if (t == null || !people(t).contains(r.userId)) {
			return MaintainServer.fail(404, "保养不存在");
		}
		if (role != null && !r.userId.equals(str(t, role + "Id"))) {
			return MaintainServer.fail(403, "无权操作");
		}
		return action.on(t);
	}

	private static JsonObject named(String code, String description) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("description", description);
		return o;
	}

	/** An order as the app reads it (TaskEntity). */
	private JsonObject view(JsonObject t, String viewer) {
		JsonObject o = new JsonObject();
		JsonObject spec = server.find("upkeepSpecs", "id", str(t, "specId"));
		JsonObject device = server.find("devices", "id", str(t, "deviceId"));
		JsonObject project = server.find("projects", "id", str(t, "projectId"));
		o.add("id", t.get("id"));
		o.addProperty("projectId", Long.parseLong(str(t, "projectId")));
		o.addProperty("projectName", str(project, "name"));
		o.add("title", t.get("title"));
		o.add("modelId", spec.get("modelId"));
		o.addProperty("modelName", str(server.find("upkeepModels", "id", str(spec, "modelId")), "name"));
		o.add("specId", spec.get("id"));
		o.add("specification", specView(spec, t));
		o.add("type", spec.get("type"));
		o.add("status", named(String.valueOf(state(t)), STATES[state(t)]));
		for (String role : new String[] {"creator", "executor", "confirmUser"}) {
			String id = str(t, role + "Id");
			o.addProperty(role + "Id", Long.parseLong(id));
			o.addProperty(role + "Name", fullName(id));
			o.addProperty(role + "NickName", str(user(id), "username"));
			o.addProperty(role + "HeadPic", str(user(id), "avatar"));
		}
		JsonArray ccUsers = new JsonArray();
		for (JsonElement e : t.getAsJsonArray("ccUserIds")) {
			JsonObject cc = new JsonObject();
			cc.addProperty("userId", e.getAsString());
			cc.addProperty("userName", fullName(e.getAsString()));
			cc.addProperty("userNickName", str(user(e.getAsString()), "username"));
			ccUsers.add(cc);
		}
		o.add("ccUsers", ccUsers);
		for (String field : new String[] {"publishTime", "createTime", "completeTime", "statusUpdateTime", "confirmResult",
				"executorInstruction", "instructionOperatorTime", "stopStartTime", "stopEndTime", "stopResult",
				"chatsessionId", "maintenancePlanId", "sequence", "frequency", "cycle", "isRepeat"}) {
			if (t.has(field)) {
				o.add(field, t.get(field));
			}
		}
		o.addProperty("ordinal", t.get("sequence").getAsInt());
		o.addProperty("duplicate", t.get("isRepeat").getAsBoolean());
		o.addProperty("isBatchUpdate", false);
		o.addProperty("updateTime", str(t, "statusUpdateTime"));
		if (t.has("instructionOperatorId")) {
			o.addProperty("instructionOperator", fullName(str(t, "instructionOperatorId")));
			o.addProperty("instructionOperatorNickName", str(user(str(t, "instructionOperatorId")), "username"));
		}
		if (t.has("stopOperatorId")) {
			o.addProperty("stopOperator", fullName(str(t, "stopOperatorId")));
			o.addProperty("stopOperatorNickName", str(user(str(t, "stopOperatorId")), "username"));
			o.addProperty("stopOperatorTime", str(t, "completeTime"));
		}
		JsonArray files = new JsonArray();
		for (JsonElement e : t.getAsJsonArray("attachmentIds")) {
			JsonObject file = server.find("files", "id", e.getAsString());
			if (file != null) {
				files.add(server.fileView(file));
			}
		}
		o.add("uploadFileList", files);
		o.add("attachmentIds", t.get("attachmentIds"));
		o.add("ccUserIds", t.get("ccUserIds"));
		o.add("device", deviceView(device));
		o.add("deviceName", device.get("name"));
		o.add("deviceNo", o.getAsJsonObject("device").get("deviceNo"));
		o.addProperty("executorChanged", changed(t, "0"));
		o.addProperty("confirmUserChanged", changed(t, "1"));
		// the standard was changed after the order was made (or last brought up to date)
		String since = t.has("specSynced") ? str(t, "specSynced") : str(t, "createTime");
		o.addProperty("baseSpecUpdateTip", state(t) == 0 && spec.has("updateTime") && str(spec, "updateTime").compareTo(since) > 0);
		// something new for this viewer since the order last changed state
		o.addProperty("tip", !contains(t.getAsJsonArray("seenBy"), viewer));
		JsonObject previous = previous(t);
		if (previous != null) {
			o.add("previousTaskId", previous.get("id"));
		}
		return o;
	}

	private static boolean changed(JsonObject t, String role) {
		for (JsonElement e : t.getAsJsonArray("history")) {
			if (role.equals(str(e.getAsJsonObject(), "role"))) {
				return true;
			}
		}
		return false;
	}

	private List<JsonObject> seriesOf(JsonObject t) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : tasks()) {
			if (str(o, "maintenancePlanId").equals(str(t, "maintenancePlanId")) && str(o, "deviceId").equals(str(t, "deviceId"))) {
				list.add(o);
			}
		}
		list.sort(Comparator.comparing(o -> o.get("sequence").getAsInt()));
		return list;
	}

	private JsonObject previous(JsonObject t) {
		JsonObject previous = null;
		for (JsonObject o : seriesOf(t)) {
			if (o.get("sequence").getAsInt() < t.get("sequence").getAsInt()) {
				previous = o;
			}
		}
		return previous;
	}

	private Object add(Request r) {
		JsonObject plan = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
		JsonObject project = project(str(plan, "projectId"));
		JsonObject spec = server.find("upkeepSpecs", "id", str(plan, "specId"));
		String title = str(plan, "title");
		String publishTime = str(plan, "publishTime");
		if (title == null || title.trim().isEmpty() || project == null || spec == null || publishTime == null
				|| !str(spec, "modelId").equals(str(plan, "modelId"))) {
			return MaintainServer.fail(400, "请填写必填项");
		}
		try {
			LocalDateTime.parse(publishTime, MINUTE);
		} catch (RuntimeException e) {
			return MaintainServer.fail(400, "发布时间格式错误");
		}
		String company = str(project, "companyId");
		for (String role : new String[] {"executorId", "confirmUserId"}) {
			if (!mayUpkeep(user(str(plan, role)), company)) {
				return MaintainServer.fail(400, "执行人或确认人不可选");
			}
		}
		JsonArray cc = new JsonArray();
		for (JsonElement e : plan.has("ccUsers") ? plan.getAsJsonArray("ccUsers") : new JsonArray()) {
			if (!mayUpkeep(user(e.getAsString()), company)) {
				return MaintainServer.fail(400, "抄送人不可选");
			}
			cc.add(e.getAsString());
		}
		List<JsonObject> devices = new ArrayList<JsonObject>();
		for (JsonElement e : plan.has("deviceIds") ? plan.getAsJsonArray("deviceIds") : new JsonArray()) {
			JsonObject device = server.find("devices", "id", e.getAsString());
			JsonObject model = device == null ? null : modelOf(device);
			if (model == null || !str(project, "id").equals(str(device, "projectId")) || !str(model, "id").equals(str(spec, "modelId"))) {
				return MaintainServer.fail(400, "设备不属于所选项目和型号");
			}
			devices.add(device);
		}
		if (devices.isEmpty()) {
			return MaintainServer.fail(400, "请选择设备");
		}
		boolean repeat = plan.has("isRepeat") && plan.get("isRepeat").getAsBoolean();
		int frequency = 1;
		int cycle = 0;
		if (repeat) {
			try {
				frequency = Integer.parseInt(str(plan, "frequency"));
				cycle = Integer.parseInt(str(plan, "cycle"));
			} catch (RuntimeException e) {
				frequency = 0;
			}
			if (frequency <= 0 || cycle <= 0) {
				return MaintainServer.fail(400, "重复次数和周期天数必须大于0");
			}
		}
		JsonArray files = new JsonArray();
		for (JsonElement e : plan.has("attachmentIds") ? plan.getAsJsonArray("attachmentIds") : new JsonArray()) {
			if (server.find("files", "id", e.getAsString()) != null) {
				files.add(e.getAsString());
			}
		}
		long planId = ++lastId;
		for (JsonObject device : devices) {
			for (int i = 0; i < frequency; i++) {
				JsonObject t = new JsonObject();
				t.addProperty("id", ++lastId);
				t.addProperty("maintenancePlanId", planId);
				t.addProperty("title", title);
				t.addProperty("projectId", str(project, "id"));
				t.addProperty("deviceId", str(device, "id"));
				t.add("specId", spec.get("id"));
				t.addProperty("creatorId", r.userId);
				t.addProperty("executorId", str(plan, "executorId"));
				t.addProperty("confirmUserId", str(plan, "confirmUserId"));
				t.add("ccUserIds", cc.deepCopy());
				t.addProperty("publishTime", LocalDateTime.parse(publishTime, MINUTE).plusDays((long) i * cycle).format(MINUTE));
				t.addProperty("createTime", now());
				t.addProperty("statusUpdateTime", now());
				t.addProperty("status", 0);
				t.addProperty("isRepeat", repeat);
				t.addProperty("sequence", i + 1);
				if (repeat) {
					t.addProperty("frequency", frequency);
					t.addProperty("cycle", cycle);
				}
				t.add("checkItems", copyItems(spec));
				t.add("attachmentIds", files.deepCopy());
				t.addProperty("chatsessionId", server.newSession());
				t.add("history", new JsonArray());
				t.add("seenBy", new JsonArray());
				server.list("upkeepTasks").add(t);
			}
		}
		return success();
	}

	/** Orders I created: single ones, and each series as one row (its current occurrence). */
	private Object mine(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<String> seriesDone = new ArrayList<String>();
		for (JsonObject t : tasks()) {
			if (!r.userId.equals(str(t, "creatorId"))) {
				continue;
			}
			JsonObject shown = t;
			if (t.get("isRepeat").getAsBoolean()) {
				String key = str(t, "maintenancePlanId") + "/" + str(t, "deviceId");
				if (seriesDone.contains(key)) {
					continue;
				}
				seriesDone.add(key);
				List<JsonObject> series = seriesOf(t);
				shown = series.get(series.size() - 1);
				for (JsonObject o : series) {
					if (state(o) < 3) {
						shown = o;
						break;
					}
				}
				// the row opens the series, which is known by its first order
				JsonObject row = view(shown, r.userId);
				row.add("id", series.get(0).get("id"));
				rows.add(row);
				continue;
			}
			rows.add(view(shown, r.userId));
		}
		return rows(rows, r.param("index"), r.param("pageSize"));
	}

	private Object series(Request r) throws Exception {
		return act(r, r.groups[0], "creator", t -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject o : seriesOf(t)) {
				rows.add(view(o, r.userId));
			}
			return rows(rows, null, null);
		});
	}

	/** Orders by my role (type 0 executor, 1 confirmer, 2 copied): current (flag true) or done. */
	private Object byRole(Request r) {
		String type = r.param("type");
		boolean current = "true".equals(r.param("flag"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : tasks()) {
			int state = state(t);
			boolean mine;
			List<Integer> states;
			if ("0".equals(type)) {
				mine = r.userId.equals(str(t, "executorId"));
				states = current ? List.of(1) : List.of(2, 3, 5);
			} else if ("1".equals(type)) {
				mine = r.userId.equals(str(t, "confirmUserId"));
				states = current ? List.of(2) : List.of(3, 5);
			} else {
				mine = contains(t.getAsJsonArray("ccUserIds"), r.userId);
				states = current ? List.of(1, 2) : List.of(3, 5);
			}
			if (mine && states.contains(state)) {
				rows.add(view(t, r.userId));
			}
		}
		return rows(rows, r.param("index"), r.param("pageSize"));
	}

	/** Saves the creator's edit of an order to be published, and of its later repeats if asked. */
	private Object update(Request r) throws Exception {
		JsonObject plan = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
		return act(r, str(plan, "id"), "creator", t -> {
			JsonObject project = server.find("projects", "id", str(t, "projectId"));
			String publishTime = str(plan, "publishTime");
			if (state(t) != 0) {
				return MaintainServer.fail(409, "只能修改待发布的保养");
			}
			if (!mayUpkeep(user(str(plan, "executorId")), str(project, "companyId"))
					|| !mayUpkeep(user(str(plan, "confirmUserId")), str(project, "companyId"))
					|| !plan.has("ccUserIds") || plan.getAsJsonArray("ccUserIds").size() == 0) {
				return MaintainServer.fail(400, "请填写必填项");
			}
			LocalDateTime time;
			try {
				time = LocalDateTime.parse(publishTime, MINUTE);
			} catch (RuntimeException e) {
				return MaintainServer.fail(400, "发布时间格式错误");
			}
			List<JsonObject> changed = new ArrayList<JsonObject>();
			changed.add(t);
			if (plan.has("isBatchUpdate") && plan.get("isBatchUpdate").getAsBoolean()) {
				for (JsonObject o : seriesOf(t)) {
					if (state(o) == 0 && o.get("sequence").getAsInt() > t.get("sequence").getAsInt()) {
						changed.add(o);
					}
				}
			}
			for (JsonObject o : changed) {
				int later = o.get("sequence").getAsInt() - t.get("sequence").getAsInt();
				o.addProperty("executorId", str(plan, "executorId"));
				o.addProperty("confirmUserId", str(plan, "confirmUserId"));
				JsonArray cc = new JsonArray();
				for (JsonElement e : plan.getAsJsonArray("ccUserIds")) {
					cc.add(e.getAsString());
				}
				o.add("ccUserIds", cc);
				o.addProperty("publishTime", time.plusDays((long) later * (o.has("cycle") ? o.get("cycle").getAsInt() : 0)).format(MINUTE));
				if (plan.has("attachmentIds") && plan.get("attachmentIds").isJsonArray()) {
					JsonArray files = new JsonArray();
					for (JsonElement e : plan.getAsJsonArray("attachmentIds")) {
						files.add(e.getAsString());
					}
					o.add("attachmentIds", files);
				}
			}
			return success();
		});
	}

	/** Links an uploaded file to an order: upid is the file's id, or its uuid. */
	private Object addUpload(Request r) throws Exception {
		return act(r, r.param("id"), null, t -> {
			String upid = r.param("upid");
			JsonObject file = server.find("files", "id", upid);
			if (file == null) {
				file = server.find("files", "uuid", upid);
			}
			if (file == null || state(t) == 4) {
				return MaintainServer.fail(404, "附件不存在");
			}
			if (!contains(t.getAsJsonArray("attachmentIds"), str(file, "id"))) {
				t.getAsJsonArray("attachmentIds").add(str(file, "id"));
			}
			return success();
		});
	}

	/** Replaces the executor (role 0) or the confirmer (1): the creator or that person may. */
	private Object reassign(Request r) throws Exception {
		return act(r, r.param("id"), null, t -> {
			String field = "0".equals(r.param("role")) ? "executorId" : "1".equals(r.param("role")) ? "confirmUserId" : null;
			JsonObject project = server.find("projects", "id", str(t, "projectId"));
			String operator = r.param("operator");
			if (field == null || !mayUpkeep(user(operator), str(project, "companyId"))) {
				return MaintainServer.fail(400, "请选择人员");
			}
			if (!r.userId.equals(str(t, "creatorId")) && !r.userId.equals(str(t, field))) {
				return MaintainServer.fail(403, "无权操作");
			}
			if (state(t) == 3 || state(t) == 4) {
				return MaintainServer.fail(409, "保养已结束");
			}
			if (operator.equals(str(t, field))) {
				return success();
			}
			JsonObject change = new JsonObject();
			change.addProperty("role", r.param("role"));
			change.addProperty("modifyId", r.userId);
			change.addProperty("modifyTime", now().substring(0, 16));
			change.addProperty("replacedId", str(t, field));
			change.addProperty("replaceId", operator);
			t.getAsJsonArray("history").add(change);
			t.addProperty(field, operator);
			return success();
		});
	}

	private Object history(Request r) throws Exception {
		return act(r, r.param("id"), null, t -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			int ordinal = 0;
			for (JsonElement e : t.getAsJsonArray("history")) {
				JsonObject change = e.getAsJsonObject();
				if (!str(change, "role").equals(r.param("role"))) {
					continue;
				}
				JsonObject o = new JsonObject();
				for (String[] who : new String[][] {{"modifyPerson", "modifyId"}, {"replacedPerson", "replacedId"}, {"replacePerson", "replaceId"}}) {
					o.addProperty(who[0], fullName(str(change, who[1])));
					o.addProperty(who[0] + "NickName", str(user(str(change, who[1])), "username"));
				}
				o.add("modifyTime", change.get("modifyTime"));
				o.addProperty("ordinal", ++ordinal);
				rows.add(o);
			}
			return rows(rows, null, null);
		});
	}

	/** Ticks (flag true) or unticks one check item of an order in progress: its executor may. */
	private Object tick(Request r) throws Exception {
		String itemId = r.param("id");
		for (JsonElement e : server.list("upkeepTasks")) {
			for (JsonElement i : e.getAsJsonObject().getAsJsonArray("checkItems")) {
				JsonObject item = i.getAsJsonObject();
				if (str(item, "id").equals(itemId)) {
					return act(r, str(e.getAsJsonObject(), "id"), "executor", t -> {
						if (state(t) != 1) {
							return MaintainServer.fail(409, "保养不在执行中");
						}
						boolean flag = "true".equals(r.param("flag"));
						item.addProperty("flag", flag);
						if (flag) {
							item.addProperty("operatorId", r.userId);
							item.addProperty("completeTime", now());
						} else {
							item.remove("operatorId");
							item.remove("completeTime");
						}
						return success();
					});
				}
			}
		}
		return MaintainServer.fail(404, "检查项不存在");
	}

	/** The executor notes (or edits) the instruction of an order in progress. */
	private Object instruct(Request r, String content) throws Exception {
		return act(r, r.param("id"), "executor", t -> {
			if (state(t) != 1 || content == null || content.trim().isEmpty()) {
				return MaintainServer.fail(400, "请填写说明");
			}
			t.addProperty("executorInstruction", content);
			t.addProperty("instructionOperatorId", r.userId);
			t.addProperty("instructionOperatorTime", now().substring(0, 16));
			JsonObject o = success();
			o.addProperty("time", System.currentTimeMillis());
			return o;
		});
	}

	private Object stopTime(Request r) throws Exception {
		return act(r, r.param("id"), "executor", t -> {
			String start = r.param("stopStartTime");
			String end = r.param("stopEndTime");
			try {
				if (state(t) != 1 || !LocalDateTime.parse(start, MINUTE).isBefore(LocalDateTime.parse(end, MINUTE))) {
					return MaintainServer.fail(400, "起始时间不能大于截止时间");
				}
			} catch (RuntimeException e) {
				return MaintainServer.fail(400, "时间格式错误");
			}
			t.addProperty("stopStartTime", start);
			t.addProperty("stopEndTime", end);
			return success();
		});
	}
}
