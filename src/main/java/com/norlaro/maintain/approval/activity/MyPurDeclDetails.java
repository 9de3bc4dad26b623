/*
 * Shows one purchase declaration from an approval flow and lets the user withdraw it, reply to it,
 * mention users and attach files. onCreate restores the pending photo name, reads the flow id and
 * type extras, and keeps the content hidden. It then posts declare/query for the declaration and
 * declare/query/at for the users. bindView fills every view from purchaseDto and must run only
 * after that field is set. Status code 3 shows the resend menu and sets isWithDraw, which the
 * reply action forwards. A picked file (request code 8) or photo (9) comes back through
 * onActivityResult into RenameFileDialog, and uploadFile and bindFile send attachments to the
 * server.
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
import com.norlaro.maintain.approval.adapter.PurchaseDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.PurchaseDto;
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
 * 我的采购申报详情
 */
@ContentView(R.layout.acty_mydeclare)
public class MyPurDeclDetails extends BaseActivity {
    /**
     * Shows the creator's name, or the nickname when the name is empty; see bindView.
     */
    @ViewInject(R.id.subject_name)
    private TextView nameTV;
    /**
     * Flow id from the "id" extra; initData, onRightClick and requestUser each send it as flowId.
     */
    private String id;
    /**
     * Value of the lowercase "type" extra, passed unchanged as the type parameter of
     * declare/query.
     */
    private String type;
    /**
     * Parsed declaration. bindView, getFileList, the click actions and bindFile dereference it
     * with no null check, so they need it set first.
     */
    PurchaseDto purchaseDto;
    // 是否撤回
    private boolean isWithDraw;
    // 头像
    @ViewInject(R.id.head_image)
    private ImageView headImage;
    // 标题
    @ViewInject(R.id.title)
    private TextView titleTV;
    // 时间
    @ViewInject(R.id.time)
    private TextView timeTV;
    // 总金额
    @ViewInject(R.id.total_money)
    private TextView totalMoneyTV;
    // 所属项目
    @ViewInject(R.id.own_project)
    private TextView projectTV;
    // 采购用途
    @ViewInject(R.id.procurement_purposes)
    private TextView purposesTV;
    // 采购说明
    @ViewInject(R.id.procurement_explain)
    private TextView explainTV;
    @ViewInject(R.id.bottom)
    private LinearLayout bottomLV;

    @ViewInject(R.id.middle)
    private ScrollView middleLV;

    @ViewInject(R.id.procurement_list)
    private ListView procurementList;

    @ViewInject(R.id.result_list)
    private ListView resultList;

    /**
     * Upload section. It is hidden when TYPE is 2 or the status code is 1, 2 or 3, and nothing in
     * this class shows it again.
     */
    @ViewInject(R.id.bottom_file)
    private RelativeLayout fileLV;

    @ViewInject(R.id.file_list)
    ListView fileList;

    /**
     * Divider above the attachment list; made visible by getFileList on the first non-null
     * attachment and by uploadFile.
     */
    @ViewInject(R.id.file_list_line)
    private View fileListLine;

    @ViewInject(R.id.procurement_list_layout)
    private TextView procurementListLayout;

    /**
     * getFileList clears and refills this list in place rather than replacing it, then notifies
     * fileAdapter.
     */
    List<FileInfo> fileData = new ArrayList<FileInfo>();

    FileListAdapter fileAdapter;

    // 保存拍摄照片
    String savePicPath;
    // 照片名称
    String picName;

    /**
     * Value of the uppercase "TYPE" extra, separate from type; initView parses it as an integer
     * and hides upload and withdraw when it equals 2.
     */
    private String TYPE;

    @ViewInject(R.id.reply)
    private RelativeLayout replyLV;
    @ViewInject(R.id.at)
    private RelativeLayout atLV;

    @ViewInject(R.id.withdraw_decaler)
    private RelativeLayout withdrawLV;

    @ViewInject(R.id.type_image)
    private ImageView typeImage;

    @ViewInject(R.id.annul_time)
    private TextView mAnnulTime;

    /**
     * Receives the cc user names that bindView joins with "、".
     */
    @ViewInject(R.id.copy_range)
    private TextView copyLV;

