/*
 * Loads an existing purchase request from the "purchaseDto" intent extra into an editable form and
 * sends the edited version back to the server. The form has a header (title, project, purpose,
 * notes), one fixed first detail row, extra detail rows kept as ProcurementItemView instances in
 * ll_list, attachments, approvers and copy recipients. Text watchers and row edits recompute
 * per-row subtotals and the grand total through isEditNull and getAddCount. Child screens return
 * projects, purposes, approvers, copy recipients, files and photos through onActivityResult. On
 * confirmation, confirmRequest builds a fresh PurchaseDto from the current views, reusing only the
 * loaded flow id and record id, and posts it as JSON.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.activity.ProcurementPurposesActivity;
import com.norlaro.maintain.approval.activity.SelectProjectActivity;
import com.norlaro.maintain.approval.anew.adapter.ProcurementApproverAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.PurchaseDetailEntity;
import com.norlaro.maintain.approval.info.PurchaseDto;
import com.norlaro.maintain.approval.info.PurchaseEntity;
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_approval_declare)
public class ProcurementActivity extends BaseActivity {

    @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout;

    @ViewInject(R.id.add_ll_layout)
    LinearLayout addLlLayout;
    @ViewInject(R.id.app_title)
    private TextView appTitle;
    /**
     * Bound to the same view id as procurements. bindView and onActivityResult write the purpose
     * through procurements, while confirmRequest and required read it through this field, so both
     * names refer to one TextView.
     */
    @ViewInject(R.id.app_procurements)
    private TextView appPprocurements;
    @ViewInject(R.id.declare_project)
    private TextView declareProject;
    @ViewInject(R.id.name_title)
    private TextView nameNitle;
    @ViewInject(R.id.number_title)
    private TextView numberTitle;
    @ViewInject(R.id.appvorel_gridview)
    private MyGridView appvorelGridview;
    @ViewInject(R.id.procurement_explain)
    private TextView procurementExplain;
    @ViewInject(R.id.declare_tv_copy_range)
    private TextView declareTvCopyRange;
    @ViewInject(R.id.total_count)
    private TextView totalCount;
    @ViewInject(R.id.file_listviews)
    ListView attachmentListview;
    @ViewInject(R.id.app_procurements)
    private TextView procurements;
    @ViewInject(R.id.tv_newadd)
    private TextView tvNewAdd;
    /*加减*/
    @ViewInject(R.id.ll_add)
    private LinearLayout llAdd;
    @ViewInject(R.id.ll_muchs)
    private LinearLayout llMuchs;
    @ViewInject(R.id.total_counts)
    private TextView totalCounts;
    /**
     * Unit price of the first detail row. initView limits it to decimal number input, and its
     * watcher feeds isEditNull.
     */
    @ViewInject(R.id.price_title)
    private EditText priceTitle;

    @ViewInject(R.id.app_model_title)
    private TextView appModelTitle;
    @ViewInject(R.id.app_standard)
    private TextView appStandard;
    @ViewInject(R.id.app_brand)
    private TextView appBrand;
    @ViewInject(R.id.approval_confirms)
    private ImageView approvalConfirms;
    @ViewInject(R.id.add_files)
    private ImageView addFiles;
    @ViewInject(R.id.app_units)
    private TextView appUnits;


    /**
     * Request codes that onActivityResult matches to decide which child screen returned. Each
     * value is distinct so the switch can tell them apart.
     */
    List<String> procurementList = new ArrayList<>();
    private List<Integer> drawableList = new ArrayList<>();
    private static final int DECLARE_PROJECT = 1;
    private static final int PROCUREMENTS = 2;
    private static final int CHOOSE_EXECTUOR = 4;
    private UserInfo exectorInfo;
    private static final int CHOOSE_DUPLICATE = 6;
    private static final String IMAGE_UNSPECIFIED = "image/*";//图片
    /**
     * Name of the photo file under savePicPath. It is saved in onSaveInstanceState and restored in
     * onCreate so pohtoCamera can still find the image if the activity is recreated while the
     * camera is open.
     */
    String picName;//文件名称
    String savePicPath;//图片路径
    private static final int FILE_SELECT_CODE = 8;
    public static final int TakePhoto = 9;

    List<FileInfo> mListData = new ArrayList<>();//文件集合
    private List<UserInfo> duplicateList = new ArrayList<>();//抄送人
    /**
     * Holds the "id" and "name" keys from SelectProjectActivity. It starts empty, so
     * project.get("id") is null until a project is chosen on this screen, even when the loaded
     * request already has a projectId.
     */
    private Map<String, String> project = new HashMap<>();
    @ViewInject(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Detail rows from the second onward. Row i here corresponds to detail i + 1 in
     * purchaseDetailEntitys and in entityList.
     */
    private List<ProcurementItemView> ll_list = new ArrayList<>();
    @ViewInject(R.id.app_view)
    private View appView;
    private List<PurchaseDetailEntity> entityList = new ArrayList<>();
    /**
     * mPrice is the first row's subtotal and countPrice is the sum of the extra rows. The grand
     * total shown in totalCount is their sum.
     */
    private double mPrice;
    private double countPrice;
    private List<String> addNumber = new ArrayList<>();
    private List<String> addPrice = new ArrayList<>();
    /**
     * Approvers from the loaded step list, followed by one trailing placeholder with an empty
     * ming. New approvers are inserted before that placeholder, and required() treats a size of
     * one as having no approver.
     */
    List<UserInfo> approvalList = new ArrayList<>();
    /**
     * Upper bound used by isEditNull. A price times quantity product that overflows to infinity
     * exceeds it, so the first-row totals are left unchanged in that case.
     */
    private double maxInt = Double.MAX_VALUE;
    private ProcurementApproverAdapter mAdapter;

    /**
     * Zero means no project. confirmRequest sends a project id only when this is positive.
     */
    private long projectId;
    private PurchaseDto purchaseDtos;
    private List<PurchaseDetailEntity> purchaseDetailEntitys;

    private void initView() {
        setCRTitle(R.string.procurement);
        priceTitle.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
        // The adapter must exist before initAttachmentListView runs, because getFileList calls
        // notifyDataSetChanged on it.
        adapter = new FileListAdapter(this, mListData, attachmentListview);
        attachmentListview.setAdapter(adapter);
        if (getIntent() != null) {
            // The rest of initialisation dereferences purchaseDtos, so the activity expects the
            // caller to supply this extra.
            purchaseDtos = (PurchaseDto) getIntent().getSerializableExtra("purchaseDto");
            bindView();
            initAttachmentListView();//初始化附件
            initApprovalGridView();
            initCopyView();
        }
        /*图片保存目录*/
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        // Creates the image directory if it is missing, so a captured photo has a folder to be
        // written to.
        File savePicDir = new File(savePicPath);
        if (!savePicDir.exists()) {
            savePicDir.mkdirs();
        }
    }

    /**
     * Copies the header fields from the loaded entity, then builds the detail rows. When there is
     * at least one detail, the llMuchs and appView sections are hidden. mPrice is then seeded from
     * the first-row subtotal text so getAddCount can produce the grand total.
     */
    private void bindView() {
        if (purchaseDtos.getPurchaseEntity().getProjectId() != null) {
            projectId = purchaseDtos.getPurchaseEntity().getProjectId();
        }
        appTitle.setText(purchaseDtos.getPurchaseEntity().getTitle());
        if (!TextUtil.isEmpty(purchaseDtos.getPurchaseEntity().getProjectName())) {
            declareProject.setText(purchaseDtos.getPurchaseEntity().getProjectName());
        }
        procurements.setText(purchaseDtos.getPurchaseEntity().getPurpose());
        if (!TextUtil.isEmpty(purchaseDtos.getPurchaseEntity().getInstruction())) {
            procurementExplain.setText(purchaseDtos.getPurchaseEntity().getInstruction());
        }
        // Builds the extra rows before detailAssign fills them, because detailAssign indexes
        // ll_list. For example, three details create two rows labelled (2) and (3).
        purchaseDetailEntitys = purchaseDtos.getPurchaseDetailList();
        if (purchaseDetailEntitys != null) {
            if (purchaseDetailEntitys.size() >= 1) {
                llMuchs.setVisibility(View.GONE);
                appView.setVisibility(View.GONE);
            }
        }
        if (purchaseDetailEntitys.size() > 0) {
            addInitLinearLayout();
            detailAssign();
        }
        if (purchaseDetailEntitys.size() == 1) {
            nameNitle.setText(purchaseDetailEntitys.get(0).getName());
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getModel())) {
                appModelTitle.setText(purchaseDetailEntitys.get(0).getModel());
            }
            appStandard.setText(purchaseDetailEntitys.get(0).getSpec());
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getBrand())) {
                appBrand.setText(purchaseDetailEntitys.get(0).getBrand());
            }
            numberTitle.setText(String.valueOf(purchaseDetailEntitys.get(0).getQuantity()));
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getUnit())) {
                appUnits.setText(purchaseDetailEntitys.get(0).getUnit());
            }
            if (!TextUtil.isEmpty(String.valueOf(purchaseDetailEntitys.get(0).getPrice()))) {
                priceTitle.setText(String.valueOf(purchaseDetailEntitys.get(0).getPrice()));
            }
        }
        // totalCounts now holds the stored amount of the first detail. Double.parseDouble throws
        // NumberFormatException if that text is not numeric.
        if (!TextUtil.isEmpty(totalCounts.getText().toString())) {
            mPrice = Double.parseDouble(totalCounts.getText().toString());
        }
        getAddCount();
    }

    /*提交电子申购单修改*/
    final void confirmRequest() {
        // Clearing first stops a second submission from appending another copy of every row.
        entityList.clear();
        PurchaseDto dto = new PurchaseDto();
        SimpleApiClient api = new SimpleApiClient(new ProcurementCallback(this));
        // Every attachment id is parsed as a long. An id that is not numeric makes Long.parseLong
        // throw before anything is posted.
        if (mListData != null && mListData.size() > 0) {
            List<Long> uploadFileIds = new ArrayList<>();
            for (FileInfo info : mListData) {
                uploadFileIds.add(Long.parseLong(info.getId()));
            }
            dto.setUploadFileIds(uploadFileIds);
        }
        PurchaseEntity purchase = new PurchaseEntity();
        purchase.setTitle(appTitle.getText().toString());
        // The flow id and record id come from the loaded request, so the server can update that
        // record instead of creating a new one. Every other header value is read back from the
        // views.
        purchase.setFlowId(purchaseDtos.getPurchaseEntity().getFlowId());
        purchase.setId(purchaseDtos.getPurchaseEntity().getId());
        if (projectId > 0) {
            purchase.setProjectId(projectId);
        }
        // Reads the purpose through appPprocurements, the same view that procurements writes to.
        purchase.setPurpose(appPprocurements.getText().toString());//'采购目的',
        if (!TextUtil.isEmpty(procurementExplain.getText().toString())) {
            purchase.setInstruction(procurementExplain.getText().toString());//'采购说明',
        }
        if (!TextUtil.isEmpty(totalCount.getText().toString())) {
            String amountString = totalCount.getText().toString();
            purchase.setAmount(new BigDecimal(amountString));// '总金额',
        }
        // Only non-null approver ids are sent.
        if (approvalList != null && approvalList.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (UserInfo info : approvalList) {
                if (info.getId() != null) {
                    strings.add(info.getId());
                }
            }
            purchase.setApproveList(strings);
        }
        /*抄送人*/
        if (duplicateList != null && duplicateList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (UserInfo info : duplicateList) {
                list.add(info.getId());
            }
            purchase.setCcPerList(list);
        }
        /*第一条明细*/
        PurchaseDetailEntity entity = new PurchaseDetailEntity();
        // The first detail comes from the fixed views. The optional fields are set only when their
        // text is non-empty.
        entity.setName(nameNitle.getText().toString());
        if (!TextUtil.isEmpty(appModelTitle.getText().toString())) {
            entity.setModel(appModelTitle.getText().toString());
        }
        // required() only checks that the quantity is non-empty. Integer.parseInt throws for text
        // such as "2.5", and new BigDecimal below throws for text that is not a plain number.
        entity.setQuantity(Integer.parseInt(numberTitle.getText().toString()));
        if (!TextUtil.isEmpty(priceTitle.getText().toString())) {
            entity.setPrice(new BigDecimal(priceTitle.getText().toString()));
        }
        entity.setSpec(appStandard.getText().toString());
        if (!TextUtil.isEmpty(appBrand.getText().toString())) {
            entity.setBrand(appBrand.getText().toString());
        }
        if (!TextUtil.isEmpty(appUnits.getText().toString())) {
            entity.setUnit(appUnits.getText().toString());
        }
        if (!TextUtil.isEmpty(totalCounts.getText().toString())) {
            String amountString = totalCounts.getText().toString();
            entity.setAmount(new BigDecimal(amountString));// '总金额',
        }
        entityList.add(entity);
        /*增加动态加减*/
        if (ll_list != null && ll_list.size() > 0) {
            // Each extra row becomes one more detail, in ll_list order, after the first one.
            for (ProcurementItemView view : ll_list) {
                PurchaseDetailEntity maxs = new PurchaseDetailEntity();
                maxs.setName(view.nameEdit.getText().toString());
                if (!TextUtil.isEmpty(view.modelEdit.getText().toString())) {
                    maxs.setModel(view.modelEdit.getText().toString());
                }
                maxs.setQuantity(Integer.parseInt(view.numberEdit.getText().toString()));
                if (!TextUtil.isEmpty(view.priceEdit.getText().toString())) {
                    maxs.setPrice(new BigDecimal(view.priceEdit.getText().toString()));
                }
                maxs.setSpec(view.standardEdit.getText().toString());
                if (!TextUtil.isEmpty(view.brandEdit.getText().toString())) {
                    maxs.setBrand(view.brandEdit.getText().toString());
                }
                if (!TextUtil.isEmpty(view.unitsEdit.getText().toString())) {
                    maxs.setUnit(view.unitsEdit.getText().toString());
                }
                if (!TextUtil.isEmpty(view.totalCountView.getText().toString())) {
                    String amountString = view.totalCountView.getText().toString();
                    maxs.setAmount(new BigDecimal(amountString));// '总金额',
                }
                entityList.add(maxs);
            }
        }
        dto.setPurchaseDetailList(entityList);
        dto.setPurchaseEntity(purchase);
        // The DTO is serialised by Gson and rewrapped as an org.json JSONObject under
        // "purchaseDto". If that parse throws, the map is posted without the key.
        // ProcurementCallback handles the response.
        Gson gson = new Gson();
        Map<String, Object> tree = new HashMap<>();
        try {
            tree.put("purchaseDto", new JSONObject(gson.toJson(dto)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.post("declare/update/purchase", tree);
    }

    /**
     * Precondition: ll_list already holds purchaseDetailEntitys.size() - 1 rows, which
     * addInitLinearLayout guarantees. Detail 0 goes to the fixed views and detail i goes to
     * ll_list row i - 1.
     */
    private void detailAssign() {
        nameNitle.setText(purchaseDetailEntitys.get(0).getName());
        if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getModel())) {
            appModelTitle.setText(purchaseDetailEntitys.get(0).getModel());
        }
        appStandard.setText(purchaseDetailEntitys.get(0).getSpec());
        if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getBrand())) {
            appBrand.setText(purchaseDetailEntitys.get(0).getBrand());
        }
        numberTitle.setText(String.valueOf(purchaseDetailEntitys.get(0).getQuantity()));
        if (!TextUtil.isEmpty(purchaseDetailEntitys.get(0).getUnit())) {
            appUnits.setText(purchaseDetailEntitys.get(0).getUnit());
        }
        if (!TextUtil.isEmpty(String.valueOf(purchaseDetailEntitys.get(0).getPrice()))) {
            priceTitle.setText(String.valueOf(purchaseDetailEntitys.get(0).getPrice()));
        }
        if (!TextUtil.isEmpty(String.valueOf(purchaseDetailEntitys.get(0).getAmount()))) {
            totalCounts.setText(String.valueOf(purchaseDetailEntitys.get(0).getAmount()));
        }
        // Starting at 1 skips the first detail, which was already written to the fixed views
        // above.
        for (int i = 1; i < purchaseDetailEntitys.size(); i++) {
            ll_list.get(i - 1).nameEdit.setText(purchaseDetailEntitys.get(i).getName());
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(i).getModel())) {
                ll_list.get(i - 1).modelEdit.setText(purchaseDetailEntitys.get(i).getModel());
            }
            ll_list.get(i - 1).standardEdit.setText(purchaseDetailEntitys.get(i).getSpec());
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(i).getBrand())) {
                ll_list.get(i - 1).brandEdit.setText(purchaseDetailEntitys.get(i).getBrand());
            }
            ll_list.get(i - 1).numberEdit.setText(String.valueOf(purchaseDetailEntitys.get(i).getQuantity()));
            if (!TextUtil.isEmpty(purchaseDetailEntitys.get(i).getUnit())) {
                ll_list.get(i - 1).unitsEdit.setText(purchaseDetailEntitys.get(i).getUnit());
            }
            if (!TextUtil.isEmpty(String.valueOf(purchaseDetailEntitys.get(i).getPrice()))) {
                ll_list.get(i - 1).priceEdit.setText(String.valueOf(purchaseDetailEntitys.get(i).getPrice()));
            }
            if (!TextUtil.isEmpty(String.valueOf(purchaseDetailEntitys.get(i).getAmount()))) {
                ll_list.get(i - 1).totalCountView.setText(String.valueOf(purchaseDetailEntitys.get(i).getAmount()));
            }
        }
    }

    /*抄送人*/
    private void initCopyView() {
        // Each copy recipient is both shown and stored in duplicateList as a UserInfo whose id is
        // the user id converted to a string, so it can be posted and passed to
        // ChoosePersonActivity.
        if (purchaseDtos.getPurchaseEntity().getFlowCCUserList() != null && purchaseDtos.getPurchaseEntity().getFlowCCUserList().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (FlowCCUser user : purchaseDtos.getPurchaseEntity().getFlowCCUserList()) {
                buffer.append(user.getUserName());
                buffer.append("、");
                UserInfo info = new UserInfo();
                info.setId(String.valueOf(user.getUserId()));
                info.setName(user.getUserName());
                duplicateList.add(info);
            }
            // Drops the separator after the last name, so users A and B display as "A、B". This
            // runs only when the list is non-empty, so there is always a character to remove.
            buffer.deleteCharAt(buffer.length() - 1);
            declareTvCopyRange.setText(buffer.toString());
        }
    }

    /*初始化相关审核人信息*/
    private void initApprovalGridView() {
        // Left padding is half of a quarter screen width minus 100. For example, a screenWidth of
        // 1080 gives 270 - 100 = 170, so the left padding is 85.
        int number = screenWidth / 4 - 100;
        appvorelGridview.setPadding(number / 2, 40, 0, 20);
        initUserInfoList();
        UserInfo info = new UserInfo();
        info.setMing("");
        approvalList.add(info);
        mAdapter = new ProcurementApproverAdapter(ProcurementActivity.this, approvalList);
        appvorelGridview.setAdapter(mAdapter);
    }

    /*审批人*/
    private void initUserInfoList() {
        // Adds one UserInfo per workflow step, in step order. Avatar, name and id are copied only
        // when the step value is non-empty.
        if (purchaseDtos.getStepList() != null && purchaseDtos.getStepList().size() > 0) {
            List<WorkFlowStep> purchaseEntityList = purchaseDtos.getStepList();
            for (int i = 0; i < purchaseEntityList.size(); i++) {
                UserInfo userInfo = new UserInfo();
                if (!TextUtil.isEmpty(purchaseEntityList.get(i).getHeadPic())) {
                    userInfo.setAvatar(purchaseEntityList.get(i).getHeadPic());
                }
                if (!TextUtil.isEmpty(purchaseEntityList.get(i).getName())) {
                    userInfo.setName(purchaseEntityList.get(i).getName());
                }
                if (!TextUtil.isEmpty(purchaseEntityList.get(i).getApproverId())) {
                    userInfo.setId(purchaseEntityList.get(i).getApproverId());
                }
                approvalList.add(userInfo);
            }
        }
    }

    /*初始化附件信息*/
    private void initAttachmentListView() {
        //初始化已存在的附件
        if (purchaseDtos.getUploadFileList() != null && purchaseDtos.getUploadFileList().size() > 0) {
            getFileList(purchaseDtos.getUploadFileList());
        }
    }

    /**
     * Shares mListData with the attachment ListView, so after changing that list a caller needs to
     * notify this adapter.
     */
    FileListAdapter adapter;

    /**
     * 将已上传的附件加入附件列表
     *
     * @param listInfo 已上传的附件
     */
    private void getFileList(List<UploadFileInfo> listInfo) {
        // Null entries are skipped. Each remaining upload is converted to a FileInfo tagged with
        // type 1, belong type 17 and a source text built from the request title. The adapter is
        // notified once, after the loop.
        for (UploadFileInfo info : listInfo) {
            if (info != null) {
                FileInfo fileInfo = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(info.getId()))) {
                    fileInfo.setId(String.valueOf(info.getId()));
                }
                if (!TextUtil.isEmpty(info.getUuid())) {
                    fileInfo.setUuid(info.getUuid());
                }
                if (!TextUtil.isEmpty(info.getFilename())) {
                    fileInfo.setFilename(info.getFilename());
                    fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
                }
                if (!TextUtil.isEmpty(info.getExtname())) {
                    fileInfo.setExtname(info.getExtname());
                }
                if (info.getFilesize() != null) {
                    fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
                }
                if (!TextUtil.isEmpty(info.getUploadtime())) {
                    fileInfo.setUploadtime(info.getUploadtime());
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getDownloadcounter()))) {
                    fileInfo.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getShareflag()))) {
                    fileInfo.setShareflag(info.getShareflag());
                }
                if (!TextUtil.isEmpty(info.getDocumentid())) {
                    fileInfo.setDocumentid(info.getDocumentid());
                }
                if (!TextUtil.isEmpty(info.getStorageinfo())) {
                    fileInfo.setStorageinfo(info.getStorageinfo());
                }
                if (!TextUtil.isEmpty(info.getUploader())) {
                    fileInfo.setUploadUserid(info.getUploader());
                } else {
                    fileInfo.setUploadUserid(info.getUploaderNick());
                }
                fileInfo.setType(1);
                fileInfo.setBelongType(17);
                fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), purchaseDtos.getPurchaseEntity().getTitle()));
                mListData.add(fileInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /*删除当前界面审核人*/
    public void delete(int position) {
        // Removes by position and rebuilds the grid adapter so the grid shows the shortened list.
        approvalList.remove(position);
        refreshAdapter(approvalList);
    }

    /**
     * Builds a new adapter over the given list each time instead of notifying the existing one.
     */
    public void refreshAdapter(List<UserInfo> baseLists) {
        mAdapter = new ProcurementApproverAdapter(this, baseLists);
        appvorelGridview.setAdapter(mAdapter);
    }

    /**
     * Returns the live approver list, so changes made by a caller also change what is submitted.
     */
    public List<UserInfo> getList() {
        return approvalList;
    }

    /**
     * One handler serves all six clickable views, and the branch is chosen by view id.
     */
    @OnClick({R.id.add_ll_layout, R.id.add_files, R.id.declare_tv_copy_range, R.id.approval_confirms, R.id.declare_project, R.id.app_procurements})
    private void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            /*添加项目*/
            case R.id.declare_project:
                intent = new Intent(this, SelectProjectActivity.class);
                startActivityForResult(intent, DECLARE_PROJECT);
                break;
            /*采购目的*/
            case R.id.app_procurements:
                intent = new Intent(this, ProcurementPurposesActivity.class);
                startActivityForResult(intent, PROCUREMENTS);
                break;
            /*新增详情*/
            case R.id.add_ll_layout:
                // Adding a row hides the llMuchs and appView sections, as bindView does.
                // deteleLayout shows them again when the last extra row is removed.
                addLinearLayout();
                llMuchs.setVisibility(View.GONE);
                appView.setVisibility(View.GONE);
                break;
            /* 选择附件*/
            case R.id.add_files:
                addFiles();
                break;
            /*抄送人*/
            case R.id.declare_tv_copy_range:
                Intent intent1 = new Intent(this, ChoosePersonActivity.class);
                // Sends the current copy recipients and approvers to the chooser. The projectId
                // extra is null unless a project was picked on this screen.
                if (duplicateList != null && duplicateList.size() > 0) {
                    intent1.putExtra("users", (Serializable) duplicateList);
                }
                intent1.putExtra("userList", (Serializable) approvalList);
                intent1.putExtra("projectId", project.get("id"));
                startActivityForResult(intent1, CHOOSE_DUPLICATE);
                break;
            case R.id.approval_confirms:
                // Checks run in order: required fields, then at least one attachment, then a
                // confirmation dialog that leads to submission.
                if (!required()) {
                    showToast(R.string.complete_required);
                    return;
                }
                if (FileUtils2.isListEmpty(mListData)) {
                    showToast(R.string.waitfor_uploadfile);
                    return;
                }
                mShowDialog();
                break;
        }
    }

    /*添加附件*/
    private void addFiles() {
        // Each of the three dialog actions gets a listener holding both this activity and the
        // dialog.
        final UploadFileDialog uploadFileDialog = new UploadFileDialog(ProcurementActivity.this);
        uploadFileDialog.show();

        // 选择图片
        uploadFileDialog.setPictureClickListener(new AddFileOptionListener(ProcurementActivity.this, uploadFileDialog));
        // 拍照
        uploadFileDialog.setTakePhotoClickListener(new ProcurementCameraClickListener(ProcurementActivity.this, uploadFileDialog));
        // 选择文件
        uploadFileDialog.setPhotoClickListener(new FilePickListener(ProcurementActivity.this, uploadFileDialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled child screen changes nothing. super
        // is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /*添加项目*/
                case DECLARE_PROJECT:
                    Map<String, String> resultProject = (Map<String, String>) data.getSerializableExtra("project");
                    if (resultProject != null && resultProject.size() > 0) {
                        // The stored map is replaced only when the returned id differs. In both
                        // cases the label and projectId are taken from project, and Long.parseLong
                        // requires the id to be numeric.
                        if (!resultProject.get("id").equals(project.get("id"))) {
                            project = (Map<String, String>) data.getSerializableExtra("project");
                        }
                        declareProject.setText(project.get("name"));
                        projectId = Long.parseLong(project.get("id"));
                    }
                    break;
                /*采购目的*/
                case PROCUREMENTS:
                    // Selected purposes are joined with "、" and the trailing separator is removed.
                    // An empty or missing selection clears the field.
                    Bundle bundle = data.getBundleExtra("procurement");
                    procurementList = bundle.getStringArrayList("mList");
                    if (procurementList != null && procurementList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (String string : procurementList) {
                            buffer.append(string);
                            buffer.append("、");
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        procurements.setText(buffer.toString());
                    } else {
                        procurements.setText("");
                    }
                    break;
                /*审核人*/
                case CHOOSE_EXECTUOR:
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // Inserts just before the trailing placeholder, so [A, placeholder] becomes
                    // [A, B, placeholder]. fefreshCopy then removes B from the copy recipients.
                    approvalList.add(approvalList.size() - 1, exectorInfo);
                    refreshAdapter(approvalList);
                    fefreshCopy(exectorInfo);
                    break;
                /*抄送人*/
                case CHOOSE_DUPLICATE:
                    // The old list is emptied, then replaced by the chooser's selection; an absent
                    // extra gives an empty list.
                    duplicateList.clear();
                    duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    if (duplicateList == null) {
                        duplicateList = new ArrayList<>();
                    }
                    if (duplicateList != null && duplicateList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo info : duplicateList) {
                            buffer.append(info.getShowName());
                            buffer.append("、");
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        declareTvCopyRange.setText(buffer.toString());
                    } else {
                        declareTvCopyRange.setText("");
                    }
                    break;
                /*文件回调*/
                case FILE_SELECT_CODE:
                    fileHandling(data);
                    break;
                /*拍照回调*/
                case TakePhoto:
                    pohtoCamera();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a FileInfo for the captured image at savePicPath/picName. If createFileInfo returns
     * null, a damaged-file toast is shown; otherwise a rename dialog opens and hands the file to
     * ProcurementUploadListener.
     */
    private void pohtoCamera() {
        File imgFile = new File(savePicPath, picName);
        FileInfo fileInfo = FileUtils2.createFileInfo(imgFile.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, fileInfo, picName, imgFile.getAbsolutePath(), false, new ProcurementUploadListener(this)).show();
        }
    }

    /**
     * Resolves the picked content Uri to a file path and follows the same null check and rename
     * flow as pohtoCamera, but with ProcurementAttachmentUploadListener.
     */
    private void fileHandling(Intent data) {
        Uri uri = data.getData();
        String path = FileUtils2.getPathFromUri(this, uri);
        FileInfo fileInfo = FileUtils2.createFileInfo(path, currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, fileInfo, picName, path, false,
                    new ProcurementAttachmentUploadListener(this)).show();
        }
    }

    /**
     * Posts the file as the multipart field "file". The result goes to
     * ProcurementAttachmentDownloadCallback, which receives this same FileInfo.
     */
    protected void uploadFile(final FileInfo fileInfo) {
        // downStatus is set before the request starts. The returned handler is stored on the
        // FileInfo so other code can reach the running upload.
        fileInfo.downStatus = 1;
        ApiClient api = new ApiClient(new ProcurementAttachmentDownloadCallback(this, fileInfo));
        Map<String, Object> tree = new HashMap<String, Object>();
        File file = new File(fileInfo.filePath);
        tree.put("file", file);
        fileInfo.handler = api.post("upload/file", tree);
    }

    /**
     * Keeps picName across recreation, since the camera result may arrive in a new instance of
     * this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    /**
     * picName is restored before initView so it is available to the photo flow. The listeners are
     * attached after initView, once the views and lists are populated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first launch, and picName then stays null until a photo
        // flow sets it.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        initView();
        initFileListOnItemClick();
        initTextViewListener();
        initBjGridListener();
    }

    /*审核人区域点击监听*/
    private void initBjGridListener() {
        // Taps on the surrounding layout and taps on empty grid positions are both routed to
        // helper listeners that receive this activity.
        reLayout.setOnClickListener(new ProcurementRefreshClickListener(this));
        appvorelGridview.setOnTouchInvalidPositionListener(new ProcurementRefreshListener(this));
    }

    /**
     * 采购总数
     */
    private void initTextViewListener() {
        // Both first-row inputs get a watcher, so a change to either the price or the quantity
        // triggers recalculation.
        priceTitle.addTextChangedListener(new ProcurementNumberWatcher(this));
        numberTitle.addTextChangedListener(new ProcurementNumberWatcher(this));
    }

    /**
     * Returns true only for a non-empty run of ASCII digits. "12" matches, while "1.5" and "" do
     * not.
     */
    private boolean number(String target) {
        return Pattern.compile("[0-9]+").matcher(target).matches();
    }

    /**
     * 添加详情
     */
    private int mCount = 2;

    /**
     * mCount is the label number for the next extra row and starts at 2 because the fixed first
     * row is detail 1. Each new row receives its position in ll_list as its index, which
     * deteleLayout uses. For example, with two rows present a new row gets index 2 and label (4).
     */
    private void addLinearLayout() {
        int index = ll_list.size();
        ProcurementItemView listView = new ProcurementItemView(this, null, index);
        ll_list.add(listView);
        listView.detailsEdit.setText("(" + mCount + ")");
        // 添加到Linearlayout中
        llAdd.addView(listView); // 动态添加布局
        mCount++;
    }

    /**
     * Creates one row per stored detail after the first, using the same indexing and labelling as
     * addLinearLayout. The rows are left empty here for detailAssign to fill.
     */
    private void addInitLinearLayout() {
        for (int i = 0; i < purchaseDetailEntitys.size() - 1; i++) {
            int index = ll_list.size();
            ProcurementItemView listView = new ProcurementItemView(this, null, index);
            ll_list.add(listView);
            listView.detailsEdit.setText("(" + mCount + ")");
            llAdd.addView(listView); // 动态添加布局
            mCount++;
        }
    }

    /*删除详情*/
    public void deteleLayout(int index) {
        // An out-of-range index skips the removal, but renumbering and totals still run.
        if (index < ll_list.size()) {
            ProcurementItemView listView = ll_list.get(index);
            llAdd.removeView(listView); // 动态移除布局
            ll_list.remove(index);
            mCount--;
        }
        // After a removal, each remaining row is re-indexed and relabelled from (2). For example,
        // deleting index 0 from rows (2), (3), (4) leaves rows at indexes 0 and 1 labelled (2) and
        // (3).
        int length = ll_list.size();
        for (int i = 0; i < length; i++) {
            ProcurementItemView listView = ll_list.get(i);
            listView.setIndex(i);
            listView.detailsEdit.setText("(" + (i + 2) + ")");
        }
        // With no extra rows left, the llMuchs and appView sections that were hidden on the first
        // add become visible again.
        if (ll_list.size() == 0) {
            llMuchs.setVisibility(View.VISIBLE);
            appView.setVisibility(View.VISIBLE);
        }
        getAddCount();
    }

    /**
     * Recomputes the first-row subtotal from price times quantity and then the grand total. If
     * either field is empty the subtotal becomes 0. For example, a price of 12.5 and a quantity of
     * 4 give mPrice 50 and display "50.00".
     */
    public void isEditNull() {
        if (TextUtil.isEmpty(priceTitle.getText().toString()) || TextUtil.isEmpty(numberTitle.getText().toString())) {
            mPrice = 0;
        } else {
            // A product that overflows to infinity returns early, leaving mPrice and both totals
            // at their previous values.
            if (TextUtil.parseOrZero(priceTitle.getText().toString()) * TextUtil.parseOrZero(numberTitle.getText().toString()) > maxInt) {
                return;
            }
            mPrice = TextUtil.parseOrZero(priceTitle.getText().toString()) * TextUtil.parseOrZero(numberTitle.getText().toString());
            totalCounts.setText(String.format("%.2f", mPrice));
            getAddCount();
        }
        totalCounts.setText(String.format("%.2f", mPrice));
        getAddCount();
    }

    private void setTotalCount(String count) {
        totalCount.setText(count);
    }

    /**
     * Recomputes every extra row's subtotal and sums them into countPrice. A row with an empty
     * quantity or price shows "0" and adds nothing.
     */
    public void getAddCount() {
        countPrice = 0;
        for (ProcurementItemView listView : ll_list) {
            if (TextUtil.isEmpty(listView.numberEdit.getText().toString()) || TextUtil.isEmpty(listView.priceEdit.getText().toString())) {
                listView.totalCountView.setText("0");
            } else {
                double mAddPrice = TextUtil.parseOrZero(listView.numberEdit.getText().toString()) * TextUtil.parseOrZero(listView.priceEdit.getText().toString());
                countPrice += mAddPrice;
                listView.totalCountView.setText(String.format("%.2f", mAddPrice));
            }
        }
        // For example, a first-row subtotal of 50 plus one extra row of 2 × 3.5 = 7 gives "57.00".
        setTotalCount(String.format("%.2f", countPrice + mPrice));
    }

    /*第一条明细的小计*/
    final void getTotalCounts() {
        // Updates only the first-row subtotal and mPrice, not the grand total. Double.parseDouble
        // throws on non-numeric text.
        if (!TextUtil.isEmpty(priceTitle.getText().toString()) && !TextUtil.isEmpty(numberTitle.getText().toString())) {
            mPrice = Double.parseDouble(priceTitle.getText().toString()) * Double.parseDouble(numberTitle.getText().toString());
            totalCounts.setText(String.format("%.2f", mPrice));
            totalCounts.getText().toString();
        }
    }

    /*点击事件*/
    private void initFileListOnItemClick() {
        // Long presses on attachments go to a helper listener that receives this activity.
        attachmentListview.setOnItemLongClickListener(new ProcurementItemLongClickListener(this));
    }

    /**
     * Removes copy recipients whose id matches the newly chosen approver, then rebuilds the label,
     * preferring ming over name for each remaining entry.
     */
    private void fefreshCopy(UserInfo info) {
        String cyUserId = info.getId();
        for (int i = 0; i < duplicateList.size(); i++) {
            if (duplicateList.get(i).getId().equals(cyUserId)) {
                duplicateList.remove(i);
            }
        }
        // Every name is followed by "、", including the last one.
        StringBuffer buffer = new StringBuffer();
        for (int size = 0; size < duplicateList.size(); size++) {
            if (duplicateList.get(size).getMing() != null) {
                buffer.append(duplicateList.get(size).getMing());
                buffer.append("、");
            } else {
                buffer.append(duplicateList.get(size).getName());
                buffer.append("、");
            }
        }
        declareTvCopyRange.setText(buffer.toString());
    }

    /*申报确认*/
    private void mShowDialog() {
        // Confirming goes to ProcurementSubmitClickListener and cancelling goes to
        // ProcurementDismissClickListener. Both receive the dialog so they can act on it.
        final TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        tipDialog.setOkButton(R.string.confirm, new ProcurementSubmitClickListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancle, new ProcurementDismissClickListener(this, tipDialog));
        tipDialog.show();
    }

    /**
     * Returns false on the first missing value. It requires the title, purpose, first-row name,
     * quantity and spec, at least one approver besides the placeholder, and a name, quantity and
     * spec in every extra row. Prices, model, brand and unit are optional.
     */
    private boolean required() {
        if (TextUtil.isEmpty(appTitle.getText().toString())) {
            return false;
        } else if (TextUtil.isEmpty(appPprocurements.getText().toString())) {
            return false;
        } else if (TextUtil.isEmpty(nameNitle.getText().toString())) {
            return false;
        } else if (TextUtil.isEmpty(numberTitle.getText().toString())) {
            return false;
        } else if (approvalList.size() <= 1) {
            return false;
        } else if (TextUtil.isEmpty(appStandard.getText().toString())) {
            return false;
        } else {
            for (ProcurementItemView view : ll_list) {
                if (TextUtil.isEmpty(view.nameEdit.getText().toString()) || TextUtil.isEmpty(view.numberEdit.getText().toString()) || TextUtil.isEmpty(view.standardEdit.getText().toString())) {
                    return false;
                }
            }
        }
        return true;
    }
}
