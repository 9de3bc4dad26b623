/*
 * Records one reassignment of a task's executor: who made the change and when, the person replaced
 * and the person put in their place, each with a nickname. ordinal gives the position of the
 * change. compareTo orders records by ordinal alone, so sorting a list of these with
 * Collections.sort puts them in adjustment order. The person fields are plain Strings and are not
 * checked against each other.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 任务调整实体
 */
public class HistoryUser implements Serializable, Comparable<HistoryUser> {

    /**
     * Explicit serial version; changing it makes previously serialized records unreadable.
     */
    private static final long serialVersionUID = -311463965919934785L;

    // 调整人
    private String modifyPerson;
    // 调安人昵称
    private String modifyPersonNickName;
    // 调整时间
    private String modifyTime;
    // 被调整人
    private String replacePerson;
    // 被调整人昵称
    private String replacePersonNickName;
    // 改后调整人
    private String replacedPerson;
    // 改后调整人昵称
    private String replacedPersonNickName;
    // 执行人调整顺序
    private Integer ordinal;

    /**
     * Ascending by ordinal: comparing ordinal 1 with ordinal 3 returns a negative value, so the
     * record with 1 sorts first. Both ordinals must be non-null, or Integer.compareTo throws
     * NullPointerException. Equal ordinals return 0 while equals stays identity-based, so a
     * TreeSet keeps only one of two records sharing an ordinal.
     */
    @Override
    public int compareTo(final HistoryUser historyUser) {
        return this.getOrdinal().compareTo(historyUser.getOrdinal());
    }

    public String getModifyPerson() {
        return modifyPerson;
    }

    public String getModifyPersonNickName() {
        return modifyPersonNickName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public Integer getOrdinal() {
        return ordinal;
    }

    public String getReplacePerson() {
        return replacePerson;
    }

    public String getReplacePersonNickName() {
        return replacePersonNickName;
    }

    public String getReplacedPerson() {
        return replacedPerson;
    }

    public String getReplacedPersonNickName() {
        return replacedPersonNickName;
    }

    public void setModifyPerson(final String modifyPerson) {
        this.modifyPerson = modifyPerson;
    }

    public void setModifyPersonNickName(final String modifyPersonNickName) {
        this.modifyPersonNickName = modifyPersonNickName;
    }

    /**
     * modifyTime is a String and plays no part in compareTo; order comes from ordinal alone, even
     * when the times disagree with it.
     */
    public void setModifyTime(final String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrdinal(final Integer ordinal) {
        this.ordinal = ordinal;
    }

    public void setReplacePerson(final String replacePerson) {
        this.replacePerson = replacePerson;
    }

    public void setReplacePersonNickName(final String replacePersonNickName) {
        this.replacePersonNickName = replacePersonNickName;
    }

    public void setReplacedPerson(final String replacedPerson) {
        this.replacedPerson = replacedPerson;
    }

    public void setReplacedPersonNickName(final String replacedPersonNickName) {
        this.replacedPersonNickName = replacedPersonNickName;
    }

    @Override
    public String toString() {
        return "HistoryUser [modifyPerson=" + modifyPerson + ", modifyPersonNickName=" + modifyPersonNickName
                + ", modifyTime=" + modifyTime + ", replacePerson=" + replacePerson + ", replacePersonNickName="
                + replacePersonNickName + ", replacedPerson=" + replacedPerson + ", replacedPersonNickName="
                + replacedPersonNickName + ", ordinal=" + ordinal + "]";
    }
}