    /**
     * picName must survive recreation, because case 9 of onActivityResult rebuilds the photo path
     * from it after the camera app returns.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the pending photo name is
        // restored before any result arrives.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // Order matters: initView reads id and type from the intent before initData and
        // requestUser send them.
        initView();
        initData();
        requestUser();
    }

    private void initView() {
        setCRTitle(R.string.procurement);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
            TYPE = getIntent().getStringExtra("TYPE");
            if (Integer.valueOf(TYPE) == 2) {
                fileLV.setVisibility(View.GONE);
                withdrawLV.setVisibility(View.GONE);
            }
        }

        // The content stays invisible until bindView makes it visible, so an empty form is never
        // shown while the request runs.
        middleLV.setVisibility(View.INVISIBLE);
        bottomLV.setVisibility(View.INVISIBLE);

        // The adapter gets fileData and fileList, so getFileList and uploads only need to change
        // fileData and notify it.
        fileAdapter = new FileListAdapter(MyPurDeclDetails.this, fileData, fileList);
        fileList.setAdapter(fileAdapter);

        // Photos are stored in the app's img directory, which is created here if missing so a
        // capture into savePicPath has a folder to land in.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File savePicDir = new File(savePicPath);
        if (!savePicDir.exists()) {
            savePicDir.mkdirs();
        }
        // All three lists sit inside the ScrollView; making them unfocusable keeps a list from
        // taking focus and moving the scroll position when it fills.
        procurementList.setFocusable(false);
        fileList.setFocusable(false);
        resultList.setFocusable(false);
    }

    /**
     * Requests the declaration for this flow; the reply goes to PurchaseDetailCallback. The
     * listType value is sent as is.
     */
    final void initData() {
        SimpleApiClient client = new SimpleApiClient(new PurchaseDetailCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", id);
        params.put("type", type);
        params.put("listType", "0");
        client.setDialogFromContext(this);
        client.post("declare/query", params);
    }

    /**
     * bindView shows the right menu only for status code 3. Tapping it repeats initData's
     * declare/query request, but the reply goes to ProcurementOpenCallback instead.
     */
    @Override
    protected void onRightClick(View v) {
        SimpleApiClient client = new SimpleApiClient(new ProcurementOpenCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", id);
        params.put("type", type);
        params.put("listType", "0");
        client.setDialogFromContext(this);
        client.post("declare/query", params);
        super.onRightClick(v);
    }

    /**
     * Needs purchaseDto and its purchase entity to be non-null. Optional text fields that are
     * empty are skipped, so their views keep the layout's text.
     */
    final void bindView() {
        middleLV.setVisibility(View.VISIBLE);
        bottomLV.setVisibility(View.VISIBLE);

        if (!TextUtil.isEmpty(purchaseDto.getPurchaseEntity().getCreatorheadPic())) {
            getBitmapUtils()
                    .display(headImage,
                            new StringBuffer().append(ServerConfig.IMAGE_URL)
                                    .append(purchaseDto.getPurchaseEntity().getCreatorheadPic())
                                    .toString());
        }
        if (!TextUtil.isEmpty(purchaseDto.getPurchaseEntity().getCreatorName())) {
            nameTV.setText(purchaseDto.getPurchaseEntity().getCreatorName());
        } else {
            nameTV.setText(purchaseDto.getPurchaseEntity().getCreatorNickName());
        }
        titleTV.setText(purchaseDto.getPurchaseEntity().getTitle());
        // Keeps the first 16 characters, cutting a "yyyy-MM-dd HH:mm:ss" value down to minutes;
        // shorter strings cannot be cut this way.
        timeTV.setText(purchaseDto.getPurchaseEntity().getCreateTime().substring(0, 16));

        // A null status, or a code other than 0 to 3, leaves the status image and the sections
        // unchanged.
        if (purchaseDto.getPurchaseEntity().getParentStatus() != null) {
            switch (purchaseDto.getPurchaseEntity().getParentStatus().getCode()) {
                case 0:
                    typeImage.setImageResource(R.drawable.approval_detail_underway);
                    break;
                case 1:
                    typeImage.setImageResource(R.drawable.approval_detail_agree);
                    // Approved and refused flows both hide upload and withdraw. No case re-shows
                    // them, so hiding done for TYPE 2 in initView still holds.
                    fileLV.setVisibility(View.GONE);
                    withdrawLV.setVisibility(View.GONE);
                    break;
                case 2:
                    typeImage.setImageResource(R.drawable.approval_detail_refuse);
                    fileLV.setVisibility(View.GONE);
                    withdrawLV.setVisibility(View.GONE);
                    break;
                case 3:
                    // Withdrawn flow: the resend menu appears, upload, withdraw and mention are
                    // hidden, and the completion time is shown cut to minutes with the 撤回 suffix.
                    rightMenu.setVisibility(View.VISIBLE);
                    rightMenu.setImageResource(R.drawable.approval_resend);
                    typeImage.setImageResource(R.drawable.approval_detail_reback);
                    fileLV.setVisibility(View.GONE);
                    withdrawLV.setVisibility(View.GONE);
                    atLV.setVisibility(View.GONE);
                    mAnnulTime.setVisibility(View.VISIBLE);
                    if (purchaseDto.getPurchaseEntity().getCompleteTime() != null)
                        mAnnulTime.setText("("
                                + purchaseDto.getPurchaseEntity().getCompleteTime()
                                .substring(0, 16) + "撤回)");
                    // The reply action reads this flag and then adds the TYPE extra.
                    isWithDraw = true;
                    break;
            }
        }

        // setScale(2) pads the amount to two decimals, so 12.5 shows as 12.50; a null amount shows
        // 0.00.
        if (purchaseDto.getPurchaseEntity().getAmount() != null) {
            totalMoneyTV.setText(String.format(
                    getResources().getString(R.string.total_money),
                    purchaseDto.getPurchaseEntity().getAmount().setScale(2)
                            .toString()));
        } else {
            totalMoneyTV.setText(String.format(
                    getResources().getString(R.string.total_money), "0.00"));
        }

        if (!TextUtil.isEmpty(purchaseDto.getPurchaseEntity().getProjectName())) {
            projectTV.setText(purchaseDto.getPurchaseEntity().getProjectName());
        }
        if (!TextUtil.isEmpty(purchaseDto.getPurchaseEntity().getPurpose())) {
            purposesTV.setText(purchaseDto.getPurchaseEntity().getPurpose());
        }
        if (!TextUtil.isEmpty(purchaseDto.getPurchaseEntity().getInstruction())) {
            explainTV.setText(purchaseDto.getPurchaseEntity().getInstruction());
        }

        // The detail adapter is created only when there are lines; an empty or null list leaves
        // procurementList without an adapter.
        if (purchaseDto.getPurchaseDetailList() != null
                && purchaseDto.getPurchaseDetailList().size() > 0) {
            PurchaseDetailAdapter procurementAdapter = new PurchaseDetailAdapter(
                    MyPurDeclDetails.this, purchaseDto.getPurchaseDetailList());
            procurementList.setAdapter(procurementAdapter);
        }

        if (purchaseDto.getStepList() != null && purchaseDto.getStepList().size() > 0) {
            List<WorkFlowStep> list = purchaseDto.getStepList();
            // b becomes true if any step's status code is above 0. For codes 0, 0, 1 it is true;
            // for all zeros it stays false. The adapter receives it.
            boolean b = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatusEnum().getCode() > 0) {
                    b = true;
                }
            }
            WorkFlowStepAdapter stepAdapter = new WorkFlowStepAdapter(MyPurDeclDetails.this,
                    list, b);
            resultList.setAdapter(stepAdapter);
        }
        // Attachments are converted to FileInfo only when the server sent at least one.
        if (purchaseDto.getUploadFileList() != null
                && purchaseDto.getUploadFileList().size() > 0) {
            getFileList(purchaseDto.getUploadFileList());
        }

        if (purchaseDto.getPurchaseEntity().getFlowCCUserList() != null && purchaseDto.getPurchaseEntity().getFlowCCUserList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (FlowCCUser flowCCUser : purchaseDto.getPurchaseEntity().getFlowCCUserList()) {
                sb.append(flowCCUser.getUserName()).append("、");
            }
            // Each name is followed by "、", so the last one is removed. Users X and Y give "X、Y、",
            // which becomes "X、Y". The non-empty check makes sure there is a character to delete.
            sb.deleteCharAt(sb.length() - 1);
            copyLV.setText(sb.toString());
        }
    }

