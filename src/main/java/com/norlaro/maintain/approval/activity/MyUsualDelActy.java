/*
 * Shows the detail of one routine declaration. `onCreate` reads the flow id and type from the
 * intent, then posts a detail query to `UsualDetailCallback` and an at-user query to
 * `UserListLoadCallback`. `bindView` fills the header, status image, step list, attachments and
 * copied users from `commonEntity`, then reveals the areas that `initView` hid. The bottom bar
 * opens a withdraw confirmation, the comment and at-user screens, and an upload dialog. Files
 * chosen there come back through `onActivityResult` and pass through a rename dialog. `picName`
 * and `savePicPath` are shared with the camera and upload listeners, and `picName` survives
 * recreation through the saved instance state.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.CommonEntity;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常申报详情
 */
@ContentView(R.layout.acty_myusualdel)
public class MyUsualDelActy extends BaseActivity {

    @ViewInject(R.id.head_image)
    private ImageView headImage;
    @ViewInject(R.id.type_image)
    private ImageView typeImage;
    @ViewInject(R.id.filelist_line)
    private View fileLine;
    @ViewInject(R.id.reason)
    private TextView reasonTV;
    @ViewInject(R.id.project)
    private TextView projectTV;
    @ViewInject(R.id.time)
    private TextView timeTV;
    @ViewInject(R.id.subject_name)
    private TextView nameTV;
    @ViewInject(R.id.title)
    private TextView titleTV;
    @ViewInject(R.id.file_list)
    ListView fileList;
    @ViewInject(R.id.result_list)
    private ListView resultList;
    @ViewInject(R.id.middle)
    private ScrollView middleLV;
    @ViewInject(R.id.bottom)
    private LinearLayout bottomLV;
    @ViewInject(R.id.reply)
    private RelativeLayout replyLV;
    @ViewInject(R.id.at)
    private RelativeLayout atLV;
    @ViewInject(R.id.withdraw_decaler)
    private RelativeLayout withdrawLV;
    @ViewInject(R.id.bottom_file)
    private RelativeLayout fileLV;
    /**
     * Built over `fileData` itself, so `getFileList` refills that same list in place and then
     * calls `notifyDataSetChanged` rather than creating a new adapter.
     */
    FileListAdapter fileAdapter;
    List<FileInfo> fileData = new ArrayList<>();
    @ViewInject(R.id.copy_range)
    private TextView copyLV;
    @ViewInject(R.id.annul_time)
    private TextView mAnnulTime;
    /**
     * Read by `bindView`, `getFileList`, `bindFile` and the reply, at and right-menu handlers.
     * Nothing in this class assigns it, so those may run only after it has been set.
     */
    CommonEntity commonEntity;
    private String id;
    private String type;
    /**
     * Raw intent extra, separate from `type`. `initView` parses it as an integer, and the value 2
     * hides the upload and withdraw rows.
     */
    private String TYPE;
    /**
     * Passed to the comment screen as a Serializable extra when the at row is tapped.
     */
    List<UserInfo> userList = new ArrayList<UserInfo>();


    /**
     * Set only when the status code is 3. It makes the reply intent carry an extra `TYPE` flag.
     */
    private boolean isWithDraw;
    /**
     * Directory under the app's `img` folder, created in `initView`. `picName` names the captured
     * picture inside it, and `onActivityResult` joins the two to find the file for request code 9.
     */
    String savePicPath;
    String picName;


    /**
     * 绑定文件
     */
    final void bindFile(String uploadFileId, String taskId) {
        // Attaches an already uploaded file to this flow by posting the flow id and
        // `uploadFileId`. The response is handled by `UsualDelLoadCallback`.
        SimpleApiClient client = new SimpleApiClient(new UsualDelLoadCallback(this));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("flowId", commonEntity.getFlowId());
        param.put("uploadFileId", uploadFileId);
        client.post("declare/singleUploadFile", param);
    }

