/*
 * Loads one existing real-time discussion record by the id in the launching intent, lets the user
 * edit its title, detail, mark flag, project, device, share recipients and attachments, and then
 * saves it as a draft or submits it. Picker screens return through onActivityResult into the
 * shared fields project, device, selectUsers and mListData. Choosing a project resets the device
 * and recipients. Network replies and dialog buttons are handled by separate callback and listener
 * objects, each given this activity. Several request-building methods here (bindViews, uploadFile,
 * bindAttachment, postDataFromNet, createOnlineGroup, updateDraft, publicOnline) are not called
 * inside this class, so their order depends on those helpers.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotations bind the layout and the two injected views; every other view is looked up by id
 * in initView.
 */
@ContentView(R.layout.activity_edit_online)
public class OnlineEditActivity extends BaseActivity {
    @ViewInject(R.id.attachment_list)
    ListView attachmentListview;

    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;

    private ImageView addAttachment;
    private RelativeLayout chooseProject, chooseObject;
    EditText onlieTitle, onlieDetail;
    TextView projectText, objectText, onlineShare, userNameTV, onlinecodeTV, createtimeTV, devicecodeDV, shareNum;
    CheckBox mark;
    TopDeleteDialog deleteDialog;

    /**
     * Never assigned in this class, yet updateDraft, bindViews and publicOnline dereference it, so
     * it must be filled before any of them runs.
     */
    OnlineInfo onlineInfo;
    Project project;
    Device device;
    /**
     * Chosen share recipients. Null means none were chosen, and it is reset to null whenever the
     * project changes. It is passed back to ShareUserActivity so that screen can show the current
     * choice.
     */
    ArrayList<UserInfo> selectUsers;

    /**
     * Snapshot values that queryBack compares with the current form to decide whether leaving
     * needs confirmation. None of them is assigned in this class.
     */
    boolean firstCheck = false;
    String firstTitle;
    String firstContent;
    String firstDeviceId;
    long firstProId;

    Dialog loadingDialog;
    /**
     * Runs CreateGroupTask off the main thread; onDestroy interrupts it if it is still alive.
     */
    private Thread createThread;

    AttachmentAdapter adapter;
    /**
     * Name of the captured photo inside savePicPath. It is written to and restored from the
     * instance state, so a photo result that arrives after the activity was recreated still finds
     * the file.
     */
    String picName = "temp.png";
    /**
     * 保存拍照图片的目录
     */
    String savePicPath;
    List<FileInfo> mListData;

    EMGroup group;
    EMConversation conversation;
    @ResInject(id = R.string.online_num, type = ResType.String)
    String numFormat;
    /**
     * Holds only the latest request started by initData or queryProjects. A later assignment
     * replaces the earlier reference, and only the stored one is cancelled in onDestroy.
     */
    private HttpHandler<?> httpHandler;

    private final static int CREATE_CHAT = 1;
    private static final int CONNECTION_FAIL = 2;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. TakePhoto (value
     * 5) is dispatched in the same switch, so it must not clash with these four.
     */
    private static final int FILE_SELECT_CODE = 1;
    private static final int PROJECT_SELECT_CODE = 2;
    private static final int OBJECT_SELECT_CODE = 3;
    private static final int USER_SELECT_CODE = 4;

    public static final String ACTION_EDIT_ONLINE = "action_edit_online";

    /**
     * 有关照相的标识
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static final int NONE = 0;
    public static final int PHOTOZOOM = 6;
    public static final int PhotoResult = 7;
    public static final int UpdateHead = 8;
    boolean isPublic = false;

    Handler handler = new OnlineEditHandler(this);
    /**
     * The leading zero makes this an octal literal in Java; 05 is still the value 5.
     */
    public static final int TakePhoto = 05;
    public static final int SUCCESS = 5;
    public static final int ERROR = 6;
    public static final int FAIL = 7;

    /**
     * Set as soon as the share screen or attachment dialog is opened, even if nothing is picked,
     * so queryBack then treats the form as changed.
     */
    private boolean addFileisClick = false;//文件已点击
    private boolean sharedIsClick = false;//分享已点击

