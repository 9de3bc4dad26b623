/*
 * Shows the detail screen of one maintenance task and lets the viewer act on it according to the
 * TYPE extra: i_start_up, i_executor, i_confirm, or any other value, which gets the copy_to_me
 * layout. onCreate runs initView, which reads the intent and adjusts the layout per TYPE, then
 * getUserList; its success starts initData, whose success parses taskEntity and calls bindView to
 * fill the header, check item progress, instruction footer and attachment list. Until taskEntity
 * arrives the onclick cases do nothing; after that they open other screens or post to maintenance
 * endpoints, and screens started for a result report back through onActivityResult by request
 * code. Attachments live in fileData, a list shared with fileAdapter: a picked or photographed
 * file is inserted, sent to upload/file, then linked to the task by bindFile. Abandoning or
 * finishing the task broadcasts UPKEEP_STOP or EXECTUOR_COMPLETE with the task id and closes the
 * screen.
 */
package com.norlaro.maintain.upkeep;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.ResultInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiCallBack;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.upkeep.info.User;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.RenameFileDialog.OnRenameListener;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The xUtils ContentView and ViewInject annotations supply the layout and bind each annotated
 * field to the view with the matching id. The methods below treat those fields as ready from
 * initView onward. The TextView and ImageView fields without annotations belong to the instruction
 * footer and stay null until addIllustrate inflates it.
 */
@ContentView(R.layout.acty_istartupunderway)
public class IStartUpUnderWay extends BaseActivity {
    /**
     * When non-empty, initData sends this as a "role" query parameter; when empty, initData
     * requests the plain task URL instead.
     */
    private String role;
    /**
     * Taken from the launching intent's "id" extra. initData passes it through Long.parseLong, so
     * it must hold a decimal number. It is also echoed as "upkeepId" in the abandon and complete
     * broadcasts.
     */
    private String upkeepId;
    @ViewInject(R.id.title)
    private TextView upkeepTitle;
    @ViewInject(R.id.creater)
    private TextView createrTV;
    /**
     * Header image chosen by bindView from the task's status code.
     */
    @ViewInject(R.id.image)
    ImageView imageIV;
    @ViewInject(R.id.date)
    private TextView dateTV;
    @ViewInject(R.id.time)
    private TextView timeTV;
    @ViewInject(R.id.text_create)
    private TextView text_create;
    @ViewInject(R.id.view_one)
    View viewOne;
    @ViewInject(R.id.view_two)
    View viewTwo;
    @ViewInject(R.id.view_three)
    View viewThree;
    /** 项目、型号、设备名称*/
    @ViewInject(R.id.project)
    private TextView projectTV;
    @ViewInject(R.id.model)
    private TextView modelTV;
    @ViewInject(R.id.device)
    private TextView deviceTV;