    /**
     * Turns the middle and bottom areas visible again after `initView` made them invisible, so the
     * screen only shows content once the detail is present.
     */
    final void bindView() {
        middleLV.setVisibility(View.VISIBLE);
        bottomLV.setVisibility(View.VISIBLE);
        if (!TextUtil.isEmpty(commonEntity.getCreatorName())) {
            nameTV.setText(commonEntity.getCreatorName());
        } else {
            nameTV.setText(commonEntity.getCreatorNickName());
        }
        if (!TextUtil.isEmpty(commonEntity.getCreatorheadPic())) {
            getBitmapUtils().display(headImage, ServerConfig.FILE_BASE_URL + commonEntity.getCreatorheadPic());
        }
        titleTV.setText(commonEntity.getTitle());
        // Keeps the first 16 characters, the length of a `yyyy-MM-dd HH:mm` value. This requires
        // `createTime` to hold at least 16 characters, otherwise `substring` throws.
        timeTV.setText(commonEntity.getCreateTime().substring(0, 16));

        if (!TextUtil.isEmpty(commonEntity.getProjectName())) {
            projectTV.setText(commonEntity.getProjectName());
        }

        if (!TextUtil.isEmpty(commonEntity.getInstruction())) {
            reasonTV.setText(commonEntity.getInstruction());
        }


        // Status codes 1, 2 and 3 hide the upload and withdraw rows. Code 0 only sets the image,
        // and any other code leaves every view as it was.
        switch (commonEntity.getParentStatus().getCode()) {
            case 0:
                typeImage.setImageResource(R.drawable.approval_detail_underway);
                break;
            case 1:
                typeImage.setImageResource(R.drawable.approval_detail_agree);
                fileLV.setVisibility(View.GONE);
                withdrawLV.setVisibility(View.GONE);
                break;
            case 2:
                typeImage.setImageResource(R.drawable.approval_detail_refuse);
                fileLV.setVisibility(View.GONE);
                withdrawLV.setVisibility(View.GONE);
                break;
            case 3:
                // Only this status reveals the right menu with the resend image. Tapping it runs
                // `onRightClick`.
                rightMenu.setVisibility(View.VISIBLE);
                rightMenu.setImageResource(R.drawable.approval_resend);
                typeImage.setImageResource(R.drawable.approval_detail_reback);
                fileLV.setVisibility(View.GONE);
                withdrawLV.setVisibility(View.GONE);
                atLV.setVisibility(View.GONE);
                mAnnulTime.setVisibility(View.VISIBLE);
                if (commonEntity.getCompleteTime() != null) {
                    // Appends the trimmed completion time in brackets and leaves the text unset
                    // when `completeTime` is null.
                    mAnnulTime.setText("(" + commonEntity.getCompleteTime().substring(0, 16) + "撤回)");
                }
                isWithDraw = true;
                break;
        }


        if (commonEntity.getStepList() != null && commonEntity.getStepList().size() > 0) {

            List<WorkFlowStep> stepList = commonEntity.getStepList();
            // Becomes true if any step has a status code above 0. For example, codes 0,0,1 give
            // true and 0,0,0 give false. The flag is handed to `WorkFlowStepAdapter`.
            boolean hasResultInfo = false;
            for (int i = 0; i < stepList.size(); i++) {
                if (stepList.get(i).getStatusEnum().getCode() > 0) {
                    hasResultInfo = true;
                }
            }
            WorkFlowStepAdapter s = new WorkFlowStepAdapter(this, stepList, hasResultInfo);
            resultList.setAdapter(s);
        }

        if (commonEntity.getUploadFileList() != null && commonEntity.getUploadFileList().size() > 0) {
            getFileList(commonEntity.getUploadFileList());
        }


        if (commonEntity.getFlowCCUserList() != null && commonEntity.getFlowCCUserList().size() > 0) {

            // Joins the copied users' names with `、` and then drops the trailing separator, so A
            // and B become `A、B、` and then `A、B`. The list is known to be non-empty here, so
            // `deleteCharAt` always has a character to remove.
            StringBuffer sb = new StringBuffer();
            for (FlowCCUser user : commonEntity.getFlowCCUserList()) {
                sb.append(user.getUserName());
                sb.append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            copyLV.setText(sb.toString());
        }

    }


    /**
     * Converts the server's upload records into `FileInfo` rows for `fileAdapter`. Null records
     * are skipped, and the file divider becomes visible as soon as one non-null record is found.
     */
    private void getFileList(List<UploadFileInfo> fileinfos) {
        fileData.clear();

        for (UploadFileInfo fileinfo : fileinfos) {
            if (fileinfo != null) {
                fileLine.setVisibility(View.VISIBLE);
                FileInfo model = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(fileinfo.getId()))) {
                    model.setId(String.valueOf(fileinfo.getId()));
                }
                if (!TextUtil.isEmpty(fileinfo.getUuid())) {
                    model.setUuid(fileinfo.getUuid());
                }
                if (!TextUtil.isEmpty(fileinfo.getFilename())) {
                    model.setFilename(fileinfo.getFilename());
                    // The file type is only derived when a filename exists, so rows without one
                    // keep whatever default `FileInfo` has.
                    model.setFiletype(FileUtils2.getFileType(fileinfo.getFilename()));
                }
                if (!TextUtil.isEmpty(fileinfo.getExtname())) {
                    model.setExtname(fileinfo.getExtname());
                }
                if (fileinfo.getFilesize() != null) {
                    model.setFilesize(FileUtils2.formatFileSize(fileinfo.getFilesize().longValue()));
                }
                if (!TextUtil.isEmpty(fileinfo.getUploadtime())) {
                    model.setUploadtime(fileinfo.getUploadtime());
                }
                if (!TextUtil.isEmpty(String.valueOf(fileinfo.getDownloadcounter()))) {
                    model.setDownloadcounter(String.valueOf(fileinfo.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(fileinfo.getShareflag()))) {
                    model.setShareflag(fileinfo.getShareflag());
                }
                if (!TextUtil.isEmpty(fileinfo.getDocumentid())) {
                    model.setDocumentid(fileinfo.getDocumentid());
                }
                if (!TextUtil.isEmpty(fileinfo.getStorageinfo())) {
                    model.setStorageinfo(fileinfo.getStorageinfo());
                }
                // Shows the uploader's name when present and falls back to the nickname otherwise.
                if (!TextUtil.isEmpty(fileinfo.getUploader())) {
                    model.setUploadUserid(fileinfo.getUploader());
                } else {
                    model.setUploadUserid(fileinfo.getUploaderNick());
                }


                // Every converted row gets the same `type` and `belongType` values, plus a source
                // label built from the flow title through the `source_approval` format string.
                model.setType(1);
                model.setBelongType(17);
                model.setSource(String.format(getResources().getString(R.string.source_approval),
                        commonEntity.getTitle()));

                fileData.add(model);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 获取详情
     */
    final void initData() {
        // Requests the declaration detail with the flow id, the type and `listType` `0`. The
        // client takes a dialog from this context while the request runs.
        SimpleApiClient client = new SimpleApiClient(new UsualDetailCallback(this));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("flowId", id);
        param.put("type", type);
        param.put("listType", "0");
        client.setDialogFromContext(this);
        client.post("declare/query", param);
    }

    private void initView() {
        setCRTitle(R.string.gm);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
            TYPE = getIntent().getStringExtra("TYPE");
            // Requires the `TYPE` extra to be a numeric string. A null or non-numeric value makes
            // `Integer.valueOf` throw while the activity is being created.
            if (Integer.valueOf(TYPE) == 2) {
                fileLV.setVisibility(View.GONE);
                withdrawLV.setVisibility(View.GONE);
            }
        }

        // Uses INVISIBLE rather than GONE, so the layout keeps its space until `bindView` shows
        // the content.
        middleLV.setVisibility(View.INVISIBLE);
        bottomLV.setVisibility(View.INVISIBLE);

        fileAdapter = new FileListAdapter(this, fileData, fileList);
        fileList.setAdapter(fileAdapter);

        // Creates the picture folder up front so the camera has a directory to write `picName`
        // into.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File dir = new File(savePicPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        fileList.setFocusable(false);
        resultList.setFocusable(false);
    }

    /**
     * One handler for the four bottom-bar views, chosen by view id.
     */
    @OnClick({R.id.withdraw_decaler, R.id.reply, R.id.at, R.id.bottom_file})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_decaler:
                final TipDialog tipDialog = new TipDialog(this);
                tipDialog.setContentText(String.format(getResources().getString(R.string.sure_to_withdraw), getResources()
                        .getString(R.string.gm)));
                // The confirm and cancel listeners receive the dialog so that they can act on it.
                // The text fills the `sure_to_withdraw` format with the screen title.
                tipDialog.setOkButton(R.string.confirm, new WithdrawClickListener(this, tipDialog));
                tipDialog.setNoButton(R.string.cancel, new DismissClickListener(this, tipDialog));
                tipDialog.show();
                break;
            case R.id.reply:
                Intent intent = new Intent(MyUsualDelActy.this, UpkeepComment.class);
                intent.putExtra("isApproval", true);
                intent.putExtra("chatSessionId", commonEntity.getChatSessionId());
                intent.putExtra("id", String.valueOf(commonEntity.getFlowId()));
                if (isWithDraw) {
                    intent.putExtra("TYPE", "TYPE");
                }

                startActivity(intent);
                break;

            case R.id.at:
                Intent intent2 = new Intent(this, UpkeepComment.class);
                intent2.putExtra("chatSessionId", commonEntity.getChatSessionId());
                intent2.putExtra("id", String.valueOf(commonEntity.getFlowId()));
                intent2.putExtra("data", (Serializable) userList);
                intent2.putExtra("isApproval", true);
                Intent intent3 = new Intent(MyUsualDelActy.this, UpkeepChooseAt.class);
                intent3.putExtra("id", String.valueOf(commonEntity.getFlowId()));
                intent3.putExtra("isApproval", true);
                // `startActivities` stacks both screens, so `UpkeepChooseAt` appears on top and
                // going back from it lands on the comment screen with the at-user list.
                startActivities(new Intent[]{intent2, intent3});
                break;
            case R.id.bottom_file:
                UploadFileDialog uploadDialog = new UploadFileDialog(this);
                uploadDialog.show();
                // The album, camera and file options each get a listener holding this activity and
                // the dialog.
                uploadDialog.setPictureClickListener(new OpenAlbumListener(this, uploadDialog));
                uploadDialog.setTakePhotoClickListener(new CameraOptionClickListener(this, uploadDialog));
                uploadDialog.setPhotoClickListener(new OpenFileListener(this, uploadDialog));
                break;
        }

    }

