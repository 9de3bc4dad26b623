/*
 * Six leave kinds, each with an int code and a description. Constants can be looked up by position
 * or by constant name.
 */
package com.norlaro.maintain.approval.info;

public enum DeclareLeaveTypeEnum {


	COMPASSIONATE_LEAVE(0, "事假"),
	SICK_LEAVE(1, "病假"),
	MATERNITY_LEAVE(2, "产假"),
    MARITAL_LEAVE(3,"婚假"),
	ANNUAL_LEAVE(4, "年假"),
    OTHER_LEAVE(5,"其他");

    private int code;

    private String description;

    private DeclareLeaveTypeEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    // Looks up by ordinal position, not by code
    public static DeclareLeaveTypeEnum get(int code) {
        // Compares the argument with the ordinal, which here equals the initial code, so get(3)
        // returns MARITAL_LEAVE; after setCode changes a code, this lookup still matches by
        // position, and any value outside 0 to 5 returns null.
        for (DeclareLeaveTypeEnum dlte : values()) {
            if (dlte.ordinal() == code) {
                return dlte;
            }
        }
        return null;
    }

    public static DeclareLeaveTypeEnum get(String code) {
        // Matches the constant name, not the description: get("SICK_LEAVE") returns SICK_LEAVE,
        // while a description or null returns null.
        for (DeclareLeaveTypeEnum dlte : values()) {
            if (dlte.toString().equals(code)) {
                return dlte;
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
     * Enum constants are shared, so a new code or description set here is seen everywhere the
     * constant is used for the rest of the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
