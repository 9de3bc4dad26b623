/*
 * Shows one maintenance task fetched from the server by id, and lets the user edit its executor,
 * confirmer, copied users and publish time, attach files, and save or cancel the task. onCreate
 * runs initView, which reads the intent extras, and then initData, which sends the query built
 * from those extras. bindView fills the screen from taskEntity, so it needs that field set first;
 * the click handlers check taskEntity for null so taps before loading do nothing. Picker
 * activities return through onActivityResult, which writes choices into taskEntity, and getUpkeep
 * later reads them back into the UpdataUpkeep save payload.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.dialog.UpdateTipDialog;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.upkeep.info.User;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DateTimeDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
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

/**
 * 任务详情中心
 */
@ContentView(R.layout.acty_istartupdetail)
public class IStartUpkeepDetail extends BaseActivity {
    public static final String UPKEEP_CANCLE_PUBLISH = "upkeep_cancle_publish";
    public static final String UPKEEP_EDIT_SAVE = "upkeep_edit_save";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; together
     * with FILE_SELECT_CODE (8) and TakePhoto (9) they are all different, so each result goes to
     * exactly one case.
     */
    private static final int CHOOSE_EXECTUOR = 1;
    private static final int CHOOSE_COMFIRMOR = 5;
    private static final int CHOOSE_DUPLICATE = 6;

    /**
     * Loaded task; package-private so objects built with this activity can assign it. Pickers
     * change it in place (executor, confirmer, copied users), and getUpkeep builds the save
     * payload from those changed values.
     */
    TaskEntity taskEntity;

    @ViewInject(R.id.title) private TextView upkeepTitle;
    @ViewInject(R.id.creater) private TextView createrTV;
    @ViewInject(R.id.publisher) private TextView publisherTV;
    @ViewInject(R.id.publisher_time) private TextView publisherTimeTV;
    @ViewInject(R.id.publisher_date) private TextView publishDataTV;
    @ViewInject(R.id.date) private TextView dateTV;
    @ViewInject(R.id.time) private TextView timeTV;
    @ViewInject(R.id.project) private TextView projectTV;
    @ViewInject(R.id.model) private TextView modelTV;
    @ViewInject(R.id.device) private TextView deviceTV;
    @ViewInject(R.id.normal_listview) private ListView normalListView;
    @ViewInject(R.id.publish_layout) private LinearLayout publishLY;
    @ViewInject(R.id.text_publish) private TextView publishTextTV;
    @ViewInject(R.id.publish_time) TextView publishTimeTV;
    @ViewInject(R.id.image) ImageView imageIV;
    @ViewInject(R.id.normal) private TextView normalTV;
    @ViewInject(R.id.executor) private TextView executorTV;
    @ViewInject(R.id.confirmor) private TextView confirmorTV;
    @ViewInject(R.id.duplicate) private TextView duplicateTV;
    @ViewInject(R.id.bottom) private LinearLayout bottomLY;
    @ViewInject(R.id.middle) ScrollView scrollView;
    @ViewInject(R.id.file_listview) ListView fileListView;
    @ViewInject(R.id.bottom_cancle) LinearLayout cancleLY;
    @ViewInject(R.id.bottom_file) LinearLayout fileLY;
    @ViewInject(R.id.add_file) private ImageView addFileIV;
    @ViewInject(R.id.text_create) private TextView text_create;

