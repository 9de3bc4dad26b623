/*
 * Serializable bundle that groups one declaration's AttachmentEntity with its detail rows,
 * workflow steps, uploaded file records, their ids, and its chat messages. It only carries data:
 * each getter and setter passes its field through unchanged. toString prints every field through
 * each value's own toString.
 */
package com.norlaro.maintain.approval.bean;

import com.norlaro.maintain.approval.info.AttachmentDetailEntity;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class AttachmentDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 2879926798248269907L;
    private AttachmentEntity attachmentEntity;
    private List<AttachmentDetailEntity> attachmentDetailList;
    private List<WorkFlowStep> stepList;
    private List<UploadFileInfo> uploadFileList;
    private List<Long> uploadFileIds;
    private List<ChatMessageEntity> chatMessageList;

    @Override
    public String toString() {
        // Lists print through their own toString, so long chat lists make long strings; unset
        // fields print as null.
        return "AttachmentDto [attachmentEntity=" + attachmentEntity
                + ", attachmentDetailList=" + attachmentDetailList
                + ", stepList=" + stepList + ", uploadFileList="
                + uploadFileList + ", uploadFileIds=" + uploadFileIds
                + ", chatMessageList=" + chatMessageList + "]";
    }

    public List<AttachmentDetailEntity> getAttachmentDetailList() {
        return attachmentDetailList;
    }

    public AttachmentEntity getAttachmentEntity() {
        return attachmentEntity;
    }

    public List<ChatMessageEntity> getChatMessageList() {
        return chatMessageList;
    }

    public List<WorkFlowStep> getStepList() {
        return stepList;
    }

    /**
     * Ids and the file records in uploadFileList are set separately, so nothing here keeps the two
     * in step.
     */
    public List<Long> getUploadFileIds() {
        return uploadFileIds;
    }

    public List<UploadFileInfo> getUploadFileList() {
        return uploadFileList;
    }

    public void setAttachmentDetailList(
            List<AttachmentDetailEntity> attachmentDetailList) {
        this.attachmentDetailList = attachmentDetailList;
    }

    public void setAttachmentEntity(AttachmentEntity attachmentEntity) {
        this.attachmentEntity = attachmentEntity;
    }

    public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public void setStepList(List<WorkFlowStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * Stores the caller's list reference; nothing here copies the list.
     */
    public void setUploadFileIds(List<Long> uploadFileIds) {
        this.uploadFileIds = uploadFileIds;
    }

    public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
        this.uploadFileList = uploadFileList;
    }

}
