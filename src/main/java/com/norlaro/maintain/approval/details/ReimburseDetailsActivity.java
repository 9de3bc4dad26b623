/*
 * Shows one reimbursement approval. onCreate reads flowId and type from the launching intent and
 * hides the main and bottom areas. It then sends two requests: "declare/query" for the details,
 * answered by ReimburseInfoCallback, and "declare/query/at", answered by
 * ReimburseUserListCallback. bindView reads reimburseDto, which must be set before it is called,
 * fills the header, amount, expense lines, workflow steps, attachments and copy list, and reveals
 * the hidden areas. Clicks on the bottom bar open approve or refuse dialogs, or move to the
 * comment and mention screens.
 */
package com.norlaro.maintain.approval.details;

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
import com.norlaro.maintain.approval.adapter.ReimburseDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.ReimburseDto;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields marked ViewInject are never assigned in this class; they rely on xUtils injection, which
 * must have run before initView uses them.
 */
@ContentView(R.layout.acty_details_myexpendel)
public class ReimburseDetailsActivity extends BaseActivity {

    @ViewInject(R.id.rei_head_image)
    private ImageView headImage;
    @ViewInject(R.id.rei_subject_name)
    private TextView nameTV;
    @ViewInject(R.id.rei_title)
    private TextView titleTV;
    @ViewInject(R.id.rei_time)
    private TextView timeTV;
    @ViewInject(R.id.rei_type_image)
    private ImageView typeImage;
    @ViewInject(R.id.rei_total_money)
    private TextView totalMoneyTV;
    @ViewInject(R.id.rei_reimburse_datail_list)
    private ListView reimburseListView;
    @ViewInject(R.id.rei_result_list)
    private ListView resultList;
    @ViewInject(R.id.rei_file_list)
    private ListView fileList;
    @ViewInject(R.id.rei_copy_range)
    private TextView copyLV;
    @ViewInject(R.id.rei_bottom)
    private LinearLayout bottomLV;
    @ViewInject(R.id.rei_middle)
    private ScrollView middleLV;
    @ViewInject(R.id.rei_bottom_file)
    private RelativeLayout fileLV;
    @ViewInject(R.id.rei_reply)
    private RelativeLayout replyLV;
    @ViewInject(R.id.rei_at)
    private RelativeLayout atLV;
    @ViewInject(R.id.rei_file_list_line)
    private View fileListLine;
    @ViewInject(R.id.rei_withdraw_decaler)
    private RelativeLayout withdrawLV;

    /**
     * flowId and type come from the launching intent and are null when those extras are absent;
     * they are sent unchanged as request parameters.
     */
    private String flowId;
    private String type;
    /**
     * fileData is the list shown through fileAdapter; getFileList appends to it and then notifies
     * the adapter.
     */
    private List<FileInfo> fileData = new ArrayList<FileInfo>();
    private FileListAdapter fileAdapter;
    private String savePicPath;
    /**
     * These fields have package access so the callback and listener classes in this package can
     * reach them; userList is passed to the comment screen by the at button.
     */
    ReimburseDto reimburseDto;
    List<UserInfo> userList = new ArrayList<UserInfo>();
    WorkFlowStep mInfo;
    int position;

