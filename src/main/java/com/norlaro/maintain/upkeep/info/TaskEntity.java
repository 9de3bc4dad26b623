/*
 * Carries one maintenance task through the system: its project, module and specification, the
 * executor, confirming user and creator with their names and avatars, the schedule and completion
 * times, status and type, suspension details, copied users, attachments, chat messages and the
 * linked device. It is a plain mutable bean in which each setter stores its value as given. Fields
 * that describe the same thing in two forms, such as specId and specification, deviceNo and
 * device, or ccUserIds and ccUsers, stay consistent only if callers set both. compareTo orders
 * tasks by ordinal alone, so sorting a list of tasks puts them in adjustment order.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;
import java.util.List;

/**
 * 维护属性
 */
public class TaskEntity implements Serializable, Comparable<TaskEntity> {

    /**
     * Explicit serial version. Serializing a task also writes its nested Specification,
     * DevicesEntity, chat messages and the User and UploadFileInfo lists, and any element that is
     * not Serializable makes writeObject throw NotSerializableException.
     */
    private static final long serialVersionUID = 1793252326241479154L;

    /**
     * Task key; null until assigned, and compareTo does not use it.
     */
    private Long id;

    /**
     * 权限控制权限编号
     */

    private Long companyId;

    /**
     * projectId and projectName are set separately; nothing ties the name to the id.
     */
    private Long projectId;

    private String projectName;

    private String title;

    /**
     * Held on the task itself; the nested Specification has its own modelName and modelId, and no
     * setter here copies one to the other.
     */
    private String modelName;

    /**
     * 权限控制权限编号
     */
    private Long modelId;

    /**
     * Stored independently of specification, so a task can carry an id together with a null
     * specification, or an id that differs from specification.getId().
     */
    private Long specId;

    /**
     * 前置任务ID，指派转单
     */
    private Long previousTaskId;

    /**
     * 保养项目明细实体
     */
    private Specification specification;

    /**
     * 执行人
     */
    private Long executorId;

    /**
     * Nickname for executorId. executorName and executorHeadPic further down describe the most
     * recent executor and are set on their own.
     */
    private String executorNickName;

    /**
     * 补手交互记录
     */
    private String executorInstruction;

    /**
     * 计划保养时间
     */
    private String publishTime;

    /**
     * 完成时间
     */
    private String completeTime;

    /**
     * 最近一次执行人
     */
    private String executorName;

    /**
     * Avatar value for executorName, stored as given with no format check.
     */
    private String executorHeadPic;

    /**
     * 任务状态
     */
    private StatusEnum status;

    /**
     * 重复标记
     */
    private Boolean duplicate;

    /**
     * 维护超时提示
     */
    private Boolean tip;

    /**
     * 维护保养类型
     */
    private StatusEnum type;

    /**
     * 用来表示是否批量请款
     */
    private Boolean isBatchUpdate;

    /**
     * 维护频率
     */
    private Integer frequency;

    /**
     * cycle exists here and on Specification, and frequency is a further separate field; none of
     * the three is derived from another in this class.
     */
    private Integer cycle;

    /**
     * updateTime and createTime are Strings, so comparing them orders them as text, which matches
     * time order only if the stored format sorts that way.
     */
    private String updateTime;

    /**
     * 抄送人员
     */
    private List<Long> ccUserIds;

    /**
     * User objects kept beside ccUserIds; the two lists are set separately, so their sizes and
     * order are not guaranteed to match.
     */
    private List<User> ccUsers;

    /**
     * 点检意见
     */
    private String confirmResult;

    /**
     * The confirming user's name, avatar, id and nickname are four separate fields; changing the
     * id does not clear the name or avatar.
     */
    private String confirmUserName;

    private String confirmUserHeadPic;

    private Long confirmUserId;
    // 点检人昵称
    private String confirmUserNickName;

    /**
     * 创建人
     */
    private Long creatorId;

    private String creatorName;

    /**
     * Kept as an unparsed String, like every time field in this class.
     */
    private String createTime;

    /**
     * 提交任务追加聊天记录时使用
     */
    private Long chatsessionId;

    // 创建人昵称
    private String creatorNickName;

    // 创建人头像
    private String creatorHeadPic;

    // 指派人
    private String instructionOperator;

    // 指派人昵称
    private String instructionOperatorNickName;

    // 指派时间
    private String instructionOperatorTime;

