/*
 * Serializable holder for a device purchase declaration: title, device name and model, quantity,
 * project id, purpose, instruction, approver and CC id lists, amount, price and uploaded file ids.
 * Values go in through setters and come out through getters. Nothing is validated, and the list
 * setters keep the caller's list objects rather than copies.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

public class ApprivalDeclarebean implements Serializable {

    /**
     * 申报标题
     */
    private String title;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备型号名称
     */
    private String model;

    /**
     * 数量
     */
    private int quantity;
    /**
     * 申报工程项目
     */
    private long projectId;
    /**
     * 申报原因
     */
    private String purpose;
    /**
     * 申报说明
     */
    private String instruction;
    /**
     * 抄送人列表id
     */
    private List<String> ccPerList;
    /**
     * 审批人列表id
     */
    private List<String> approveList;

    /**
     * 申报的金额
     */
    private String amount;
    /**
     * 价格
     */
    private String price;
    /**
     * 上传的文件id
     */
    private List<Long> uploadFileIds;


    /**
     * Amount and price are kept as text, so any numeric parsing or formatting happens outside this
     * class.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Approver ids are strings, and the list stays null until setApproveList is called.
     */
    public List<String> getApproveList() {
        return approveList;
    }

    public List<String> getCcPerList() {
        return ccPerList;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * projectId is a primitive long, so a declaration with no project set reads as 0 rather than
     * null.
     */
    public long getProjectId() {
        return projectId;
    }

    public String getPurpose() {
        return purpose;
    }

    /**
     * An unset quantity reads as 0.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Holds only ids, not file records, and is null until set.
     */
    public List<Long> getUploadFileIds() {
        return uploadFileIds;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The list is stored as given, so later changes by the caller also change this bean.
     */
    public void setApproveList(List<String> approveList) {
        this.approveList = approveList;
    }

    public void setCcPerList(List<String> ccPerList) {
        this.ccPerList = ccPerList;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadFileIds(List<Long> uploadFileIds) {
        this.uploadFileIds = uploadFileIds;
    }

}