    //新建一个照片存放在temp.png
    private String takePicName = "temp.png";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep the photo name so the camera result can be located after recreation.
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has saved state; a fresh start keeps the default name.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        setCRTitle(R.string.edit_online);
        loadingDialog = createLoadingDialog(-1);
        rightMenu.setImageResource(R.drawable.btn_commit);

        initView();
        mListData = new ArrayList<>();
        // The adapter is built on the same mListData instance that the upload checks in
        // onRightClick and onBackPressed inspect.
        adapter = new AttachmentAdapter(this, mListData, attachmentListview);
        attachmentListview.setAdapter(adapter);

        // Creates the photo directory up front, so the camera result path in onActivityResult
        // points into an existing folder.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File targetFile = new File(savePicPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        // Runs after initView and the adapter setup, so the views and list are in place before the
        // load request starts.
        initData();
        onItemLongClick();
    }

    private void initView() {
        addAttachment = (ImageView) findViewById(R.id.add_attachment);
        addAttachment.setOnClickListener(this);

        onlieTitle = (EditText) findViewById(R.id.online_title);
        onlieTitle.setBackgroundColor(getResources().getColor(R.color.content_back));//设置文字框的背景色
        chooseProject = (RelativeLayout) findViewById(R.id.choose_project);
        chooseProject.setOnClickListener(this);
        projectText = (TextView) findViewById(R.id.project_Text);

        chooseObject = (RelativeLayout) findViewById(R.id.choose_object);
        chooseObject.setOnClickListener(this);
        objectText = (TextView) findViewById(R.id.object_Text);

        onlieDetail = (EditText) findViewById(R.id.online_detail);

        onlineShare = (TextView) findViewById(R.id.online_share);
        onlineShare.setOnClickListener(this);

        userNameTV = (TextView) findViewById(R.id.user_name);
        onlinecodeTV = (TextView) findViewById(R.id.online_code);
        createtimeTV = (TextView) findViewById(R.id.create_time);
        devicecodeDV = (TextView) findViewById(R.id.device_code);
        mark = (CheckBox) findViewById(R.id.mark);
        shareNum = (TextView) findViewById(R.id.share_num);
    }

    private void initData() {
        // A missing extra falls back to 0. For example, id 42 builds the path
        // "weibao/realtime/42", while a missing id builds "weibao/realtime/0".
        long id = getIntent().getLongExtra("data", 0l);
        ApiClient client = new ApiClient(new LoadOnlineInfoCallback(this));
        showLoading();
        // Stored so that onDestroy can cancel the load if the activity closes first.
        httpHandler = client.get(String.format("weibao/realtime/%s", id));
    }

    /**
     * Each of the three dialog choices gets a listener holding both this activity and the dialog.
     * The listeners are attached after show() has been called.
     */
    private void addAttachment() {
        UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
        uploadFileDialog.show();
        uploadFileDialog.setPictureClickListener(new AttachmentPickListener(this, uploadFileDialog));
        uploadFileDialog.setTakePhotoClickListener(new TakePhotoClickListener3(this, uploadFileDialog));
        uploadFileDialog.setPhotoClickListener(new PickFileClickListener3(this, uploadFileDialog));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request and the group-creation thread so neither keeps working after
        // the activity is gone.
        super.onDestroy();
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        if (createThread != null && createThread.isAlive()) {
            createThread.interrupt();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this switch covers the four views
        // registered in initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.choose_project:
                Intent intent1 = new Intent(this, ChooseProjectActivity.class);
                startActivityForResult(intent1, PROJECT_SELECT_CODE);
                break;
            case R.id.choose_object:
                // Devices and share users are chosen within a project. ChooseObjectActivity
                // receives the whole project, and ShareUserActivity receives only its id plus the
                // current selection.
                if (project == null) {
                    showToast("请先选择维保项目");
                } else {
                    Intent intent = new Intent(this, ChooseObjectActivity.class);
                    intent.putExtra("project", project);
                    startActivityForResult(intent, OBJECT_SELECT_CODE);
                }
                break;
            case R.id.online_share:
                if (project == null) {
                    showToast("请先选择维保项目");
                } else {
                    Intent intent = new Intent(this, ShareUserActivity.class);
                    intent.putExtra("projectId", project.getId());
                    intent.putExtra("users", selectUsers);
                    startActivityForResult(intent, USER_SELECT_CODE);
                }
                // Marked as clicked even when the toast blocks the picker, which still counts as a
                // change in queryBack.
                sharedIsClick = true;
                break;
            case R.id.add_attachment:
                addAttachment();
                addFileisClick = true;
                break;
        }
    }

    @Override
    protected void onRightClick(View v) {
        // Checks run in a fixed order: title, project label, uploads still running, no recipients
        // (offers a draft), checkRequired, then the submit confirmation. For example, with a
        // title, a project and 3 recipients, the dialog shows R.string.online_share formatted with
        // 3.
        if (TextUtil.isEmpty(onlieTitle)) {
            showToast(R.string.complete_required);
        } else if (TextUtil.isEmpty(projectText)) {
            showToast(R.string.complete_project);
        } else if (FileUtils2.hasUploadingFiles(mListData)) {
            showToast(R.string.waitfor_uploadfile);
        } else if (FileUtils2.hasUploadingFiles(mListData)) {
            showToast(R.string.waitfor_uploadfile);
        } else if (selectUsers == null || selectUsers.isEmpty()) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTitle("提示");
            tipDialog.setContentText("您未选择共享对象");
            tipDialog.setContentText2("是否保存为草稿？");
            tipDialog.show();
            tipDialog.setOkButtonText("是，存草稿", new PublishDraftClickListener(this, tipDialog));
            tipDialog.setNoButtonText("不，返回修改", new CancelClickListener(this, tipDialog));
        } else if (!checkRequired()) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTitle("提示");
            tipDialog.setContentText("请完成必填项再提交");
            tipDialog.hideNoButtonNow();
            tipDialog.setOkButtonText("确定", new DismissClickListener(this, tipDialog));
            tipDialog.show();
        } else {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTitle("提示");
            tipDialog.setContentText(getResources().getString(R.string.online_share, selectUsers.size()));
            tipDialog.setContentText2("是否将此任务单提交给他们？");
            tipDialog.showChatLayout();
            tipDialog.show();
            tipDialog.setOkButtonText("是，立即提交", new PublishClickListener(this, tipDialog));
            tipDialog.setNoButtonText("不，返回修改", new CloseClickListener(this, tipDialog));
        }
    }

    /**
     * True only when the title has text, a project object is set and at least one recipient is
     * selected.
     */
    private boolean checkRequired() {
        return !TextUtil.isEmpty(onlieTitle) && !(project == null) && !(selectUsers == null || selectUsers.isEmpty());
    }

    /**
     * The isShowing checks prevent showing an already visible dialog or dismissing a hidden one.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored; every branch below reads data for an OK
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        StringBuffer users = new StringBuffer();
        File file;
        switch (requestCode) {
            case USER_SELECT_CODE:
                bundle = data.getExtras();
                if (bundle != null) {
                    selectUsers = (ArrayList<UserInfo>) bundle.get("select");
                    shareNum.setText(String.format(numFormat, selectUsers.size()));
                    // Joins the display names with commas. For example, users A and B give "A,B,"
                    // and then "A,B" after the trailing comma is removed.
                    if (selectUsers != null && !selectUsers.isEmpty()) {
                        for (UserInfo u : selectUsers) {
                            users.append(u.getShowName());
                            users.append(",");
                        }
                        // Runs only inside the non-empty branch, so at least one trailing comma
                        // exists to delete.
                        users.deleteCharAt(users.length() - 1);
                        onlineShare.setText(users.toString());

                    } else {
                        onlineShare.setText("");
                        shareNum.setText("");
                    }

                }
                break;
            case FILE_SELECT_CODE:
                // Resolves the picked uri to a path and builds a FileInfo dated today. A null
                // FileInfo is reported as a damaged file; otherwise a rename dialog is shown with
                // FileUploadListener.
                String path = FileUtils2.getPathFromUri(this, data.getData());
                FileInfo info = FileUtils2.createFileInfo(path, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
                if (info == null) {
                    showToast(R.string.file_damaged);
                } else {
                    new RenameFileDialog(this, info, picName, path,
                            false, new FileUploadListener(this)).show();
                }

                break;
            //拍照
            case TakePhoto:
                // Reads the photo from savePicPath using picName, the name kept across recreation
                // in onSaveInstanceState.
                file = new File(savePicPath, picName);
                FileInfo fileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), "", ContextUtil
                        .formatDate(new Date(), "yyyy-MM-dd"));
                if (fileInfo == null) {
                    showToast(R.string.file_damaged);
                } else {
                    new RenameFileDialog(this, fileInfo, takePicName, file.getAbsolutePath(), false,
                            new AttachmentUploadListener(this)).show();
                }


                break;

            case PROJECT_SELECT_CODE:
                bundle = data.getExtras();
                // A new project clears the device, device code, recipients and share count,
                // because those were chosen under the previous project.
                project = (Project) bundle.get("project");
                projectText.setText(project.getName());
                device = null;
                objectText.setText("");
                onlineShare.setText("");
                devicecodeDV.setText("");
                selectUsers = null;
                shareNum.setText("");
                break;
            case OBJECT_SELECT_CODE:
                bundle = data.getExtras();
                // Sets both the device name and its number label from the returned device.
                device = (Device) bundle.get("device");
                objectText.setText(device.getName());
                devicecodeDV.setText(device.getDeviceNo());
                break;
        }
    }


    /**
     * Returns true when nothing has changed: the title, detail and mark match the snapshot and
     * neither the share nor the attachment UI was opened. The project id and device id are also
     * compared, but only when they are set. The four branches differ only in which of those two
     * checks apply. Project ids are compared as strings, so for example 7 and 7L both become "7".
     */
    private boolean queryBack() {
        boolean isBak = true;
        if (project == null) {
            if (device == null) {
                isBak = onlieTitle.getText().toString().equals(firstTitle) && firstContent.equals(onlieDetail.getText().toString())
                        && mark.isChecked() == firstCheck && !addFileisClick && !sharedIsClick;
            } else {
                isBak = onlieTitle.getText().toString().equals(firstTitle) && firstContent.equals(onlieDetail.getText().toString())
                        && firstDeviceId.equals(device.getId()) && mark.isChecked() == firstCheck && !addFileisClick && !sharedIsClick;
            }
        } else {
            if (device == null) {
                isBak = onlieTitle.getText().toString().equals(firstTitle) && firstContent.equals(onlieDetail.getText().toString())
                        && String.valueOf(project.getId()).equals(String.valueOf(firstProId)) && mark.isChecked() == firstCheck && !addFileisClick && !sharedIsClick;
            } else {
                isBak = onlieTitle.getText().toString().equals(firstTitle) && firstContent.equals(onlieDetail.getText().toString())
                        && String.valueOf(project.getId()).equals(String.valueOf(firstProId)) && firstDeviceId.equals(device.getId()) && mark.isChecked() == firstCheck && !addFileisClick && !sharedIsClick;
            }
        }
        return isBak;

    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while uploads run. Unsaved changes ask for confirmation; otherwise
        // the adapter's transfer handlers are cancelled before finishing.
        if (FileUtils2.hasUploadingFiles(mListData)) {
            showToast(R.string.waitfor_uploadfile);
        } else if (!queryBack()) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTitle("提示");
            tipDialog.setContentText("是否确定取消编辑？");
            tipDialog.show();
            tipDialog.setOkButtonText("确定", new CancelUploadsClickListener(this, tipDialog));
            tipDialog.setNoButtonText("取消", new DismissDialogClickListener2(this, tipDialog));
        } else {
            List<HttpHandler<File>> tasks = adapter.getHttpHandlers();
            if (tasks.size() > 0) {
                for (int x = 0; x < tasks.size(); x++) {
                    tasks.get(x).cancel();
                }
            }
            finish();
        }
    }

    /**
     * Asks for the user's authorised projects with a null query map, keeping the handle in
     * httpHandler.
     */
    final void queryProjects() {
        Map<String, String> query = null;
        ApiClient client = new ApiClient(new ProjectCheckCallback(this));
        httpHandler = client.getWithQuery("/user/authed/projects", query);
    }

    /**
     * Adds the current user to selectUsers itself, which mutates the shared list. It then builds
     * the member id array and a fastjson description holding the subject, time, project name (or
     * ""), first device name (or ""), content, creator name and record id. The group is named
     * after the title field.
     */
    final void createOnlineGroup(OnlineInfo onlineInfo) {
        if (currUser != null) {
            selectUsers.add(currUser);
        }
        List<UserInfo> list = selectUsers;
        String[] members = new String[list.size()];

        // Member order follows selectUsers, so the current user comes last when present.
        for (int i = 0; i < list.size(); i++) {
            members[i] = list.get(i).getId();
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("desc", "1");
        json.put("subject", onlineInfo.getSubject());
        json.put("createTime", onlineInfo.getCreateTime());
        if (onlineInfo.getProject() != null) {
            json.put("project", onlineInfo.getProject().getName());
        } else {
            json.put("project", "");
        }
        // Only the first device returned by the set's iterator is described.
        if (onlineInfo.getDevices() != null && onlineInfo.getDevices().iterator().hasNext()) {
            json.put("device", onlineInfo.getDevices().iterator().next().getName());
        } else {
            json.put("device", "");
        }
        json.put("discribe", onlineInfo.getContent());
        json.put("person", currUser.getMing());
        json.put("id", onlineInfo.getId().toString());
        String desc = json.toJSONString();
        String groupName = onlieTitle.getText().toString();
        createThread = new Thread(new CreateGroupTask(this, groupName, desc, members));
        createThread.start();
    }

    /**
     * Serialises the whole record with Gson, converts it to an org.json object under the key
     * "json" and sends it with PUT. A conversion failure is only logged.
     */
    final void bindOnlineGroup(OnlineInfo online) {
        ApiClient client = new ApiClient(new NoOpCallback(this));
        try {
            Map<String, Object> data = new HashMap<>();
            String json = new Gson().toJson(online);
            data.put("json", new JSONObject(json));
            client.put("weibao/realtime", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载实时讨论的附件列表
     */
    final void bindViews() {
        // Requests the attachment list for the loaded record's id.
        ApiClient client = new ApiClient(new FileListLoadCallback(this));
        client.get(String.format("/weibao/realtime/%s/uploadfiles", onlineInfo.getId()));
    }


    /**
     * 在实时讨论群中发送群里有人创建了群的消息
     */
    final void sendCreateGroupMessage(EMGroup group) {
        // 产生消息
        conversation = EMChatManager.getInstance()
                .getConversation(group.getGroupId());
        // The message is added to the local group conversation before sending, so it appears in
        // the local history. The attributes mark it as an online-task announcement and carry the
        // creator's name.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(currUser.getChatName()
                + "发起了新的在线任务"));
        message.setAttribute("is_create_online", true);
        message.setAttribute("name", currUser.getMing());
        message.setReceipt(group.getGroupId());
        conversation.addMessage(message);
        // 发送消息
        EMChatManager.getInstance().sendMessage(message,
                new MessageSendCallback(this, message));
    }

    /**
     * 向群中的人发送消息
     */
    private void sendCreateGroupCmdMessage(EMGroup group) {
        // The command message carries the group's member ids joined by commas under the key
        // "groupId"; for example, members a and b give "a,b".
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        CmdMessageBody cmdBody = new CmdMessageBody("create_group_cmd_message");
        cmd.addBody(cmdBody);
        cmd.setReceipt(group.getGroupId());
        StringBuffer groupIds = new StringBuffer();
        for (String memeber : group.getMembers()) {
            groupIds.append(memeber + ",");
        }
        groupIds.deleteCharAt(groupIds.toString().length() - 1);
        cmd.setAttribute("groupId", groupIds.toString());
        EMChatManager.getInstance().sendMessage(cmd,
                new CmdMessageCallback(this));
    }




    /**
     * 设置附件列表的长按监听
     */
    private void onItemLongClick() {
        attachmentListview.setOnItemLongClickListener(new OnlineEditItemLongClickListener(this));
    }

    /**
     * Copies the form into onlineInfo and forces status 0. The mark becomes keyword "1" or "0",
     * the device becomes a one-element set or null, and the recipients become a set (empty when
     * none are chosen). project must be non-null because its id is read directly. The record is
     * then sent with PUT behind a new loading dialog.
     */
    protected void updateDraft() {
        ApiClient client = new ApiClient(new PublicOnlineCallback(this));
        try {
            Map<String, Object> data = new HashMap<>();
            onlineInfo.setSubject(onlieTitle.getText().toString());
            onlineInfo.setContent(onlieDetail.getText().toString());
            onlineInfo.setProjId(project.getId());
            onlineInfo.setProject(project);
            if (device != null) {
                HashSet<Device> devices = new HashSet<>();
                devices.add(device);
                onlineInfo.setDevices(devices);
            } else {
                onlineInfo.setDevices(null);
            }
            onlineInfo.setKeywords(mark.isChecked() ? "1" : "0");
            onlineInfo.setStatus(0);

            HashSet<UserInfo> users = new HashSet<>();
            if (selectUsers != null) {
                users.addAll(selectUsers);
            }
            onlineInfo.setShareusers(users);
            String json = new Gson().toJson(onlineInfo);
            data.put("json", new JSONObject(json));
            client.setDialog(createLoadingDialog(-1));
            client.put("weibao/realtime", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交 发布
     */
    protected void publicOnline() {
        // Submits the loaded record by id with a POST that has no body, behind its own loading
        // dialog.
        ApiClient client = new ApiClient(new OnlineEditCallback(this));
        client.setDialog(createLoadingDialog(-1));
        client.post(String.format("weibao/realtime/%s/submit", onlineInfo.getId()), null);
    }

    /**
     * Builds a fresh record from the form instead of reusing onlineInfo. The current user is
     * removed from selectUsers first, so the share set excludes the sender. Status is 1 when
     * recipients remain and 0 otherwise. The project id and device are included only when set.
     */
    final void postDataFromNet() {
        ApiClient client = new ApiClient(new OnlineGroupCreateCallback(this));
        try {
            Map<String, Object> data = new HashMap<>();
            OnlineInfo online = new OnlineInfo();
            online.setSubject(onlieTitle.getText().toString());
            online.setContent(onlieDetail.getText().toString());
            if (project != null) {
                online.setProjId(project.getId());
            }
            if (device != null) {
                HashSet<Device> devices = new HashSet<>();
                devices.add(device);
                online.setDevices(devices);
            }
            online.setKeywords(mark.isChecked() ? "1" : "0");

            if (selectUsers != null && !selectUsers.isEmpty()) {
                selectUsers.remove(currUser);
                HashSet<UserInfo> users = new HashSet<>();
                users.addAll(selectUsers);
                online.setShareusers(users);
                online.setStatus(1);
            } else {
                online.setStatus(0);
            }
            String json = new Gson().toJson(online);
            data.put("json", new JSONObject(json));
            client.post("weibao/realtime", data);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a conversion failure no request is sent, so the loading dialog is dismissed here.
            this.loadingDialog.dismiss();
        }
    }

    /**
     * 根据返回的上传文件信息，绑定到新建的实时讨论 上
     */
    final void bindAttachment(String identity, FileInfo file) {
        ApiClient client = new ApiClient(new FileRefreshCallback(this, file));

        // For example, identity "12" and file id 34 give "weibao/realtime/12/uploadfiles/34",
        // posted with no body.
        String path = String.format("weibao/realtime/%s/uploadfiles/%s", identity, file.getId());
        client.post(path, null);
    }

    /**
     * 上传附件文件
     */
    final void uploadFile(FileInfo info) {
        // Marks the file as transferring before the request starts and keeps the returned handler
        // on the FileInfo so that this upload can be reached later.
        info.downStatus = 1;
        ApiClient client = new ApiClient(new AttachmentUploadHandler(this, info));
        Map<String, Object> data = new HashMap<>();
        data.put("file", new File(info.filePath));
        info.handler = client.post("upload/file", data);
    }
}
