/*
 * Shows one purchase request's approval details and lets the user agree, reject, comment on or
 * @-mention people on it. onCreate reads flowId and type from the launching intent and hides the
 * content and bottom bar. It then posts "declare/query" for the details and "declare/query/at" for
 * the users who can be mentioned, each with its own callback object. bindView fills every view
 * from the purchaseDto field and shows the hidden areas, so it needs that field set first. The
 * comment and @ actions in OnClick also read purchaseDto, so they depend on it being loaded as
 * well.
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
import com.norlaro.maintain.approval.adapter.PurchaseDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.PurchaseDto;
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
 * 采购申请审批
 */
@ContentView(R.layout.acty_details_mydeclare)
public class ProcurementDetailsActivity extends BaseActivity
{
    
    /**
     * Read from the intent in initView and sent as a parameter with both requests; it stays null
     * when the intent carries no "flowId" extra.
     */
    private String flowId;
    @ViewInject(R.id.procurment_head_image)
    private ImageView headImage;
    @ViewInject(R.id.procurment_subject_name)
    private TextView nameTV;
    @ViewInject(R.id.procurment_title)
    private TextView titleTV;
    @ViewInject(R.id.procurment_time)
    private TextView timeTV;
    @ViewInject(R.id.procurment_type_image)
    private ImageView typeImage;
    @ViewInject(R.id.procurment_total_money)
    private TextView totalMoneyTV;
    @ViewInject(R.id.procurment_own_project)
    private TextView projectTV;
    @ViewInject(R.id.procurment_procurement_purposes)
    private TextView purposesTV;
    @ViewInject(R.id.procurment_procurement_list_layout)
    private TextView procurementListLayout;
    @ViewInject(R.id.procurment_procurement_explain)
    private TextView explainTV;
    @ViewInject(R.id.procurment_procurement_list)
    private ListView procurementList;
    @ViewInject(R.id.procurment_file_list)
    private ListView fileList;
    @ViewInject(R.id.procurment_file_list_line)
    private View fileListLine;
    @ViewInject(R.id.procurment_result_list)
    private ListView resultList;
    @ViewInject(R.id.procurment_copy_range)
    private TextView copyLV;
    @ViewInject(R.id.procurment_bottom)
    private LinearLayout bottomLV;
    @ViewInject(R.id.procurment_middle)
    private ScrollView middleLV;
    @ViewInject(R.id.procurment_bottom_file)
    private RelativeLayout fileLV;
    @ViewInject(R.id.procurment_withdraw_decaler)
    private RelativeLayout withdrawLV;
    @ViewInject(R.id.procurment_at)
    private RelativeLayout atLV;
    @ViewInject(R.id.procurment_reply)
    private RelativeLayout replyLV;
    private FileListAdapter fileAdapter;
    private List<FileInfo> fileData = new ArrayList<FileInfo>();
    private String savePicPath;
    private String type;
    /**
     * Holds the loaded request details; null until it is assigned, and every method that builds or
     * reads request data dereferences it.
     */
    PurchaseDto purchaseDto;
    /**
     * Starts empty and is passed as the "data" extra to the comment screen opened by the @ action.
     */
    List<UserInfo> userList = new ArrayList<UserInfo>();
    int position;
    WorkFlowStep mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before initData and requestUser, because it sets flowId and type, which both
        // requests send.
        initView();
        initData();
        requestUser();
    }
    
    /**
     * xUtils binds this handler to the four bottom-bar views listed in the annotation.
     */
    @OnClick({R.id.procurment_at,R.id.procurment_reply,R.id.procurment_bottom_file,R.id.procurment_withdraw_decaler})
    private void OnClick(View v){
        switch (v.getId())
        {
        //同意
        case R.id.procurment_bottom_file:
            // Both listeners get the activity and the dialog, so they can act on the input and
            // close the dialog themselves.
            final SelectDialog dialog = new SelectDialog(ProcurementDetailsActivity.this);
            dialog.setOkButton(R.string.agree, new ProcurementApproveListener(ProcurementDetailsActivity.this, dialog));
            dialog.setCancelButton(R.string.cancel, new ProcurementDismissListener(ProcurementDetailsActivity.this, dialog));
            dialog.show();
            break;
        //拒绝
        case R.id.procurment_withdraw_decaler:
            // Reuses the same dialog with reject texts; unlike the agree dialog, no cancel button
            // is set here.
            final SelectDialog rejectDialog = new SelectDialog(ProcurementDetailsActivity.this);
            rejectDialog.setTipText("审批-拒绝");
            rejectDialog.setOkText("拒绝");
            rejectDialog.setContentHint("请输入拒绝理由(选填)");
            rejectDialog.setOkButton(R.string.refuse, new ProcurementRejectListener(ProcurementDetailsActivity.this, rejectDialog));
            rejectDialog.show();
            break;
        //评论
        case R.id.procurment_reply:
            Intent intent = new Intent(ProcurementDetailsActivity.this, UpkeepComment.class);
            intent.putExtra("isApproval", true);
            // The comment screen gets the chat session and the flow id as a string, so the request
            // must already be loaded.
            intent.putExtra("chatSessionId", purchaseDto.getPurchaseEntity().getChatSessionId());
            intent.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
            startActivity(intent);
            break;
        //@人
        case R.id.procurment_at:
            Intent atIntent = new Intent(ProcurementDetailsActivity.this, UpkeepComment.class);
            atIntent.putExtra("chatSessionId", purchaseDto.getPurchaseEntity()
                    .getChatSessionId());
            atIntent.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
            atIntent.putExtra("data", (Serializable) userList);
            atIntent.putExtra("isApproval", true);

            // startActivities stacks both screens with the last intent on top, so the user-picker
            // opens first and going back lands on the comment screen that holds userList.
            Intent atIntent2 = new Intent(ProcurementDetailsActivity.this, UpkeepChooseAt.class);
            atIntent2.putExtra("id", String.valueOf(purchaseDto.getPurchaseEntity().getFlowId()));
            atIntent2.putExtra("isApproval", true);
            startActivities(new Intent[] { atIntent, atIntent2 });
            break;
        default:
            break;
        }
    }
    
    /**
     * 获取附件列表
     */
    private void getFileList(List<UploadFileInfo> fileList) {
        // Each non-null upload becomes one FileInfo appended to fileData; null entries are
        // skipped, and the divider line is shown as soon as one non-null entry exists.
        for (UploadFileInfo upload : fileList) {
            if (upload != null) {
                fileListLine.setVisibility(View.VISIBLE);
                FileInfo file = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(upload.getId()))) {
                    file.setId(String.valueOf(upload.getId()));
                }

                if (!TextUtil.isEmpty(upload.getUuid())) {
                    file.setUuid(upload.getUuid());
                }

                if (!TextUtil.isEmpty(upload.getFilename())) {
                    file.setFilename(upload.getFilename());
                    // The file type is worked out from the file name, so it is set only when a
                    // name is present.
                    file.setFiletype(FileUtils2.getFileType(upload.getFilename()));
                }

                if (!TextUtil.isEmpty(upload.getExtname())) {
                    file.setExtname(upload.getExtname());
                }

                if (upload.getFilesize() != null) {
                    // The raw byte count is turned into a display string; a null size leaves the
                    // field unset.
                    file.setFilesize(FileUtils2.formatFileSize(upload.getFilesize().longValue()));
                }

                if (!TextUtil.isEmpty(upload.getUploadtime())) {
                    file.setUploadtime(upload.getUploadtime());
                }

                if (!TextUtil.isEmpty(String.valueOf(upload.getDownloadcounter()))) {
                    file.setDownloadcounter(String.valueOf(upload.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(upload.getShareflag()))) {
                    file.setShareflag(upload.getShareflag());
                }

                if (!TextUtil.isEmpty(upload.getDocumentid())) {
                    file.setDocumentid(upload.getDocumentid());
                }

                if (!TextUtil.isEmpty(upload.getStorageinfo())) {
                    file.setStorageinfo(upload.getStorageinfo());
                }
                
                // Falls back to the uploader's nickname when the uploader value is empty.
                if (!TextUtil.isEmpty(upload.getUploader())) {
                    file.setUploadUserid(upload.getUploader());
                }else{
                    file.setUploadUserid(upload.getUploaderNick());
                }

                // Every entry built here gets the same fixed type and belong-type values.
                file.setType(1);
                file.setBelongType(17);
                // The source label puts the request title into the source_approval string
                // resource.
                file.setSource(String.format(this.getResources().getString(R.string.source_approval), purchaseDto.getPurchaseEntity().getTitle()));
                fileData.add(file);
            }
        }

        // The adapter is notified once after the loop; entries are appended, never cleared, so
        // each call adds to what is already listed.
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        setCRTitle(R.string.procurement);
        if (getIntent() != null) {
            flowId = getIntent().getStringExtra("flowId");
            type = getIntent().getStringExtra("type");
        }
        // INVISIBLE rather than GONE keeps the layout in place while empty; bindView makes both
        // areas visible.
        middleLV.setVisibility(View.INVISIBLE);
        bottomLV.setVisibility(View.INVISIBLE);

        fileAdapter = new FileListAdapter(ProcurementDetailsActivity.this, fileData, fileList);
        fileList.setAdapter(fileAdapter);

        // Makes sure the app's "img" directory exists, creating any missing parent directories.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File imagePath = new File(savePicPath);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        // The three lists are made non-focusable so they don't take focus from the surrounding
        // scroll view.
        procurementList.setFocusable(false);
        fileList.setFocusable(false);
        resultList.setFocusable(false);
    }

    /**
     * 获取申报详情
     */
    private void initData() {
        SimpleApiClient client = new SimpleApiClient(
                new ProcurementDetailsCallback(ProcurementDetailsActivity.this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", flowId);
        params.put("type", type);
        params.put("listType", "1");

        // Only the details request is tied to this activity through setDialogFromContext; the
        // user-list request is not.
        client.setDialogFromContext(ProcurementDetailsActivity.this);
        client.post("declare/query", params);
    }
    /**
     * 获取可@的用户列表
     */
    private void requestUser()
    {
        SimpleApiClient client = new SimpleApiClient(
                new ProcurementUserListCallback(ProcurementDetailsActivity.this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flowId", flowId);
        // Results go to ProcurementUserListCallback, separate from the details callback.
        client.post("declare/query/at", params);
    }
    
    /**
     * Fills the screen from purchaseDto; empty text fields leave whatever the layout already
     * shows.
     */
    protected void bindView()
    {

        middleLV.setVisibility(View.VISIBLE);
        bottomLV.setVisibility(View.VISIBLE);
        // Shows the creator's name, or the nickname when the name is empty.
        if (!TextUtil.isEmpty(this.purchaseDto.getPurchaseEntity().getCreatorName()))
        {
            nameTV.setText(this.purchaseDto.getPurchaseEntity().getCreatorName());

        }
        else
        {
            nameTV.setText(this.purchaseDto.getPurchaseEntity().getCreatorNickName());
        }
        if (!TextUtil.isEmpty(this.purchaseDto.getPurchaseEntity().getCreatorheadPic()))
        {

            // The avatar URL is ServerConfig.DOMAIN_IMG followed by the stored picture path; no
            // image is requested when the path is empty.
            getBitmapUtils().display(
                    headImage,
                    new StringBuffer().append(ServerConfig.DOMAIN_IMG)
                            .append(this.purchaseDto.getPurchaseEntity().getCreatorheadPic()).toString());
        }
        titleTV.setText(this.purchaseDto.getPurchaseEntity().getTitle());
        // Keeps the first 16 characters, for example "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
        // HH:mm"; a shorter string throws StringIndexOutOfBoundsException.
        timeTV.setText(this.purchaseDto.getPurchaseEntity().getCreateTime().substring(0, 16));

        if (this.purchaseDto.getPurchaseEntity().getParentStatus() != null)
        {

            // Code 0 shows the in-progress badge; 1 (agreed) and 2 (refused) also hide the agree
            // and reject buttons; any other code changes nothing.
            switch (this.purchaseDto.getPurchaseEntity().getParentStatus().getCode())
            {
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
             default:
                 break;
            }
        }
        if (this.purchaseDto.getPurchaseEntity().getAmount() != null)
        {
            // setScale(2) with no rounding mode pads to two decimals, for example 12.5 gives
            // "12.50", but throws ArithmeticException if more decimals would have to be dropped.
            totalMoneyTV.setText(String.format(getResources().getString(R.string.total_money), this.purchaseDto.getPurchaseEntity().getAmount().setScale(2)
                    .toString()));
        }
        else
        {
            // A missing amount is shown as "0.00" in the same format.
            totalMoneyTV.setText(String.format(getResources().getString(R.string.total_money), "0.00"));
        }
        

        if (!TextUtil.isEmpty(this.purchaseDto.getPurchaseEntity().getProjectName()))
        {
            projectTV.setText(this.purchaseDto.getPurchaseEntity().getProjectName());

        }

        if (!TextUtil.isEmpty(this.purchaseDto.getPurchaseEntity().getPurpose()))
        {
            purposesTV.setText(this.purchaseDto.getPurchaseEntity().getPurpose());
        }
        if (!TextUtil.isEmpty(this.purchaseDto.getPurchaseEntity().getInstruction()))
        {
            explainTV.setText(this.purchaseDto.getPurchaseEntity().getInstruction());
        }
        if (this.purchaseDto.getPurchaseDetailList() != null
                && this.purchaseDto.getPurchaseDetailList().size() > 0)
        {

            // The item list gets an adapter only when there is at least one purchase detail.
            PurchaseDetailAdapter adapter = new PurchaseDetailAdapter(ProcurementDetailsActivity.this,
                    this.purchaseDto.getPurchaseDetailList());
            procurementList.setAdapter(adapter);
        }
        if (this.purchaseDto.getStepList() != null
                && this.purchaseDto.getStepList().size() > 0)
        {
            // b becomes true if any step's status code is above 0, and the step adapter receives
            // that flag.
            boolean b = false;
            List<WorkFlowStep> stepList = this.purchaseDto.getStepList();
            for (int i = 0; i < stepList.size(); i++)
            {
                if (stepList.get(i).getStatusEnum().getCode() > 0){
                    b = true;
                }
            }
            WorkFlowStepAdapter adapter = new WorkFlowStepAdapter(ProcurementDetailsActivity.this,
                    stepList, b);
            resultList.setAdapter(adapter);
        }
        if (this.purchaseDto.getUploadFileList() != null && this.purchaseDto.getUploadFileList().size() > 0)
        {
            // Files are converted only when the upload list is non-empty, so the divider stays
            // hidden otherwise.
            getFileList(this.purchaseDto.getUploadFileList());

        }
        if (this.purchaseDto.getPurchaseEntity().getFlowCCUserList() != null && this.purchaseDto.getPurchaseEntity().getFlowCCUserList().size() > 0)
        {
            // Names are joined with "、" and the trailing separator is removed, for example A and B
            // give "A、B、" and then "A、B"; the list is non-empty here, so there is always a
            // separator to delete.
            StringBuffer ccString = new StringBuffer();
            List<FlowCCUser> ccList = this.purchaseDto.getPurchaseEntity().getFlowCCUserList();
            for (FlowCCUser flowUser : ccList)
            {
                ccString.append(flowUser.getUserName());
                ccString.append("、");
            }
            ccString.deleteCharAt(ccString.length() - 1);
            copyLV.setText(ccString.toString());
        }

    }

}
