/*
 * Serializable holder for a generic declaration: title, project id, approver and CC id lists,
 * instruction text and uploaded file ids, passed through plain getters and setters with no checks.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

public class CommonBean implements Serializable {

    /**
     * 标题
     */
    private String title;
    /**
     * 申报的项目
     */
    private long projectId;
    /**
     * 审批人列表
     */
    private List<String> approveList;
    /**
     * 抄送人列表
     */
    private List<String> ccPerList;
    /**
     * 申报说明，事由
     */
    private String instruction;

    /**
     * 文件id[]
     */
    private List<Long> uploadFileIds;


    public List<String> getApproveList() {
        return approveList;
    }

    public List<String> getCcPerList() {
        return ccPerList;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Primitive long, so an unset project reads as 0 rather than null.
     */
    public long getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    public List<Long> getUploadFileIds() {
        return uploadFileIds;
    }

    /**
     * Approver ids are strings and are stored by reference, so later edits to the caller's list
     * show up here.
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

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadFileIds(List<Long> uploadFileIds) {
        this.uploadFileIds = uploadFileIds;
    }


}