    /**
     * Order matters: initView reads flowId and type before initData and requestUser send them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestUser();
    }

    private void initView() {
        setCRTitle(R.string.reimburse);
        if (getIntent() != null) {
            flowId = getIntent().getStringExtra("flowId");
            type = getIntent().getStringExtra("type");
        }
        // Both areas stay hidden until bindView makes them visible; while invisible they receive
        // no clicks.
        middleLV.setVisibility(View.INVISIBLE);
        bottomLV.setVisibility(View.INVISIBLE);
        fileAdapter = new FileListAdapter(this, fileData, fileList);
        fileList.setAdapter(fileAdapter);
        // Creates the image directory when it is missing; mkdirs also creates parent folders, and
        // its result is not checked.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File f = new File(savePicPath);
        if (!f.exists()) {
            f.mkdirs();
        }

        resultList.setFocusable(false);
    }

    /**
     * getReimburseEntity is dereferenced without a null check, so the entity must be present. Each
     * other block fills its views only when its data exists and leaves them unchanged otherwise.
     */
    final void bindView() {
        middleLV.setVisibility(View.VISIBLE);
        bottomLV.setVisibility(View.VISIBLE);
        if (!TextUtil.isEmpty(reimburseDto.getReimburseEntity().getCreatorheadPic())) {
            // The image URL is ServerConfig.baseUrl with the relative path appended directly, with
            // no separator inserted.
            getBitmapUtils().display(headImage,
                    new StringBuffer().append(ServerConfig.baseUrl).append(reimburseDto.getReimburseEntity().getCreatorheadPic()).toString());
        }

        // The creator name is shown when it is not empty; otherwise the nickname is shown.
        if (!TextUtil.isEmpty(reimburseDto.getReimburseEntity().getCreatorName())) {
            nameTV.setText(reimburseDto.getReimburseEntity().getCreatorName());
        } else {
            nameTV.setText(reimburseDto.getReimburseEntity().getCreatorNickName());
        }

        titleTV.setText(reimburseDto.getReimburseEntity().getTitle());
        // Keeps the first 16 characters, so text shaped like "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd HH:mm"; a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        timeTV.setText(reimburseDto.getReimburseEntity().getCreateTime().substring(0, 16));

        // Code 0 shows the underway image and keeps both action bars. Codes 1 and 2 show the agree
        // or refuse image and hide fileLV and withdrawLV. Any other code changes nothing.
        if (reimburseDto.getReimburseEntity().getParentStatus() != null) {
            switch (reimburseDto.getReimburseEntity().getParentStatus().getCode()) {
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

            }
        }
        // The amount is given scale 2 before formatting, so for example 12.5 appears as 12.50
        // inside the total_money text.
        if (reimburseDto.getReimburseEntity().getAmount() != null) {
            totalMoneyTV.setText(String.format(getResources().getString(R.string.total_money), reimburseDto
                    .getReimburseEntity().getAmount().setScale(2)));
        }
        if (reimburseDto.getReimburseDetailList() != null && reimburseDto.getReimburseDetailList().size() > 0) {
            ReimburseDetailAdapter reimburseAdapter = new ReimburseDetailAdapter(this, reimburseDto
                    .getReimburseDetailList());
            reimburseListView.setAdapter(reimburseAdapter);
        }
        // isFeret becomes true if any step has a status code above zero; the loop keeps going
        // after the first match, and the flag is passed to WorkFlowStepAdapter.
        if (reimburseDto.getStepList() != null && reimburseDto.getStepList().size() > 0) {
            List<WorkFlowStep> list = reimburseDto.getStepList();
            boolean isFeret = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatusEnum().getCode() > 0) {
                    isFeret = true;
                }
            }
            WorkFlowStepAdapter adapter = new WorkFlowStepAdapter(this, list, isFeret);
            resultList.setAdapter(adapter);
        }

        if (reimburseDto.getUploadFileList() != null && reimburseDto.getUploadFileList().size() > 0) {
            getFileList(reimburseDto.getUploadFileList());
        }
        if (reimburseDto.getReimburseEntity().getFlowCCUserList() != null
                && reimburseDto.getReimburseEntity().getFlowCCUserList().size() > 0) {
            // Joins the copy users' names with "、" and removes the trailing one, so names A and B
            // give "A、B"; deleteCharAt cannot fail here because the list holds at least one entry.
            StringBuffer buffer = new StringBuffer();
            for (FlowCCUser str : reimburseDto.getReimburseEntity().getFlowCCUserList()) {
                buffer.append(str.getUserName()).append("、");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            copyLV.setText(buffer.toString());
        }
    }

    /**
     * Copies each non-null upload record into a new FileInfo, setting only the fields whose source
     * is present, and appends it to fileData. The divider line is shown once any record is seen.
     * The adapter is notified once, after the loop.
     */
    private void getFileList(List<UploadFileInfo> fileInfos) {
        for (UploadFileInfo info : fileInfos) {
            if (info != null) {
                fileListLine.setVisibility(View.VISIBLE);
                FileInfo _fileInfo = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(info.getId()))) {
                    _fileInfo.setId(String.valueOf(info.getId()));
                }
                if (!TextUtil.isEmpty(info.getUuid())) {
                    _fileInfo.setUuid(info.getUuid());
                }
                if (!TextUtil.isEmpty(info.getFilename())) {
                    _fileInfo.setFilename(info.getFilename());
                    // The file type comes from the file name through FileUtils2 and is set only
                    // when a name exists.
                    _fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
                }
                if (!TextUtil.isEmpty(info.getExtname())) {
                    _fileInfo.setExtname(info.getExtname());
                }
                if (info.getFilesize() != null) {
                    // The size is turned into display text by FileUtils2 only when it is not null.
                    _fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
                }
                if (!TextUtil.isEmpty(info.getUploadtime())) {
                    _fileInfo.setUploadtime(info.getUploadtime());
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getDownloadcounter()))) {
                    _fileInfo.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getShareflag()))) {
                    _fileInfo.setShareflag(info.getShareflag());
                }
                if (!TextUtil.isEmpty(info.getDocumentid())) {
                    _fileInfo.setDocumentid(info.getDocumentid());
                }
                if (!TextUtil.isEmpty(info.getStorageinfo())) {
                    _fileInfo.setStorageinfo(info.getStorageinfo());
                }
                // The uploader field falls back to the uploader's nickname when the uploader value
                // is empty.
                if (!TextUtil.isEmpty(info.getUploader())) {
                    _fileInfo.setUploadUserid(info.getUploader());
                } else {
                    _fileInfo.setUploadUserid(info.getUploaderNick());
                }
                // Every entry gets type 1, belongType 17 and a source text built from the
                // reimbursement title with the source_approval string.
                _fileInfo.setType(1);
                _fileInfo.setBelongType(17);
                _fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), reimburseDto
                        .getReimburseEntity().getTitle()));
                fileData.add(_fileInfo);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils routes clicks on these ids here; a click on an id that has no case in the switch does
     * nothing.
     */
    @OnClick({R.id.rei_bottom_file, R.id.rei_withdraw_decaler, R.id.rei_reply, R.id.rei_resend, R.id.rei_at})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.rei_bottom_file:
                // Each click builds a new dialog; its ok button goes to ReimburseApproveListener
                // and its cancel button to ReimburseCancelListener, both holding this activity and
                // the dialog.
                final SelectDialog selectDialog = new SelectDialog(this);
                selectDialog.setOkButton(R.string.agree, new ReimburseApproveListener(this, selectDialog));
                selectDialog.setCancelButton(R.string.cancel, new ReimburseCancelListener(this, selectDialog));
                selectDialog.show();
                break;
            case R.id.rei_withdraw_decaler:
                // The refuse dialog replaces the title, ok text and hint, and sets only an ok
                // button, wired to ReimburseRejectListener.
                final SelectDialog selectDialog2 = new SelectDialog(this);
                selectDialog2.setTipText("审批-拒绝");
                selectDialog2.setOkText("拒绝");
                selectDialog2.setContentHint("请输入拒绝理由(选填)");
                selectDialog2.setOkButton(R.string.refuse, new ReimburseRejectListener(this, selectDialog2));
                selectDialog2.show();
                break;
            case R.id.rei_reply:
                // These buttons sit in the bottom bar, which stays invisible until bindView, so
                // these cases run only after reimburseDto is set.
                Intent intent = new Intent(this, UpkeepComment.class);
                intent.putExtra("isApproval", true);
                intent.putExtra("chatSessionId", reimburseDto.getReimburseEntity().getChatSessionId());
                intent.putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
                startActivity(intent);
                break;
            case R.id.rei_at:
                // startActivities stacks both screens in order, so the mention chooser shows on
                // top and going back from it returns to the comment screen. That screen receives
                // userList as a Serializable, which the ArrayList allows.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(this, UpkeepComment.class);
                intents[0].putExtra("chatSessionId", reimburseDto.getReimburseEntity().getChatSessionId());
                intents[0].putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
                intents[0].putExtra("data", (Serializable) userList);
                intents[0].putExtra("isApproval", true);
                intents[1] = new Intent(this, UpkeepChooseAt.class);
                intents[1].putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
                intents[1].putExtra("isApproval", true);
                startActivities(intents);
                break;
        }
    }

    /**
     * Requests the details with listType "0"; the reply goes to ReimburseInfoCallback.
     */
    private void initData() {
        SimpleApiClient client = new SimpleApiClient(new ReimburseInfoCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", flowId);
        params.put("type", type);
        params.put("listType", "0");
        client.setDialogFromContext(this);
        client.post("declare/query", params);
    }

    /**
     * Sent right after the detail request without calling setDialogFromContext; its reply goes to
     * ReimburseUserListCallback, so userList may still be empty if the at button is used before
     * that reply arrives.
     */
    private void requestUser() {
        SimpleApiClient client = new SimpleApiClient(new ReimburseUserListCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", flowId);
        client.post("declare/query/at", params);
    }

}