    // 停用任何信息
    private String stopOperator;

    // 停用人Dimission
    private Long stopOperatorDimission;

    // 停用人昵称
    private String stopOperatorNickName;

    // 停用任何时间
    private String stopOperatorTime;

    // 停用开始日期
    private String stopStartTime;

    // 停用结束日期
    private String stopEndTime;

    // 停用原因
    private String stopResult;

    // 记录停用前的任务状态用于停用恢复使用
    private String changeRole;

    // 上传附件列表
    private List<UploadFileInfo> uploadFileList;

    // 附件集合
    private List<Long> attachmentIds;

    // 留言列表
    List<ChatMessageEntity> chatMessageList;

    // 指令员
    private Long instructionOperatorDimission;

    /**
     * Stored as given; setting it changes no other field on the task.
     */
    private Long replaceUser;

    // 点检人
    private Long confirmUserDimission;

    // 设备信息
    private DevicesEntity device;

    // 指派人
    private Long executorDimission;

    // 指派人
    private Long creatorDimission;

    // 设备AA编码
    private String deviceNo;

    // 设备名称
    private String deviceName;

    // 抄送人确认标志
    private Boolean confirmUserChanged;

    // 执行人已经修改标志
    private Boolean executorChanged;

    // 个人执行任务时顺序控制
    private Integer sequence;

    // 调整排序顺序
    private Integer ordinal;

    // 调整类型
    private Boolean isRepeat;

    /**
     * Holds only the key of a maintenance plan; no plan object is kept or loaded here.
     */
    private Long maintenancePlanId;
    //基础保养配置是否提醒
    private Boolean baseSpecUpdateTip;

    /**
     * Boolean wrapper, so a condition on getBaseSpecUpdateTip() throws NullPointerException while
     * it is still unset.
     */
    public void setBaseSpecUpdateTip(final Boolean baseSpecUpdateTip) {
        this.baseSpecUpdateTip = baseSpecUpdateTip;
    }

    public Boolean getBaseSpecUpdateTip() {
        return baseSpecUpdateTip;
    }

    /**
     * attachmentIds and uploadFileList are separate lists. The getter returns the stored list
     * itself, so edits by the caller change this task.
     */
    public List<Long> getAttachmentIds() {
        return attachmentIds;
    }

    public List<Long> getCcUserIds() {
        return ccUserIds;
    }

    /**
     * Returns the stored list, not a copy; null if setCcUsers was never called.
     */
    public List<User> getCcUsers() {
        return ccUsers;
    }

    /**
     * changeRole is a String while status is a StatusEnum; no conversion happens here, so
     * restoring a status from it is left to callers.
     */
    public String getChangeRole() {
        return changeRole;
    }

    /**
     * chatMessageList is package-private, so classes in this package can also read or replace it
     * directly without this getter.
     */
    public List<ChatMessageEntity> getChatMessageList() {
        return chatMessageList;
    }

