/*
 * Describes one check item inside a maintenance specification: its position, content and standard,
 * a Boolean flag, the operator's name and nickname, a completion time and the owning company.
 * specId points back to a Specification, whose checkItemList holds these items, but nothing here
 * enforces that the two agree.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 点检项目
 */
public class CheckItemEntity implements Serializable {

    /**
     * Serial version 1L; changing it makes previously serialized items unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long specId;

    /**
     * Integer rather than int, so an unset sequence stays null, and code that sorts items by it
     * has to handle null first.
     */
    private Integer sequence;

    private String content;

    private String standard;

    /**
     * Boolean wrapper that is null until set, so using getFlag() directly in a condition then
     * throws NullPointerException.
     */
    private Boolean flag;

    private String operator;

    private String operatorNickName;

    private String completeTime;

    /**
     * Carried on each item as well as on the Specification; no code here keeps the two values
     * equal.
     */
    private Long companyId;

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getContent() {
        return content;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Long getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorNickName() {
        return operatorNickName;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Long getSpecId() {
        return specId;
    }

    public String getStandard() {
        return standard;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setCompleteTime(final String completeTime) {
        this.completeTime = completeTime;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setFlag(final Boolean flag) {
        this.flag = flag;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorNickName(final String operatorNickName) {
        this.operatorNickName = operatorNickName;
    }

    public void setSequence(final Integer sequence) {
        this.sequence = sequence;
    }

    public void setSpecId(final Long specId) {
        this.specId = specId;
    }

    public void setStandard(final String standard) {
        this.standard = standard;
    }
}
