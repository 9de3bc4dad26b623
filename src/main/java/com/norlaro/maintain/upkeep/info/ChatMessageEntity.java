/*
 * Holds one message left on a task's message thread: the session it belongs to, who wrote it and
 * when, the writer's name and avatar, and the text. It is a mutable bean in which every field
 * starts null and is set on its own; no field is checked against or derived from another.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 发生任务管理的留言交流
 */
public class ChatMessageEntity implements Serializable {
    /**
     * Explicit serial version, so compatible edits to the class keep previously serialized
     * messages readable; changing the number makes them fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -416676016192703501L;

    // 留言ID
    private Long id;
    // 留言会话ID
    private Long chatsessionId;
    // 留言人ID
    private Long creatorId;
    // 留言时间
    private String createTime;
    // 留言人
    private String creatorName;
    // 留言人头像
    private String creatorAvatar;

    /**
     * 留言内容
     */
    private String msg;

    public Long getChatsessionId() {
        return chatsessionId;
    }

    /**
     * createTime is a String that is never parsed here, so whatever format the caller stored comes
     * back unchanged.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public void setChatsessionId(final Long chatsessionId) {
        this.chatsessionId = chatsessionId;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorAvatar(final String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public void setCreatorId(final Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints all seven fields, including the full msg text and the avatar value; an unset
        // field prints as the text null.
        return "ChatMessageEntity [id=" + id + ", chatsessionId=" + chatsessionId + ", creatorId=" + creatorId
                + ", createTime=" + createTime + ", creatorName=" + creatorName + ", creatorAvatar=" + creatorAvatar
                + ", msg=" + msg + "]";
    }
}