    public Long getChatsessionId() {
        return chatsessionId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getConfirmResult() {
        return confirmResult;
    }

    /**
     * confirmUserChanged, executorChanged and the other Boolean flags return null until set, so a
     * condition on them has to guard against null.
     */
    public Boolean getConfirmUserChanged() {
        return confirmUserChanged;
    }

    public Long getConfirmUserDimission() {
        return confirmUserDimission;
    }

    public String getConfirmUserHeadPic() {
        return confirmUserHeadPic;
    }

    public Long getConfirmUserId() {
        return confirmUserId;
    }

    public String getConfirmUserName() {
        return confirmUserName;
    }

    public String getConfirmUserNickName() {
        return confirmUserNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreatorDimission() {
        return creatorDimission;
    }

    public String getCreatorHeadPic() {
        return creatorHeadPic;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public Integer getCycle() {
        return cycle;
    }

    /**
     * device and the flat deviceNo and deviceName fields are set independently, so a task can
     * carry one without the other.
     */
    public DevicesEntity getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public Boolean getDuplicate() {
        return duplicate;
    }

    public Boolean getExecutorChanged() {
        return executorChanged;
    }

    public Long getExecutorDimission() {
        return executorDimission;
    }

    public String getExecutorHeadPic() {
        return executorHeadPic;
    }

    public Long getExecutorId() {
        return executorId;
    }

    public String getExecutorInstruction() {
        return executorInstruction;
    }

    public String getExecutorName() {
        return executorName;
    }

    public String getExecutorNickName() {
        return executorNickName;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Long getId() {
        return id;
    }

    public String getInstructionOperator() {
        return instructionOperator;
    }

    public Long getInstructionOperatorDimission() {
        return instructionOperatorDimission;
    }

    public String getInstructionOperatorNickName() {
        return instructionOperatorNickName;
    }

    public String getInstructionOperatorTime() {
        return instructionOperatorTime;
    }

    /**
     * Getter named getIsBatchUpdate, so JavaBeans introspection sees the property as
     * isBatchUpdate, not batchUpdate; the same holds for getIsRepeat.
     */
    public Boolean getIsBatchUpdate() {
        return isBatchUpdate;
    }

    public Boolean getIsRepeat() {
        return isRepeat;
    }

    public Long getMaintenancePlanId() {
        return maintenancePlanId;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * ordinal is the only value compareTo reads; sequence, a separate Integer, is not consulted.
     */
    public Integer getOrdinal() {
        return ordinal;
    }

    /**
     * Holds only the key of the earlier task; no TaskEntity reference is kept.
     */
    public Long getPreviousTaskId() {
        return previousTaskId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Long getReplaceUser() {
        return replaceUser;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Long getSpecId() {
        return specId;
    }

    /**
     * Returns the stored Specification itself, so edits made through it change what this task
     * carries.
     */
    public Specification getSpecification() {
        return specification;
    }

    /**
     * status and type share the StatusEnum type but are separate fields; setting one leaves the
     * other unchanged.
     */
    public StatusEnum getStatus() {
        return status;
    }

    public String getStopEndTime() {
        return stopEndTime;
    }

    public String getStopOperator() {
        return stopOperator;
    }

    public Long getStopOperatorDimission() {
        return stopOperatorDimission;
    }

    public String getStopOperatorNickName() {
        return stopOperatorNickName;
    }

    public String getStopOperatorTime() {
        return stopOperatorTime;
    }

    public String getStopResult() {
        return stopResult;
    }

    /**
     * The stop window is two unparsed Strings; nothing here relates stopStartTime to stopEndTime.
     */
    public String getStopStartTime() {
        return stopStartTime;
    }

    public Boolean getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public StatusEnum getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<UploadFileInfo> getUploadFileList() {
        return uploadFileList;
    }

    public void setAttachmentIds(final List<Long> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    /**
     * Stores the caller's list reference, so a later change to that list shows through
     * getCcUserIds.
     */
    public void setCcUserIds(final List<Long> ccUserIds) {
        this.ccUserIds = ccUserIds;
    }

    public void setCcUsers(final List<User> ccUsers) {
        this.ccUsers = ccUsers;
    }

    public void setChangeRole(final String changeRole) {
        this.changeRole = changeRole;
    }

    public void setChatMessageList(final List<ChatMessageEntity> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public void setChatsessionId(final Long chatsessionId) {
        this.chatsessionId = chatsessionId;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setCompleteTime(final String completeTime) {
        this.completeTime = completeTime;
    }

    public void setConfirmResult(final String confirmResult) {
        this.confirmResult = confirmResult;
    }

    public void setConfirmUserChanged(final Boolean confirmUserChanged) {
        this.confirmUserChanged = confirmUserChanged;
    }

    public void setConfirmUserDimission(final Long confirmUserDimission) {
        this.confirmUserDimission = confirmUserDimission;
    }

    public void setConfirmUserHeadPic(final String confirmUserHeadPic) {
        this.confirmUserHeadPic = confirmUserHeadPic;
    }

    public void setConfirmUserId(final Long confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public void setConfirmUserName(final String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public void setConfirmUserNickName(final String confirmUserNickName) {
        this.confirmUserNickName = confirmUserNickName;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorDimission(final Long creatorDimission) {
        this.creatorDimission = creatorDimission;
    }

    public void setCreatorHeadPic(final String creatorHeadPic) {
        this.creatorHeadPic = creatorHeadPic;
    }

    public void setCreatorId(final Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorNickName(final String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public void setCycle(final Integer cycle) {
        this.cycle = cycle;
    }

    /**
     * Does not copy deviceNo or deviceName from the given device; those flat fields keep their old
     * values.
     */
    public void setDevice(final DevicesEntity device) {
        this.device = device;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(final String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDuplicate(final Boolean duplicate) {
        this.duplicate = duplicate;
    }

    public void setExecutorChanged(final Boolean executorChanged) {
        this.executorChanged = executorChanged;
    }

    public void setExecutorDimission(final Long executorDimission) {
        this.executorDimission = executorDimission;
    }

    public void setExecutorHeadPic(final String executorHeadPic) {
        this.executorHeadPic = executorHeadPic;
    }

    public void setExecutorId(final Long executorId) {
        this.executorId = executorId;
    }

    public void setExecutorInstruction(final String executorInstruction) {
        this.executorInstruction = executorInstruction;
    }

    public void setExecutorName(final String executorName) {
        this.executorName = executorName;
    }

    public void setExecutorNickName(final String executorNickName) {
        this.executorNickName = executorNickName;
    }

    public void setFrequency(final Integer frequency) {
        this.frequency = frequency;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setInstructionOperator(final String instructionOperator) {
        this.instructionOperator = instructionOperator;
    }

    public void setInstructionOperatorDimission(final Long instructionOperatorDimission) {
        this.instructionOperatorDimission = instructionOperatorDimission;
    }

    public void setInstructionOperatorNickName(final String instructionOperatorNickName) {
        this.instructionOperatorNickName = instructionOperatorNickName;
    }

    public void setInstructionOperatorTime(final String instructionOperatorTime) {
        this.instructionOperatorTime = instructionOperatorTime;
    }

    public void setIsBatchUpdate(final Boolean isBatchUpdate) {
        this.isBatchUpdate = isBatchUpdate;
    }

    public void setIsRepeat(final Boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setMaintenancePlanId(final Long maintenancePlanId) {
        this.maintenancePlanId = maintenancePlanId;
    }

    public void setModelId(final Long modelId) {
        this.modelId = modelId;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public void setOrdinal(final Integer ordinal) {
        this.ordinal = ordinal;
    }

    public void setPreviousTaskId(final Long previousTaskId) {
        this.previousTaskId = previousTaskId;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setPublishTime(final String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReplaceUser(final Long replaceUser) {
        this.replaceUser = replaceUser;
    }

    public void setSequence(final Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Leaves specification untouched, so specId and specification.getId() can disagree after this
     * call.
     */
    public void setSpecId(final Long specId) {
        this.specId = specId;
    }

    /**
     * Does not update specId, modelId, modelName or cycle from the given specification; callers
     * set those separately.
     */
    public void setSpecification(final Specification specification) {
        this.specification = specification;
    }

    /**
     * changeRole is not updated here; recording the status held before a stop is up to the caller.
     */
    public void setStatus(final StatusEnum status) {
        this.status = status;
    }

    public void setStopEndTime(final String stopEndTime) {
        this.stopEndTime = stopEndTime;
    }

    public void setStopOperator(final String stopOperator) {
        this.stopOperator = stopOperator;
    }

    public void setStopOperatorDimission(final Long stopOperatorDimission) {
        this.stopOperatorDimission = stopOperatorDimission;
    }

    public void setStopOperatorNickName(final String stopOperatorNickName) {
        this.stopOperatorNickName = stopOperatorNickName;
    }

    public void setStopOperatorTime(final String stopOperatorTime) {
        this.stopOperatorTime = stopOperatorTime;
    }

    public void setStopResult(final String stopResult) {
        this.stopResult = stopResult;
    }

    public void setStopStartTime(final String stopStartTime) {
        this.stopStartTime = stopStartTime;
    }

    public void setTip(final Boolean tip) {
        this.tip = tip;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final StatusEnum type) {
        this.type = type;
    }

    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Does not touch attachmentIds; the two attachment lists are maintained separately.
     */
    public void setUploadFileList(final List<UploadFileInfo> uploadFileList) {
        this.uploadFileList = uploadFileList;
    }

    /**
     * Ascending by ordinal: a task with ordinal 2 compared with one at 5 returns a negative value
     * and sorts first. If either ordinal is null, Integer.compareTo throws NullPointerException,
     * so any sort that compares such a task fails. Equal ordinals return 0 even for different
     * tasks, so a TreeSet of tasks keeps only one per ordinal.
     */
    @Override
    public int compareTo(final TaskEntity entity) {
        return this.getOrdinal().compareTo(entity.getOrdinal());
    }
}
