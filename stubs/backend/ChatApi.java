/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's chat part,
 * working on the seed data's sections — users by ids, files sent in chats, group owner transfer (groups
 * the server also keeps in the in-process chat service under their own ids, as the real server
 * does through the chat service's REST API).
 */
package backend;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import backend.MaintainServer.Request;

class ChatApi {

	private final MaintainServer server;

	ChatApi(MaintainServer s) {
		server = s;
		for (JsonElement e : s.list("groups")) {
			JsonObject group = e.getAsJsonObject();
			EMGroupManager.getInstance().putServerGroup(group.get("id").getAsString(), group.get("name").getAsString(),
					group.has("desc") ? group.get("desc").getAsString() : "{\"desc\":\"0\"}",
					group.get("owner").getAsString(), MaintainServer.strings(group.get("members")));
		}
		s.route("GET", "users/avatar", true, r -> users(String.valueOf(r.param("ids")).split(",")));
		s.route("POST", "im/groupOwner/transfer", true, this::transferOwner);
		s.route("POST", "im/file/([^/]+)", true, this::fileOfChat);
	}

	/** The users of these ids, in their order. */
	private JsonObject users(String[] ids) {
		JsonArray list = new JsonArray();
		for (String id : ids) {
			JsonObject user = server.user(id.trim());
			if (user != null) {
				list.add(server.userView(user));
			}
		}
		return MaintainServer.page(list, list.size(), 1);
	}

	/** A file the user uploaded (upload/file) is recorded as sent in a chat: target, chatType, msgTime. */
	private Object fileOfChat(Request r) {
		JsonObject file = server.find("files", "id", r.groups[0]);
		if (file == null) {
			return MaintainServer.fail(404, "文件不存在");
		}
		if (!r.userId.equals(file.get("uploader").getAsString())) {
			return MaintainServer.fail(403, "不是您上传的文件");
		}
		if (r.param("target") == null || r.param("msgTime") == null) {
			return MaintainServer.fail(400, "缺少聊天信息");
		}
		file.addProperty("chatTarget", r.param("target"));
		file.addProperty("chatType", r.param("chatType"));
		file.addProperty("msgTime", Long.parseLong(r.param("msgTime")));
		return MaintainServer.ok(file.deepCopy());
	}

	/** The owner hands the group to a member; with isOut 1 the old owner leaves it. */
	private Object transferOwner(Request r) {
		String groupId = r.param("groupId");
		String newOwner = r.param("newOwner");
		EMGroup group = EMGroupManager.getInstance().serverGroup(groupId);
		if (group == null) {
			return MaintainServer.fail(404, "群不存在");
		}
		if (!r.userId.equals(group.getOwner())) {
			return MaintainServer.fail(403, "只有群主可以转让群");
		}
		List<String> members = group.getMembers();
		if (newOwner == null || newOwner.equals(r.userId) || !members.contains(newOwner)) {
			return MaintainServer.fail(400, "新群主不是群成员");
		}
		if ("1".equals(r.param("isOut"))) {
			members.remove(r.userId);
		}
		EMGroupManager.getInstance().putServerGroup(groupId, group.getGroupName(), group.getDescription(), newOwner, members);
		JsonObject record = server.find("groups", "id", groupId);
		if (record != null) {
			JsonArray others = new JsonArray();
			for (String member : members) {
				if (!member.equals(newOwner)) {
					others.add(new JsonPrimitive(member));
				}
			}
			record.addProperty("owner", newOwner);
			record.add("members", others);
		}
		return MaintainServer.ok();
	}
}
