/*
 * Edit screen for an existing leave request: it fills its views from the LeaveEntity passed in the
 * Intent, lets the user change the type, times, attachments, approvers and copy recipients, and
 * builds the update posted to "declare/update/leave". Approvers are held in approvalList, which
 * ends with a blank placeholder entry; picked approvers are inserted in front of it, and the grid
 * adapter is rebuilt after each change. Copy recipients in duplicateList are shown in the copy
 * field as names joined by "、". Sub-screens report back through onActivityResult by request code.
 * Submitting passes required-field, pending-upload and time-order checks before a confirmation
 * dialog is shown.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.activity.LeaveTypeActivity;
import com.norlaro.maintain.approval.anew.adapter.LeaveApproverAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.DeclareLeaveTypeEnum;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.LeaveEntity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DateTimeDialog;
import com.norlaro.maintain.widget.MyGridView;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_approval_leave)
public class LeaveActivity extends BaseActivity {



    @ViewInject(R.id.leave_title)
    private TextView leaveTitle;//标题

    @ViewInject(R.id.tv_leave)
    private TextView tvLeave;//请假出差类型

    @ViewInject(R.id.leave_tv_start_time)
    TextView leaveTvStartTime;//开始时间

    @ViewInject(R.id.leave_tv_end_time)
    TextView leaveTvEndTime;//结束时间

    @ViewInject(R.id.leave_ed_count_days)
    private TextView leaveEdCountDays;//请假天数

    @ViewInject(R.id.tv_leave_copy)
    private TextView tvLeaveCopy;//抄送人

    @ViewInject(R.id.leave_explain)
    private TextView leaveExplain;//说明

    @ViewInject(R.id.leaves_listviews)
    ListView leaveListviews;//附件列表

    @ViewInject(R.id.res_layout)
    private RelativeLayout reLayout;

    @ViewInject(R.id.leave_gridview)
    private MyGridView leaveGridview;//审批人网格

    @ViewInject(R.id.leave_confirms)
    private ImageView leaveConfirms;//下一步

    @ViewInject(R.id.leave_scrollview)
    ScrollView scrollView;

    private LeaveApproverAdapter mAdapter;

    /**
     * Null until the user picks a type on the type screen; confirmRequest uses that null to decide
     * whether to keep the original type.
     */
    private String leaveType;
    /**
     * Type code returned with the picked type; it is passed to DeclareLeaveTypeEnum.get only when
     * leaveType is set.
     */
    private int type;//类型
    private LeaveEntity leaveEntitys;
    private static final int LEAVETYPE = 2;//返回请假类型界面
    private static final int CHOOSE_EXECTUOR = 4;//选择审批人
    private static final int CHOOSE_DUPLICATE = 6;

    @ViewInject(R.id.leave_add_files)
    private ImageView leaveAddFiles;//上传文件

    private UserInfo exectorInfo;//审批人
    /**
     * Copy recipients; it is reassigned wholesale when the chooser returns, so other objects
     * should not keep a reference to the old list.
     */
    private List<UserInfo> duplicateList = new ArrayList<>();//抄送人
    private Map<String, String> project = new HashMap<>();//项目

    FileListAdapter adapter;
    /**
     * Existing approvers followed by one placeholder entry added in initApprovalGridView; the grid
     * adapter is built directly on this list, so grid positions match list indexes.
     */
    List<UserInfo> approvalList = new ArrayList<>();//审批人列表

    @ViewInject(R.id.file_Line)
    private View fileLine;

    String savePicPath;//保存图片路径
    /**
     * Attachment rows, both those loaded from the request and newly added ones; the file list
     * adapter is built on the list created in initView.
     */
    List<FileInfo> mListData = new ArrayList<FileInfo>();
    Calendar calendar;
    private List<Integer> drawableList = new ArrayList<Integer>();

    /**
     * File name used by pohtoCamera to find the photo under savePicPath; it is saved and restored
     * with the instance state so it survives the activity being recreated.
     */
    String picName;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // picName is restored before initView so that a result arriving after recreation can still
        // locate the photo file.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        initView();//初始化视图
        initFileListOnItemClick();
        initGrBjListerer();
    }

    private void initFileListOnItemClick() {
        leaveListviews.setOnItemLongClickListener(new LeaveItemLongClickListener(this));
    }

    private void initGrBjListerer() {
        reLayout.setOnClickListener(new LeaveRefreshClickListener(this));
        leaveGridview.setOnTouchInvalidPositionListener(new LeaveRefreshListener(this));
    }


    private void initView() {
        setCRTitle(R.string.qingjia);
        // Decimal input is allowed, so a value such as 1.5 days can be entered.
        leaveEdCountDays.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mListData = new ArrayList<FileInfo>();
        // Captured once, so both date dialogs open on the date this screen was created rather than
        // on a previously picked value.
        calendar = Calendar.getInstance();
        adapter = new FileListAdapter(this, mListData, leaveListviews);
        leaveListviews.setAdapter(adapter);

        // bindView and the init methods below dereference leaveEntitys directly, so the
        // "leaveEntity" extra must be present for the screen to open.
        if (getIntent() != null) {
            leaveEntitys = (LeaveEntity) getIntent().getSerializableExtra("leaveEntity");
            bindView();
            initAttachmentListView();
            initApprovalGridView();
            initCopyView();
        }

        // Directory where new photos are stored; it is created here when missing so that later
        // files can be written into it.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    //绑定数据
    private void bindView() {
        leaveTitle.setText(leaveEntitys.getTitle());
        tvLeave.setText(leaveEntitys.getType().getDescription());
        // Keeps the first 16 characters, the length of the "yyyy-MM-dd HH:mm" pattern used
        // elsewhere in this class; a time string shorter than 16 characters would throw here.
        String timeStart = leaveEntitys.getStartTime().substring(0, 16);
        leaveTvStartTime.setText(timeStart);
        String timeEnd = leaveEntitys.getEndTime().substring(0, 16);
        leaveTvEndTime.setText(timeEnd);
        leaveEdCountDays.setText(leaveEntitys.getDays());
        if(!TextUtil.isEmpty(leaveEntitys.getContent())){
            leaveExplain.setText(leaveEntitys.getContent());
        }


    }

    protected void uploadFile(FileInfo fileInfo) {
        // Sets downStatus to 1 before the request starts; the request handle returned by post is
        // kept on the FileInfo.
        fileInfo.downStatus = 1;
        ApiClient apiClient = new ApiClient(new LeaveDownloadCallback(this, fileInfo));
        Map<String, Object> args = new HashMap<String, Object>();

        args.put("file", new File(fileInfo.filePath));
        fileInfo.handler = apiClient.post("upload/file", args);
    }

    private void leaveAddFiles() {

        // The dialog is shown first and then its three options are wired, each listener getting
        // both this activity and the dialog.
        UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
        uploadFileDialog.show();
        uploadFileDialog.setPictureClickListener(new AddFileOptionListener(this, uploadFileDialog));
        uploadFileDialog.setTakePhotoClickListener(new LeaveCameraClickListener(this, uploadFileDialog));
        uploadFileDialog.setPhotoClickListener(new FilePickListener(this, uploadFileDialog));

    }

    @OnClick({R.id.tv_leave, R.id.leave_tv_start_time, R.id.leave_tv_end_time, R.id.leave_add_files, R.id.tv_leave_copy, R.id.leave_confirms})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_leave://请假类型
                Intent intents = new Intent(this, LeaveTypeActivity.class);
                startActivityForResult(intents, LEAVETYPE);
                break;
            case R.id.leave_tv_start_time://请假开始时间
                startTimeDialog();
                break;
            case R.id.leave_tv_end_time://请假结束时间
                endTimeDialog();
                break;
            case R.id.leave_add_files://附件
                leaveAddFiles();
                break;
            case R.id.tv_leave_copy://抄送人
                Intent intent = new Intent(this, ChoosePersonActivity.class);
                // The current recipients are passed only when there are some; the approver list
                // and the project id are always passed so the chooser has the full context.
                if (duplicateList != null && duplicateList.size() > 0) {
                    intent.putExtra("users", (Serializable) duplicateList);
                }
                intent.putExtra("userList", (Serializable) approvalList);
                intent.putExtra("projectId", project.get("id"));//项目id
                startActivityForResult(intent, CHOOSE_DUPLICATE);
                break;
            case R.id.leave_confirms://提交申请
                if (!required()) {
                    showToast(R.string.complete_required);
                } else if (FileUtils2.isPendingUpload(mListData)) {
                    showToast(R.string.waitfor_uploadfile);
                } else {
                    // The texts share the "yyyy-MM-dd HH:mm" layout, so string order matches time
                    // order; a result of 0 (equal times) is also rejected, so the end must be
                    // strictly later.
                    int compareTo = leaveTvStartTime.getText().toString().compareTo(leaveTvEndTime.getText().toString());
                    if (compareTo >= 0) {
                        showToast("起始时间不能大于截止时间");
                        return;
                    }
                    mShowDialog();
                }
                break;
        }
    }

    /**
     * Only asks for confirmation; the request itself is built in confirmRequest.
     */
    private void mShowDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        tipDialog.setOkButton(R.string.confirm, new LeaveConfirmClickListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancle, new LeaveCancelClickListener(this, tipDialog));
        tipDialog.show();
    }

    private void endTimeDialog() {
        DateTimeDialog dateTimeDialog = new DateTimeDialog(this, new LeaveEndTimeDateListener(this), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable date is one second before now, so days before today cannot be
        // picked.
        dateTimeDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        dateTimeDialog.show();

    }

    private void startTimeDialog() {
        DateTimeDialog dateTimeDialog = new DateTimeDialog(this, new LeaveStartTimeDateListener(this), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateTimeDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        dateTimeDialog.show();

    }

    /**
     * Needs title, type, both times and the day count to be non-empty, and more than one approver
     * entry, because the last entry is the placeholder; for example, [placeholder] fails while [A,
     * placeholder] passes.
     */
    private boolean required() {
        boolean flag = false;
        if (!TextUtil.isEmpty(leaveTitle.getText().toString())  //标题
                && !TextUtil.isEmpty(tvLeave.getText().toString())  //类别
                && !TextUtil.isEmpty(leaveTvStartTime.getText().toString())  //开始时间
                && !TextUtil.isEmpty(leaveTvEndTime.getText().toString())    //结束时间
                && !TextUtil.isEmpty(leaveEdCountDays.getText().toString())     //请假天数
                && approvalList.size() > 1) {
            flag = true;

        }
        return flag;
    }

    private void fileHandling(Intent data) {
        // Turns the returned content Uri into a path and builds a FileInfo stamped with the
        // current user's display name and the current time; a null result is reported as a damaged
        // file.
        String path = FileUtils2.getPathFromUri(this, data.getData());
        FileInfo info = FileUtils2.createFileInfo(path, currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        if (info == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, info, picName, path, false, new LeaveFileUploadAltListener(this)).show();
        }
    }

    private void initAttachmentListView() {
        if (leaveEntitys.getUploadFileList() != null && leaveEntitys.getUploadFileList().size() > 0) {
            getFileList(leaveEntitys.getUploadFileList());
        }
    }

    /**
     * Converts the server's attachment records into FileInfo rows, copying only the fields that
     * are present; null entries are skipped, and the divider is shown once any real entry exists.
     */
    private void getFileList(List<UploadFileInfo> uploadFileList) {
        for (UploadFileInfo info : uploadFileList) {
            if (info != null) {
                fileLine.setVisibility(View.VISIBLE);
                FileInfo fileInfo = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(info.getId()))) {
                    fileInfo.setId(String.valueOf(info.getId()));
                }
                if (!TextUtil.isEmpty(info.getUuid())) {
                    fileInfo.setUuid(info.getUuid());
                }
                if (!TextUtil.isEmpty(info.getFilename())) {
                    fileInfo.setFilename(info.getFilename());
                    fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
                }
                if (!TextUtil.isEmpty(info.getExtname())) {
                    fileInfo.setExtname(info.getExtname());
                }
                if (info.getFilesize() != null) {
                    fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
                }
                if (!TextUtil.isEmpty(info.getUploadtime())) {
                    fileInfo.setUploadtime(info.getUploadtime());
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getDownloadcounter()))) {
                    fileInfo.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getShareflag()))) {
                    fileInfo.setShareflag(info.getShareflag());
                }
                if (!TextUtil.isEmpty(info.getDocumentid())) {
                    fileInfo.setDocumentid(info.getDocumentid());
                }
                if (!TextUtil.isEmpty(info.getStorageinfo())) {
                    fileInfo.setStorageinfo(info.getStorageinfo());
                }
                // Falls back to the uploader's nickname when no uploader value is set.
                if (!TextUtil.isEmpty(info.getUploader())) {
                    fileInfo.setUploadUserid(info.getUploader());
                } else {
                    fileInfo.setUploadUserid(info.getUploaderNick());
                }
                fileInfo.setType(1);
                fileInfo.setBelongType(17);//审批的附件模块
                // Labels each preloaded attachment as coming from this approval, using the request
                // title in the source_approval format string.
                fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), leaveEntitys.getTitle()));
                mListData.add(fileInfo);
            }
        }
        // One notify after the loop refreshes the list once for all added rows.
        adapter.notifyDataSetChanged();
    }

    private void initApprovalGridView() {
        // For example, with screenWidth 1080 the value is 1080 / 4 - 100 = 170, giving a left
        // padding of 85.
        int mColumnSpacing = screenWidth / 4 - 100;// 左侧padding的计算基数
        leaveGridview.setPadding(mColumnSpacing / 2, 40, 0, 20);
        initUserInfoList();
        // Placeholder appended after the existing approvers; the insert in onActivityResult and
        // the size check in required both rely on it being last.
        UserInfo userInfo = new UserInfo();
        userInfo.setMing("");
        approvalList.add(userInfo);
        mAdapter = new LeaveApproverAdapter(this, approvalList);
        leaveGridview.setAdapter(mAdapter);
    }

    /**
     * Maps each workflow step to a UserInfo carrying the avatar, name and approver id, copying
     * only the fields that are non-empty, so the order of the steps becomes the order of the
     * approvers.
     */
    private void initUserInfoList() {
        if (leaveEntitys.getStepList() != null && leaveEntitys.getStepList().size() > 0) {
            List<WorkFlowStep> stepList = leaveEntitys.getStepList();
            for (int i = 0; i < stepList.size(); i++) {
                UserInfo userInfo = new UserInfo();
                if (!TextUtil.isEmpty(stepList.get(i).getHeadPic())) {
                    userInfo.setAvatar(stepList.get(i).getHeadPic());
                }
                if (!TextUtil.isEmpty(stepList.get(i).getName())) {
                    userInfo.setName(stepList.get(i).getName());
                }
                if (!TextUtil.isEmpty(stepList.get(i).getApproverId())) {
                    userInfo.setId(stepList.get(i).getApproverId());
                }
                approvalList.add(userInfo);
            }
        }

    }

    //抄送人
    private void initCopyView() {
        if (leaveEntitys.getFlowCCUserList() != null && leaveEntitys.getFlowCCUserList().size() > 0) {
            // For example, users A and B give "A、B、", and deleteCharAt drops the final separator,
            // leaving "A、B".
            StringBuffer stringBuffer = new StringBuffer();
            for (FlowCCUser flowCCUser : leaveEntitys.getFlowCCUserList()) {
                stringBuffer.append(flowCCUser.getUserName() + "、");
                UserInfo info = new UserInfo();
                info.setId(String.valueOf(flowCCUser.getUserId()));
                info.setName(flowCCUser.getUserName());
                // The ids are kept as well as the names so the chooser can preselect these users
                // and confirmRequest can send their ids.
                duplicateList.add(info);
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            tvLeaveCopy.setText(stringBuffer.toString());
        }

    }

    /**
     * Builds the update from the current view texts and lists, keeping the original flow id and
     * request id so the server updates the same request.
     */
    final void confirmRequest() {
        SimpleApiClient apiClient = new SimpleApiClient(new LeaveSubmitCallback(this));
        LeaveEntity entity = new LeaveEntity();
        entity.setFlowId(leaveEntitys.getFlowId());
        entity.setId(leaveEntitys.getId());//id
        entity.setTitle(leaveTitle.getText().toString());//标题
        // The original type is kept unless the user picked a new one on the type screen.
        entity.setType(leaveType != null ? DeclareLeaveTypeEnum.get(type) : leaveEntitys.getType());//请假类型
        entity.setStartTime(leaveTvStartTime.getText().toString());
        entity.setEndTime(leaveTvEndTime.getText().toString());//结束时间
        entity.setDays(leaveEdCountDays.getText().toString());
        if (!TextUtil.isEmpty(leaveExplain.getText().toString())) {
            entity.setContent(leaveExplain.getText().toString());
        }

        if (mListData != null && mListData.size() > 0) {
            List<Long> listFile = new ArrayList<Long>();
            for (FileInfo fileInfo : mListData) {
                // Every attachment id must be a numeric string here, or parseLong throws before
                // the request is sent.
                listFile.add(Long.parseLong(fileInfo.getId()));
            }
            entity.setUploadFileIds(listFile);
        }

        if (approvalList != null && approvalList.size() > 0) {
            List<String> listId = new ArrayList<String>();
            for (UserInfo item : approvalList) {
                // Only entries with a non-null id are sent; the placeholder is given no id in
                // initApprovalGridView.
                if (item.getId() != null) {
                    listId.add(item.getId());
                }
            }
            entity.setApproveList(listId);
        }

        if (duplicateList != null && duplicateList.size() > 0) {
            List<String> copyId = new ArrayList<String>();
            for (UserInfo item : duplicateList) {
                copyId.add(item.getId());
            }
            entity.setCcPerList(copyId);
        }

        Gson gson = new Gson();
        Map<String, Object> args = new HashMap<String, Object>();
        try {
            // The entity is serialized by Gson and then re-parsed into a JSONObject so it is sent
            // under the "leaveEntity" key.
            args.put("leaveEntity", new JSONObject(gson.toJson(entity)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post("declare/update/leave", args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LEAVETYPE://请假类型
                    leaveType = data.getStringExtra("leavetype");
                    type = data.getIntExtra("type", 0);
                    if (!TextUtil.isEmpty(leaveType)) {
                        // An empty type name leaves the previous text in place, although type
                        // still takes the returned value.
                        tvLeave.setText(leaveType);
                    }
                    break;
                case CHOOSE_EXECTUOR:
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // Inserting at size - 1 keeps the placeholder last; for example, [A,
                    // placeholder] becomes [A, new, placeholder].
                    approvalList.add(approvalList.size() - 1, exectorInfo);
                    refreshAdapter(approvalList);//刷新审批人列表
                    // Removes the new approver from the copy recipients and redraws the copy
                    // field.
                    fefreshCopy(exectorInfo);
                    break;
                case CHOOSE_DUPLICATE:
                    // The old list is cleared before being replaced. The result extra may be
                    // missing, in which case an empty list is used instead.
                    duplicateList.clear();
                    duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    if (duplicateList == null) {
                        duplicateList = new ArrayList<>();
                    }
                    // Builds the "、"-joined display names and drops the final separator; an empty
                    // selection clears the field.
                    if (duplicateList != null && duplicateList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo userInfo : duplicateList) {
                            buffer.append(userInfo.getShowName() + "、");
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        tvLeaveCopy.setText(buffer.toString());// 显示选中的成员
                    } else {
                        tvLeaveCopy.setText("");
                    }
                    break;
                // Results for request code 8 carry a content Uri and go to fileHandling.
                case 8:
                    fileHandling(data);
                    break;
                // Results for request code 9 carry no data that is used here; the photo is read
                // from savePicPath and picName instead.
                case 9:
                    pohtoCamera();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Builds a new adapter on the given list instead of notifying the old one, so the grid redraws
     * from the list's current contents.
     */
    public void refreshAdapter(List<UserInfo> approvalList) {
        mAdapter = new LeaveApproverAdapter(this, approvalList);
        leaveGridview.setAdapter(mAdapter);
    }

    private void pohtoCamera() {
        // picName must be set, and restored after any recreation, for this path to point at the
        // new photo.
        File pictureName = new File(savePicPath, picName);
        FileInfo info = FileUtils2.createFileInfo(pictureName.getAbsolutePath(), currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        if (info == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, info, picName, pictureName.getAbsolutePath(), false, new LeaveFileUploadListener(this)).show();
        }
    }

    /**
     * Drops any copy recipient whose id equals the approver's, then rebuilds the field text from
     * each remaining user's ming, or from the name when ming is null.
     */
    private void fefreshCopy(UserInfo exectorInfo) {
        String exectorId = exectorInfo.getId();
        for (int i = 0; i < duplicateList.size(); i++) {
            if (duplicateList.get(i).getId().equals(exectorId)) {
                duplicateList.remove(i);
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < duplicateList.size(); i++) {
            if (duplicateList.get(i).getMing() != null) {
                buffer.append(duplicateList.get(i).getMing() + "、");
            } else {
                buffer.append(duplicateList.get(i).getName() + "、");
            }

        }
        tvLeaveCopy.setText(buffer.toString());//刷新控件值
    }

    /**删除审批人*/
    public void delete(int position) {
        // The position is a grid position, which is the same as the index in approvalList because
        // the adapter is built on that list.
        approvalList.remove(position);
        refreshAdapter(approvalList);
    }

    /**获取审批人列表*/
    public List<UserInfo> getList() {
        // Returns the live list itself, so changes made by callers affect this screen's state.
        return approvalList;
    }
}