    /**
     * Set by onRightClick when the chosen publish time is already past; getUpkeep then sends the
     * current time plus one minute instead of the shown text.
     */
    private boolean isTimeOut;
    /**
     * True while in view mode. The first right-menu press switches to edit mode and sets it false;
     * no shown code sets it back, so every later press goes to the save path.
     */
    boolean isEditor = true;
    /**
     * Arrow drawn at the right edge of each field that becomes editable in edit mode.
     */
    private Drawable drawRight;
    /**
     * Task id from the intent's "id" extra; initData parses it with Long.parseLong, so a missing
     * or non-numeric value throws NumberFormatException.
     */
    String upkeepId;
    /**
     * Optional "role" extra; sent as a query parameter only when non-empty.
     */
    private String role;
    FileListAdapter fileAdapter;
    /**
     * Backing list shared with fileAdapter; getFileList appends to it and then notifies the
     * adapter.
     */
    List<FileInfo> fileData = new ArrayList<FileInfo>();
    Calendar calendar;
    /**
     * Directory for captured photos; initView creates it if missing. picName is the photo's file
     * name inside it.
     */
    String savePicPath;
    String picName;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int FILE_SELECT_CODE = 8; // 文件上传
    private static final int TakePhoto = 9; //拍照


    /**
     * Keeps picName across recreation, so a camera result delivered to a new instance can still
     * locate the photo under savePicPath.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    /**
     * picName is restored before anything else. initView must run before initData because it sets
     * upkeepId, which initData parses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        initView();
        initData();
        initOnItemClick();
    }

    /**
     * Reads the intent extras and prepares the views. Type "4" hides the bottom bar and right
     * menu; any other type shows the menu with the edit icon. If there are no extras, upkeepId
     * stays null and initData will throw.
     */
    private void initView() {
        setCRTitle(R.string.i_start_upkeep_detail);
        if (getIntent().getExtras() != null) {
            if ("4".equals(getIntent().getStringExtra("type"))) {  // 已取消不可编辑
                bottomLY.setVisibility(View.GONE);
                rightMenu.setVisibility(View.GONE);
            } else {
                rightMenu.setVisibility(View.VISIBLE);
                rightMenu.setImageResource(R.drawable.text_editor);
            }
            upkeepId = getIntent().getStringExtra("id");
            role = getIntent().getStringExtra("role");
        }
        drawRight = getResources().getDrawable(R.drawable.choose_project);
        calendar = Calendar.getInstance();
        // The picker fields start disabled, so their clicks only fire after onRightClick enables
        // them in edit mode.
        executorTV.setEnabled(false);
        confirmorTV.setEnabled(false);
        duplicateTV.setEnabled(false);
        publishTimeTV.setEnabled(false);
        fileAdapter = new FileListAdapter(this, fileData, fileListView);
        fileListView.setAdapter(fileAdapter);
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Keeps the two lists inside the scroll view from taking focus.
        normalListView.setFocusable(false);
        fileListView.setFocusable(false);
    }

    /**
     * Requests the task, e.g. id "42" with role "1" gives GET maintenance/query/42 with role=1; an
     * empty role sends the same path with no parameters.
     */
    private void initData() {
        SimpleApiClient client = new SimpleApiClient(new UpkeepDetailCallback(this));
        client.setDialogFromContext(this);
        long id = Long.parseLong(upkeepId);
        if (!TextUtil.isEmpty(role)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("role", role);
            client.getWithParams(String.format("maintenance/query/%s", id), params);
        } else {
            client.get(String.format("maintenance/query/%s", id));
        }
    }

