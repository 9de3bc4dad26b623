// Stand-in for com.easemob.chat.EMGroup of the Easemob chat SDK 2.x: a group as the chat service
// keeps it (id, name, description, owner, members - the owner included). Parcelable: read back
// from a Parcel in this process it is the service's instance of the same id when that still exists.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a group's id, name, description, owner, invite flag, reported member count and member ids,
 * with null and duplicate members kept out of the list. A Parcel round trip writes all of these,
 * then createFromParcel hands back EMGroupManager's group of the same id when one exists, so the
 * fields just read are dropped in that case.
 */
public class EMGroup implements Parcelable {

    private final String groupId;
    private String groupName;
    private String description;
    private String owner;
    private boolean allowInvites;
    private int affiliationsCount;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** Same as getGroupId(). */
    public String getId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    public synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public synchronized String getDescription() {
        return description;
    }

    synchronized void setDescription(String description) {
        this.description = description;
    }

    public synchronized String getOwner() {
        return owner;
    }

    synchronized void setOwner(String owner) {
        this.owner = owner;
    }

    synchronized boolean isAllowInvites() {
        return allowInvites;
    }

    synchronized void setAllowInvites(boolean allowInvites) {
        this.allowInvites = allowInvites;
    }

    /** A copy of the member ids. */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized void setMembers(List<String> newMembers) {
        members.clear();
        if (newMembers != null) {
            for (String member : newMembers) {
                addMember(member);
            }
        }
    }

    public synchronized void addMember(String member) {
        if (member != null && !members.contains(member)) {
            members.add(member);
        }
    }

    public synchronized void removeMember(String member) {
        members.remove(member);
    }

    synchronized boolean hasMember(String user) {
        return user != null && members.contains(user);
    }

    /** The member count the server reports (may differ from getMembers() until they're synced). */
    public synchronized void setAffiliationsCount(int count) {
        affiliationsCount = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(description);
        dest.writeString(owner);
        dest.writeInt(allowInvites ? 1 : 0);
        dest.writeInt(affiliationsCount);
        dest.writeStringList(members);
    }

    public static final Parcelable.Creator<EMGroup> CREATOR = new Parcelable.Creator<EMGroup>() {
        @Override
        public EMGroup createFromParcel(Parcel in) {
            EMGroup group = new EMGroup(in.readString());
            group.groupName = in.readString();
            group.description = in.readString();
            group.owner = in.readString();
            group.allowInvites = in.readInt() != 0;
            group.affiliationsCount = in.readInt();
            in.readStringList(group.members);
            EMGroup known = EMGroupManager.getInstance().serverGroup(group.groupId);
            return known != null ? known : group;
        }

        @Override
        public EMGroup[] newArray(int size) {
            return new EMGroup[size];
        }
    };
}
