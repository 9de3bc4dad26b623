/*
 * Shows one work log, passed as a MyLog under the "data" extra, first read-only and then editable
 * after the right header button is pressed. onCreate wires the views and then loads the full log
 * and its attachment list from the server through ApiClient callback objects, each of which
 * receives this activity. In edit mode the user can change the subject, content, urgency flag,
 * share users and attachments. The commit button blocks while an upload runs or the title is
 * empty, asks for confirmation in a TipDialog, and then Request PUTs the log as JSON. Attachments
 * are picked or photographed, offered for renaming, uploaded and bound to the log, and
 * deleteItemRequest removes them.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑工作日志
 */
public class EditLogActivity extends BaseActivity {


    private TextView titleTV; // 标题
    private TextView shareOrCreateTV;
    EditText logNameET; // 日志名称
    EditText contentET; // 日志内容
    private TextView addNameTV; // 添加成员
    private TextView issureTV; // 签发人
    private TextView issureTimeoneTV;
    private CheckBox singIV; // 加急选择
    private ImageView attachIV; // 添加附件
    private TextView shareNumTV;

    private RelativeLayout layout_attachment;
    /**
     * Users chosen for sharing. Null or empty means the log is not shared, and Request turns that
     * into isShare "0". initVarRequest sets this to null in single-user mode, when the user has no
     * company.
     */
    ArrayList<UserInfo> selectUsers;
    /**
     * Backs the AttachmentAdapter. FileUtils2.hasUploadingFile scans this list to stop the user
     * leaving or committing while an upload is still running.
     */
    List<FileInfo> fileData; // 文件数据信息
    /**
     * Server-side attachment records. deleteItemRequest indexes this list with the list row
     * position, so it must stay in the same order as the rows shown.
     */
    List<DownloadFileInfo> downLoadFileData;
    List<FileInfo> firstList = new ArrayList<>();
    ListView listView; // 附件列表
    AttachmentAdapter adapter; // 附件列表适配

    String savePicPath;

    private boolean isEdit = false; // 当前日志是否是编辑状态
    private ImageView leftIV, rightIV; // 标题显示内容
    TopDeleteDialog deleteDialog;
    FileInfo fileInfo;
    /**
     * bindLogFile reads this id, so the field must be set before bindLogFile runs.
     */
    DownloadFileInfo downloadFileInfo;
    private String sharedNumFormat;
    ScrollView scrollView;

    /**
     * Request codes that onActivityResult uses to tell the contact picker result apart from the
     * file picker result.
     */
    private static final int USER_SELECT_CODE = 19;
    private static final int FILE_SELECT_CODE = 18;
    /**
     * Set on the first press of the attachment icon, even if the pick is then cancelled, and from
     * then on changed() reports the log as modified.
     */
    private boolean addFileisClick; // 追加附件，点击事件
    private boolean sharedIsClick; // 添加成员，是否点击
    private String isShare; // 是否已经分享
    /**
     * Values taken from the loaded log in initVarRequest. changed() compares the current fields
     * against them to decide whether leaving needs a confirmation.
     */
    private String firstTitle;
    private String firstContent;
    private String firstChecked;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private MyLog mylog;
    public static final String ACTION_EDIT_MYLOG = "edit_mylog";

    public static final int NONE = 0;
    public static final int PHOTOZOOM = 6;
    public static final int PhotoResult = 7;
    public static final int TakePhoto = 5;
    public static final int UpdateHead = 8;

    /**
     * Name of the camera output file under savePicPath. It is saved and restored across recreation
     * so that the TakePhoto result still finds the same file.
     */
    String picName = "temp.png";
    private String takePicName = "temp.png";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Restores picName when the activity is recreated, for example after the camera app
        // returns.
        if (arg0 != null) {
            picName = arg0.getString("picName");
        }
        setContentView(R.layout.activity_editlog);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // A format string with a count placeholder, filled with the number of selected users in
        // the share confirmation dialog.
        sharedNumFormat = getResources().getString(R.string.you_have_choose_xx_sharedusers);

        listView = (ListView) findViewById(R.id.ae_lv_listView);

        // InitVarNew must run before initVar. initVar sets listeners on singIV and attachIV, and
        // InitVarNew is what looks those views up.
        InitVarNew();
        initVar();

        // Creates the image directory when it is missing, so the camera flow has a place to write
        // picName.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Network loads start only after every view and the adapter exist, because the callbacks
        // fill them in.
        bindViews();

