/*
 * Approval status, where each constant carries a numeric code and a display text.
 */
package com.norlaro.maintain.approval.bean;

/**
 * 类描述：状态审批
 */
public enum DeclareStatusEnum {
    WAITING(0, "审批中"), AGREE(1, "已同意"), REFUSE(2, "已拒绝"), WITHDRAW(3, "已撤回");

    private int code;
    private String description;

    private DeclareStatusEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Matches by ordinal, not by the code field; for example, get(2) returns REFUSE. A value
     * outside 0 to 3 returns null.
     */
    public static DeclareStatusEnum get(int value) {
        for (DeclareStatusEnum type : DeclareStatusEnum.values()) {
            if (type.ordinal() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches the constant name, such as "AGREE", not the description; an unknown or null desc
     * returns null.
     */
    public static DeclareStatusEnum get(String desc) {
        for (DeclareStatusEnum type : DeclareStatusEnum.values()) {
            if (type.toString().equals(desc)) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Each enum constant is a single shared instance, so this changes the value for every user of
     * that constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
