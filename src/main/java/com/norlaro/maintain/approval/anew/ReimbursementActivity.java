/*
 * Shows a reimbursement form prefilled from the ReimburseDto passed in the launching Intent, lets
 * the user edit detail rows, approvers, copy recipients and attachments, and posts the result to
 * the server. onCreate binds the DTO's first detail into the fixed fields and the remaining
 * details into extra ReimbursementItemLayout rows kept in ll_list. It also builds the approver
 * grid with a trailing placeholder entry and fills the copy line. Picker and camera results return
 * through onActivityResult, and new attachments pass through a rename dialog before uploadFile.
 * Submission checks required fields and pending uploads before a confirmation dialog, and
 * confirmRequest then serializes a freshly built ReimburseDto for declare/update/reimburse.
 */
package com.norlaro.maintain.approval.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.anew.adapter.ReimbursementApproverAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.ReimburseDetailEntity;
import com.norlaro.maintain.approval.info.ReimburseDto;
import com.norlaro.maintain.approval.info.ReimburseEntity;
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
import com.norlaro.maintain.widget.ContainsEmojiEditText;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销申报
 */

@ContentView(R.layout.activity_approval_reimbursement)
public class ReimbursementActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, where the
     * literal 9 is handled as the camera result.
     */
    private static final int CHOOSE_EXECTUOR = 4;   // 选择审批人
    private static final int CHOOSE_DUPLICATE = 6;  // 选择抄送人
    private static final int FILE_SELECT_CODE = 8;
    /**
     * Approver most recently returned for CHOOSE_EXECTUOR; it is inserted into approvalList and
     * then removed from the copy list.
     */
    private UserInfo exectorInfo;

    /**
     * Tapping this adds an extra detail row and hides llReimbursenent and llView.
     */
    @ViewInject(R.id.add_sement_layout)
    private LinearLayout addSementLayout;

    @ViewInject(R.id.reimburse_add_files)
    private ImageView reimburseAddFiles;

    @ViewInject(R.id.tv_reimburse_copy)
    private TextView tvReimburseCopy; // 抄送人

    /**
     * Hidden when bound details exist or a row is added, and shown again by deteleLayout once
     * ll_list is empty; llView follows the same rule.
     */
    @ViewInject(R.id.ll_reimbursenent)
    private LinearLayout llReimbursenent;

    @ViewInject(R.id.ll_view)
    private View llView;

    @ViewInject(R.id.reimburse_title)
    private TextView reimburseTitle;

    @ViewInject(R.id.reimburse_type)
    private TextView reimburseType;

    @ViewInject(R.id.reimburse_explain)
    private TextView reimburseExplain;

    /**
     * Amount of the fixed first detail; its text feeds mPrice, which getAddCount adds to the extra
     * rows.
     */
    @ViewInject(R.id.reimburse_money)
    private ContainsEmojiEditText reimburseMoney;

    @ViewInject(R.id.reimburse_gridview)
    private MyGridView reimburseGridview;

    @ViewInject(R.id.reimburse_newadd)
    private TextView reimburseNewadd;

    @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout; // 空白处，取消网格删除的状态

    @ViewInject(R.id.reimburse_listviews)
    ListView reimburseListviews;

    @ViewInject(R.id.reimburse_scrollview)
    ScrollView scrollView;

    /**
     * Holds the one-decimal text from getAddCount; confirmRequest parses this text back into the
     * claim amount.
     */
    @ViewInject(R.id.reimburse_count)
    private TextView reimburseCount;// 报销总额

    @ViewInject(R.id.reimburse_ll_add)
    private LinearLayout reimburseLlAdd;// 存放多明细

    /**
     * Claim received from the Intent; its title, details, steps, copy users and attachments seed
     * the form, and its entity's id and flowId are sent back on submit.
     */
    private ReimburseDto reimburseDtos;

    /**
     * Details read from reimburseDtos: index 0 fills the fixed fields and each later index i fills
     * the ll_list row at i - 1.
     */
    private List<ReimburseDetailEntity> reimburseDetailLists;

    @ViewInject(R.id.file_list_line)
    private View fileListLine;
    /**
     * Extra detail rows in display order; deteleLayout renumbers them so each row's index equals
     * its position and its label is position plus 2.
     */
    private List<ReimbursementItemLayout> ll_list = new ArrayList<>();
    private ReimbursementApproverAdapter mAdapter;
    /**
     * Approvers in order, ending with the blank placeholder added in initApprovalGridView; new
     * approvers are inserted just before it.
     */
    List<UserInfo> approvalList = new ArrayList<>();
    /**
     * Attachments shown in reimburseListviews through adapter; their ids become uploadFileIds on
     * submit.
     */
    List<FileInfo> mListData = new ArrayList<>();
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Sum of the extra rows' amounts, recomputed from zero on each getAddCount call.
     */
    private double countPrice;
    /**
     * Number for the next extra row's label; it starts at 2 because the fixed row is number 1, and
     * stays at ll_list.size() plus 2 as rows are added and deleted.
     */
    private int mCount = 2;

    /**
     * Copy recipients; shown joined by 、 in tvReimburseCopy and sent as ccPerList.
     */
    private List<UserInfo> duplicateList = new ArrayList<>();

    /**
     * Amount typed in the fixed row, zero when empty; set by bindView and isEditNull.
     */
    private double mPrice;
    private Map<String, String> project = new HashMap<>();

    private List<Integer> list = new ArrayList<>();

    /**
     * Name of the camera image inside savePicPath; it is saved in onSaveInstanceState so
     * pohtoCamera can still find the photo if the activity is recreated while the camera is open.
     */
    String picName;
    /**
     * App image directory, created in initView when it does not exist yet.
     */
    String savePicPath;

    FileListAdapter adapter;

    /**
     * Details built by confirmRequest; cleared at its start so a repeated submit does not resend
     * rows from the previous one.
     */
    private List<ReimburseDetailEntity> reimburseDetailList = new ArrayList<>();

    /**
     * Only picName is kept; the form itself is rebuilt from the Intent in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restored before initView so a camera result arriving after recreation uses the saved
        // name.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // initView runs before the listeners are attached, so the text bindView writes into
        // reimburseMoney does not reach MoneyTextWatcher and bindView sets mPrice itself.
        initView();
        initFileListOnItemClick();
        initReimburseMoneyListener();
        initGrBjListerer();
    }

    /**
     * Configures the amount field and attachment list, binds the Intent's DTO, then makes sure the
     * image directory that pohtoCamera reads from exists.
     */
    private void initView() {

        setCRTitle(R.string.reimburse);
        // 设置金额
        reimburseMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The adapter wraps mListData itself, so getFileList adds to that list and calls
        // notifyDataSetChanged instead of replacing it.
        adapter = new FileListAdapter(this, mListData, reimburseListviews);

        reimburseListviews.setAdapter(adapter);
        if (getIntent() != null) {
            // bindView, initAttachmentListView, initApprovalGridView and initCopyView all
            // dereference reimburseDtos, so the Intent must carry a reimburseDto extra.
            reimburseDtos = (ReimburseDto) getIntent().getSerializableExtra("reimburseDto");
            bindView();  // 绑定报销受单数据
            initAttachmentListView();// 初始化附件列表

            initApprovalGridView();

            initCopyView();

        }

        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Example: three details hide llReimbursenent and llView, create two extra rows labeled (2)
     * and (3), put detail 0 into the fixed fields and details 1 and 2 into those rows.
     */
    private void bindView() {
        reimburseTitle.setText(reimburseDtos.getReimburseEntity().getTitle());
        reimburseDetailLists = reimburseDtos.getReimburseDetailList();

        if (reimburseDetailLists != null && reimburseDetailLists.size() >= 1) {
            llReimbursenent.setVisibility(View.GONE);
            llView.setVisibility(View.GONE);
        }

        if (reimburseDetailLists != null && reimburseDetailLists.size() > 0) {
            // 多条明细的情况，绑定多条明细数据
            addInitLinearLayout();
            detailAssign();
        }

        // With exactly one detail this writes the same fixed fields detailAssign has just set.
        if (reimburseDetailLists != null && reimburseDetailLists.size() == 1) {

            reimburseType.setText(reimburseDetailLists.get(0).getType());
            reimburseMoney.setText(String.valueOf(reimburseDetailLists.get(0).getAmount()));

            if (!TextUtil.isEmpty(reimburseDetailLists.get(0).getInstruction())) {
                reimburseExplain.setText(reimburseDetailLists.get(0).getInstruction());
            }
        }

        // Because the money watcher is not attached yet, mPrice is read here from the bound text
        // before the first total is computed.
        if (!TextUtil.isEmpty(reimburseMoney.getText().toString())) {
            mPrice = Double.parseDouble(reimburseMoney.getText().toString());
        }
        getAddCount();// 计算报销总额

    }

    /**
     * Creates one row per detail after the first, so a single detail creates none; each row gets
     * its position as index and mCount as label, and mCount then advances.
     */
    private void addInitLinearLayout() {
        for (int i = 0; i < reimburseDetailLists.size() - 1; i++) {
            int index = ll_list.size();
            ReimbursementItemLayout reimbursementItemLayout = new ReimbursementItemLayout(this, null, index);

            ll_list.add(reimbursementItemLayout);
            reimbursementItemLayout.detailView.setText("(" + mCount + ")");

            reimburseLlAdd.addView(reimbursementItemLayout);
            mCount++;

        }
    }

    /**
     * Relies on addInitLinearLayout having created size minus one rows first, since detail i is
     * written into ll_list.get(i - 1).
     */
    private void detailAssign() {
        reimburseType.setText(reimburseDetailLists.get(0).getType());
        reimburseMoney.setText(String.valueOf(reimburseDetailLists.get(0).getAmount()));

        if (!TextUtil.isEmpty(reimburseDetailLists.get(0).getInstruction())) {
            reimburseExplain.setText(reimburseDetailLists.get(0).getInstruction());
        }

        // Detail i goes to row i - 1 because detail 0 belongs to the fixed row.
        for (int i = 1; i < reimburseDetailLists.size(); i++) {
            ll_list.get(i - 1).typeEdit.setText(reimburseDetailLists.get(i).getType());
            ll_list.get(i - 1).moneyEdit.setText(String.valueOf(reimburseDetailLists.get(i).getAmount()));

            if (!TextUtil.isEmpty(reimburseDetailLists.get(i).getInstruction())) {
                ll_list.get(i - 1).explainEdit.setText(reimburseDetailLists.get(i).getInstruction());
            }
        }
    }

    /**
     * 抄送人变更操作
     * @param user
     */
    private void fefreshCopy(UserInfo user) {
        String id = user.getId();

        // Called with a newly added approver: any copy recipient whose id equals that approver's
        // id is dropped before the label is rebuilt.
        for (int i = 0; i < duplicateList.size(); i++) {
            if (duplicateList.get(i).getId().equals(id))
                duplicateList.remove(i);
        }

        StringBuffer selectUserShowName = new StringBuffer();

        // Each name uses getMing when it is set, else getName, and every name including the last
        // is followed by 、; an empty list gives an empty label.
        for (int i = 0; i < duplicateList.size(); i++) {
            if (duplicateList.get(i).getMing() != null) {
                selectUserShowName.append(duplicateList.get(i).getMing());
                selectUserShowName.append("、");
            } else {
                selectUserShowName.append(duplicateList.get(i).getName());
                selectUserShowName.append("、");
            }
        }

        tvReimburseCopy.setText(selectUserShowName.toString());
    }

    /**
     * Only a non-empty upload list reaches getFileList, so fileListLine is left untouched when the
     * claim has no attachments.
     */
    private void initAttachmentListView() {
        if (reimburseDtos.getUploadFileList() != null && reimburseDtos.getUploadFileList().size() > 0) {
            getFileList(reimburseDtos.getUploadFileList());
        }
    }

    /**
     * 初始化审批人列表
     */
    private void initApprovalGridView() {
        // Left padding is half of a quarter of screenWidth minus 100; for example a screenWidth of
        // 1080 gives 170 and a left padding of 85.
        int width = (screenWidth / 4) - 100;
        reimburseGridview.setPadding(width / 2, 40, 0, 20);

        initUserInfoList();

        // The placeholder gets only an empty ming and no id, which is why confirmRequest filters
        // by id and required() needs more than one entry.
        UserInfo currentInfo = new UserInfo();
        currentInfo.setMing("");
        approvalList.add(currentInfo); // 末尾的占位项
        mAdapter = new ReimbursementApproverAdapter(this, approvalList);
        reimburseGridview.setAdapter(mAdapter);
    }

    /**
     * 初始化抄送人列表
     */
    private void initCopyView() {
        // Each FlowCCUser becomes a UserInfo carrying its userId as a string and its name, so an
        // untouched copy list is resubmitted with the same ids.
        if (reimburseDtos.getReimburseEntity().getFlowCCUserList() != null&&reimburseDtos.getReimburseEntity().getFlowCCUserList().size()>0) {

            StringBuffer selectUserShowName = new StringBuffer();

            for (FlowCCUser flowCCUser : reimburseDtos.getReimburseEntity().getFlowCCUserList()) {

                selectUserShowName.append(flowCCUser.getUserName());
                selectUserShowName.append("、");

                UserInfo userInfo = new UserInfo();

                userInfo.setId(String.valueOf(flowCCUser.getUserId()));
                userInfo.setName(flowCCUser.getUserName());
                duplicateList.add(userInfo);
            }
            // Drops the trailing 、; the list is non-empty here, so the loop has appended at least
            // one separator.
            selectUserShowName.deleteCharAt(selectUserShowName.length() - 1);

            tvReimburseCopy.setText(selectUserShowName.toString());

        }
    }

    /**
     * 初始化审批人列表
     */
    private void initUserInfoList() {
        // Each step becomes one approver in step order; avatar, name and id are copied only when
        // non-empty, so a step without approverId yields an entry whose id is never set here.
        if (reimburseDtos.getStepList() != null && reimburseDtos.getStepList().size() > 0) {
            List<WorkFlowStep> workFlowSteps = reimburseDtos.getStepList();

            for (int i = 0; i < workFlowSteps.size(); i++) {
                UserInfo userinfo = new UserInfo();

                if (!TextUtil.isEmpty(workFlowSteps.get(i).getHeadPic()))
                    userinfo.setAvatar(workFlowSteps.get(i).getHeadPic());

                if (!TextUtil.isEmpty(workFlowSteps.get(i).getName()))
                    userinfo.setName(workFlowSteps.get(i).getName());

                if (!TextUtil.isEmpty(workFlowSteps.get(i).getApproverId()))
                    userinfo.setId(workFlowSteps.get(i).getApproverId());

                approvalList.add(userinfo);
            }
        }
    }

    /**
     * One handler for the add-row button, the attachment button, the copy line and the submit
     * button.
     */
    @OnClick({R.id.add_sement_layout, R.id.reimburse_add_files, R.id.tv_reimburse_copy, R.id.reimburse_confirms})
    private void OnClick(View v) {

        switch (v.getId()) {
            case R.id.add_sement_layout:
                AddLinearLayout();
                // Hidden after the row is added; deteleLayout shows them again when the last extra
                // row is removed.
                llReimbursenent.setVisibility(View.GONE);
                llView.setVisibility(View.GONE);
                break;

            case R.id.reimburse_add_files:
                addFiles();
                break;

            case R.id.tv_reimburse_copy: // 抄送人
                Intent copy_intent = new Intent(ReimbursementActivity.this, ChoosePersonActivity.class);

                if (duplicateList != null && duplicateList.size() > 0) {
                    // Current recipients go as users only when the list is non-empty, while
                    // approvalList, placeholder included, always goes as userList.
                    copy_intent.putExtra("users", (Serializable) duplicateList);
                }
                copy_intent.putExtra("userList", (Serializable) approvalList);
                copy_intent.putExtra("projectId", project.get("id"));
                startActivityForResult(copy_intent, CHOOSE_DUPLICATE);
                break;

            case R.id.reimburse_confirms:

                // Missing required fields are reported first, then running uploads block
                // submission, and only then is the confirmation dialog shown.
                if (required()) {

                    if (FileUtils2.isUploading(mListData)) {
                        showToast(R.string.waitfor_uploadfile);
                    } else
                        mShowDialog();

                } else {
                    showToast(R.string.complete_required);
                }

                break;
        }

    }

    /**
     * 初始化报销附件列表
     */
    private void initFileListOnItemClick() {
        // Long presses on attachments are handled by ReimbursementItemLongClickListener, which
        // receives this activity.
        reimburseListviews.setOnItemLongClickListener(new ReimbursementItemLongClickListener(this));
    }

    /**
     * 弹出对话框
     */
    private void addFiles() {
        // Each of the three dialog options gets its own listener holding this activity and the
        // dialog, so the listener can act on the form and close the dialog.
        final UploadFileDialog uploadFileDialog = new UploadFileDialog(ReimbursementActivity.this);
        uploadFileDialog.show();

        uploadFileDialog.setPictureClickListener(new AddFileOptionListener(this, uploadFileDialog));

        uploadFileDialog.setTakePhotoClickListener(new ReimbursementCameraClickListener(this, uploadFileDialog));

        uploadFileDialog.setPhotoClickListener(new FilePickListener(this, uploadFileDialog));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored, while super.onActivityResult is still called for every
        // result.
        if (resultCode == Activity.RESULT_OK) { // 判断是否是结果码，RESULT_OK为-1
            switch (requestCode) {
                case CHOOSE_EXECTUOR: // 增加审批人
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // Inserts before the trailing placeholder: with [A, placeholder] the size is
                    // 2, so the new approver goes to index 1, giving [A, new, placeholder].
                    int pos = approvalList.size();
                    approvalList.add(pos - 1, exectorInfo);
                    refreshAdapter(approvalList);
                    fefreshCopy(exectorInfo);
                    break;

                case CHOOSE_DUPLICATE: // 选择抄送人
                    // The picker's selection replaces the list entirely; a missing select extra
                    // becomes an empty list so later loops and submits can iterate it.
                    duplicateList.clear();
                    duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select"); // 选择的多人
                    if (duplicateList == null) {
                        duplicateList = new ArrayList<>();
                    }

                    if (duplicateList != null && duplicateList.size() > 0) {

                        StringBuffer selectUserShowName = new StringBuffer();
                        for (UserInfo user : duplicateList) {
                            selectUserShowName.append(user.getShowName());
                            selectUserShowName.append("、");
                        }

                        // Removes the trailing 、 left by the loop; labels here come from
                        // getShowName rather than the ming or name used in fefreshCopy.
                        selectUserShowName.deleteCharAt(selectUserShowName.toString().length() - 1);
                        tvReimburseCopy.setText(selectUserShowName.toString());

                    } else {
                        tvReimburseCopy.setText("");
                    }

                    break;

                case FILE_SELECT_CODE: // 选择文件

                    fileHandling(data);

                    break;

                // Camera result: the photo is read from savePicPath joined with picName.
                case 9: // 摄像头
                    pohtoCamera();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 文件处理
     */
    private void fileHandling(Intent data) {
        // The picked Uri is resolved to a path and stamped with the current user's show name and
        // the time as yyyy-MM-dd HH:mm; a null FileInfo is reported as a damaged file, otherwise
        // RenameFileDialog passes it to ReimbursementAttachmentUploadListener.
        String picPath = FileUtils2.getPathFromUri(ReimbursementActivity.this, data.getData());

        FileInfo file = FileUtils2.createFileInfo(picPath, currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        if (file == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, file, picName, picPath, false, new ReimbursementAttachmentUploadListener(this)).show();
        }
    }

    /**
     * 照相回调方法
     */
    private void pohtoCamera() {
        // picName must still hold the name used for the capture; onCreate restores it after
        // recreation.
        File file = new File(savePicPath, picName);

        FileInfo fileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        if (fileInfo == null) {
            showToast(R.string.file_damaged);
        } else {
            // Camera photos use ReimbursementUploadListener, while picked files use
            // ReimbursementAttachmentUploadListener.
            new RenameFileDialog(this, fileInfo, picName,
                    file.getAbsolutePath(), false, new ReimbursementUploadListener(this)).show();

        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect what is shown and submitted.
     */
    public List<UserInfo> getList() {
        return approvalList;
    }

    public void refreshAdapter(List<UserInfo> list) {
        // A new adapter is built on every change instead of notifying the old one; delete and the
        // approver result both come through here.
        mAdapter = new ReimbursementApproverAdapter(this, list);

        reimburseGridview.setAdapter(mAdapter); // 将适配器与控件绑定在一起
    }

    /**
     * pos indexes approvalList, which includes the trailing placeholder.
     */
    public void delete(int pos) {
        approvalList.remove(pos);
        refreshAdapter(approvalList);
    }

    // 添加一条明细布局
    private void AddLinearLayout() {

        // The new row's index is its position in ll_list, matching the numbering deteleLayout
        // maintains.
        int index = ll_list.size();

        ReimbursementItemLayout reimbursementItemLayout = new ReimbursementItemLayout(this, null, index);

        ll_list.add(reimbursementItemLayout);
        reimbursementItemLayout.detailView.setText("(" + mCount + ")");
        reimburseLlAdd.addView(reimbursementItemLayout);
        mCount++;
    }

    public void deteleLayout(int pos) {

        // An out-of-range pos removes nothing, but the rows are still renumbered and the total
        // recomputed.
        if (pos < ll_list.size()) {
            ReimbursementItemLayout layout = ll_list.get(pos);
            reimburseLlAdd.removeView(layout);
            ll_list.remove(pos);
            mCount--;
        }

        int size = ll_list.size();
        // Keeps each index equal to its position and each label at position plus 2. Example: rows
        // (2), (3), (4) with pos 0 deleted leave rows labeled (2) and (3) with indexes 0 and 1,
        // and mCount drops from 5 to 4.
        for (int i = 0; i < size; i++) {
            ReimbursementItemLayout itemLayout = ll_list.get(i);
            itemLayout.setIndex(i);
            itemLayout.detailView.setText("(" + (i + 2) + ")");
        }
        if (ll_list.size() == 0) {
            llReimbursenent.setVisibility(View.VISIBLE);
            llView.setVisibility(View.VISIBLE);
        }

        getAddCount(); // 重新计算报销总额
    }

    /**
     * 计算报销总额
     */
    public void getAddCount() {

        // Rows with an empty amount are skipped and the rest are parsed with TextUtil.parseOrZero.
        // Example: mPrice 12.34 and rows 5 and 0.5 sum to 17.84, shown as 17.8.
        countPrice = 0;
        for (ReimbursementItemLayout layout : ll_list) {
            if (!TextUtil.isEmpty(layout.moneyEdit.getText().toString())) {
                countPrice = countPrice + TextUtil.parseOrZero(layout.moneyEdit.getText().toString());
            }
        }

        // 保留小数点后1位
        String totalCount = String.format("%.1f", countPrice + mPrice);
        // This one-decimal text is what confirmRequest sends as the total, not the unrounded sum.
        setTotalCount(totalCount);
    }

    public void setTotalCount(String count) {
        reimburseCount.setText(count);
    }

    /**
     * Reads the fixed row's amount into mPrice, using zero when the field is empty, then
     * recomputes the total.
     */
    final void isEditNull() {
        if (!TextUtil.isEmpty(reimburseMoney.getText().toString())) {
            mPrice = TextUtil.parseOrZero(reimburseMoney.getText().toString());
            getAddCount();
        } else {
            mPrice = 0;
            getAddCount();
        }
    }

    private void initReimburseMoneyListener() {
        reimburseMoney.addTextChangedListener(new MoneyTextWatcher(this));
    }

    private void initGrBjListerer() {

        // Taps on the blank layout and touches on empty grid positions both go to refresh
        // listeners that receive this activity.
        reLayout.setOnClickListener(new ReimbursementRefreshClickListener(this));

        // 处理空白区域不需要删除项
        reimburseGridview.setOnTouchInvalidPositionListener(new ReimbursementRefreshListener(this));
    }

    /**
     * 信息确认请求
     */
    final void confirmRequest() {

        reimburseDetailList.clear();

        // A new DTO is built from the form instead of editing reimburseDtos; only the entity id
        // and flowId are taken from the received claim.
        final ReimburseDto reimburseDto = new ReimburseDto();

        SimpleApiClient client = new SimpleApiClient(new ReimbursementCallback(this));

        // Each attachment id must parse as a long, or Long.parseLong throws NumberFormatException.
        if (mListData != null && mListData.size() > 0) {
            // 处理得到报销文件id
            List<Long> uploadFileIds = new ArrayList<>();
            for (FileInfo fileInfo : mListData) {
                long id = Long.parseLong(fileInfo.getId());
                uploadFileIds.add(id);
            }
            reimburseDto.setUploadFileIds(uploadFileIds);
        }

        // 组织报销主单结构
        ReimburseEntity reimburseEntity = new ReimburseEntity();

        reimburseEntity.setTitle(reimburseTitle.getText().toString());
        // flowId and id are carried over unchanged from the received claim, since this request
        // goes to the update endpoint.
        reimburseEntity.setFlowId(reimburseDtos.getReimburseEntity().getFlowId());
        reimburseEntity.setId(reimburseDtos.getReimburseEntity().getId());

        // The amount comes from the displayed total text, so it has at most one decimal place.
        if (!TextUtil.isEmpty(reimburseCount.getText().toString())) {
            BigDecimal totalCount = new BigDecimal(reimburseCount.getText().toString());
            reimburseEntity.setAmount(totalCount);
        }

        if (approvalList != null && approvalList.size() > 0) {

            List<String> approvers = new ArrayList<>();
            for (UserInfo user : approvalList) {
                // Entries with a null id are skipped, which keeps out the placeholder, whose id
                // this class never sets.
                if (user.getId() != null)
                    approvers.add(user.getId());
            }

            reimburseEntity.setApproveList(approvers);
        }

        if (duplicateList != null && duplicateList.size() > 0) {

            List<String> copySends = new ArrayList<>();
            for (UserInfo user : duplicateList) {
                copySends.add(user.getId());
            }
            reimburseEntity.setCcPerList(copySends);
        }

        reimburseDto.setReimburseEntity(reimburseEntity);

        // 组织报销明细单数据
        ReimburseDetailEntity reimburseDetailEntity = new ReimburseDetailEntity();

        // The fixed row always becomes the first detail; new BigDecimal throws
        // NumberFormatException if its amount text is not a valid number.
        reimburseDetailEntity.setType(reimburseType.getText().toString());
        reimburseDetailEntity.setAmount(new BigDecimal(reimburseMoney.getText().toString()));

        if (!TextUtil.isEmpty(reimburseExplain.getText().toString())) {
            reimburseDetailEntity.setInstruction(reimburseExplain.getText().toString());
        }

        reimburseDetailList.add(reimburseDetailEntity);

        if (ll_list != null && ll_list.size() > 0) {

            // Extra rows follow in display order, with an instruction only when one was typed.
            for (ReimbursementItemLayout details : ll_list) {
                ReimburseDetailEntity reimburseDetailEntity_sment = new ReimburseDetailEntity();

                reimburseDetailEntity_sment.setType(details.typeEdit.getText().toString());
                reimburseDetailEntity_sment.setAmount(new BigDecimal(details.moneyEdit.getText().toString()));

                if (!TextUtil.isEmpty(details.explainEdit.getText().toString())) {
                    reimburseDetailEntity_sment.setInstruction(details.explainEdit.getText().toString());
                }

                reimburseDetailList.add(reimburseDetailEntity_sment);
            }
        }

        reimburseDto.setReimburseDetailList(reimburseDetailList);

        Gson gson = new Gson();

        Map<String, Object> param = new HashMap<>();

        try {
            // Gson output is reparsed into a JSONObject and sent under the key paan; if parsing
            // fails the stack trace is printed and the post still goes out without that key.
            JSONObject jsondata = new JSONObject(gson.toJson(reimburseDto));
            param.put("paan", jsondata);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server's response is handled by the ReimbursementCallback given to the client above.
        client.post("declare/update/reimburse", param);
    }

    /**
     * 弹出对话框
     */
    private void mShowDialog() {
        // OK goes to ReimbursementSubmitClickListener and cancel to
        // ReimbursementDismissClickListener, each holding this activity and the dialog.
        TipDialog mTipDialog;
        mTipDialog = new TipDialog(this);
        mTipDialog.setContentText(R.string.confirm_declare);
        mTipDialog.setContentText2("可以在“我的申报”中跟踪审批情况哦~");
        mTipDialog.setOkButton(R.string.confirm, new ReimbursementSubmitClickListener(this, mTipDialog));
        mTipDialog.setNoButton(R.string.cancle, new ReimbursementDismissClickListener(this, mTipDialog));
        mTipDialog.show();

    }

    /**
     * 上传文件
     */
    protected void uploadFile(FileInfo fileInfo) {
        // The status is set before the request starts, and ReimbursementDownloadCallback receives
        // the same FileInfo so it can update it when the upload ends.
        fileInfo.downStatus = 1; // 上传中的状态
        ApiClient mClient = new ApiClient(new ReimbursementDownloadCallback(this, fileInfo));
        Map<String, Object> params = new HashMap<>();
        // The local file is sent under the key file to upload/file, and the handle returned by
        // post is kept in fileInfo.handler.
        params.put("file", new File(fileInfo.filePath));

        fileInfo.handler = mClient.post("upload/file", params);
    }

    private void getFileList(List<UploadFileInfo> uploadFileInfos) {
        // Converts server attachment records to FileInfo rows; null records are skipped, and the
        // divider is shown as soon as one non-null record is found.
        FileInfo fileInfo = null;
        for (UploadFileInfo uploadFile : uploadFileInfos) {
            if (uploadFile != null) {
                fileListLine.setVisibility(View.VISIBLE);
                fileInfo = new FileInfo();
                if (!TextUtil.isEmpty(uploadFile.getId() + "")) {
                    fileInfo.setId(uploadFile.getId() + "");
                }
                if (!TextUtil.isEmpty(uploadFile.getUuid())) {
                    fileInfo.setUuid(uploadFile.getUuid());
                }
                if (!TextUtil.isEmpty(uploadFile.getFilename())) {
                    fileInfo.setFilename(uploadFile.getFilename());
                    fileInfo.setFiletype(FileUtils2.getFileType(uploadFile.getFilename()));
                }
                if (!TextUtil.isEmpty(uploadFile.getExtname())) {
                    fileInfo.setExtname(uploadFile.getExtname());
                }
                if (uploadFile.getFilesize() != null) {
                    fileInfo.setFilesize(FileUtils2.formatFileSize(uploadFile.getFilesize().longValue()));
                }
                if (!TextUtil.isEmpty(uploadFile.getUploadtime())) {
                    fileInfo.setUploadtime(uploadFile.getUploadtime());
                }
                if (!TextUtil.isEmpty(uploadFile.getDownloadcounter() + "")) {
                    fileInfo.setDownloadcounter(uploadFile.getDownloadcounter() + "");
                }
                if (!TextUtil.isEmpty(uploadFile.getShareflag() + "")) {
                    fileInfo.setShareflag(uploadFile.getShareflag());
                }
                if (!TextUtil.isEmpty(uploadFile.getDocumentid())) {
                    fileInfo.setDocumentid(uploadFile.getDocumentid());
                }
                if (!TextUtil.isEmpty(uploadFile.getStorageinfo())) {
                    fileInfo.setStorageinfo(uploadFile.getStorageinfo());
                }
                // The uploader id falls back to the uploader nickname when the uploader field is
                // empty.
                if (!TextUtil.isEmpty(uploadFile.getUploader())) {
                    fileInfo.setUploadUserid(uploadFile.getUploader());
                } else {
                    fileInfo.setUploadUserid(uploadFile.getUploaderNick());
                }

                // Every entry gets type 1, belongType 17 and a source built from the
                // source_approval string formatted with the claim title.
                fileInfo.setType(1);
                fileInfo.setBelongType(17);
                fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), reimburseDtos.getReimburseEntity().getTitle()));

                mListData.add(fileInfo);
            }
        }
            // The list is notified once, after all entries have been added.
            adapter.notifyDataSetChanged();
    }

    /**
     * 校验必填项
     */
    private boolean required() {
        // Instructions are optional everywhere; the title, the fixed row's type and amount, and
        // every extra row's type and amount must be non-empty.
        if (TextUtil.isEmpty(reimburseTitle.getText().toString())) {
            return false;
        }

        // A single entry is just the placeholder, so at least one real approver is required.
        if (approvalList.size() <= 1) {
            return false;
        }

        if (TextUtil.isEmpty(reimburseMoney.getText().toString())) {
            return false;
        }

        if (TextUtil.isEmpty(reimburseType.getText().toString())) {
            return false;
        }

        for (ReimbursementItemLayout layout : ll_list) {
            if (TextUtil.isEmpty(layout.typeEdit.getText().toString())) {
                return false;
            }
            if (TextUtil.isEmpty(layout.moneyEdit.getText().toString())) {
                return false;
            }
        }

        return true;
    }

}
