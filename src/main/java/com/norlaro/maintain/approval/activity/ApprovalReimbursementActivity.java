/*
 * Builds and submits an expense reimbursement declaration: a title, one main line item (type,
 * amount, note), any number of added detail rows, approvers, copy recipients and uploaded
 * attachments. Amount edits feed getAddCount, which sums the main amount and every detail row into
 * the displayed total. Picked files and camera shots come back through onActivityResult, pass
 * through a rename dialog, and are sent one by one by uploadFile. Submission runs required() and
 * then a confirm dialog; confirmRequest turns the form state (approvalList, duplicateList,
 * ll_list, mListData) into a ReimburseDto and posts it as JSON to "declare/reimburse".
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.norlaro.maintain.approval.adapter.ApproverAvatarAdapter;
import com.norlaro.maintain.approval.bean.ReimburseDetailEntity;
import com.norlaro.maintain.approval.bean.ReimburseDto;
import com.norlaro.maintain.approval.bean.ReimburseEntity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form's state lives in a few lists shared with helper listener and callback classes, which
 * are given this activity and reach it through the package-private and public methods below.
 */
@ContentView(R.layout.activity_approval_reimbursement)
public class ApprovalReimbursementActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returned results apart
     * by them, and it also handles code 9 as a camera capture.
     */
    private static final int CHOOSE_DUPLICATE = 6;
    private static final int FILE_SELECT_CODE = 8;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * 附件列表
     */
    @ViewInject(R.id.reimburse_listviews)
    ListView reimburseListviews;
    FileListAdapter adapter;
    /**
     * Attachment rows behind the file list adapter; confirmRequest reads an id from each entry as
     * a number.
     */
    List<FileInfo> mListData;

    /**
     * 附件列表长按事件
     */
    private void initFileListOnItemClick() {
        reimburseListviews.setOnItemLongClickListener(new ReimburseItemLongClickListener(this));
    }

    @ViewInject(R.id.reimburse_scrollview)
    ScrollView scrollView;

    @ViewInject(R.id.reimburse_gridview)
    private MyGridView reimburseGridview;
    private UserInfo exectorInfo;// 执行人

    private static final int CHOOSE_EXECTUOR = 4;
    /**
     * Number shown on the next added detail row; it starts at 2 because the fixed main item counts
     * as the first row.
     */
    private int mCount = 2;
    String picName;// 照片名字
    // 照片路径
    String savePicPath;

    @ViewInject(R.id.ll_reimbursenent)
    private LinearLayout llReimbursenent;
    @ViewInject(R.id.ll_view)
    private View llView;
    private ApproverAvatarAdapter mAdapter;
    /**
     * Main amount as last parsed by isEditNull, 0 when the field is empty; getAddCount adds it to
     * the detail rows.
     */
    private double mPrice;

    @OnClick(value = {R.id.add_sement_layout, R.id.reimburse_add_files, R.id.reimburse_confirms, R.id.tv_reimburse_copy})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.add_sement_layout:// 增加单项报销
                // Adding a detail row hides the block shown while no extra rows exist;
                // deteleLayout shows it again once the last row is removed.
                AddLinearLayout();
                llReimbursenent.setVisibility(View.GONE);
                llView.setVisibility(View.GONE);
                break;
            case R.id.reimburse_add_files:// 附件
                addFiles();
                break;
            case R.id.reimburse_confirms:// 提交确认
                if (required()) {
                    // Submission needs the required fields and no attachment still uploading, and
                    // the confirm dialog comes before any request.
                    if (!FileUtils2.isListEmpty(mListData)) {
                        mShowDialog();
                    } else {
                        showToast(R.string.waitfor_uploadfile);
                    }
                } else {
                    showToast(R.string.complete_required);
                }
                break;
            case R.id.tv_reimburse_copy:// 申报抄送人
            {
                Intent intent = new Intent(this, ChoosePersonActivity.class);
                // Current copy recipients are passed along only when there are some, together with
                // the approvers and the project id.
                if (duplicateList != null && duplicateList.size() > 0) {
                    intent.putExtra("users", (Serializable) duplicateList);
                }
                intent.putExtra("userList", (Serializable) approvalList);
                intent.putExtra("projectId", project.get("id"));
                startActivityForResult(intent, CHOOSE_DUPLICATE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Added detail rows in screen order; each row's position matches its index here, and
     * deteleLayout keeps that true after a removal.
     */
    private List<ReimburseDetailLayout> ll_list = new ArrayList<ReimburseDetailLayout>();

    /**
     * 动态生成的布局
     */
    private void AddLinearLayout() {
        // The new row's position is its index, taken before it is added to the list.
        int position = ll_list.size();
        ReimburseDetailLayout layout = new ReimburseDetailLayout(this, null,
                position);
        ll_list.add(layout);
        layout.detailText.setText("(" + mCount + ")");
        reimburseLlAdd.addView(layout);
        mCount++;
    }

    @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout;
    @ViewInject(R.id.reimburse_title)
    private TextView reimburseTitle;
    @ViewInject(R.id.reimburse_count)
    private TextView reimburseCount;
    @ViewInject(R.id.reimburse_type)
    private TextView reimburseType;
    @ViewInject(R.id.reimburse_ll_add)
    private LinearLayout reimburseLlAdd;
    /**
     * 报销金额输入框
     */
    @ViewInject(R.id.reimburse_money)
    private ContainsEmojiEditText reimburseMoney;
    @ViewInject(R.id.reimburse_explain)
    private TextView reimburseExplain;
    @ViewInject(R.id.add_sement_layout)
    private LinearLayout addSementLayout;
    @ViewInject(R.id.reimburse_newadd)
    private TextView reimburseNewadd;
    @ViewInject(R.id.reimburse_add_files)// 图片
    private ImageView reimburseAddFiles;

    /**
     * 图片点击事件
     */
    private void addFiles() {
        final UploadFileDialog uploadFileDialog = new UploadFileDialog(ApprovalReimbursementActivity.this);
        uploadFileDialog.show();
        uploadFileDialog.setPictureClickListener(new OpenAlbumListener(this, uploadFileDialog));
        uploadFileDialog.setTakePhotoClickListener(new ReimburseCameraClickListener(this, uploadFileDialog));
        uploadFileDialog.setPhotoClickListener(new OpenFileListener(this, uploadFileDialog));
    }

    List<UserInfo> approvalList = new ArrayList<UserInfo>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored, but super is still called for every request
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE://文件
                    fileHandling(data);
                    break;
                case 9:
                    pohtoCamera();
                    break;
                case CHOOSE_EXECTUOR://审批人
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // Inserts before the last entry so the placeholder added in initGridViewData
                    // stays at the end; with [placeholder], a new approver A gives [A,
                    // placeholder].
                    approvalList.add(approvalList.size() - 1, exectorInfo);
                    refreshAdapter(approvalList);
                    break;
                case CHOOSE_DUPLICATE://抄送人
                    // Replaces the whole recipient list; the names are joined with "、" and the
                    // trailing separator is dropped, so two users A and B show as "A、B".
                    duplicateList = (ArrayList<UserInfo>) data
                            .getSerializableExtra("select");
                    if (duplicateList != null && duplicateList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (UserInfo us : duplicateList) {
                            sb.append(us.getShowName());
                            sb.append("、");
                        }
                        sb.deleteCharAt(sb.toString().length() - 1);

                        tvReimburseCopy.setText(sb.toString());
                    } else {
                        tvReimburseCopy.setText("");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fileHandling 文件类型处理
     */
    private void fileHandling(Intent data) {
        Uri uri = data.getData();
        // Each attachment is tagged with the current user's display name and a minute-precision
        // timestamp; a null FileInfo means the file could not be read, and it stops there.
        String finalPath = FileUtils2.getFilePath(this, uri);//获取文件绝对路径
        String toName = currUser.getShowName();
        String time = ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        FileInfo fi = FileUtils2.createFileInfo(finalPath, toName, time);
        if (fi == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, fi, picName, finalPath, false, new ReimburseAttachmentUploadListener(ApprovalReimbursementActivity.this)).show();
        }
    }

    /**
     * 上传附件
     *
     * @param f
     */
    protected void uploadFile(FileInfo f) {
        // Marks the file as in progress, and the returned handler is kept on the FileInfo so that
        // its callback and other code can reach the running request.
        f.downStatus = 1;
        ReimburseFileDownloadCallback callback = new ReimburseFileDownloadCallback(this, f);
        ApiClient client = new ApiClient(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", new File(f.filePath));
        // The file is sent under the "file" key, and the callback receives both this activity and
        // the FileInfo.
        f.handler = client.post("upload/file", params);
    }

    /**
     * 上传图片
     */
    private void pohtoCamera() {
        // The photo is found again from savePicPath and picName, so picName must still hold the
        // name used when the camera was opened; onSaveInstanceState keeps it across recreation.
        File saveFile = new File(savePicPath, picName);
        String filePath = saveFile.getAbsolutePath();
        String toName = currUser.getShowName();
        String time = ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        FileInfo fi = FileUtils2.createFileInfo(filePath, toName, time);
        if (fi == null) {// 图片有问题
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, fi, picName, filePath, false, new ReimburseFileUploadListener(ApprovalReimbursementActivity.this)).show();
        }
    }

    final void confirmRequest() {
        // Clearing first keeps a repeated submit from sending the detail rows of an earlier
        // attempt again.
        entityList.clear();
        ReimburseDto dto = new ReimburseDto();
        SimpleApiClient client = new SimpleApiClient(new ReimburseSubmitCallback(this));
        if (mListData != null && mListData.size() > 0) {
            List<Long> upIds = new ArrayList<Long>();
            for (FileInfo info : mListData) {
                upIds.add(Long.parseLong(info.getId()));
            }
            dto.setUploadFileIds(upIds);
        }
        ReimburseEntity re = new ReimburseEntity();
        re.setTitle(reimburseTitle.getText().toString());
        if (!TextUtil.isEmpty(reimburseCount.getText().toString())) {

            // The total field is written by getAddCount with Locale.US formatting, so it always
            // uses a dot and parses here, e.g. "15.50".
            re.setAmount(Double.parseDouble(reimburseCount.getText().toString()));
        }
        if (approvalList != null && approvalList.size() > 0) {
            List<String> app_list = new ArrayList<String>();
            for (UserInfo info : approvalList) {
                // Approvers without an id are skipped, so only real users go into the approve
                // list.
                if (info.getId() != null) {
                    app_list.add(info.getId());
                }
            }
            re.setApproveList(app_list);
        }

        if (duplicateList != null && duplicateList.size() > 0) {
            List<String> duplicate_list = new ArrayList<String>();
            for (UserInfo info : duplicateList) {
                duplicate_list.add(info.getId());
            }
            re.setCcPerList(duplicate_list);
        }
        dto.setReimburseEntity(re);
        ReimburseDetailEntity entity = new ReimburseDetailEntity();
        entity.setType(reimburseType.getText().toString());
        // required() has already rejected an empty main amount, so this parse gets a non-empty
        // string.
        entity.setAmount(Double.parseDouble(reimburseMoney.getText().toString()));
        if (!TextUtil.isEmpty(reimburseExplain.getText().toString())) {
            entity.setInstruction(reimburseExplain.getText().toString());
        }
        entityList.add(entity);

        // Detail rows follow the main item in screen order, so the list sent is [main, row (2),
        // row (3), ...].
        if (ll_list != null && ll_list.size() > 0) {
            for (ReimburseDetailLayout layout : ll_list) {
                ReimburseDetailEntity details = new ReimburseDetailEntity();
                details.setType(layout.typeEdit.getText().toString());
                details.setAmount(Double.parseDouble(layout.moneyEdit.getText().toString()));

                if (!TextUtil.isEmpty(layout.explainEdit.getText().toString())) {
                    details.setInstruction(layout.explainEdit.getText().toString());
                }
                entityList.add(details);
            }
        }
        dto.setReimburseDetailList(entityList);

        // The DTO goes through Gson and then into a JSONObject stored under the "paan" key; if
        // that conversion throws, the post still goes out without the key.
        Gson gson = new Gson();
        String json = gson.toJson(dto);
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            params.put("paan", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post("declare/reimburse", params);
    }

    private void initReimburseMoneyListener() {
        reimburseMoney.addTextChangedListener(new MoneyTextWatcher(this));
    }

    /**
     * Recomputes mPrice from the main amount field, using 0 when it is empty, and then refreshes
     * the total.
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

    /**
     * 对必填的编辑框进行空验证
     *
     * @return 返回为true说明内容不为空（或验证通过）
     */
    private boolean required() {
        // Fails on an empty title, type or main amount, or when approvalList holds only its
        // trailing placeholder; detail rows need a type and an amount, while their notes are
        // optional.
        boolean b = true;
        if (TextUtil.isEmpty(reimburseTitle.getText().toString()) || // 报销标题
                approvalList.size() <= 1 || // 至少一个审批人
                TextUtil.isEmpty(reimburseMoney.getText().toString()) || // 总计
                TextUtil.isEmpty(reimburseType.getText().toString())) {// 类型
            b = false;
        }
        for (ReimburseDetailLayout rl : ll_list) {
            if (TextUtil.isEmpty(rl.typeEdit.getText().toString())
                    || TextUtil.isEmpty(rl.moneyEdit.getText().toString())) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * 初始化GridView点击事件
     */
    private void initGrBjListerer() {
        reLayout.setOnClickListener(new ReimburseRefreshClickListener(this));
        reimburseGridview.setOnTouchInvalidPositionListener(new ReimburseListRefreshListener(this));
    }

    @ViewInject(R.id.tv_reimburse_copy)
    private TextView tvReimburseCopy;
    private List<UserInfo> duplicateList = new ArrayList<UserInfo>();// 抄送人集合

    /**
     * 设置GridView里面的内容
     */
    private void initGridViewData() {
        int screensWidth = screenWidth;// 屏幕宽度
        // Pads the grid by half of a quarter screen width minus 100; on a 1080 px wide screen that
        // is (270 - 100) / 2 = 85 px on the left.
        int i = (screensWidth / 4) - 100;
        reimburseGridview.setPadding(i / 2, 40, 0, 20);
        // This empty-named entry is the placeholder kept as the last approver; insertions go
        // before it and required() needs more than this one entry.
        UserInfo info1 = new UserInfo();
        info1.setMing("");
        approvalList.add(info1);
        mAdapter = new ApproverAvatarAdapter(this, approvalList);
        reimburseGridview.setAdapter(mAdapter);
    }

    /**
     * Removes the approver at a grid position and rebuilds the grid from the same list.
     */
    public void delete(int position) {
        approvalList.remove(position);
        refreshAdapter(approvalList);
    }

    public void refreshAdapter(List<UserInfo> list) {
        // A new adapter is built on every change rather than notifying the old one, so mAdapter
        // always wraps the current approvalList.
        mAdapter = new ApproverAvatarAdapter(this, list);
        reimburseGridview.setAdapter(mAdapter);
    }

    public List<UserInfo> getList() {
        return approvalList;
    }

    private List<ReimburseDetailEntity> entityList = new ArrayList<ReimburseDetailEntity>();

    private void initView() {

        setCRTitle(R.string.reimburse);
        reimburseMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 附件列表
        mListData = new ArrayList<FileInfo>();
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File file1 = new File(savePicPath);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        adapter = new FileListAdapter(this, mListData, reimburseListviews);
        reimburseListviews.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the photo name is saved; savePicPath is rebuilt by initView on every create.
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // initView must run first, because it creates mListData and the file adapter that the
        // later init steps and uploads use.
        initView();
        initFileListOnItemClick();
        initReimburseMoneyListener();
        initGridViewData();
        initGrBjListerer();
    }

    private Map<String, String> project = new HashMap<String, String>();

    public int getReimburseCount() {
        // Parses the main amount field as a whole number.
        return Integer.parseInt(reimburseMoney.getText().toString());
    }

    public void setTotalCount(String money) {
        reimburseCount.setText(money);
    }

    private List<Integer> list = new ArrayList<Integer>();

    public void deteleLayout(int position) {
        // Out-of-range positions remove nothing but still trigger renumbering and a new total.
        if (position < ll_list.size()) {
            ReimburseDetailLayout ll = ll_list.get(position);
            reimburseLlAdd.removeView(ll);
            ll_list.remove(position);
            mCount--;
        }
        int size = ll_list.size();
        // Renumbers the remaining rows so positions match list indexes again and labels run from
        // (2); removing (3) of (2),(3),(4) leaves (2),(3).
        for (int i = 0; i < size; i++) {
            ReimburseDetailLayout l = ll_list.get(i);
            l.setPosition(i);
            l.detailText.setText("(" + (i + 2) + ")");
        }
        if (ll_list.size() == 0) {
            llReimbursenent.setVisibility(View.VISIBLE);
        }
        // The total is recomputed so a removed row's amount stops counting.
        getAddCount();
    }

    private double countPrice;

    public void getAddCount() {
        // Empty row amounts are skipped; with detail rows 10 and 2.5 and mPrice 3, the total
        // becomes "15.50".
        countPrice = 0;
        for (ReimburseDetailLayout ll : ll_list) {
            if (!TextUtil.isEmpty(ll.moneyEdit.getText().toString())) {

                countPrice = countPrice
                        + TextUtil.parseOrZero(ll.moneyEdit.getText().toString());
            }
        }
        // Locale.US forces a dot decimal separator, which confirmRequest relies on when it parses
        // the total back.
        String formatCount = String.format(Locale.US, "%.2f", countPrice + mPrice);
        setTotalCount(formatCount);
    }

    public void setReimburseCount(String count) {
        reimburseCount.setText(count);
    }

    private void mShowDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        // The OK and cancel listeners receive this activity and the dialog.
        tipDialog.setOkButton(R.string.confirm, new ReimburseConfirmClickListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancle, new ReimburseCancelClickListener(this, tipDialog));
        tipDialog.show();
    }
}