    /** 抄送人*/
    @ViewInject(R.id.duplicate)
    private TextView duplicateTV;
    /** 确认人*/
    @ViewInject(R.id.confirmor)
    TextView confirmorTV;
    /**
     * Made visible by bindView when the task reports a changed executor, and again after a
     * successful reassignment in onActivityResult. Tapping it opens UpkeepHistory with type "0".
     */
    @ViewInject(R.id.executor_change_image)
    ImageView changeExeIV;
    /**
     * The confirmer counterpart of changeExeIV. It is shown for a changed confirmer, and tapping
     * it opens UpkeepHistory with type "1".
     */
    @ViewInject(R.id.confirm_change_image)
    ImageView changeComIV;
    /**
     * Tapping it starts ExecutorActy for CHOOSE_EXECTUOR. initView hides it in every TYPE branch
     * except i_start_up, so only the starter can reassign.
     */
    @ViewInject(R.id.executor_change_text)
    TextView changeExeTV;
    /**
     * Starts ExecutorActy with "isconfirm" for CHOOSE_COMFIRMOR. Like the executor text, it stays
     * visible only in the i_start_up branch.
     */
    @ViewInject(R.id.confirm_change_text)
    TextView changeComTV;
    @ViewInject(R.id.executor)
    TextView executorTV;
    @ViewInject(R.id.bottom)
    private LinearLayout bottomLY;
    @ViewInject(R.id.bottom_file)
    LinearLayout fileLY;
    @ViewInject(R.id.bottom_at)
    LinearLayout atLY;
    @ViewInject(R.id.bottom_reply)
    private LinearLayout replyLY;
    /**
     * initView shows this for i_executor and i_confirm, where it is also disabled and greyed. It
     * is hidden for copy_to_me and left at the layout default for i_start_up.
     */
    @ViewInject(R.id.bottom_complete)
    LinearLayout completeLV;
    /**
     * Abandon button. Every initView branch except i_start_up hides it.
     */
    @ViewInject(R.id.bottom_cancle)
    LinearLayout cancleLY;
    @ViewInject(R.id.complete_text)
    private TextView completeTV;
    /**
     * Receives the "done/total" text built by setProgress.
     */
    @ViewInject(R.id.complete_pct)
    private TextView completePctTV;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.normal)
    private TextView normalTV;
    /**
     * Check item adapter, editable only when TYPE is i_executor. It stays null when the task has
     * no check items, which is why addIllustrate and the add handler in onClick test it before
     * setting it on the list again.
     */
    CheckItemAdapter adapter;

    /**
     * Hidden in all four initView branches.
     */
    @ViewInject(R.id.time_layout)
    private LinearLayout timeLY;
    /**
     * Set from the instruction footer inflated in addIllustrate. The add handler in onClick writes
     * the new instruction into these views.
     */
    TextView illustrateTV;
    TextView illustrateTimeTV;
    TextView illustrateNameTV;
    ImageView editIV;
    /** TYPE 我启动的是i_start_up 我执行的是i_executor 我确认的是i_confirm 抄送我的是copy_to_me*/
    String TYPE;
    /** 设备规格点检项*/
    @ViewInject(R.id.progressbar_layout)
    private LinearLayout progressBarLV;
    /**
     * Holds the check item rows plus one instruction footer. initListViewClick treats the row just
     * past the last item as that footer.
     */
    @ViewInject(R.id.normal_listview)
    ListView normalListView;
    /**
     * Scrolled down after an instruction is added, so the new footer comes into view.
     */
    @ViewInject(R.id.middle)
    ScrollView scrollView;

    /**
     * Footer offered when the task has no executor instruction. Only i_executor keeps it, and its
     * "add" view routes taps to onClick.
     */
    View addIllustrateView;
    private TextView addIllustrateTV;
    /**
     * Footer showing the existing or newly added instruction with its author and time. It replaces
     * addIllustrateView once an instruction is saved.
     */
    View illustrateView;

    /** 检查结果*/
    @ViewInject(R.id.result_name)
    TextView resultNameTV;
    @ViewInject(R.id.result_time)
    TextView resultTimeTV;
    @ViewInject(R.id.result_content)
    TextView resultContentTV;

    /**
     * 停机时间
     */
    @ViewInject(R.id.stoptime_layout)
    private LinearLayout stopTimeLV;
    /** 起始时间*/
    @ViewInject(R.id.stop_start_time)
    TextView stopStartTimeTV;
    /** 预计结束时间*/
    @ViewInject(R.id.stop_end_time)
    TextView stopEndTimeTV;
    /** 修改停止时间*/
    @ViewInject(R.id.stop_change_time_layout)
    LinearLayout stopChangeTimeTV;
    /** 停机原因*/
    @ViewInject(R.id.stop_layout)
    LinearLayout stopReasonLV;
    @ViewInject(R.id.stop_text)
    TextView stopTV;
    /** 发布的时间*/
    @ViewInject(R.id.text_publish)
    private TextView publishTextTV;
    @ViewInject(R.id.publish_time)
    private TextView publishTimeTV;
    @ViewInject(R.id.publisher_date)
    private TextView publishDataTV;
    @ViewInject(R.id.publisher_time)
    private TextView publisherTimeTV;
    @ViewInject(R.id.publisher)
    private TextView publisherTV;


    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with
     * FILE_SELECT_CODE (8) and TakePhoto (9), so all five values must stay distinct.
     */
    private static final int CHOOSE_EXECTUOR = 1;
    private static final int CHOOSE_COMFIRMOR = 2;
    private static final int STOP_TIME = 3;

    /**
     * 附件
     */
    @ViewInject(R.id.file_listview)
    ListView fileListView;
    FileListAdapter fileAdapter;
    /**
     * Shared with fileAdapter, which was built on this same list in initView. getFileList appends
     * server attachments at the end, while new local files are inserted at index 0 before their
     * upload starts.
     */
    List<FileInfo> fileData = new ArrayList<FileInfo>();
    /**
     * App image directory that receives camera captures. initView creates it if it does not exist.
     */
    String savePicPath;
    /**
     * Used for both the generic document chooser and the gallery pick. Both return a content Uri
     * that onActivityResult turns into a path.
     */
    private static final int FILE_SELECT_CODE = 8;
    private static final int TakePhoto = 9;
    /**
     * File name of the pending camera capture. The camera result carries no path, so
     * onActivityResult rebuilds it from savePicPath and this name, which is why
     * onSaveInstanceState keeps it.
     */
    String picName;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Filled by getUserList and passed as "data" to UpkeepComment when the at button is used.
     */
    List<UserInfo> userList = new ArrayList<UserInfo>();
    /** 执行人完成*/
    public static final String EXECTUOR_COMPLETE = "upkeep_exectuor_complete";
    /**
     * Broadcast action sent after maintenance/abandon succeeds, carrying the "upkeepId" extra.
     * EXECTUOR_COMPLETE is the equivalent after finishWork. The activity finishes right after
     * sending either one.
     */
    public static final String UPKEEP_STOP = "upkeep_stop";

    /**
     * Null until initData's response parses. Each case of onclick checks it before acting, so taps
     * made while loading are ignored.
     */
    TaskEntity taskEntity;

    /**
     * Inflates both footer variants and attaches one below the check items: the instruction footer
     * when the task already has executor instruction text, otherwise the add footer. Each footer
     * change is followed by setting the adapter again and notifying it. Both footers register this
     * activity as their click listener, which sends taps to onClick's add and edit_illustrate
     * cases. bindView calls this after it has decided whether an adapter exists.
     */
    private void addIllustrate() {
        illustrateView = LayoutInflater.from(this).inflate(R.layout.layout_illustrate, null);
        illustrateTV = (TextView) illustrateView.findViewById(R.id.illustrate);
        illustrateTimeTV = (TextView) illustrateView.findViewById(R.id.time);
        illustrateNameTV = (TextView) illustrateView.findViewById(R.id.name);
        editIV = (ImageView) illustrateView.findViewById(R.id.edit_illustrate);
        editIV.setOnClickListener(this);

        addIllustrateView = LayoutInflater.from(this).inflate(R.layout.view_add_illustrate, null);
        addIllustrateTV = (TextView) addIllustrateView.findViewById(R.id.add);
        addIllustrateTV.setOnClickListener(this);

        if (!TextUtil.isEmpty(taskEntity.getExecutorInstruction())) {
            // Only the executor may edit an existing instruction. For other types the edit icon
            // keeps its layout visibility and the text is read-only.
            if (TYPE.equals("i_executor")) {
                editIV.setVisibility(View.VISIBLE);
            }
            illustrateTV.setText(taskEntity.getExecutorInstruction());
            // Same fallback as the other people fields: the operator name is used, or the nickname
            // when the name is empty.
            if (!TextUtil.isEmpty(taskEntity.getInstructionOperator())) {
                illustrateNameTV.setText(taskEntity.getInstructionOperator());
            } else {
                illustrateNameTV.setText(taskEntity.getInstructionOperatorNickName());
            }
            illustrateTimeTV.setText(taskEntity.getInstructionOperatorTime());
            normalListView.addFooterView(illustrateView);
            if (adapter != null) {
                normalListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            normalListView.addFooterView(addIllustrateView);
            if (adapter != null) {
                normalListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        // Without check items no adapter was set, and a list without one shows no footer.
        if (adapter == null) {
            normalListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        }

        // For the three named non-executor types the add footer is removed, so they never get an
        // entry point for adding an instruction. An existing instruction footer stays visible to
        // them. Any other TYPE value keeps the add footer.
        if (TYPE.equals("i_start_up") || TYPE.equals("i_confirm") || TYPE.equals("copy_to_me")) {
            normalListView.removeFooterView(addIllustrateView);
        }
    }

    /**
     * 绑定文件
     */
    final void bindFile(String upId, String title) {
        // Second step of an attachment upload. It links the uuid returned by upload/file and the
        // file title to this task through maintenance/addupload. Only a "success" message produces
        // a toast; timeouts and failures have no visible effect.
        SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

            @Override
            public void onSuccess(ResultInfo result, String content) {
                if (result.getMessage().equals("success")) {
                    showToast("文件上传成功");
                }

            }

            @Override
            public void onSessionTimeout() {

            }

            @Override
            public void onSubFail(ResultInfo result, VolleyError error) {

            }

        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(taskEntity.getId()));
        map.put("upid", upId);
        map.put("title", title);
        apiClient.postWithParams("maintenance/addupload", map);
    }

    /**
     * Copies the loaded taskEntity into the views. initData's success callback calls it once per
     * response. Names fall back to nicknames when empty, and most optional fields leave the layout
     * text unchanged when missing. It also builds the check item adapter and progress, then hands
     * off to addIllustrate for the footer and to getFileList for attachments.
     */
    @SuppressWarnings("deprecation")
    final void bindView() {
        upkeepTitle.setText(taskEntity.getTitle());
        if (!TextUtil.isEmpty(taskEntity.getCreatorName())) {
            createrTV.setText(taskEntity.getCreatorName());
        } else {
            createrTV.setText(taskEntity.getCreatorNickName());
        }
        // createTime is read as fixed positions of a "yyyy-MM-dd HH:mm..." string: characters 0–10
        // give the date and 11–16 give HH:mm. The string therefore needs at least 16 characters.
        dateTV.setText(taskEntity.getCreateTime().subSequence(0, 10));
        timeTV.setText(taskEntity.getCreateTime().subSequence(11, 16));
        text_create.setVisibility(View.VISIBLE);
        // Status codes 0 to 5 each select a header icon. Any other code leaves the layout's
        // default image.
        switch (Integer.valueOf(taskEntity.getStatus().getCode())) {
            case 0:
                // 保养计划抬头图像
                imageIV.setImageResource(R.drawable.icon_upkeep_publish);
                break;

            case 1:
                imageIV.setImageResource(R.drawable.icon_upkeep_underway);
                break;

            case 2:
                imageIV.setImageResource(R.drawable.icon_upkeep_confirm);
                break;
            case 3:
                imageIV.setImageResource(R.drawable.icon_upkeep_complete);
                break;

            case 4:
                imageIV.setImageResource(R.drawable.icon_upkeep_cancle);
                break;
            case 5:
                imageIV.setImageResource(R.drawable.icon_upkeep_stop);
                break;
        }

        // These flags only turn the history icons on. Nothing in bindView hides them again.
        if (taskEntity.getExecutorChanged()) {
            changeExeIV.setVisibility(View.VISIBLE);
        }
        if (taskEntity.getConfirmUserChanged()) {
            changeComIV.setVisibility(View.VISIBLE);
        }

        if (!TextUtil.isEmpty(taskEntity.getProjectName())) {
            projectTV.setText(taskEntity.getProjectName());
        }
        if (!TextUtil.isEmpty(taskEntity.getModelName())) {
            modelTV.setText(taskEntity.getModelName());
        }
        if (taskEntity.getDevice() != null) {
            if (!TextUtil.isEmpty(taskEntity.getDevice().getName())) {
                deviceTV.setText(taskEntity.getDevice().getName());
            }
        }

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
        // Joins cc names with "、", using the nickname where a user name is empty, then removes the
        // trailing separator. For example, two users A and B build "A、B、", which becomes "A、B".
        // The size check keeps deleteCharAt from running on an empty buffer.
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
            if (taskEntity.getSpecification() != null) {
                if (!TextUtil.isEmpty(taskEntity.getSpecification().getTypeValue())) {
                    normalTV.setText(taskEntity.getSpecification().getTypeValue());
                }
            }
            if (taskEntity.getSpecification().getCheckItemList() != null && taskEntity.getSpecification().getCheckItemList().size() > 0) {
                // The third constructor argument makes items editable, and it is true only for
                // i_executor.
                if (TYPE.equals("i_executor")) {
                    adapter = new CheckItemAdapter(this, taskEntity.getSpecification().getCheckItemList(), true);
                } else{
                    adapter = new CheckItemAdapter(this, taskEntity.getSpecification().getCheckItemList(), false);
                }
                normalListView.setAdapter(adapter);
                progressBarLV.setVisibility(View.VISIBLE);
                // Counts items whose flag is Boolean.TRUE; a null flag counts as not done. For
                // example, four items with three TRUE give setProgress(3, 4), which shows 75 on
                // the bar and "3/4" in the text.
                int checkNum = 0;
                for (CheckItemEntity checkItemEntity : taskEntity.getSpecification().getCheckItemList()) {
                    if (Boolean.TRUE.equals(checkItemEntity.getFlag())) {
                        checkNum++;
                    }
                }
                setProgress(checkNum, taskEntity.getSpecification().getCheckItemList().size());

                // The row click handler is installed only when check items exist, because it
                // compares the position against the check item list size.
                initListViewClick();
            }

        }

        // Runs after the check item adapter is set or left null, so addIllustrate can attach its
        // footer and set the right adapter again.
        addIllustrate();

        if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
            publishTimeTV.setText(taskEntity.getPublishTime());
        }
        // Server attachments are added only when the list is non-empty. getFileList relies on
        // fileAdapter, which initView created earlier.
        if (taskEntity.getUploadFileList() != null && taskEntity.getUploadFileList().size() > 0) {
            getFileList(taskEntity.getUploadFileList());
        }

        // A stop start time reveals the stop time block and the change control. An end time alone
        // only fills its text and does not reveal the block.
        if (!TextUtil.isEmpty(taskEntity.getStopStartTime())) {
            stopTimeLV.setVisibility(View.VISIBLE);
            stopStartTimeTV.setText(taskEntity.getStopStartTime());
            stopChangeTimeTV.setVisibility(View.VISIBLE);
        }
        if (!TextUtil.isEmpty(taskEntity.getStopEndTime())) {
            stopEndTimeTV.setText(taskEntity.getStopEndTime());
        }

        if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
            if (!TextUtil.isEmpty(taskEntity.getCreatorName())) {
                publisherTV.setText(taskEntity.getCreatorName());
            } else {
                publisherTV.setText(taskEntity.getCreatorNickName());
            }

            // publishTime is split at fixed positions: characters 0–10 are the date, and
            // everything from position 11 to the end is the time part.
            publishDataTV.setText(taskEntity.getPublishTime().substring(0, 10));
            publisherTimeTV.setText(taskEntity.getPublishTime().substring(11, taskEntity.getPublishTime().length()));
            publishTextTV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps each server attachment record to a FileInfo row and appends it to fileData in server
     * order, then refreshes fileAdapter once. Optional fields are copied only when present, and
     * the file size is formatted for display. The uploader falls back to the nickname. Each row's
     * source label is the source_upkeep string formatted with the task title.
     */
    private void getFileList(List<UploadFileInfo> uploadFileList) {
        for (UploadFileInfo uploadFileInfo : uploadFileList) {
            FileInfo fileInfo = new FileInfo();
            if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
                fileInfo.setId(String.valueOf(uploadFileInfo.getId()));
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
                fileInfo.setUuid(uploadFileInfo.getUuid());
            }
            if (!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
                fileInfo.setFilename(uploadFileInfo.getFilename());
                // The display type is derived from the file name, so a record without a name keeps
                // FileInfo's default type.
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
            // 附件来源   已抽出xml中
            fileInfo.setBelongType(16);
            // The source_upkeep resource needs a format slot, which receives the task title.
            fileInfo.setSource(String.format(getResources().getString(R.string.source_upkeep), taskEntity.getTitle()));
            fileData.add(fileInfo);
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 获取用户列表
     */
    private void getUserList() {
        // Requests the assignable users. Success appends any returned users to userList and then
        // calls initData whatever the list size, so the task itself is fetched only after this
        // request succeeds. A timeout or failure ends the chain without loading the task.
        SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

            @Override
            public void onSuccess(ResultInfo result, String content) {
                List<UserInfo> userLists = ResultInfo.getUserList(content);
                if (userLists != null && userLists.size() > 0) {
                    userList.addAll(userLists);
                }
                initData();
            }

            @Override
            public void onSessionTimeout() {

            }

            @Override
            public void onSubFail(ResultInfo result, VolleyError error) {

            }
        });
        apiClient.get("maintenance/query/users");
    }

    /**
     * Fetches the task and binds it. A response without "data", or one that fails to parse, is
     * dropped silently.
     */
    final void initData() {
        SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

            @Override
            public void onSuccess(ResultInfo result, String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    taskEntity = new Gson().fromJson(obj.getString("data"), TaskEntity.class);
                    bindView();
                } catch (Exception e) {
                }

            }

            @Override
            public void onSessionTimeout() {

            }

            @Override
            public void onSubFail(ResultInfo result, VolleyError error) {
                showToast(R.string.invoke_failure);
            }

        });
        // Ties the request to a loading dialog on this activity. Failure shows the invoke_failure
        // toast, while a timeout does nothing.
        apiClient.setDialogFromContext(this);
        if (!TextUtil.isEmpty(role)) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("role", role);
            // For example, upkeepId "42" with a role produces maintenance/query/42 plus the role
            // parameter. A non-numeric upkeepId makes parseLong throw before any request is sent.
            apiClient.getWithParams(String.format("maintenance/query/%s", Long.parseLong(upkeepId)), map);
        } else {
            apiClient.get(String.format("maintenance/query/%s", Long.parseLong(upkeepId)));
        }
    }

    /**
     * A ListView numbers footers after the data rows, so position equal to the check item count is
     * the first footer, the instruction row. For example, with five items the positions 0–4 are
     * items and 5 is the footer. Only for i_executor does tapping that row open
     * UpkeepCheckItemList with the full item list and the TYPE.
     */
    private void initListViewClick() {
        normalListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == taskEntity.getSpecification().getCheckItemList().size() && TYPE.equals("i_executor")) {
                    Intent intent = new Intent(IStartUpUnderWay.this, UpkeepCheckItemList.class);
                    List<CheckItemEntity> checkItemList = taskEntity.getSpecification().getCheckItemList();
                    intent.putExtra("data", (Serializable) checkItemList);
                    intent.putExtra("TYPE", TYPE);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads "id" and "TYPE" from the intent, then shows or hides the bottom bar buttons, stop time
     * controls and reassignment texts per TYPE. TYPE must be set here, because this method and
     * later ones call TYPE.equals without a null check. It also wires the attachment list to
     * fileData and creates the photo directory.
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {
        if (getIntent().getExtras() != null) {
            setCRTitle(R.string.i_start_upkeep_detail);
            upkeepId = getIntent().getStringExtra("id");
            TYPE = getIntent().getStringExtra("TYPE");
        }

        // The starter sees the stop time entry without its arrow icon and cannot open the stop
        // time editor, since stopTV is disabled.
        if (TYPE.equals("i_start_up")) {
            setCRTitle(R.string.i_start_upkeep_detail);
            timeLY.setVisibility(View.GONE);
            // 停止保养或恢复保养
            stopTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            stopTV.setEnabled(false);
        } else if (TYPE.equals("i_executor")) {
            setCRTitle(R.string.i_executor_upkeep_detail);
            cancleLY.setVisibility(View.GONE);
            completeLV.setVisibility(View.VISIBLE);
            timeLY.setVisibility(View.GONE);
            stopTimeLV.setVisibility(View.VISIBLE);
            changeExeTV.setVisibility(View.GONE);
            changeComTV.setVisibility(View.GONE);
        } else if (TYPE.equals("i_confirm")) {
            setCRTitle(R.string.i_confirm_upkeep_detail);
            cancleLY.setVisibility(View.GONE);
            completeLV.setVisibility(View.VISIBLE);
            completeLV.setEnabled(false);
            completeLV.setBackgroundColor(getResources().getColor(R.color.upkeep_grey));
            Drawable draw = getResources().getDrawable(R.drawable.icon_exe_complete_unclick);
            completeTV.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
            completeTV.setTextColor(getResources().getColor(R.color.white));
            completeTV.setText(R.string.sure_to_confirm);
            timeLY.setVisibility(View.GONE);
            stopTimeLV.setVisibility(View.VISIBLE);
            stopTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            stopTV.setEnabled(false);
            changeExeTV.setVisibility(View.GONE);
            changeComTV.setVisibility(View.GONE);
        } else {
            setCRTitle(R.string.copy_to_me_upkeep_detail);
            cancleLY.setVisibility(View.GONE);
            completeLV.setVisibility(View.GONE);
            timeLY.setVisibility(View.GONE);
            stopTimeLV.setVisibility(View.VISIBLE);
            stopTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            stopTV.setEnabled(false);
            changeExeTV.setVisibility(View.GONE);
            changeComTV.setVisibility(View.GONE);
        }
        // The adapter and fileData share one list, so later changes to fileData only need
        // notifyDataSetChanged.
        fileAdapter = new FileListAdapter(this, fileData, fileListView);
        fileListView.setAdapter(fileAdapter);
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        normalListView.setFocusable(false);
        fileListView.setFocusable(false);
    }

    /**
     * Handles the bottom bar and header controls bound through the xUtils OnClick annotation.
     * Every case first checks that taskEntity has loaded.
     */
    @OnClick({
            R.id.bottom_file, R.id.bottom_at, R.id.bottom_cancle, R.id.bottom_reply, R.id.bottom_complete,
            R.id.executor_change_image, R.id.executor_change_text, R.id.confirm_change_image,
            R.id.confirm_change_text, R.id.stop_text
    })
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.bottom_file:
                if (taskEntity != null) {
                    // The dialog offers three sources. The document chooser and the gallery share
                    // FILE_SELECT_CODE, while the camera uses TakePhoto. Each choice dismisses the
                    // dialog before starting its activity.
                    final UploadFileDialog fileDialog = new UploadFileDialog(this);
                    fileDialog.show();
                    fileDialog.setPictureClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fileDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), FILE_SELECT_CODE);
                        }
                    });
                    fileDialog.setTakePhotoClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fileDialog.dismiss();
                            // The name is the current time to the second plus ".jpg". It is stored
                            // in picName because the camera writes to EXTRA_OUTPUT and returns no
                            // path.
                            picName = ContextUtil.formatDate(new Date(), "yyyyMMddHHmmss") + ".jpg";
                            File out = new File(savePicPath, picName);
                            Uri uri = Uri.fromFile(out);
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent2, TakePhoto);
                        }
                    });
                    fileDialog.setPhotoClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fileDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType(IMAGE_UNSPECIFIED);
                            startActivityForResult(intent, FILE_SELECT_CODE);
                        }
                    });
                }
                break;
            case R.id.bottom_at:
                if (taskEntity != null) {
                    Intent intent1 = new Intent(this, UpkeepComment.class);
                    intent1.putExtra("chatSessionId", taskEntity.getChatsessionId());
                    intent1.putExtra("id", String.valueOf(taskEntity.getId()));
                    intent1.putExtra("data", (Serializable) userList);
                    Intent intent2 = new Intent(this, UpkeepChooseAt.class);
                    intent2.putExtra("id", String.valueOf(taskEntity.getId()));
                    // startActivities stacks UpkeepChooseAt on top of UpkeepComment, so the user
                    // picks someone to mention first and lands in the comment screen on back.
                    startActivities(new Intent[]{
                            intent1, intent2
                    });
                }
                break;
            case R.id.bottom_cancle:
                if (taskEntity != null) {
                    // The abandon request sends the task id with the dialog's input text as the
                    // message. On a "success" message it broadcasts UPKEEP_STOP and closes the
                    // screen. Other outcomes leave the screen as it is.
                    final StopDialog stopDialog = new StopDialog(this);
                    stopDialog.setOkClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            stopDialog.dismiss();
                            SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

                                @Override
                                public void onSuccess(ResultInfo result, String content) {
                                    if (result.getMessage().equals("success")) {
                                        Intent intent = new Intent(IStartUpUnderWay.UPKEEP_STOP);
                                        intent.putExtra("upkeepId", upkeepId);
                                        sendBroadcast(intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void onSessionTimeout() {

                                }

                                @Override
                                public void onSubFail(ResultInfo result, VolleyError error) {

                                }

                            });
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("id", taskEntity.getId());
                            map.put("message", stopDialog.getInputText());
                            apiClient.post("maintenance/abandon", map);
                        }

                    });
                    stopDialog.show();
                }

                break;
            case R.id.bottom_reply:
                if (taskEntity != null) {
                    Intent intent = new Intent(this, UpkeepComment.class);
                    intent.putExtra("id", String.valueOf(taskEntity.getId()));
                    intent.putExtra("chatSessionId", taskEntity.getChatsessionId());
                    // TYPE is forwarded to the comment screen only when a check result text is
                    // shown.
                    if (!TextUtil.isEmpty(resultContentTV.getText().toString())) {
                        intent.putExtra("TYPE", TYPE);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.bottom_complete:

                if (taskEntity != null) {
                    // Every check item must be flagged Boolean.TRUE before the confirmation dialog
                    // appears. For example, flags true, true, null set isAll to false, and the tap
                    // does nothing. A task without a specification or item list skips the loop and
                    // counts as complete.
                    boolean isAll = true;
                    for (int i = 0; taskEntity.getSpecification() != null && taskEntity.getSpecification().getCheckItemList() != null && i < taskEntity.getSpecification().getCheckItemList().size(); i++) {
                        if (!Boolean.TRUE.equals(taskEntity.getSpecification().getCheckItemList().get(i).getFlag())) {
                            isAll = false;
                        }
                    }
                    if (isAll) {
                        final TipDialog tipDialog = new TipDialog(this);
                        tipDialog.setContentText("是否确定完成，确认后");
                        tipDialog.setContentText2("勾除的检查项将不可更改？");
                        tipDialog.setNoButton(R.string.cancel, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }

                        });

                        tipDialog.setOkButton(R.string.confirm, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Posts maintenance/finishWork with the task id. A "success"
                                // message broadcasts EXECTUOR_COMPLETE with upkeepId and finishes
                                // the activity.
                                SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

                                    @Override
                                    public void onSuccess(ResultInfo result, String content) {
                                        if (result.getMessage().equals("success")) {
                                            Intent intent = new Intent(IStartUpUnderWay.EXECTUOR_COMPLETE);
                                            intent.putExtra("upkeepId", upkeepId);
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onSessionTimeout() {

                                    }

                                    @Override
                                    public void onSubFail(ResultInfo result, VolleyError error) {

                                    }

                                });
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("id", taskEntity.getId());
                                apiClient.post("maintenance/finishWork", map);

                                // The dialog closes as soon as the request is issued, without
                                // waiting for the response.
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.show();
                    }
                }
                break;
            case R.id.executor_change_image:
                if (taskEntity != null) {
                    Intent intent = new Intent(this, UpkeepHistory.class);
                    intent.putExtra("id", String.valueOf(taskEntity.getId()));
                    // Type "0" selects the executor history, matching the role "0" used when
                    // reassigning the executor.
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            case R.id.executor_change_text:
                if (taskEntity != null) {
                    Intent intent = new Intent(this, ExecutorActy.class);
                    intent.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
                    startActivityForResult(intent, CHOOSE_EXECTUOR);
                }
                break;
            case R.id.confirm_change_image:
                if (taskEntity != null) {
                    Intent intent = new Intent(this, UpkeepHistory.class);
                    intent.putExtra("id", String.valueOf(taskEntity.getId()));
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.confirm_change_text:
                if (taskEntity != null) {
                    Intent intent = new Intent(this, ExecutorActy.class);
                    intent.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
                    // The "isconfirm" extra tells ExecutorActy that this selection is for the
                    // confirmer. The result returns under CHOOSE_COMFIRMOR.
                    intent.putExtra("isconfirm", true);
                    startActivityForResult(intent, CHOOSE_COMFIRMOR);
                }
                break;
            case R.id.stop_text:
                if (taskEntity != null) {
                    // The currently shown start and end times are passed along only when
                    // non-empty, and the result comes back under STOP_TIME.
                    Intent intent = new Intent(this, ChangeStopTime.class);
                    if (!TextUtil.isEmpty(stopStartTimeTV.getText().toString())) {
                        intent.putExtra("startTime", stopStartTimeTV.getText().toString());
                    }
                    if (!TextUtil.isEmpty(stopEndTimeTV.getText().toString())) {
                        intent.putExtra("endTime", stopEndTimeTV.getText().toString());
                    }
                    startActivityForResult(intent, STOP_TIME);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新点检完成进度（已完成数/总数）
     */
    final void setProgress(int value, int user) {
        // The ratio is computed in float and truncated to whole percent. For example, value 2 and
        // user 3 give 0.666…, then 66 on the bar and "2/3" as text. user must be non-zero;
        // bindView calls this only for a non-empty list.
        float progress = (float) value / (float) user;
        int pro = (int) (progress * 100);
        progressBar.setProgress(pro);
        StringBuffer buffer = new StringBuffer();
        buffer.append(value).append("/").append(user);
        completePctTV.setText(buffer.toString());
    }

    /**
     * 上传文件
     */
    final void uploadFile(final FileInfo fileInfo) {
        // A downStatus of 1 marks the row as uploading before the request starts. The handle
        // returned by client.post is kept in fileInfo.handler.
        fileInfo.downStatus = 1;
        ApiClient client = new ApiClient(new ApiCallBack() {

            @Override
            public void onSuccess(ResultInfo result, String content) {
                JSONObject object;
                try {
                    // Reads the first element of objCollection: "uuid" becomes the file's uuid and
                    // "result" its storage info. The row is then marked uploaded and bindFile
                    // links it to the task. A malformed response only prints the stack trace, and
                    // the row is never marked.
                    object = new JSONObject(content).getJSONArray("objCollection").getJSONObject(0);
                    fileInfo.setUuid(object.optString("uuid"));
                    fileInfo.setStorageinfo(object.optString("result"));
                    fileInfo.setFiletype(FileUtils2.getFileType(fileInfo.filePath));
                    fileAdapter.notifyDataSetChanged();
                    fileAdapter.markUploadSuccess(fileInfo, fileListView);
                    bindFile(fileInfo.getUuid(), fileInfo.getFilename());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSessionTimeout() {
            }

            @Override
            public void onSubFail(ResultInfo result, VolleyError error) {
            }

        });
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("file", new File(fileInfo.filePath));
        fileInfo.handler = client.post("upload/file", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled pickers fall straight through to the
        // superclass call at the end.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case TakePhoto:
                    /** 拍照 */
                    File file = new File(savePicPath, picName);
                    // The photo's path is rebuilt from savePicPath and picName. A null from
                    // createFileInfo is treated as an unusable file and shown as file_damaged.
                    FileInfo takeFileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (takeFileInfo == null) {
                        showToast(R.string.file_damaged);
                    } else {
                        RenameFileDialog renameFileDialog = new RenameFileDialog(this, takeFileInfo, picName, file.getAbsolutePath(), false, new OnRenameListener() {

                            @Override
                            public void onRenameClick(Dialog dialog, boolean bConfirm, FileInfo renamedInfo) {
                                if (bConfirm) {
                                    // A confirmed rename inserts the file at the top of the list
                                    // and starts its upload at once.
                                    fileData.add(0, renamedInfo);
                                    fileAdapter.notifyDataSetChanged();
                                    uploadFile(renamedInfo);
                                }
                            }

                        });
                        renameFileDialog.show();
                    }
                    break;
                case FILE_SELECT_CODE:
                    /** 选择文件 */
                    {
                        // Converts the returned content Uri into a file path, which createFileInfo
                        // then reads the same way as a photo.
                        String fileName = FileUtils2.getFilePathFromUri(this, data.getData());
                        FileInfo fileInfo = FileUtils2.createFileInfo(fileName, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                        if (fileInfo == null) {
                            showToast(R.string.file_damaged);
                        } else {
                            RenameFileDialog renameFileDialog = new RenameFileDialog(this, fileInfo, picName, fileName, false, new OnRenameListener() {

                                @Override
                                public void onRenameClick(Dialog dialog, boolean bConfirm, FileInfo renamedInfo) {
                                    if (bConfirm) {
                                        fileData.add(0, renamedInfo);
                                        fileAdapter.notifyDataSetChanged();
                                        uploadFile(renamedInfo);
                                    }
                                }

                            });
                            renameFileDialog.show();
                        }
                    }
                    break;
                case CHOOSE_EXECTUOR:
                    // The chosen user comes back as the "user" serializable extra and is posted
                    // with role "0" for executor. The label and change icon update on any success
                    // callback, showing the user name without a nickname fallback.
                    final UserInfo user = (UserInfo) data.getSerializableExtra("user");
                    SimpleApiClient apiClient1 = new SimpleApiClient(new ApiCallBack() {

                        @Override
                        public void onSuccess(ResultInfo result, String content) {
                            executorTV.setText(user.getUserName());
                            changeExeIV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSessionTimeout() {

                        }

                        @Override
                        public void onSubFail(ResultInfo result, VolleyError error) {

                        }

                    });
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("id", String.valueOf(taskEntity.getId()));
                    map1.put("operator", user.getId());
                    map1.put("role", "0");
                    apiClient1.postWithParams("maintenance/update/operator", map1);
                    break;
                case CHOOSE_COMFIRMOR:
                    // Same flow as CHOOSE_EXECTUOR, but role "1" reassigns the confirmer.
                    final UserInfo user1 = (UserInfo) data.getSerializableExtra("user");
                    SimpleApiClient apiClient2 = new SimpleApiClient(new ApiCallBack() {

                        @Override
                        public void onSuccess(ResultInfo result, String content) {
                            confirmorTV.setText(user1.getUserName());
                            changeComIV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSessionTimeout() {

                        }

                        @Override
                        public void onSubFail(ResultInfo result, VolleyError error) {

                        }

                    });
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("id", String.valueOf(taskEntity.getId()));
                    map2.put("operator", user1.getId());
                    map2.put("role", "1");
                    apiClient2.postWithParams("maintenance/update/operator", map2);
                    break;

                case STOP_TIME:
                    // The new start and end times are sent to maintenance/stopTime. The labels
                    // change only when the server answers "success", so the screen keeps the old
                    // times otherwise.
                    if (data.getExtras() != null) {
                        final String startTime = data.getStringExtra("startTime");
                        final String endTime = data.getStringExtra("endTime");
                        SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

                            @Override
                            public void onSuccess(ResultInfo result, String content) {
                                if (result.getMessage().equals("success")) {
                                    stopStartTimeTV.setText(startTime);
                                    stopEndTimeTV.setText(endTime);
                                }
                            }

                            @Override
                            public void onSessionTimeout() {

                            }

                            @Override
                            public void onSubFail(ResultInfo result, VolleyError error) {

                            }

                        });
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", taskEntity.getId());
                        map.put("stopStartTime", startTime);
                        map.put("stopEndTime", endTime);
                        apiClient.post("maintenance/stopTime", map);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives taps from the footer views that addIllustrate registered with this activity, after
     * first passing the view to the superclass.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                // Adds a new executor instruction. The dialog text is posted to
                // maintenance/commandView with the task id, and failure shows invoke_failure.
                final StopDialog stopDialog1 = new StopDialog(this);
                stopDialog1.setInputHint("请添加您的说明内容");
                stopDialog1.setOkClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stopDialog1.dismiss();
                        SimpleApiClient apiClient = new SimpleApiClient(new ApiCallBack() {

                            @Override
                            public void onSuccess(ResultInfo result, String content) {
                                // After success the view scrolls down 800 pixels and the soft
                                // keyboard is hidden, so the new instruction footer comes into
                                // view.
                                scrollView.scrollBy(0, 800);
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager.isActive()) {
                                    inputMethodManager.hideSoftInputFromWindow(normalListView.getWindowToken(), 0);
                                }
                                try {
                                    JSONObject obj = new JSONObject(content);
                                    // Swaps the add footer for the instruction footer filled with
                                    // the entered text, the current user's display name and the
                                    // server's "time" in epoch milliseconds. The adapter is then
                                    // set again, as in addIllustrate. A response without "time"
                                    // leaves the footers unchanged.
                                    normalListView.removeFooterView(addIllustrateView);
                                    illustrateTV.setText(stopDialog1.getInputText());
                                    illustrateNameTV.setText(currUser.getShowName());
                                    illustrateTimeTV.setText(ContextUtil.formatDate(new Date(obj.getLong("time")), "yyyy-MM-dd HH:mm"));
                                    normalListView.addFooterView(illustrateView);
                                    if (adapter != null) {
                                        normalListView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onSessionTimeout() {

                            }

                            @Override
                            public void onSubFail(ResultInfo result, VolleyError error) {
                                showToast(R.string.invoke_failure);
                            }

                        });
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", taskEntity.getId());
                        map.put("content", stopDialog1.getInputText());
                        apiClient.post("maintenance/commandView", map);
                    }

                });
                stopDialog1.setConfirmStyle(this, R.color.text_green);
                stopDialog1.show();
                break;
            case R.id.edit_illustrate:
                final StopDialog stopDialog2 = new StopDialog(this);
                // The edit dialog opens pre-filled with the current instruction text. Saving is
                // handled by InstructionClickListener.
                stopDialog2.setInputText(illustrateTV.getText().toString());
                stopDialog2.setConfirmStyle(this, R.color.text_green);
                stopDialog2.setInputHint("请添加您的说明内容");
                stopDialog2.show();
                stopDialog2.setOkClickListener(new InstructionClickListener(this, stopDialog2));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name across activity recreation. onCreate restores it
        // before the TakePhoto result is delivered.
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // initView must run before getUserList, because the request chain ends in bindView and
        // getFileList, which use TYPE and fileAdapter.
        initView();
        getUserList();
    }
}
