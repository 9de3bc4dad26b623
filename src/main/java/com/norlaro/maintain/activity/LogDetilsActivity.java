/*
 * Shows one log entry fetched by the id in the "data" intent extra, and lets the user open its
 * comments, see who it is shared with, and add attachments. onCreate binds the views and starts
 * the GET of work/notes/{id} through initVar. It also builds the attachment list adapter over
 * fileData, makes sure the app directory used for photos exists, clears the notifications tied to
 * this id, and registers a receiver for "action_reply_number" that onDestroy unregisters. An
 * attachment goes from the picker dialog to onActivityResult, then to a RenameFileDialog with an
 * upload listener. uploadFile posts the file to upload/file, bindFile links an uploaded file to
 * the log, and upLoadFiles reads back the log's file list. Fields such as mylog, fileData and
 * picName are package-private, so the callback and listener classes built with this activity can
 * reach them.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.norlaro.maintain.util.NotificationHelper;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//日志详情显示的界面
@ContentView(R.layout.activity_logdetils)
public class LogDetilsActivity extends BaseActivity {
    /**
     * 显示名字和日期的界面
     */
    TextView logNameTV;
    /**
     * 显示指派人和回复的界面
     */
    TextView issureTV;
    /**
     * 显示内容的界面
     */
    TextView contentTV;

    /**
     * Bound to ldl_tv_issueTimeone in InitVarTop.
     */
    TextView issureTimeoneTV;

    public static final String IMAGE_UNSPECIFIED = "image/*";

    private RelativeLayout layout_others, layout_reply, layout_attachment;
    /**
     * Registered in onCreate and unregistered in onDestroy; the null check there covers the case
     * where it was never created.
     */
    private BroadcastReceiver receiver;
    /**
     * Text of the reply string resource, read in onCreate before any view is set up.
     */
    String reply_number;
    DownloadFileInfo downloadFileInfo;

    /**
     * Looks up the header views and attaches this activity as click listener to the share-name,
     * others and attachment views, dimming the share texts to gray_cannot. onClick relies on these
     * listeners, so this must run during onCreate.
     */
    private void InitVarTop() {
        mark = (CheckBox) findViewById(R.id.mark);
        reply_text = (TextView) findViewById(R.id.reply_text);
        logNameTV = (TextView) findViewById(R.id.ldl_tv_logName);
        issureTV = (TextView) findViewById(R.id.ldl_tv_issuser);
        issureTimeoneTV = (TextView) findViewById(R.id.ldl_tv_issueTimeone);
        contentTV = (TextView) findViewById(R.id.ldl_tv_content);
        addNameTV = (TextView) findViewById(R.id.ldl_tv_addName);
        addNameTV.setOnClickListener(this);
        shareNum = (TextView) findViewById(R.id.share_num);
        shareNum.setTextColor(getResources().getColor(R.color.gray_cannot));
        addNameTV.setTextColor(getResources().getColor(R.color.gray_cannot));
        addNameTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
        layout_others = (RelativeLayout) findViewById(R.id.layout_others);
        layout_others.setOnClickListener(this);
        layout_attachment = (RelativeLayout) findViewById(R.id.layout_attachment);
        layout_attachment.setOnClickListener(this);
    }

    /**
     * Null until the log has been loaded; the comment and share branches of onClick and bindFile
     * all depend on it.
     */
    MyLog mylog;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_others:
                // While the log is still loading, a tap on the comment area does nothing here but
                // still reaches super.onClick.
                if (mylog == null) {
                    break;
                }
                intent = new Intent(this, CommentActy.class);
                intent.putExtra("chatSessionId", mylog.getChatSessionId());
                intent.putExtra("type", "2");
                intent.putExtra("id", mylog.getId());
                // selectUsers is an ArrayList, so the cast to Serializable holds; it starts empty.
                intent.putExtra("data", (Serializable) selectUsers);
                Intent atintent = new Intent(this, ChooseAtActy.class);
                atintent.putExtra("type", "2");
                atintent.putExtra("id", mylog.getId());
                // With startActivities the last intent ends up on top, so ChooseAtActy shows first
                // and going back returns to CommentActy.
                startActivities(new Intent[]{intent, atintent});
                break;
            case R.id.layout_attachment:
                // The three choices get separate listeners: pick a picture, take a photo, and pick
                // a file (the file picker is set through setPhotoClickListener).
                UploadFileDialog uploadDialog = new UploadFileDialog(this);
                uploadDialog.show();
                uploadDialog.setPictureClickListener(new AttachmentPickListener(this, uploadDialog));
                uploadDialog.setTakePhotoClickListener(new TakePhotoClickListener(this, uploadDialog));
                uploadDialog.setPhotoClickListener(new PickFileClickListener(this, uploadDialog));
                break;
            case R.id.ldl_tv_addName:
                if (mylog != null && mylog.getShareusers() != null && !mylog.getShareusers().isEmpty()) {
                    intent = new Intent(this, SharedObjectActy.class);
                    intent.putExtra("users", (Serializable) mylog.getShareusers());
                    startActivity(intent);
                } else {
                    showToast("没有共享范围");
                    // Returning here skips super.onClick, unlike every other path through this
                    // method.
                    return;
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }


    TextView shareNum;
    CheckBox mark;
    TextView reply_text;
    TextView addNameTV;

    public static final int PHOTOZOOM = 6;
    public static final int UpdateHead = 8;
    public static final int PhotoResult = 7;

    public static final int TakePhoto = 5;
    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;
    @ViewInject(R.id.ael_tv_shareOrCreate)
    TextView shareTv;
    AttachmentAdapter adapter;
    /**
     * The same list instance the AttachmentAdapter shows; onBackPressed also scans it for
     * downloads still running.
     */
    List<FileInfo> fileData;
    @ViewInject(R.id.al_lv_listView)
    ListView listView;

    /**
     * Keeps picName so that, if the activity is recreated while the camera is open, the TakePhoto
     * result can still find the photo file; onCreate restores it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        reply_number = getResources().getString(R.string.reply);
        initView2();
        // The log id; it is used both for the request path and as the notification id, so
        // Integer.valueOf below needs a decimal string or throws NumberFormatException.
        String loginId = getIntent().getStringExtra("data");
        setCRTitle(R.string.log_details);
        InitVarTop();
        initVar(loginId);
        fileData = new ArrayList<>();
        adapter = new AttachmentAdapter(this, fileData, listView);
        listView.setAdapter(adapter);

        // Root app directory (getAppDir with an empty name), created if missing so camera photos
        // and saveFile have somewhere to write.
        savePicPath = MaintainApplication.getInstance().getAppDir("");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 清除该日志相关的通知
        NotificationHelper notificationHelper = new NotificationHelper(this);
        // Clears both notification tags used here for this log id, so opening the log dismisses
        // its alerts.
        notificationHelper.cancelNotification("3", Integer.valueOf(loginId));
        notificationHelper.cancelNotification("8", Integer.valueOf(loginId));
        receiver = new LogReplyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_reply_number");
        this.registerReceiver(receiver, filter);
    }

    /**
     * 获取该日志的所有信息
     *
     * @param workplanId 日志的Id
     */
    private void initVar(String workplanId) {
        // Loads the full log with a blocking loading dialog; LogDetailLoadCallback also receives
        // the id.
        final ApiClient apiClient = new ApiClient(new LogDetailLoadCallback(this, workplanId));

        apiClient.setDialog(createLoadingDialog(-1));

        apiClient.get(String.format("work/notes/%s", workplanId));
    }

    private void initView2() {
        layout_reply = (RelativeLayout) findViewById(R.id.layout_reply);
        layout_reply.setOnClickListener(new LogCommentClickListener(this));
    }

    final void bindFile(DownloadFileInfo file) {
        // Unlike initVar and upLoadFiles, no loading dialog is attached to this request.
        final ApiClient apiClient = new ApiClient(new LogDetailCheckCallback(this));
        // Attaches an already uploaded file to this log with a POST and no body. mylog must be
        // loaded first.
        apiClient.post(String.format("/work/notes/%s/uploadfiles/%s", mylog.getId(), file.getId()), null);
    }

    /**
     * Reads (GET) the list of files already attached to log id from work/notes/{id}/uploadfiles;
     * it does not upload anything.
     */
    final void upLoadFiles(String id) {
        final ApiClient apiClient = new ApiClient(new LogFilesLoadCallback(this));

        apiClient.setDialog(createLoadingDialog(-1));

        apiClient.get(String.format("work/notes/%s/uploadfiles", id));
    }


    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    final void uploadFile(FileInfo info) {
        // downStatus is set to 1 before the request starts, and the returned handler is stored on
        // the FileInfo so the transfer stays tied to its list entry.
        info.downStatus = 1;
        final ApiClient apiClient = new ApiClient(new LogFileDownloadCallback(this, info));
        Map<String, Object> data = new HashMap<>();
        // Sent as a multipart upload under the key "file", read from the local path in
        // info.filePath.
        data.put("file", new File(info.filePath));
        info.handler = apiClient.post("upload/file", data);
    }


    private static final int FILE_SELECT_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored; only RESULT_OK reaches the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE: {
                    // Resolves the picked content URI to a path; createFileInfo returning null
                    // (for example, unreadable content) ends with the file_damaged toast.
                    String path = FileUtils2.getPathFromUri(LogDetilsActivity.this, data.getData());
                    FileInfo fileInfo = FileUtils2.createFileInfo(path, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
                    if (fileInfo == null) {
                        showToast(R.string.file_damaged);
                        return;
                    }
                    // The file branch passes picName as the dialog's name argument, while the
                    // camera branch passes takPicName; both listeners receive this activity.
                    new RenameFileDialog(this, fileInfo, picName, path, false, new LogFileUploadListener(this)).open();
                    break;
                }
                case TakePhoto: {
                    // The camera wrote to savePicPath/picName, which is why picName survives
                    // recreation through onSaveInstanceState.
                    final File savePic = new File(savePicPath, picName);
                    FileInfo fileInfo = FileUtils2.createFileInfo(savePic.getAbsolutePath(), "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
                    if (fileInfo == null) {
                        showToast(R.string.file_damaged);
                        return;
                    }
                    new RenameFileDialog(this, fileInfo, takPicName, savePic.getAbsolutePath(), false, new LogAttachmentUploadListener(this)).open();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Writes the bitmap as PNG into savePicPath, which onCreate sets; the quality value 100 has no
     * effect for the lossless PNG format.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File file = new File(savePicPath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Both names default to "temp.png", so each new photo overwrites the previous temporary file.
     */
    String picName = "temp.png";
    private String takPicName = "temp.png";
    String savePicPath;
    public static final int NONE = 0;
    List<UserInfo> selectUsers = new ArrayList<UserInfo>();

    @Override
    public void onBackPressed() {
        // If any attachment is still downloading, the user must confirm; OK cancels through
        // LogCancelDownloadListener, and the other button only dismisses the dialog.
        if (FileUtils2.hasActiveDownloads(fileData)) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTipText("当前页面有未完成的下载");
            tipDialog.setContentText("是否取消下载？");
            tipDialog.setOkButtonText("确定", new LogCancelDownloadListener(this, tipDialog));
            tipDialog.setNoButtonText("取消", new DismissDialogListener(this, tipDialog));
            tipDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Baidu Mobile Statistics page tracking; the onPause and onResume calls must stay paired.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Filled by xUtils resource injection with the online_num format string.
     */
    @ResInject(id = R.string.online_num, type = ResType.String)
    String numFormat;
}
