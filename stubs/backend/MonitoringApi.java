/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's monitoring part,
 * working on the seed data's sections.
 *
 * The monitoring side numbers things as the app reads them (longs): monitorProjects gives each shared
 * project ("project": its id) its monitoring id (the same number) and map place; deviceGroups are
 * the projects' group trees (a root per project, then systems and sub-systems); monitorDevices give
 * the shared devices ("device": its id) their monitoring id (the same number), group, IoT identity
 * (thingId, endPoint, thingSecret), state and current values (what the device reports); monitorKeys
 * are the data points per device model; alarms are current until handled (handlerId, handleTime);
 * operationLogs are the operations done on devices. A device's "history" holds the values written
 * to it, with their times. The curve and alarm pages that the app shows in a WebView are small
 * HTML pages of these (the curve page is opened without the login cookie).
 * A user sees the projects of his company; "staff" are the users in charge of a project.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.MaintainServer.FileReply;
import backend.MaintainServer.Request;

import static backend.MaintainServer.data;
import static backend.MaintainServer.now;
import static backend.MaintainServer.str;

class MonitoringApi {

	private final MaintainServer server;

	MonitoringApi(MaintainServer s) {
		server = s;
		s.route("GET", "project", true, this::projects);
		s.route("GET", "monitor/device/group", true, r -> data(groups(r, num(r.param("projectId")), 0)));
		s.route("GET", "monitor/device/group/next", true, this::nextGroups);
		s.route("GET", "monitor/device/group/parents/(\\d+)", true, this::parentGroups);
		s.route("GET", "monitor/device/page", true, this::devicePage);
		s.route("GET", "monitor/device/(\\d+)", true, r -> {
			JsonObject device = device(r, r.groups[0]);
			return device == null ? MaintainServer.fail(404, "设备不存在") : data(deviceView(device, true));
		});
		s.route("GET", "device/(\\d+)/keys", true, this::keys);
		s.route("POST", "monitor/device/(\\d+)/operation", true, this::operate);
		s.route("POST", "log/save", true, this::saveLog);
		s.route("GET", "log/actionLogs", true, this::actionLogs);
		s.route("GET", "log/creator", true, this::creators);
		s.route("GET", "alarm/page", true, r -> alarmPage(r, false));
		s.route("GET", "alarm/handle/page", true, r -> alarmPage(r, true));
		s.route("GET", "alarm/historys", true, this::alarmHistory);
		s.route("GET", "alarm/(\\d+)", true, r -> alarm(r, false));
		s.route("GET", "alarm/(\\d+)/handle", true, r -> alarm(r, true));
		s.route("PUT", "alarm/(\\d+)/remove", true, this::removeAlarm);
		s.route("GET", "map/project/count", true, this::projectCount);
		s.route("GET", "map/area/count", true, this::areaCount);
		s.route("GET", "map/search/page", true, r -> {
			JsonArray rows = new JsonArray();
			for (JsonObject project : projects(r, r.param("term"))) {
				JsonObject seed = seedProject(project);
				JsonObject o = new JsonObject();
				o.addProperty("id", project.get("id").getAsString());
				o.add("name", seed.get("name"));
				o.add("latitude", project.get("latitude"));
				o.add("longitude", project.get("longitude"));
				o.add("city", project.get("city"));
				rows.add(o);
			}
			return rows(rows, null, null);
		});
		s.route("GET", "map/project/(\\d+)", true, this::projectDetails);
		s.route("GET", "page/monitor/mobile/curve.html", false, this::curvePage);
		s.route("GET", "page/monitor/mobile/alarm_curve.html", true, this::alarmCurvePage);
	}

	// ------------------------------------------------------------------ envelope, values

	/** data {rows, total}: the index-th page (from 1, default 1) of pageSize rows (default 10). */
	private static JsonObject rows(Iterable<? extends JsonElement> all, String index, String pageSize) {
		return MaintainServer.rows(all, index, isEmpty(pageSize) ? "10" : pageSize);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}

