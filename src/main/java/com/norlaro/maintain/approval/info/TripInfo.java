/*
 * Bundles what belongs to one trip request into a single serializable object: the TripEntity
 * header, its detail rows, workflow steps, uploaded files as objects and as bare ids, and chat
 * messages. It only stores the references passed to its setters and checks nothing, including
 * whether the lists match each other or the header.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.TripDetailEntity;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 出差信息
 */
public class TripInfo implements Serializable {

    private static final long serialVersionUID = -2175588147223660226L;

    private TripEntity tripEntity;

    private List<TripDetailEntity> tripDetailList;

    private List<WorkFlowStep> stepList;

    private List<UploadFileInfo> uploadFileList;

    /**
     * Kept beside uploadFileList, but nothing here keeps the two lists in step.
     */
    private List<Long> uploadFileIds;

    private List<ChatMessageEntity> chatMessageList;

    public List<ChatMessageEntity> getChatMessageList() {
        return chatMessageList;
    }

    public List<WorkFlowStep> getStepList() {
        return stepList;
    }

    public List<TripDetailEntity> getTripDetailList() {
        return tripDetailList;
    }

    public TripEntity getTripEntity() {
        return tripEntity;
    }

    public List<Long> getUploadFileIds() {
        return uploadFileIds;
    }

    public List<UploadFileInfo> getUploadFileList() {
        return uploadFileList;
    }

    public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public void setStepList(List<WorkFlowStep> stepList) {
        this.stepList = stepList;
    }

    public void setTripDetailList(List<TripDetailEntity> tripDetailList) {
        this.tripDetailList = tripDetailList;
    }

    public void setTripEntity(TripEntity tripEntity) {
        this.tripEntity = tripEntity;
    }

    public void setUploadFileIds(List<Long> uploadFileIds) {
        this.uploadFileIds = uploadFileIds;
    }

    public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
        this.uploadFileList = uploadFileList;
    }

    @Override
    public String toString() {
        // Prints every field; nested objects and list elements use their own toString, so the
        // header appears in TripEntity's shorter form.
        return "TripInfo [tripEntity=" + tripEntity + ", tripDetailList=" + tripDetailList + ", stepList=" + stepList
                + ", uploadFileList=" + uploadFileList + ", uploadFileIds=" + uploadFileIds + ", chatMessageList="
                + chatMessageList + "]";
    }

}