    /**
     * Fills every view from taskEntity. The creator field shows the signed-in user (currUser), not
     * a field of the task.
     */
    final void bindView() {
        upkeepTitle.setText(taskEntity.getTitle());
        createrTV.setText(currUser.getShowName());
        // createTime is cut by position: characters 0–10 give the date and 11–16 give HH:mm, so
        // the value must be at least 16 characters, as in "yyyy-MM-dd HH:mm"; a shorter value
        // throws StringIndexOutOfBoundsException.
        dateTV.setText(taskEntity.getCreateTime().subSequence(0, 10));
        timeTV.setText(taskEntity.getCreateTime().subSequence(11, 16));
        text_create.setVisibility(View.VISIBLE);
        // The status code is parsed as an integer: 0–5 each pick an icon, any other number leaves
        // the image unchanged, and a non-numeric code throws NumberFormatException.
        switch (Integer.valueOf(taskEntity.getStatus().getCode())) {
            case 0: //待发布
                imageIV.setImageResource(R.drawable.icon_upkeep_publish);
                break;
            case 1: //进行中
                imageIV.setImageResource(R.drawable.icon_upkeep_underway);
                break;
            case 2: //待确认
                imageIV.setImageResource(R.drawable.icon_upkeep_confirm);
                break;
            case 3: //已完成
                imageIV.setImageResource(R.drawable.icon_upkeep_complete);
                break;
            case 4: //已取消
                imageIV.setImageResource(R.drawable.icon_upkeep_cancle);
                break;
            case 5:
                imageIV.setImageResource(R.drawable.icon_upkeep_stop);
                break;
        }
        if (!TextUtil.isEmpty(taskEntity.getProjectName()))
            projectTV.setText(taskEntity.getProjectName());
        if (!TextUtil.isEmpty(taskEntity.getModelName()))
            modelTV.setText(taskEntity.getModelName());
        if (taskEntity.getDevice() != null && (!TextUtil.isEmpty(taskEntity.getDevice().getName())))
            deviceTV.setText(taskEntity.getDevice().getName());
        // Executor and confirmer show the user name, falling back to the nick name when the name
        // is empty.
        if (!TextUtil.isEmpty(taskEntity.getExecutorName())) {
            executorTV.setText(taskEntity.getExecutorName());
        } else {
            executorTV.setText(taskEntity.getExecutorNickName());
        }
        if (!TextUtil.isEmpty(taskEntity.getConfirmUserName())) {
            confirmorTV.setText(taskEntity.getConfirmUserName());
        } else {
            confirmorTV.setText(taskEntity.getConfirmUserNickName());
        }
        // Joins copied users with "、", using the nick name when the name is empty, then drops the
        // trailing separator, e.g. users A and B give "A、B". The size check ensures deleteCharAt
        // always has a character to remove.
        if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (User user : taskEntity.getCcUsers()) {
                if (!TextUtil.isEmpty(user.getUserName())) {
                    buffer.append(user.getUserName()).append("、");
                } else {
                    buffer.append(user.getUserNickName()).append("、");
                }
            }
            buffer.deleteCharAt(buffer.length() - 1);
            duplicateTV.setText(buffer.toString());
        }
        if (taskEntity.getSpecification() != null) {
            if (taskEntity.getSpecification() != null && (!TextUtil.isEmpty(taskEntity.getSpecification().getTypeValue())))
                normalTV.setText(taskEntity.getSpecification().getTypeValue());
            if (taskEntity.getSpecification().getCheckItemList() != null && taskEntity.getSpecification().getCheckItemList().size() > 0) {
                CheckItemAdapter adapter = new CheckItemAdapter(this, taskEntity.getSpecification().getCheckItemList(), false);
                normalListView.setAdapter(adapter);
            }
        }
        // Publish time is shown as the server sent it; onRightClick later compares this text as a
        // string.
        if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
            publishTimeTV.setText(taskEntity.getPublishTime());
        }

        // Existing attachments are converted into fileData for the file list.
        if (taskEntity.getUploadFileList() != null && taskEntity.getUploadFileList().size() > 0) {
            getFileList(taskEntity.getUploadFileList());
        }
        // 检测规范是否有变更 提醒更新
        if (taskEntity.getBaseSpecUpdateTip()) {
            // The OK listener receives both the activity and the dialog.
            final UpdateTipDialog tipDialog = new UpdateTipDialog(this);
            tipDialog.setOkClickListener(new UpkeepDetailLoadClickListener(this, tipDialog));
            tipDialog.show();
        }
    }

    /**
     * Copies each server attachment into a FileInfo for the adapter. The file type is derived from
     * the file name, the size is formatted by FileUtils2, the uploader falls back to the nick
     * name, and the source text is built from the task title. fileData is only appended to, so
     * each call adds to what is already listed.
     */
    private void getFileList(List<UploadFileInfo> datas) {
        for (UploadFileInfo uploadFileInfo : datas) {
            FileInfo fileInfo = new FileInfo();
            if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
                fileInfo.setId(String.valueOf(uploadFileInfo.getId()));
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
                fileInfo.setUuid(uploadFileInfo.getUuid());
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
                fileInfo.setFilename(uploadFileInfo.getFilename());
                fileInfo.setFiletype(FileUtils2.getFileType(uploadFileInfo.getFilename()));
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getExtname())) {
                fileInfo.setExtname(uploadFileInfo.getExtname());
            }
            if (uploadFileInfo.getFilesize() != null) {
                fileInfo.setFilesize(FileUtils2.formatFileSize(uploadFileInfo.getFilesize()));
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getUploadtime())) {
                fileInfo.setUploadtime(uploadFileInfo.getUploadtime());
            }
            if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getDownloadcounter()))) {
                fileInfo.setDownloadcounter(String.valueOf(uploadFileInfo.getDownloadcounter()));
            }
            if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getShareflag()))) {
                fileInfo.setShareflag(uploadFileInfo.getShareflag());
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getDocumentid())) {
                fileInfo.setDocumentid(uploadFileInfo.getDocumentid());
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getStorageinfo())) {
                fileInfo.setStorageinfo(uploadFileInfo.getStorageinfo());
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getUploader())) {
                fileInfo.setUploadUserid(uploadFileInfo.getUploader());
            } else {
                fileInfo.setUploadUserid(uploadFileInfo.getUploaderNick());
            }
            fileInfo.setType(1);
            fileInfo.setBelongType(16);
            fileInfo.setSource(String.format(getResources().getString(R.string.source_upkeep), taskEntity.getTitle()));
            fileData.add(fileInfo);
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds all these view ids to this one handler. Every branch except publish_time does
     * nothing until taskEntity is set.
     */
    @OnClick({R.id.executor, R.id.confirmor, R.id.duplicate, R.id.bottom_cancle, R.id.bottom_file, R.id.add_file, R.id.publish_time})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.executor: // 执行人 只能单选
                if (taskEntity != null) {
                    // The executor and confirmer pickers both open ExecutorActy with the task's
                    // project id; the confirmer request also adds "isconfirm".
                    Intent executor = new Intent(this, ExecutorActy.class);
                    executor.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
                    startActivityForResult(executor, CHOOSE_EXECTUOR);
                }
                break;
            case R.id.confirmor: // 确认人 单选
                if (taskEntity != null) {
                    Intent executor = new Intent(this, ExecutorActy.class);
                    executor.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
                    executor.putExtra("isconfirm", true);
                    startActivityForResult(executor, CHOOSE_COMFIRMOR);
                }
                break;
            case R.id.duplicate: // 单复项目人员
                // Passes the current copied users converted to UserInfo under "users" when there
                // are any. "userList" is always sent as an empty list, and the picker's reply
                // arrives under CHOOSE_DUPLICATE.
                if (taskEntity != null) {
                    Intent executor = new Intent(this, UpkeepDuplicate.class);
                    ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
                    if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {
                        List<UserInfo> users = new ArrayList<UserInfo>();
                        for (User user : taskEntity.getCcUsers()) {
                            UserInfo info = new UserInfo();
                            info.setId(user.getUserId());
                            info.setName(user.getUserNickName());
                            info.setMing(user.getUserName());
                            users.add(info);
                        }
                        executor.putExtra("users", (Serializable) users);
                    }
                    executor.putExtra("userList", userList); // 复选人员集合
                    executor.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
                    startActivityForResult(executor, CHOOSE_DUPLICATE);
                }
                break;
            case R.id.bottom_cancle:
                if (taskEntity != null) {
                    // Cancelling asks for confirmation; both buttons get listener objects built
                    // from this activity and the dialog.
                    final TipDialog tipDialog = new TipDialog(this);
                    tipDialog.setContentText(R.string.confirm_to_cancle);
                    tipDialog.setOkButton(R.string.confirm, new UpkeepCancelClickListener(this, tipDialog));
                    tipDialog.setNoButton(R.string.cancel, new UpkeepCancelDismissClickListener(this, tipDialog));
                    tipDialog.show();
                }
                break;
            case R.id.bottom_file:
            // The bottom button and the side add button open the same upload dialog; its three
            // listeners are attached after show().
            case R.id.add_file: // 底部、右侧 添加文件
                if (taskEntity != null) {
                    final UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
                    uploadFileDialog.show();
                    uploadFileDialog.setPictureClickListener(new PickFileListener(this, uploadFileDialog));
                    uploadFileDialog.setTakePhotoClickListener(new UpkeepTakePhotoClickListener(this, uploadFileDialog));
                    uploadFileDialog.setPhotoClickListener(new AddFileItemThreeListener(this, uploadFileDialog));
                }
                break;
            case R.id.publish_time: // 发布时间
                // The picker starts at calendar, captured in initView. The minimum date is set one
                // second before now, so today can still be picked but earlier days cannot.
                DateTimeDialog dateTimeDialog = new DateTimeDialog(this, new UpkeepDatePickListener(this),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dateTimeDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dateTimeDialog.show();
                break;
        }
    }

    private void initOnItemClick() {
        // Long-pressing a file row is handled by a listener that holds this activity.
        fileListView.setOnItemLongClickListener(new UpkeepFileLongClickListener(this));
    }

    /**
     * Toggles between the two modes. The first press shows the save icon, adds arrows to the four
     * editable fields, enables them, hides the bottom bar and shows the add-file button. Later
     * presses save, but only when copied users are filled in; otherwise they show
     * complete_required.
     */
    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);
        if (isEditor) {
            rightMenu.setImageResource(R.drawable.text_save);
            executorTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            confirmorTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            duplicateTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            publishTimeTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            isEditor = false;
            executorTV.setEnabled(true);
            confirmorTV.setEnabled(true);
            duplicateTV.setEnabled(true);
            publishTimeTV.setEnabled(true);
            bottomLY.setVisibility(View.GONE);
            addFileIV.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtil.isEmpty(duplicateTV.getText().toString())) {
                final TipDialog tipDialog = new TipDialog(this);
                // Both strings use zero-padded "yyyy-MM-dd HH:mm", so string order matches time
                // order: now "…10:05" against a chosen "…09:30" compares greater, which marks the
                // time as past. An empty publish time also counts as past, because any non-empty
                // string compares greater than "".
                String timeStr = ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                if (timeStr.compareTo(publishTimeTV.getText().toString()) > 0) {
                    isTimeOut = true;
                    tipDialog.setContentText("您设置的发布时间已过，");
                    tipDialog.setContentText2("是否按照当前时间发布？");
                } else {
                    isTimeOut = false;
                    tipDialog.setContentText(R.string.confirm_to_submit);
                    tipDialog.setContentTwoVisibility(View.GONE);
                }
                // Only repeating tasks show the checkbox; getUpkeep reads its state as the
                // batch-update flag.
                if (taskEntity.getIsRepeat()) {
                    tipDialog.setCheckBoxText("同时修改该保养任务的后续重复执行的任务？");
                    tipDialog.showChatLayout();
                }
                tipDialog.setOkButton(R.string.confirm, new UpkeepSaveClickListener(this, tipDialog));
                tipDialog.setNoButton(R.string.cancle, new UpkeepDismissClickListener(this, tipDialog));
                tipDialog.show();
            } else {
                showToast(R.string.complete_required);
            }
        }
    }

    /**
     * Builds the save payload from taskEntity and the dialog. ccUserIds set by the picker take
     * precedence. Otherwise the ids of the server-sent copied users are parsed with
     * Long.parseLong, which throws for a non-numeric user id. With an empty copied-users field the
     * list stays the empty one from the constructor.
     */
    final UpdataUpkeep getUpkeep(TipDialog tipDialog) {
        UpdataUpkeep updataUpkeep = new UpdataUpkeep();
        updataUpkeep.setId(taskEntity.getId());
        // 抄送人
        if (!TextUtil.isEmpty(duplicateTV.getText().toString())) {
            if (taskEntity.getCcUserIds() == null) {
                List<Long> duplicateUserIds = new ArrayList<Long>();
                for (User user : taskEntity.getCcUsers()) {
                    duplicateUserIds.add(Long.parseLong(user.getUserId()));
                }
                updataUpkeep.setCcUserIds(duplicateUserIds);
            } else {
                updataUpkeep.setCcUserIds(taskEntity.getCcUserIds());
            }
        }
        updataUpkeep.setDuplicate(taskEntity.getIsRepeat());
        updataUpkeep.setExecutorId(taskEntity.getExecutorId());
        updataUpkeep.setConfirmUserId(taskEntity.getConfirmUserId());
        // A past time becomes now plus 60000 ms, i.e. one minute ahead, e.g. 10:05:30 is sent as
        // "10:06".
        if (isTimeOut) {
            updataUpkeep.setPublishTime(ContextUtil.formatDate(System.currentTimeMillis() + 60000, "yyyy-MM-dd HH:mm"));
        } else {
            updataUpkeep.setPublishTime(publishTimeTV.getText().toString());
        }
        // Read even when the checkbox row was not shown for a non-repeating task.
        updataUpkeep.setBatchUpdate(tipDialog.getCheckBox().isChecked()); // 是否同时修改该保养任务的后续重复执行的任务
        // 附件
        if (taskEntity.getUploadFileList() != null && taskEntity.getUploadFileList().size() > 0) {
            List<Long> fileIds = new ArrayList<Long>();
            for (UploadFileInfo info : taskEntity.getUploadFileList()) {
                fileIds.add(info.getId());
            }
            updataUpkeep.setAttachmentIds(fileIds);
        }
        updataUpkeep.setSequence(taskEntity.getSequence()); // 排序
        updataUpkeep.setCycle(String.valueOf(taskEntity.getCycle())); // 重复保养的 周期
        return updataUpkeep;
    }

    /**
     * Marks the file as in progress (downStatus 1), posts it as the multipart "file" field to
     * upload/file, and stores the returned handle on the FileInfo. filePath must point to an
     * existing local file.
     */
    final void uploadFile(FileInfo fileInfo) {
        fileInfo.downStatus = 1;
        ApiClient client = new ApiClient(new DetailDownloadFileCallback(this, fileInfo));
        Map<String, Object> params = new HashMap<String, Object>();
        File file = new File(fileInfo.filePath);
        params.put("file", file);
        fileInfo.handler = client.post("upload/file", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_EXECTUOR:
                    // The picker returns a UserInfo under "user"; its id must be numeric, or
                    // Long.parseLong throws.
                    UserInfo info = (UserInfo) data.getSerializableExtra("user");
                    executorTV.setText(info.getShowName());
                    taskEntity.setExecutorId(Long.parseLong(info.getId()));
                    break;
                case CHOOSE_COMFIRMOR:
                    UserInfo comfirmor = (UserInfo) data.getSerializableExtra("user");
                    confirmorTV.setText(comfirmor.getShowName());
                    taskEntity.setConfirmUserId(Long.parseLong(comfirmor.getId()));
                    break;
                case CHOOSE_DUPLICATE:
                    @SuppressWarnings("unchecked")
                    List<UserInfo> userList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    List<Long> ids = new ArrayList<Long>();
                    List<User> users = new ArrayList<User>();
                    if (userList != null && userList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo userInfo : userList) {
                            ids.add(Long.parseLong(userInfo.getId()));
                            buffer.append(userInfo.getShowName()).append("、");
                            User user = new User();
                            user.setUserId(userInfo.getId());
                            user.setUserName(userInfo.getShowName());
                            users.add(user);
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        duplicateTV.setText(buffer.toString());
                        taskEntity.setCcUserIds(ids);
                        taskEntity.setCcUsers(users);
                    } else {
                        // An empty selection clears the users and shows the required hint, so the
                        // next save attempt is refused with a toast.
                        if (taskEntity.getCcUsers() != null) {
                            taskEntity.getCcUsers().clear();
                        }
                        duplicateTV.setText("");
                        duplicateTV.setHint(R.string.required);
                    }
                    break;
                case FILE_SELECT_CODE: // 上传文件
                    // Resolves the returned Uri to a file path. A null FileInfo from
                    // createFileInfo means the file could not be read and is reported as damaged;
                    // otherwise the user renames it before the callback continues.
                    Uri uri = data.getData();
                    String oldPath = FileUtils2.getFilePath(this, uri); // 原来的路径
                    FileInfo fileInfo = FileUtils2.createFileInfo(oldPath, currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (fileInfo == null) {
                        showToast(R.string.file_damaged);
                    } else {
                        new RenameFileDialog(this, fileInfo, picName, oldPath, false, new DetailFileSelectCallback(this)).show();
                    }
                    break;
                case TakePhoto:
                    // The photo is expected at savePicPath/picName, which is why picName survives
                    // recreation.
                    File file = new File(savePicPath, picName);
                    FileInfo info2 = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (info2 == null) {
                        showToast(R.string.file_damaged);
                    } else {
                        new RenameFileDialog(this, info2, picName, file.getAbsolutePath(), false, new DetailFileUploadCallback(this)).show();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Links an uploaded file to the task by posting the task id, the upload uuid as "upid" and the
     * file name as "title" to maintenance/addupload; the callback receives the uuid.
     */
    final void bindFile(String uuid, String filename) {
        SimpleApiClient client = new SimpleApiClient(new DetailUploadFileIdCallback(this, uuid));
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(taskEntity.getId()));
        params.put("upid", uuid);
        params.put("title", filename);
        client.postWithParams("maintenance/addupload", params);
    }

    /**
     * 修改保养任务信息
     */
    public class UpdataUpkeep implements Serializable {
        private static final long serialVersionUID = 1L;

        public Long id; // 保养任务id
        public Long executorId; // 执行人id
        public Long confirmUserId; // 确认人
        public boolean isBatchUpdate; // 是否同时修改该保养任务的后续重复执行的任务
        public List<Long> ccUserIds; // 抄送人
        public boolean duplicate;
        public String publishTime; // 发布时间
        public List<Long> attachmentIds; // 附件
        public int sequence; // 排序
        public String cycle;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getExecutorId() {
            return executorId;
        }

        public void setExecutorId(Long executorId) {
            this.executorId = executorId;
        }

        public boolean isBatchUpdate() {
            return isBatchUpdate;
        }

        public void setBatchUpdate(boolean isBatchUpdate) {
            this.isBatchUpdate = isBatchUpdate;
        }

        public List<Long> getCcUserIds() {
            return ccUserIds;
        }

        public void setCcUserIds(List<Long> ccUserIds) {
            this.ccUserIds = ccUserIds;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public List<Long> getAttachmentIds() {
            return attachmentIds;
        }

        public void setAttachmentIds(List<Long> attachmentIds) {
            this.attachmentIds = attachmentIds;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public Long getConfirmUserId() {
            return confirmUserId;
        }

        public void setConfirmUserId(Long confirmUserId) {
            this.confirmUserId = confirmUserId;
        }

        public boolean isDuplicate() {
            return duplicate;
        }

        public void setDuplicate(boolean duplicate) {
            this.duplicate = duplicate;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        /**
         * Starts ccUserIds as an empty list, so the payload carries an empty list rather than null
         * when getUpkeep sets no copied users.
         */
        public UpdataUpkeep() {
            this.ccUserIds = new ArrayList<Long>();
        }
    }
}
