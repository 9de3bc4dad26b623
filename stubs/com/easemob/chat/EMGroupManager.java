// Stand-in for com.easemob.chat.EMGroupManager of the Easemob chat SDK 2.x: groups. The groups
// themselves are kept by the in-process chat service (shared by every account that logs in on this
// device); the "local" groups are those of the logged-in user loaded into memory
// (loadAllGroups, getGroup(s)FromServer, createPrivateGroup). The blocking calls throw
// EaseMobException as the SDK does when the service refuses (not logged in, no such group, not
// the owner, ...). A member removed from a group, or the members of a dissolved group, get
// onUserRemoved / onGroupDestroy when they are (next) logged in, after the messages that waited (none
// of a dissolved group's).
// The app's own server keeps groups in the service under its own ids (putServerGroup, serverGroup:
// the network side).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private static final int EVENT_USER_REMOVED = 1;
    private static final int EVENT_GROUP_DESTROYED = 2;

    /** every group of the chat service, by id */
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    /** ids of the logged-in user's groups loaded into memory */
    private final Set<String> loaded = new LinkedHashSet<String>();
    /** group events for users who were not logged in when they happened */
    private final Map<String, List<GroupEvent>> pendingEvents = new HashMap<String, List<GroupEvent>>();
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    private static class GroupEvent {
        final int kind;
        final String groupId;
        final String groupName;

        GroupEvent(int kind, String groupId, String groupName) {
            this.kind = kind;
            this.groupId = groupId;
            this.groupName = groupName;
        }
    }

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** A loaded group of the logged-in user, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groupId != null && loaded.contains(groupId) ? groups.get(groupId) : null;
    }

    /** The loaded groups of the logged-in user. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (String id : loaded) {
            EMGroup group = groups.get(id);
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    /** Loads every group the logged-in user belongs to into memory. */
    public synchronized void loadAllGroups() {
        loaded.clear();
        String me = EMChatManager.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(me)) {
                loaded.add(group.getGroupId());
            }
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        String me = requireLogin();
        synchronized (this) {
            EMGroup group = groupId != null ? groups.get(groupId) : null;
            if (group == null) {
                throw new EaseMobException("group " + groupId + " does not exist");
            }
            if (group.hasMember(me)) {
                loaded.add(groupId);
            }
            return group;
        }
    }

    /** The logged-in user's groups, fetched anew (and loaded). */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        requireLogin();
        synchronized (this) {
            loadAllGroups();
            return getAllGroups();
        }
    }

    /** A new private group owned by the logged-in user; the members are the owner and the given users. */
    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites)
            throws EaseMobException {
        String me = requireLogin();
        EMGroup group = new EMGroup(String.valueOf(ids.incrementAndGet()));
        group.setGroupName(groupName);
        group.setDescription(desc);
        group.setOwner(me);
        group.setAllowInvites(allowInvites);
        group.addMember(me);
        if (members != null) {
            for (String member : members) {
                group.addMember(member);
            }
        }
        synchronized (this) {
            groups.put(group.getGroupId(), group);
            loaded.add(group.getGroupId());
        }
        return group;
    }

    /** Owner only. */
    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        EMGroup group = ownGroup(groupId, requireLogin());
        for (String member : newMembers) {
            group.addMember(member);
        }
    }

    /** The owner, or any member when the group allows invites. */
    public void inviteUser(String groupId, String[] beInvited, String reason) throws EaseMobException {
        String me = requireLogin();
        EMGroup group = memberGroup(groupId, me);
        if (!me.equals(group.getOwner()) && !group.isAllowInvites()) {
            throw new EaseMobException("members may not invite users to group " + groupId);
        }
        for (String member : beInvited) {
            group.addMember(member);
        }
    }

    /** Owner only; the removed user gets onUserRemoved. */
    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        EMGroup group = ownGroup(groupId, requireLogin());
        if (username == null || username.equals(group.getOwner())) {
            throw new EaseMobException("the owner can't be removed from group " + groupId);
        }
        if (!group.hasMember(username)) {
            throw new EaseMobException(username + " is not a member of group " + groupId);
        }
        group.removeMember(username);
        post(username, new GroupEvent(EVENT_USER_REMOVED, groupId, group.getGroupName()));
    }

    /** Owner only. */
    public void changeGroupName(String groupId, String changedGroupName) throws EaseMobException {
        ownGroup(groupId, requireLogin()).setGroupName(changedGroupName);
    }

    /** A member other than the owner leaves; the group and its conversation go from this device. */
    public void exitFromGroup(String groupId) throws EaseMobException {
        String me = requireLogin();
        EMGroup group = memberGroup(groupId, me);
        if (me.equals(group.getOwner())) {
            throw new EaseMobException("the owner can't leave group " + groupId + "; it can only be dissolved");
        }
        group.removeMember(me);
        synchronized (this) {
            loaded.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId, true);
    }

    /** Owner only: dissolves the group; the other members get onGroupDestroy. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        String me = requireLogin();
        EMGroup group = ownGroup(groupId, me);
        synchronized (this) {
            groups.remove(groupId);
            loaded.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId, true);
        EMChatManager.getInstance().dropGroupMessages(groupId);
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                post(member, new GroupEvent(EVENT_GROUP_DESTROYED, groupId, group.getGroupName()));
            }
        }
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- used by EMChatManager; the network side ----

    synchronized boolean isGroupId(String id) {
        return id != null && groups.containsKey(id);
    }

    /** The network side: the service's group of this id (whoever is logged in), or null. */
    public synchronized EMGroup serverGroup(String id) {
        return id != null ? groups.get(id) : null;
    }

    /**
     * The network side: the app's server sets a group of the service under its own id, as it does
     * through the service's REST API (made when there is none). The owner is a member.
     */
    public synchronized EMGroup putServerGroup(String groupId, String groupName, String description, String owner,
            List<String> members) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        group.setGroupName(groupName);
        group.setDescription(description);
        group.setOwner(owner);
        group.setMembers(members);
        group.addMember(owner);
        return group;
    }

    /** A user's session starts: nothing is loaded yet. */
    synchronized void onLogin(String user) {
        loaded.clear();
    }

    /** The messages that waited for the user are delivered: the group events that waited go out after them. */
    void onOfflineDelivered(String user) {
        List<GroupEvent> events;
        synchronized (this) {
            events = pendingEvents.remove(user);
        }
        if (events != null) {
            for (GroupEvent event : events) {
                fire(event);
            }
        }
    }

    synchronized void onLogout() {
        loaded.clear();
    }

    private void post(String user, GroupEvent event) {
        if (user.equals(EMChatManager.getInstance().getCurrentUser())) {
            fire(event);
            return;
        }
        synchronized (this) {
            List<GroupEvent> events = pendingEvents.get(user);
            if (events == null) {
                events = new ArrayList<GroupEvent>();
                pendingEvents.put(user, events);
            }
            events.add(event);
        }
    }

    private void fire(GroupEvent event) {
        synchronized (this) {
            loaded.remove(event.groupId);
        }
        for (GroupChangeListener listener : listeners) {
            if (event.kind == EVENT_USER_REMOVED) {
                listener.onUserRemoved(event.groupId, event.groupName);
            } else {
                listener.onGroupDestroy(event.groupId, event.groupName);
            }
        }
    }

    private static String requireLogin() throws EaseMobException {
        String me = EMChatManager.getInstance().getCurrentUser();
        if (me == null) {
            throw new EaseMobException("not logged in");
        }
        return me;
    }

    private synchronized EMGroup memberGroup(String groupId, String me) throws EaseMobException {
        EMGroup group = groupId != null ? groups.get(groupId) : null;
        if (group == null) {
            throw new EaseMobException("group " + groupId + " does not exist");
        }
        if (!group.hasMember(me)) {
            throw new EaseMobException(me + " is not a member of group " + groupId);
        }
        return group;
    }

    private EMGroup ownGroup(String groupId, String me) throws EaseMobException {
        EMGroup group = memberGroup(groupId, me);
        if (!me.equals(group.getOwner())) {
            throw new EaseMobException("only the owner may do this in group " + groupId);
        }
        return group;
    }
}
