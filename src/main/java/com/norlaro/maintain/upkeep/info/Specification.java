/*
 * Describes one maintenance specification: the module it belongs to, a title, a type with a
 * separate type value, a cycle, the company and creator, timestamps, and the CheckItemEntity rows
 * carried out under it. A TaskEntity can hold one of these, and each CheckItemEntity points back
 * through specId. Setters store values as given, so nothing here keeps those ids consistent.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;
import java.util.List;

/**
 * 保养项目明细实体
 */
public class Specification implements Serializable {

    /**
     * Explicit serial version; serializing a specification also writes its check item list, whose
     * elements implement Serializable.
     */
    private static final long serialVersionUID = 4558860932472796828L;

    private Long id;

    /**
     * 模块ID
     */
    private Long modelId;

    /**
     * 模块 名称
     */
    private String modelName;

    /**
     * 项目标题
     */
    private String title;

    /**
     * 数据所在系统 功能
     */
    private StatusEnum type;

    /**
     * String kept beside the StatusEnum type; setType and setTypeValue are independent, so nothing
     * here keeps the two in step.
     */
    private String typeValue;

    /**
     * 保养频率
     */
    private Integer cycle;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 创建人ID
     */
    private Long createorId;

    private String createTime;

    private String updateTime;

    /**
     * 点检项目列表
     */
    private List<CheckItemEntity> checkItemList;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object;
     * returns null if the list was never set.
     */
    public List<CheckItemEntity> getCheckItemList() {
        return checkItemList;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreateorId() {
        return createorId;
    }

    public Integer getCycle() {
        return cycle;
    }

    public Long getId() {
        return id;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getTitle() {
        return title;
    }

    public StatusEnum getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so that caller can still change the
     * items seen here.
     */
    public void setCheckItemList(final List<CheckItemEntity> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCreateorId(final Long createorId) {
        this.createorId = createorId;
    }

    public void setCycle(final Integer cycle) {
        this.cycle = cycle;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setModelId(final Long modelId) {
        this.modelId = modelId;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final StatusEnum type) {
        this.type = type;
    }

    public void setTypeValue(final String typeValue) {
        this.typeValue = typeValue;
    }

    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

}