    /**
     * 获取at用户列表
     */
    private void requestUser() {
        SimpleApiClient client = new SimpleApiClient(new UserListLoadCallback(this));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("flowId", id);
        client.post("declare/query/at", param);
    }

    /**
     * 上传文件
     */
    final void uploadFile(FileInfo fileInfo) {
        fileLine.setVisibility(View.VISIBLE);
        // Marks the file as in transfer before posting, and stores the returned handler on the
        // same `FileInfo`. The response goes to `UsualFileDownloadCallback` along with that
        // `FileInfo`.
        fileInfo.downStatus = 1;

        ApiClient client = new ApiClient(new UsualFileDownloadCallback(this, fileInfo));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("file", new File(fileInfo.filePath));
        fileInfo.handler = client.post("upload/file", param);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Results are handled only on `RESULT_OK`. The super call still runs for every result.
        if (resultCode == RESULT_OK) {
            String filePath;
            switch (requestCode) {
                // Request code 8 carries a content Uri that is resolved to a path. A null
                // `FileInfo` means the file could not be read, so a toast replaces the rename
                // dialog.
                case 8:

                    FileInfo fileInfo3;
                    filePath = FileUtils2.getPath(this, data.getData());
                    fileInfo3 = FileUtils2.createFileInfo(filePath, currUser.getShowName(), ContextUtil.formatDate(new Date()
                            , "yyyy-MM-dd HH:mm"));

                    if (fileInfo3 == null) {
                        showToast(R.string.file_damaged);
                        break;
                    }
                    new RenameFileDialog(this, fileInfo3, picName, filePath, false,
                            new FileUploadListener(this)).show();
                    break;
                // Request code 9 has no data. The picture is found at `savePicPath` plus
                // `picName`, which must have been set before the camera was started.
                case 9:
                    File pictureFile = new File(savePicPath, picName);
                    FileInfo fileInfo2 = FileUtils2.createFileInfo(pictureFile.getAbsolutePath(), currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

                    if (fileInfo2 == null) {
                        showToast(R.string.file_damaged);
                        break;
                    }
                    new RenameFileDialog(this, fileInfo2, picName, pictureFile.getAbsolutePath(), false,
                            new UsualFileUploadListener(this)).show();
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves `picName` so that a capture result arriving after the activity was recreated can
        // still find the picture. `onCreate` restores it before anything else runs.
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        initView();
        initData();
        // The detail query and the at-user query are posted one after the other without waiting,
        // so their responses may arrive in either order.
        requestUser();
    }

    @Override
    protected void onRightClick(View v) {

        // Posts the same detail query as `initData`, but hands the response to
        // `DeclareDetailCallback`.
        SimpleApiClient client = new SimpleApiClient(new DeclareDetailCallback(this));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("flowId", id);
        param.put("type", type);
        param.put("listType", "0");
        client.setDialogFromContext(this);
        client.post("declare/query", param);

        super.onRightClick(v);
    }
}