	/** A numeric id as sent, or -1 when absent or not a number. */
	private static long num(String s) {
		try {
			return isEmpty(s) ? -1 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static long id(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : -1;
	}

	/** A time as the app sends it ("yyyy-MM-dd HH:mm:ss", the space may come as "%"). */
	private static String time(String s) {
		return isEmpty(s) ? null : s.replace('%', ' ').replace('+', ' ').trim();
	}

	// ------------------------------------------------------------------ projects

	private JsonObject user(Request r) {
		return server.user(r.userId);
	}

	private JsonObject seedProject(JsonObject monitorProject) {
		return server.find("projects", "id", str(monitorProject, "project"));
	}

	/** The monitored project with this id if it belongs to the user's company, else null. */
	private JsonObject project(Request r, long id) {
		JsonObject project = server.find("monitorProjects", "id", String.valueOf(id));
		if (project == null) {
			return null;
		}
		JsonObject seed = seedProject(project);
		String company = str(user(r), "companyId");
		return seed != null && company != null && company.equals(str(seed, "companyId")) ? project : null;
	}

	/** The user's company's monitored projects whose name, address or city holds term. */
	private List<JsonObject> projects(Request r, String term) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("monitorProjects")) {
			JsonObject project = project(r, id(e.getAsJsonObject(), "id"));
			if (project == null) {
				continue;
			}
			JsonObject seed = seedProject(project);
			if (isEmpty(term) || str(seed, "name").contains(term) || String.valueOf(str(seed, "address")).contains(term)
					|| String.valueOf(str(project, "city")).contains(term)) {
				list.add(project);
			}
		}
		return list;
	}

	/** A project as bean.Project reads it (numeric id). */
	private JsonObject projectView(JsonObject project) {
		JsonObject seed = seedProject(project);
		JsonObject o = new JsonObject();
		o.add("id", project.get("id"));
		o.add("name", seed.get("name"));
		o.add("province", project.get("province"));
		o.add("city", project.get("city"));
		o.add("address", seed.get("address"));
		return o;
	}