        onCheckBoxChange();
        onLongItemClick();
    }

    private void InitVarNew() {

        layout_attachment = (RelativeLayout) findViewById(R.id.layout_attachment);
        layout_attachment.setOnClickListener(this);

        titleTV = (TextView) findViewById(R.id.ael_tv_title);
        shareOrCreateTV = (TextView) findViewById(R.id.ael_tv_shareOrCreate);
        logNameET = (EditText) findViewById(R.id.ael_et_title);
        // The field starts read-only: TYPE_NULL stops the soft keyboard and the transparent
        // background hides the field frame. Edit mode in onClick swaps both.
        logNameET.setInputType(InputType.TYPE_NULL);
        logNameET.setBackgroundColor(getResources().getColor(R.color.transparent));
        logNameET.setSingleLine(false);

        issureTV = (TextView) findViewById(R.id.ldl_tv_issuser);
        issureTimeoneTV = (TextView) findViewById(R.id.ldl_tv_issueTimeone);
        contentET = (EditText) findViewById(R.id.ael_et_content);
        contentET.setInputType(InputType.TYPE_NULL);
        contentET.setSingleLine(false);
        contentET.setBackgroundColor(getResources().getColor(R.color.transparent));
        contentET.setMinLines(5);
        addNameTV = (TextView) findViewById(R.id.ldl_tv_addName);
        addNameTV.setOnClickListener(this);
        singIV = (CheckBox) findViewById(R.id.mark);
        // The urgency box and the add-member label stay disabled until edit mode is entered.
        singIV.setEnabled(false);
        attachIV = (ImageView) findViewById(R.id.ldl_iv_attachment);

        addNameTV.setTextColor(getResources().getColor(R.color.gray));
        addNameTV.setHintTextColor(getResources().getColor(R.color.gray));
        addNameTV.setEnabled(false);
    }

    @SuppressLint("ResourceAsColor")
    private void initVar() {
        // 新布局初始化全局变量
        shareNumTV = (TextView) findViewById(R.id.share_num);
        leftIV = (ImageView) findViewById(R.id.ael_iv_left);
        leftIV.setOnClickListener(this);
        rightIV = (ImageView) findViewById(R.id.ael_iv_right);
        rightIV.setOnClickListener(this);
        // In view mode the right icon shows the edit image. The first press switches it to the
        // commit image.
        rightIV.setImageResource(R.drawable.image_new_editor);

        fileData = new ArrayList<FileInfo>();
        adapter = new AttachmentAdapter(this, fileData, listView);
        listView.setAdapter(adapter);

        // Requires the Intent extras to hold a MyLog under "data". Its id builds every request
        // path used here.
        mylog = (MyLog) getIntent().getExtras().get("data");
        downLoadFileData = new ArrayList<DownloadFileInfo>();
        // Read once here. It decides whether the add-member label opens the user picker or the
        // list of users already shared with.
        isShare = mylog.getIsShare();
        shareOrCreateTV.setText(R.string.create);
        Date date;
        // The server time pattern "yyyy-MM-dd HH:mm:ss" is shown as "yyyy-MM-dd HH:mm".
        // initVarRequest later writes a dotted form over it.
        date = ContextUtil.parseDate(mylog.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        issureTimeoneTV.setText(ContextUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
        singIV.setOnClickListener(this);
        attachIV.setOnClickListener(this);
    }


    private void onCheckBoxChange() {
        singIV.setOnCheckedChangeListener(new CheckChangeListener(this));

    }

    private void addAttcahment() { // 添加附件
        // The dialog offers three sources: picture, camera and file. Each source gets its own
        // listener holding both this activity and the dialog.
        final UploadFileDialog dialog = new UploadFileDialog(this);
        dialog.show();

        dialog.setPictureClickListener(new PictureClickListener(this, dialog));

        dialog.setTakePhotoClickListener(new CameraClickListener(this, dialog));

        dialog.setPhotoClickListener(new FilePickClickListener(this, dialog));
    }


    private void onLongItemClick() {

        listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
    }
    /**
     * Dismisses deleteDialog first, so that dialog must already exist. The path has the form
     * work/notes/{logId}/uploadfiles/{fileId}; for example, log 12 and file 7 give
     * work/notes/12/uploadfiles/7. The file id comes from downLoadFileData at location, while
     * fileInfo only goes to the callback.
     */
    final void deleteItemRequest(final FileInfo fileInfo, final int location){
        deleteDialog.dismiss();
        final ApiClient apiClient = new ApiClient(new DeleteItemCallback(this, location, fileInfo));
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("work/notes");
        stringBuffer.append("/");
        stringBuffer.append(mylog.getId());
        stringBuffer.append("/");
        stringBuffer.append("uploadfiles");
        stringBuffer.append("/");
        stringBuffer.append(downLoadFileData.get(location).getId());

        apiClient.setDialog(createLoadingDialog(-1));
        apiClient.delete(stringBuffer.toString());
    }


    @Override
    public void onBackPressed() {

        // A running upload blocks leaving entirely. Otherwise an unchanged log closes at once, and
        // a changed log asks first.
        if (FileUtils2.hasUploadingFile(fileData)) {
            showToast(R.string.waitfor_uploadfile);
        } else {
            if (!changed()) {
                // Cancels every attachment transfer the adapter started so none keeps running
                // after the screen closes.
                List<HttpHandler<File>> list = adapter.getHttpHandlers();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).cancel();
                    }
                }
                finish();
            } else {
                // Confirming discards the edits through CancelDownloadClickListener, and declining
                // only closes the dialog.
                TipDialog dialog = new TipDialog(this);
                dialog.setContentText("是否取消编辑");
                dialog.setOkButtonText("确定", new CancelDownloadClickListener(this, dialog));
                dialog.setNoButtonText("取消", new DismissDialogClickListener(this, dialog));
                dialog.show();
            }
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ael_iv_left:
                onBackPressed();
                break;
            case R.id.ael_iv_right:// 确定请求
                // In edit mode the same button commits. Checks run in order: a running upload,
                // then an empty title, then the share choice.
                if (isEdit) {
                    if (FileUtils2.hasUploadingFile(fileData)) {
                        showToast(R.string.waitfor_uploadfile);
                    } else {
                        if (TextUtils.isEmpty(logNameET.getText().toString())) {
                            showToast(R.string.please_input_must);
                        } else {
                            // There are three outcomes. With users selected, the user confirms
                            // sharing with them. With no users in single-user mode, Request runs
                            // directly. With no users in company mode, the user confirms keeping
                            // the log personal.
                            if (!(selectUsers == null || selectUsers.isEmpty())) {

                                TipDialog dialog = new TipDialog(this);
                                dialog.setTipText(getResources().getString(R.string.title));
                                // For example, with 3 selected users the count 3 is put into
                                // sharedNumFormat.
                                dialog.setContentText(String.format(sharedNumFormat, selectUsers.size()));
                                dialog.setContentText2(getResources().getString(R.string.make_sure_shared_with_them));
                                dialog.setOkButtonText(getResources().getString(R.string.yes_shared), new EditLogSubmitClickListener(this, dialog));
                                dialog.setNoButtonText(getResources().getString(R.string.no_change), new EditLogDismissClickListener(this, dialog));
                                dialog.show();

                            } else {
                                if (currUser.getCompany() == null) {
                                    Request();
                                } else {
                                    TipDialog dialog = new TipDialog(this);
                                    dialog.setTipText(getResources().getString(R.string.title));
                                    dialog.setContentText(getResources().getString(R.string.you_has_not_choose_shared));
                                    dialog.setContentText2(getResources().getString(R.string.hold_persional_log));
                                    dialog.setOkButtonText(getResources().getString(R.string.yes_hold), new RequestClickListener(this));
                                    dialog.setNoButtonText(getResources().getString(R.string.no_change), new EditLogCancelClickListener(this, dialog));
                                    dialog.show();
                                }

                            }
                        }
                    }
                } else {

                    // Enters edit mode. isEdit is only ever set to true in this class, so every
                    // later press of this button commits.
                    titleTV.setText(getResources().getString(R.string.editLog));
                    isEdit = true;
                    rightIV.setImageResource(R.drawable.btn_commit);
                    logNameET.setInputType(InputType.TYPE_CLASS_TEXT);
                    logNameET.setSingleLine(false);
                    logNameET.setBackgroundColor(getResources().getColor(R.color.usual_grey));
                    logNameET.setOnClickListener(new EditLogNameFocusListener(this));
                    contentET.setInputType(InputType.TYPE_CLASS_TEXT);
                    contentET.setSingleLine(false);
                    contentET.setBackgroundColor(getResources().getColor(R.color.usual_grey));
                    contentET.setHint(getResources().getString(R.string.input_log_content));
                    contentET.setMinLines(5);
                    contentET.setOnClickListener(new EditLogContentFocusListener(this));
                    addNameTV.setTextColor(getResources().getColor(R.color.enable_text));
                    addNameTV.setHintTextColor(getResources().getColor(R.color.enable_text));
                    // Places the cursor after the existing title text.
                    logNameET.setSelection(logNameET.getText().length());
                    singIV.setEnabled(true);
                    addNameTV.setEnabled(true);
                    attachIV.setVisibility(View.VISIBLE);
                    // The attachment row is hidden and the attachment icon is shown instead. Both
                    // open addAttcahment, but only the icon marks the log as changed.
                    layout_attachment.setVisibility(View.GONE);

                }
                break;
            case R.id.layout_attachment:
                addAttcahment();
                break;
            case R.id.ldl_tv_addName:
                /*
                 * 若日志已经分享过，则进入分享日志列表页
                 * 若没有分享过，则进入选择联系人
                 */
                if ("0".equals(isShare)) {
                    Intent intent = new Intent(this, ShareUserActivity.class);
                    intent.putExtra("users", selectUsers);
                    startActivityForResult(intent, USER_SELECT_CODE);
                } else {
                    Intent intent = new Intent(this, SharedObjectActy.class);
                    intent.putExtra("users", selectUsers);
                    startActivity(intent);
                }
                /** 添加成员点击 */
                sharedIsClick = true;
                break;
            case R.id.ldl_iv_attachment:/* 追加附件 */
                addAttcahment();
                /** 追加附件点击 */
                addFileisClick = true;
                break;
            default:
                break;
        }

        // Every click is also passed to BaseActivity after this switch, whatever the view id.
        super.onClick(v);
    }


    protected void shareRequest() {// 工作日志分享
        // Posts with no parameters to work/notes/{id}/share and handles the reply with
        // EditLogSaveCallback.
        new ApiClient(new EditLogSaveCallback(this)).post(String.format("work/notes/%s/share", mylog.getId()), null);
    }


    // 请求接口
    private void bindViews() {
        // Loads the log detail behind a loading dialog, and loads the attachment list in parallel
        // without a dialog.
        final ApiClient client = new ApiClient(new EditLogLoadCallback(this));
        client.setDialog(createLoadingDialog(-1));
        client.get(String.format("work/notes/%s", mylog.getId()));

        new ApiClient(new FileListCallback(this)).get(String.format("work/notes/%s/uploadfiles", mylog.getId()));
    }

    /**
     * Copies the edited fields into mylog before serialising. Severity becomes "1" when isCheck is
     * set, and isShare becomes "1" when at least one user is chosen. If the Gson-to-JSONObject
     * conversion throws, the stack trace is printed and the PUT goes out without the "json"
     * entry.
     */
    final void Request() { // 重新选择了日志，内容，或者是是否加急
        final ApiClient client = new ApiClient(new EditLogShareCallback(this));

        Map<String, Object> params = new HashMap<>();
        mylog.setSubject(logNameET.getText().toString());
        mylog.setContent(contentET.getText().toString());
        mylog.setShareusers(selectUsers);
        // Severity follows isCheck, not singIV.isChecked() directly.
        if (isCheck) {
            mylog.setSeverity("1");
        } else {
            mylog.setSeverity("0");
        }
        if (selectUsers == null || selectUsers.isEmpty()) {
            mylog.setIsShare("0");
        } else {
            mylog.setIsShare("1");
        }

        Gson gson = new Gson();
        try {
            params.put("json", new JSONObject(gson.toJson(mylog)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.put("work/notes", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled picker or camera leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case FILE_SELECT_CODE:// 选择文件
                    // Resolves the picked URI to a path. createFileInfo returning null counts as a
                    // damaged file, and the file is not offered for upload.
                    String path = FileUtils2.getPath(this, data.getData());

                    FileInfo info = FileUtils2.createFileInfo(path, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));

                    if (info == null) {
                        showToast(R.string.file_damaged);
                    } else {
                        new RenameFileDialog(this, info, picName, path, false,
                                new EditLogFileUploadListener(this)).show();
                    }
                    break;
                case USER_SELECT_CODE: // 接收选择的联系人
                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                        // Replaces the whole selection. A null or empty result clears both the
                        // names label and the count label.
                        selectUsers = (ArrayList<UserInfo>) bundle.get("select");

                        if (!(selectUsers == null || selectUsers.isEmpty())) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (UserInfo temp : selectUsers) {
                                stringBuffer.append(temp.getShowName());
                                stringBuffer.append(",");
                            }
                            // Removes the trailing comma, so "A,B," becomes "A,B". The list is
                            // non-empty here, so at least one comma exists.
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            addNameTV.setText(stringBuffer.toString());
                            // For two users this shows "(2)".
                            shareNumTV.setText("(" + Integer.toString(selectUsers.size()) + ")");
                        } else {
                            addNameTV.setText("");
                            shareNumTV.setText("");
                        }
                    }

                    break;

                case TakePhoto:
                    // Reads the photo the camera wrote to savePicPath/picName. takePicName is
                    // passed to the rename dialog.
                    File picture = new File(savePicPath, picName);
                    FileInfo info1 = FileUtils2.createFileInfo(picture.getAbsolutePath(), "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));

                    if (info1 == null) {
                        showToast(R.string.file_damaged);
                    } else {
                        new RenameFileDialog(this, info1, takePicName, picture.getAbsolutePath(), false,
                                new EditLogAttachmentListener(this)).show();
                    }
                    break;


                default:
                    break;
            }

        }

    }

    final void uploadFile(final FileInfo file) {
        file.downStatus = 1;
        final ApiClient client = new ApiClient(new EditLogDownloadCallback(this, file));
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(file.filePath));

        // The returned handler is stored on the FileInfo, which ties the running request to its
        // list entry.
        file.handler = client.post("upload/file", params);
    }

    final void bindLogFile(FileInfo file) { // 对文件和日志进行绑定
        final ApiClient client = new ApiClient(new FileItemRemoveCallback(this, file));
        // Posts with no body to /work/notes/{logId}/uploadfiles/{fileId}. The file id comes from
        // the downloadFileInfo field, and file is passed only to the callback.
        client.post(String.format("/work/notes/%s/uploadfiles/%s", mylog.getId(), downloadFileInfo.getId()), null);
    }

    /**
     * The severity flag that Request uses. initVarRequest sets it from the loaded log.
     */
    boolean isCheck;

    /**
     * 有标题变化、日志内容变化、加急、添加成员、追加附件变化时
     */
    private boolean changed() {

        // Any severity other than "1", null included, counts as "0". So a null firstChecked and an
        // unchecked box match, and a null title or content is compared as "".
        String first;
        if (singIV.isChecked()) {
            first = "1";
        } else {
            first = "0";
        }
        return !logNameET.getText().toString().equals(firstTitle == null ? "" : firstTitle)
                || !contentET.getText().toString().equals(firstContent == null ? "" : firstContent)
                || !first.equals("1".equals(firstChecked) ? "1" : "0") || addFileisClick || sharedIsClick;
    }



    final void initVarRequest(MyLog mylog2) { // 显示日志内容
        logNameET.setText(mylog2.getSubject());
        // Saves the loaded values so that changed() can later compare the edits against them.
        firstTitle = mylog2.getSubject();
        contentET.setText(mylog2.getContent());
        firstContent = mylog2.getContent();
        firstChecked = mylog2.getSeverity();
        issureTV.setText(mylog2.getSubmitter().getShowName());
        Date date;
        date = ContextUtil.parseDate(mylog2.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        // Writes over the header time with the dotted "yyyy.MM.dd HH:mm" form taken from the
        // loaded log.
        issureTimeoneTV.setText(ContextUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
        if ("1".equals(mylog2.getSeverity())) {
            singIV.setChecked(true);
        } else {
            singIV.setChecked(false);
        }

        StringBuffer strbu = new StringBuffer();
        // A user without a company can't share, so the label is greyed out and any selection is
        // dropped.
        if (currUser.getCompany() == null) { // 单人版
            addNameTV.setTextColor(getResources().getColor(R.color.gray_cannot));
            addNameTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
            addNameTV.setClickable(false);
            selectUsers = null;
        } else {
            addNameTV.setClickable(true);
        }
        // Share users are listed only when there are some and the user has a company. They are
        // joined by commas, for example "A,B".
        if (!(mylog2.getShareusers() == null || mylog2.getShareusers().isEmpty() || currUser.getCompany() == null)) {
            selectUsers = (ArrayList<UserInfo>) mylog2.getShareusers();
            for (int i = 0; i < mylog2.getShareusers().size(); i++) {
                strbu.append(mylog2.getShareusers().get(i).getShowName());
                strbu.append(",");
            }

            // Removes the trailing comma left by the loop; the list is non-empty here.
            strbu.deleteCharAt(strbu.length() - 1);

            addNameTV.setText(strbu.toString());
        }

        // Keeps isCheck in line with the loaded severity, so committing without touching the box
        // preserves it.
        if ("1".equals(mylog2.getSeverity())) {
            isCheck = true;

        } else {
            isCheck = false;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume below so the analytics service can measure each visit.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }



}