    /**
     * Rebuilds fileData from the server attachments, skipping null entries, then refreshes the
     * list. Clearing first means repeated binds do not duplicate rows.
     */
    private void getFileList(List<UploadFileInfo> list) {
        fileData.clear();
        for (UploadFileInfo uploadUploadFileInfo : list) {
            if (uploadUploadFileInfo != null) {
                // The divider appears as soon as one non-null attachment exists; an all-null list
                // leaves it as it was.
                fileListLine.setVisibility(View.VISIBLE);
                FileInfo fileInfo = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(uploadUploadFileInfo.getId())))
                    fileInfo.setId(String.valueOf(uploadUploadFileInfo.getId()));
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getUuid()))
                    fileInfo.setUuid(uploadUploadFileInfo.getUuid());
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getFilename())) {
                    fileInfo.setFilename(uploadUploadFileInfo.getFilename());
                    // The file type is derived from the file name, so it is set only when a name
                    // is present.
                    fileInfo.setFiletype(FileUtils2.getFileType(uploadUploadFileInfo.getFilename()));
                }
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getExtname()))
                    fileInfo.setExtname(uploadUploadFileInfo.getExtname());
                if (uploadUploadFileInfo.getFilesize() != null)
                    fileInfo.setFilesize(FileUtils2.formatFileSize((uploadUploadFileInfo
                            .getFilesize().longValue())));
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getUploadtime()))
                    fileInfo.setUploadtime(uploadUploadFileInfo.getUploadtime());
                if (!TextUtil.isEmpty(String.valueOf(uploadUploadFileInfo.getDownloadcounter())))
                    fileInfo.setDownloadcounter(String.valueOf((uploadUploadFileInfo
                            .getDownloadcounter())));
                if (!TextUtil.isEmpty(String.valueOf(uploadUploadFileInfo.getShareflag())))
                    fileInfo.setShareflag(uploadUploadFileInfo.getShareflag());
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getDocumentid()))
                    fileInfo.setDocumentid(uploadUploadFileInfo.getDocumentid());
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getStorageinfo()))
                    fileInfo.setStorageinfo(uploadUploadFileInfo.getStorageinfo());
                // The uploader id falls back to the uploader's nickname when the uploader is
                // empty.
                if (!TextUtil.isEmpty(uploadUploadFileInfo.getUploader())) {
                    fileInfo.setUploadUserid(uploadUploadFileInfo.getUploader());
                } else {
                    fileInfo.setUploadUserid(uploadUploadFileInfo.getUploaderNick());
                }
                fileInfo.setType(1);
                fileInfo.setBelongType(17);

                // The source text is the source_approval format filled with the declaration title,
                // so purchaseDto must be set here too.
                fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), purchaseDto.getPurchaseEntity().getTitle()));
                fileData.add(fileInfo);
            }
        }
        // A single notify after the loop redraws the list once for the whole batch.
        fileAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.withdraw_decaler, R.id.reply, R.id.at, R.id.bottom_file, R.id.file})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_decaler:
                // The withdraw prompt inserts the procurement label into sure_to_withdraw. Both
                // listeners get the dialog, so either one can work with it.
                TipDialog tipDialog = new TipDialog(MyPurDeclDetails.this);
                tipDialog.setContentText(String.format(
                        getResources().getString(R.string.sure_to_withdraw),
                        getResources().getString(R.string.procurement)));
                tipDialog.setOkButton(R.string.confirm, new PurchaseWithdrawClickListener(this, tipDialog));
                tipDialog.setNoButton(R.string.cancel, new PurchaseCancelClickListener(this, tipDialog));
                tipDialog.show();
                break;
            case R.id.reply:
                Intent replyIntent = new Intent(MyPurDeclDetails.this, UpkeepComment.class);
                replyIntent.putExtra("isApproval", true);
                replyIntent.putExtra("chatSessionId", purchaseDto.getPurchaseEntity().getChatSessionId());
                replyIntent.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
                // The TYPE extra is added only when bindView marked the flow as withdrawn.
                if (isWithDraw) {
                    replyIntent.putExtra("TYPE", "TYPE");
                }
                startActivity(replyIntent);
                break;
            case R.id.at:
                Intent replyIntent2 = new Intent(MyPurDeclDetails.this, UpkeepComment.class);
                replyIntent2.putExtra("chatSessionId", purchaseDto.getPurchaseEntity().getChatSessionId());
                replyIntent2.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
                // userList is filled in after requestUser, so tapping before the users arrive
                // sends the initial empty list. That initial ArrayList is Serializable.
                replyIntent2.putExtra("data", (Serializable) userList);
                replyIntent2.putExtra("isApproval", true);

                Intent atIntent = new Intent(MyPurDeclDetails.this, UpkeepChooseAt.class);
                atIntent.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
                atIntent.putExtra("isApproval", true);

                // startActivities puts the last intent on top, so UpkeepChooseAt appears first and
                // Back returns to UpkeepComment, which already holds the user list.
                startActivities(new Intent[]{replyIntent2, atIntent});
                break;
            case R.id.bottom_file:
                // The picture, camera and file listeners are attached after the dialog is shown,
                // and each one receives the dialog.
                final UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
                uploadFileDialog.show();
                uploadFileDialog.setPictureClickListener(new OpenAlbumListener(this, uploadFileDialog));
                uploadFileDialog.setTakePhotoClickListener(new PurchaseCameraClickListener(this, uploadFileDialog));
                uploadFileDialog.setPhotoClickListener(new OpenFileListener(this, uploadFileDialog));
                break;
        }
    }

    List<UserInfo> userList = new ArrayList<UserInfo>();

    /**
     * Fetches the users for this flow from declare/query/at; the reply goes to
     * PurchaseUserListCallback. Unlike initData, no progress dialog is set for this request.
     */
    private void requestUser() {
        SimpleApiClient client = new SimpleApiClient(new PurchaseUserListCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", id);
        client.post("declare/query/at", params);
    }

    /**
     * Links an uploaded file to this flow by sending the flow id and docId to
     * declare/singleUploadFile; the reply goes to PurchaseEmptyCallback.
     */
    final void bindFile(String docId, String docName) {
        SimpleApiClient client = new SimpleApiClient(new PurchaseEmptyCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", purchaseDto.getPurchaseEntity().getFlowId());
        params.put("uploadFileId", docId);
        client.post("declare/singleUploadFile", params);
    }

    /**
     * Sets downStatus to 1 before posting the file at info.filePath as multipart "file". The
     * handle returned by post is kept in info.handler, and the reply goes to
     * PurchaseFileDownloadCallback.
     */
    final void uploadFile(FileInfo info) {
        fileListLine.setVisibility(View.VISIBLE);
        info.downStatus = 1;
        ApiClient client = new ApiClient(new PurchaseFileDownloadCallback(this, info));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", new File(info.filePath));
        info.handler = client.post("upload/file", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and super still receives every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从系统选择文件
                case 8:
                    // The chosen Uri is turned into a path. createFileInfo returns null for a file
                    // it cannot read, and then only a toast is shown.
                    String filePath = FileUtils2.getPathFromUri(this, data.getData());
                    // The file is stamped with the current user's display name and the current
                    // time as yyyy-MM-dd HH:mm.
                    FileInfo info = FileUtils2.createFileInfo(filePath, currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (info != null) {
                        new RenameFileDialog(this, info, picName, filePath, false, new PurchaseFileUploadListener(this)).show();
                    } else {
                        showToast(R.string.file_damaged);
                    }
                    break;
                // 拍照
                case 9:
                    // The photo is looked up again as savePicPath/picName, which is why picName is
                    // restored from the saved instance state.
                    File tempFile = new File(savePicPath, picName);
                    FileInfo info2 = FileUtils2.createFileInfo(tempFile.getAbsolutePath(), currUser
                            .getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (info2 != null) {

                        // Unlike case 8, the renamed photo goes to
                        // PurchaseAttachmentUploadListener rather than PurchaseFileUploadListener.
                        new RenameFileDialog(this, info2, picName, tempFile.getAbsolutePath(), false,
                                new PurchaseAttachmentUploadListener(this)).show();
                    } else {
                        showToast(R.string.file_damaged);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