	private Object projects(Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject project : projects(r, null)) {
			list.add(projectView(project));
		}
		return data(list);
	}

	// ------------------------------------------------------------------ device groups

	/** The groups of a project under parent (0: the project's root group). */
	private JsonArray groups(Request r, long projectId, long parent) {
		JsonArray list = new JsonArray();
		if (project(r, projectId) == null) {
			return list;
		}
		for (JsonElement e : server.list("deviceGroups")) {
			JsonObject group = e.getAsJsonObject();
			if (id(group, "projectId") == projectId && id(group, "parentId") == parent) {
				list.add(group);
			}
		}
		return list;
	}

	/** The next level: the groups under pid, or under the project's root without pid. */
	private Object nextGroups(Request r) {
		long projectId = num(r.param("projectId"));
		long pid = num(r.param("pid"));
		if (pid <= 0) {
			JsonArray roots = groups(r, projectId, 0);
			pid = roots.size() == 0 ? -1 : id(roots.get(0).getAsJsonObject(), "id");
		}
		return data(groups(r, projectId, pid));
	}

	private JsonObject group(long id) {
		return server.find("deviceGroups", "id", String.valueOf(id));
	}

	/** The group and the groups above it, from the top system down (the project's root left out). */
	private Object parentGroups(Request r) {
		JsonObject group = group(num(r.groups[0]));
		if (group == null || project(r, id(group, "projectId")) == null) {
			return MaintainServer.fail(404, "分组不存在");
		}
		JsonArray chain = new JsonArray();
		for (; group != null && id(group, "parentId") > 0; group = group(id(group, "parentId"))) {
			JsonArray above = new JsonArray();
			above.add(group);
			above.addAll(chain);
			chain = above;
		}
		return data(chain);
	}

	/** Whether group lies in the tree under (or is) top. */
	private boolean within(long group, long top) {
		for (JsonObject g = group(group); g != null; g = group(id(g, "parentId"))) {
			if (id(g, "id") == top) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ devices

	private JsonObject seedDevice(JsonObject device) {
		return server.find("devices", "id", str(device, "device"));
	}

	private JsonObject projectOfDevice(JsonObject device) {
		JsonObject seed = seedDevice(device);
		return seed == null ? null : server.find("monitorProjects", "project", str(seed, "projectId"));
	}

	/** The monitored device with this id if the user may see its project, else null. */
	private JsonObject device(Request r, String id) {
		JsonObject device = server.find("monitorDevices", "id", String.valueOf(num(id)));
		JsonObject project = device == null ? null : projectOfDevice(device);
		return project == null || project(r, id(project, "id")) == null ? null : device;
	}

	/** A device as MonitorOnlineDevice reads it; with its IoT credentials for the detail. */
	private JsonObject deviceView(JsonObject device, boolean detail) {
		JsonObject seed = seedDevice(device);
		JsonObject project = projectOfDevice(device);
		JsonObject group = group(id(device, "groupId"));
		JsonObject o = new JsonObject();
		o.add("id", device.get("id"));
		o.add("name", seed.get("name"));
		o.add("brand", device.get("brand"));
		o.add("modelNum", seed.get("model"));
		o.add("deviceNo", device.get("deviceNo"));
		o.add("partType", device.get("partType"));
		o.add("groupId", device.get("groupId"));
		o.add("groupName", group == null ? null : group.get("name"));
		o.add("projectId", project.get("id"));
		o.add("projectName", seedProject(project).get("name"));
		o.add("state", device.get("state"));
		o.addProperty("enable", "online".equals(str(device, "state")));
		if (detail) {
			o.add("thingId", device.get("thingId"));
			o.add("endPoint", device.get("endPoint"));
			o.add("thingSecret", device.get("thingSecret"));
		}
		return o;
	}

	/** A project's devices in the group's tree whose name or number holds term, one page. */
	private Object devicePage(Request r) {
		long projectId = num(r.param("projectId"));
		long groupId = num(r.param("groupId"));
		String term = r.param("term");
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (project(r, projectId) != null) {
			for (JsonElement e : server.list("monitorDevices")) {
				JsonObject device = e.getAsJsonObject();
				JsonObject view = deviceView(device, false);
				if (id(view, "projectId") == projectId && (groupId <= 0 || within(id(device, "groupId"), groupId))
						&& (isEmpty(term) || str(view, "name").contains(term) || str(view, "deviceNo").contains(term))) {
					list.add(view);
				}
			}
		}
		return rows(list, r.param("index"), r.param("pageSize"));
	}

	/** The data points of the device's model. */
	private List<JsonObject> keysOf(JsonObject device) {
		String model = str(seedDevice(device), "model");
		List<JsonObject> keys = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("monitorKeys")) {
			if (model != null && model.equals(str(e.getAsJsonObject(), "model"))) {
				keys.add(e.getAsJsonObject());
			}
		}
		return keys;
	}

	private Object keys(Request r) {
		JsonObject device = device(r, r.groups[0]);
		if (device == null) {
			return MaintainServer.fail(404, "设备不存在");
		}
		List<JsonObject> keys = new ArrayList<JsonObject>();
		for (JsonObject key : keysOf(device)) {
			JsonObject o = key.deepCopy();
			o.remove("model");
			keys.add(o);
		}
		return rows(keys, null, String.valueOf(Math.max(1, keys.size())));
	}

	/**
	 * Writes a value to the device (what the device then reports): an operation key (type 5) takes
	 * one of its options' values, a changeable parameter (type 4, isMc not 0) a number. The device
	 * must be online.
	 */
	private Object operate(Request r) {
		JsonObject device = device(r, r.groups[0]);
		if (device == null) {
			return MaintainServer.fail(404, "设备不存在");
		}
		String name = r.param("key");
		String value = r.param("val");
		JsonObject key = null;
		for (JsonObject k : keysOf(device)) {
			if (k.get("nameEn").getAsString().equals(name)) {
				key = k;
			}
		}
		if (key == null || value == null) {
			return MaintainServer.fail(400, "没有该数据点");
		}
		int type = key.get("type").getAsInt();
		boolean allowed = false;
		if (type == 5) {
			for (JsonElement option : key.getAsJsonArray("options")) {
				allowed |= value.equals(str(option.getAsJsonObject(), "value"));
			}
		} else if (type == 4 && key.get("isMc").getAsInt() != 0) {
			try {
				Double.parseDouble(value);
				allowed = true;
			} catch (NumberFormatException e) {
				allowed = false;
			}
		}
		if (!allowed) {
			return MaintainServer.fail(400, "该数据点不可设为" + value);
		}
		if (!"online".equals(str(device, "state"))) {
			return MaintainServer.fail(409, "设备不在线");
		}
		device.getAsJsonObject("values").addProperty(name, value);
		if (!device.has("history")) {
			device.add("history", new JsonArray());
		}
		JsonObject written = new JsonObject();
		written.addProperty("time", now());
		written.addProperty("key", name);
		written.addProperty("value", value);
		device.getAsJsonArray("history").add(written);
		JsonObject result = new JsonObject();
		result.addProperty("resultCode", "200");
		return data(result);
	}

	// ------------------------------------------------------------------ operation logs

	private String fullName(String userId) {
		return MaintainServer.fullName(server.user(userId));
	}

	/** An operation log (ActionLog in the JSON body) by the session user. */
	private Object saveLog(Request r) {
		JsonObject body = r.body == null || !r.body.isJsonObject() ? new JsonObject() : r.body.getAsJsonObject();
		JsonObject device = device(r, str(body, "deviceId"));
		if (device == null || isEmpty(str(body, "content"))) {
			return MaintainServer.fail(400, "记录不完整");
		}
		JsonObject log = new JsonObject();
		log.addProperty("id", server.nextId("operationLogs", "id", 901));
		log.add("deviceId", device.get("id"));
		log.addProperty("keyId", num(str(body, "keyId")));
		log.add("content", body.get("content"));
		log.addProperty("creator_id", r.userId);
		log.addProperty("createTime", now());
		log.addProperty("logFrom", (int) num(str(body, "logFrom")));
		log.addProperty("logType", (int) num(str(body, "logType")));
		server.list("operationLogs").add(log);
		return data(log);
	}

	/** The logs of a project's devices (in a group's tree, in a time range, by a creator), newest first. */
	private List<JsonObject> logs(Request r, long projectId, long groupId, String from, String to, String creator) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("operationLogs")) {
			JsonObject log = e.getAsJsonObject();
			JsonObject device = device(r, str(log, "deviceId"));
			if (device == null || id(projectOfDevice(device), "id") != projectId
					|| groupId > 0 && !within(id(device, "groupId"), groupId)
					|| from != null && str(log, "createTime").compareTo(from) < 0
					|| to != null && str(log, "createTime").compareTo(to) > 0
					|| !isEmpty(creator) && !creator.equals(str(log, "creator_id"))) {
				continue;
			}
			JsonObject view = deviceView(device, false);
			JsonObject o = log.deepCopy();
			o.add("deviceName", view.get("name"));
			o.add("deviceNo", view.get("deviceNo"));
			o.add("modelNum", view.get("modelNum"));
			o.add("projectName", view.get("projectName"));
			o.addProperty("ming", fullName(str(log, "creator_id")));
			JsonObject user = server.user(str(log, "creator_id"));
			o.add("avatar", user == null ? null : user.get("avatar"));
			list.add(o);
		}
		list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
		return list;
	}

	private Object actionLogs(Request r) {
		long projectId = num(r.param("projectId"));
		if (project(r, projectId) == null) {
			return MaintainServer.fail(404, "项目不存在");
		}
		return rows(logs(r, projectId, num(r.param("groupId")), time(r.param("startTime")), time(r.param("endTime")),
				r.param("creatorId")), r.param("index"), r.param("pageSize"));
	}

	/** Who has operated the project's devices. */
	private Object creators(Request r) {
		Map<String, JsonObject> creators = new LinkedHashMap<String, JsonObject>();
		for (JsonObject log : logs(r, num(r.param("projectId")), -1, null, null, null)) {
			JsonObject o = new JsonObject();
			o.add("creator_id", log.get("creator_id"));
			o.add("ming", log.get("ming"));
			o.add("avatar", log.get("avatar"));
			creators.putIfAbsent(str(log, "creator_id"), o);
		}
		return rows(new ArrayList<JsonObject>(creators.values()), null, String.valueOf(Math.max(1, creators.size())));
	}

	// ------------------------------------------------------------------ alarms

	private static boolean handled(JsonObject alarm) {
		return str(alarm, "handleTime") != null;
	}

	/** An alarm as AlarmBean and the detail screen read it. */
	private JsonObject alarmView(JsonObject alarm, JsonObject device) {
		JsonObject view = deviceView(device, false);
		JsonObject o = alarm.deepCopy();
		int times = 0;
		for (JsonElement e : server.list("alarms")) {
			JsonObject other = e.getAsJsonObject();
			if (id(other, "ruleId") == id(alarm, "ruleId") && id(other, "deviceId") == id(alarm, "deviceId")
					&& str(other, "alarmTime").compareTo(str(alarm, "alarmTime")) <= 0) {
				times++;
			}
		}
		o.addProperty("times", times);
		o.add("deviceName", view.get("name"));
		o.add("deviceNo", view.get("deviceNo"));
		o.add("modelNum", view.get("modelNum"));
		o.add("partType", view.get("partType"));
		o.add("groupId", view.get("groupId"));
		o.add("projectId", view.get("projectId"));
		o.add("projectName", view.get("projectName"));
		if (handled(alarm)) {
			o.addProperty("handlerName", fullName(str(alarm, "handlerId")));
		}
		return o;
	}

	/** Current or handled alarms of the user's projects, filtered as the app asks, newest first. */
	private Object alarmPage(Request r, boolean handled) {
		long projectId = num(r.param("projectId"));
		long groupId = num(r.param("groupId"));
		String level = r.param("level");
		String term = handled ? r.param("term") : null;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("alarms")) {
			JsonObject alarm = e.getAsJsonObject();
			JsonObject device = device(r, str(alarm, "deviceId"));
			if (device == null || handled(alarm) != handled) {
				continue;
			}
			JsonObject o = alarmView(alarm, device);
			if ((projectId <= 0 || id(o, "projectId") == projectId) && (groupId <= 0 || within(id(device, "groupId"), groupId))
					&& (isEmpty(level) || level.equals(str(o, "level")))
					&& (isEmpty(term) || str(o, "nameCn").contains(term) || str(o, "deviceName").contains(term)
							|| String.valueOf(str(o, "desc")).contains(term))) {
				list.add(o);
			}
		}
		list.sort((a, b) -> str(b, "alarmTime").compareTo(str(a, "alarmTime")));
		return rows(list, r.param("index"), r.param("pageSize"));
	}

	private JsonObject alarmOf(Request r, String id) {
		JsonObject alarm = server.find("alarms", "id", String.valueOf(num(id)));
		return alarm == null || device(r, str(alarm, "deviceId")) == null ? null : alarm;
	}

	/** One alarm; resultCode "400" tells that it has been cleared already (asked for as current). */
	private Object alarm(Request r, boolean asHandled) {
		JsonObject alarm = alarmOf(r, r.groups[0]);
		if (alarm == null) {
			return MaintainServer.fail(404, "报警不存在");
		}
		JsonObject o = alarmView(alarm, device(r, str(alarm, "deviceId")));
		o.addProperty("resultCode", !asHandled && handled(alarm) ? "400" : "200");
		return data(o);
	}

	/** The alarms of one rule on one device, newest first; with logId only those up to that one. */
	private Object alarmHistory(Request r) {
		long deviceId = num(r.param("deviceId"));
		long ruleId = num(r.param("ruleId"));
		JsonObject until = isEmpty(r.param("logId")) ? null : alarmOf(r, r.param("logId"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("alarms")) {
			JsonObject alarm = e.getAsJsonObject();
			JsonObject device = device(r, str(alarm, "deviceId"));
			if (device != null && id(alarm, "deviceId") == deviceId && id(alarm, "ruleId") == ruleId
					&& (until == null || str(alarm, "alarmTime").compareTo(str(until, "alarmTime")) <= 0)) {
				list.add(alarmView(alarm, device));
			}
		}
		list.sort((a, b) -> str(b, "alarmTime").compareTo(str(a, "alarmTime")));
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		return data(array);
	}

	/** Clears a current alarm as handled by the session user; resultCode "400" when it was already. */
	private Object removeAlarm(Request r) {
		JsonObject alarm = alarmOf(r, r.groups[0]);
		if (alarm == null) {
			return MaintainServer.fail(404, "报警不存在");
		}
		JsonObject result = new JsonObject();
		if (handled(alarm)) {
			result.addProperty("resultCode", "400");
			return data(result);
		}
		String time = now();
		alarm.addProperty("handlerId", r.userId);
		alarm.addProperty("handleTime", time);
		if (str(alarm, "endTime") == null) {
			alarm.addProperty("endTime", time);
		}
		result.addProperty("resultCode", "200");
		return data(result);
	}

	// ------------------------------------------------------------------ map

	private Object projectCount(Request r) {
		int mine = 0;
		List<JsonObject> all = projects(r, null);
		for (JsonObject project : all) {
			if (project.has("staff") && project.getAsJsonArray("staff").toString().contains("\"" + r.userId + "\"")) {
				mine++;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("companyProject", String.valueOf(all.size()));
		o.addProperty("userProject", String.valueOf(mine));
		return data(o);
	}

	/** How many of the matching projects lie in each city, placed at their mean position. */
	private Object areaCount(Request r) {
		Map<String, List<JsonObject>> cities = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonObject project : projects(r, r.param("term"))) {
			cities.computeIfAbsent(str(project, "city"), c -> new ArrayList<JsonObject>()).add(project);
		}
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> city : cities.entrySet()) {
			double lat = 0;
			double lng = 0;
			for (JsonObject project : city.getValue()) {
				lat += Double.parseDouble(str(project, "latitude")) / city.getValue().size();
				lng += Double.parseDouble(str(project, "longitude")) / city.getValue().size();
			}
			JsonObject o = new JsonObject();
			o.addProperty("city", city.getKey());
			o.addProperty("count", String.valueOf(city.getValue().size()));
			o.addProperty("lat", String.format("%.4f", lat));
			o.addProperty("lng", String.format("%.4f", lng));
			rows.add(o);
		}
		return rows(rows, null, String.valueOf(Math.max(1, rows.size())));
	}

	/** A project's place, whether it is monitored, its devices, maintenance tasks and current alarms by level. */
	private Object projectDetails(Request r) {
		JsonObject project = project(r, num(r.groups[0]));
		if (project == null) {
			return MaintainServer.fail(404, "项目不存在");
		}
		JsonObject seed = seedProject(project);
		String seedId = str(seed, "id");
		int devices = 0;
		boolean monitored = false;
		for (JsonElement e : server.list("devices")) {
			if (seedId.equals(str(e.getAsJsonObject(), "projectId"))) {
				devices++;
				JsonObject device = server.find("monitorDevices", "device", str(e.getAsJsonObject(), "id"));
				monitored |= device != null && !isEmpty(str(device, "thingId"));
			}
		}
		Set<Integer> levels = new TreeSet<Integer>();
		Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (JsonElement e : server.list("alarms")) {
			JsonObject alarm = e.getAsJsonObject();
			JsonObject device = device(r, str(alarm, "deviceId"));
			if (device != null && !handled(alarm) && id(projectOfDevice(device), "id") == id(project, "id")) {
				int level = alarm.get("level").getAsInt();
				levels.add(level);
				counts.merge(level, 1, Integer::sum);
			}
		}
		JsonArray alarmCount = new JsonArray();
		for (int level : levels) {
			JsonObject o = new JsonObject();
			o.addProperty("level", String.valueOf(level));
			o.addProperty("count", String.valueOf(counts.get(level)));
			alarmCount.add(o);
		}
		JsonObject details = projectView(project);
		details.remove("id");
		JsonObject o = new JsonObject();
		o.addProperty("status", monitored);
		o.add("projectDetails", details);
		o.addProperty("projDevice", String.valueOf(devices));
		o.addProperty("maintenanceTask", String.valueOf(maintenanceTasks(seedId)));
		o.add("alarmCount", alarmCount);
		return data(o);
	}

	/** The project's maintenance (upkeep) tasks not yet done: to publish, under way or to confirm (upkeep states 0-2). */
	private int maintenanceTasks(String seedProjectId) {
		int count = 0;
		for (JsonElement e : server.list("upkeepTasks")) {
			JsonObject task = e.getAsJsonObject();
			if (seedProjectId.equals(str(task, "projectId")) && task.has("status") && task.get("status").getAsInt() <= 2) {
				count++;
			}
		}
		return count;
	}

	// ------------------------------------------------------------------ pages

	/** A small HTML page: a title, a line under it and a table (its first row the head). */
	private static FileReply html(String title, String line, List<String[]> rows) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
				.append("</title></head><body><h3>").append(esc(title)).append("</h3><p>").append(esc(line)).append("</p><table border=\"1\">");
		for (int i = 0; i < rows.size(); i++) {
			b.append("<tr>");
			for (String cell : rows.get(i)) {
				b.append(i == 0 ? "<th>" : "<td>").append(esc(cell)).append(i == 0 ? "</th>" : "</td>");
			}
			b.append("</tr>");
		}
		b.append("</table></body></html>");
		return new FileReply(b.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A device's data point (key): the values written to it in the time range, and its value now. */
	private Object curvePage(Request r) {
		JsonObject device = server.find("monitorDevices", "id", String.valueOf(num(r.param("deviceId"))));
		String name = String.valueOf(r.param("key"));
		JsonObject key = null;
		for (JsonObject k : device == null ? new ArrayList<JsonObject>() : keysOf(device)) {
			key = name.equals(str(k, "nameEn")) ? k : key;
		}
		if (key == null) {
			return MaintainServer.fail(404, "没有该数据点");
		}
		String from = time(r.param("fromTime"));
		String to = time(r.param("toTime"));
		String unit = str(key, "unit") == null ? "" : str(key, "unit");
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] {"时间", str(key, "nameCn") + " " + unit});
		for (JsonElement e : device.has("history") ? device.getAsJsonArray("history") : new JsonArray()) {
			JsonObject written = e.getAsJsonObject();
			if (name.equals(str(written, "key")) && (from == null || str(written, "time").compareTo(from) >= 0)
					&& (to == null || str(written, "time").compareTo(to) <= 0)) {
				rows.add(new String[] {str(written, "time"), str(written, "value")});
			}
		}
		rows.add(new String[] {"当前", str(device.getAsJsonObject("values"), name)});
		return html(str(seedDevice(device), "name") + " " + str(key, "nameCn"), from + " 至 " + to, rows);
	}

	/** The alarm of logId, or the alarms of ruleId (newest first), of the user's projects. */
	private Object alarmCurvePage(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.list("alarms")) {
			JsonObject alarm = e.getAsJsonObject();
			JsonObject device = device(r, str(alarm, "deviceId"));
			if (device != null && (isEmpty(r.param("logId")) ? id(alarm, "ruleId") == num(r.param("ruleId"))
					: id(alarm, "id") == num(r.param("logId")))) {
				list.add(alarmView(alarm, device));
			}
		}
		if (list.isEmpty()) {
			return MaintainServer.fail(404, "报警不存在");
		}
		list.sort((a, b) -> str(b, "alarmTime").compareTo(str(a, "alarmTime")));
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] {"报警时间", "等级", "描述", "结束时间", "处理人", "处理时间"});
		for (JsonObject o : list) {
			rows.add(new String[] {str(o, "alarmTime"), str(o, "level"), str(o, "desc"), str(o, "endTime"),
					str(o, "handlerName"), str(o, "handleTime")});
		}
		JsonObject first = list.get(0);
		return html(str(first, "deviceName") + " " + str(first, "nameCn"), str(first, "projectName"), rows);
	}
}
