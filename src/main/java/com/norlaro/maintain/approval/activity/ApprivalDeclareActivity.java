/*
 * Builds and submits a purchase declaration. The user picks a project and purposes, fills one
 * fixed item row plus any number of added DetailRowLayout rows, chooses approvers in a grid and
 * copy recipients, and attaches files. isEditNull and getAddCount keep each row's total and the
 * grand total in totalCount as two-decimal strings. Child screens return their choices through
 * onActivityResult, keyed by the request-code constants, and attachments pass through a rename
 * dialog before uploadFile posts them. On confirm, required() gates the dialog, and confirmRequest
 * reads the displayed fields and totals into a PurchaseDto posted as JSON.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.ApproverGridAdapter;
import com.norlaro.maintain.approval.bean.PurchaseDto;
import com.norlaro.maintain.approval.info.PurchaseDetailEntity;
import com.norlaro.maintain.approval.info.PurchaseEntity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_approval_declare)
public class ApprivalDeclareActivity extends BaseActivity {
    @ViewInject(R.id.declare_project)
    private TextView declareProject;
    @ViewInject(R.id.name_title)
    private TextView nameNitle;
    @ViewInject(R.id.app_title)
    private TextView appTitle;
    @ViewInject(R.id.app_model_title)
    private TextView appModelTitle;
    @ViewInject(R.id.price_title)
    private EditText priceTitle;
    @ViewInject(R.id.number_title)
    private TextView numberTitle;
    @ViewInject(R.id.app_units)
    private TextView appUnits;
    @ViewInject(R.id.app_brand)
    private TextView appBrand;
    @ViewInject(R.id.app_standard)
    private TextView appStandard;
    /**
     * Bound to the same view id as procurements below. This field is read when validating and
     * submitting, while procurements is the one written when purposes come back.
     */
    @ViewInject(R.id.app_procurements)
    private TextView appPprocurements;
    @ViewInject(R.id.app_procurements)
    private TextView procurements;
    @ViewInject(R.id.declare_tv_copy_range)
    private TextView declareTvCopyRange;
    @ViewInject(R.id.total_counts)
    private TextView totalCounts;
    @ViewInject(R.id.procurement_explain)
    private TextView procurementExplain;
    @ViewInject(R.id.total_count)
    private TextView totalCount;

    @ViewInject(R.id.add_files)
    private ImageView addFiles;
    @ViewInject(R.id.tv_newadd)
    private TextView tvNewAdd;
    @ViewInject(R.id.file_listviews)
    ListView attachmentListview;

    @ViewInject(R.id.appvorel_gridview)
    private MyGridView appvorelGridview;
    @ViewInject(R.id.approval_confirms)
    private ImageView approvalConfirms;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int CHOOSE_EXECTUOR = 4;//请选择执行人
    private static final int CHOOSE_DUPLICATE = 6;//请选择抄送人
    private static final int FILE_SELECT_CODE = 8;// 文件路径请求码
    private static final int DECLARE_PROJECT = 1;//项目
    private static final int PROCUREMENTS = 2;//申报项目
    public static final int TakePhoto = 9;//拍照
    private static final String IMAGE_UNSPECIFIED = "image/*";//图片

    FileListAdapter adapter;
    List<FileInfo> mListData;
    /**
     * Directory for camera photos (the app's img folder), created in initView if it is absent.
     */
    String savePicPath;
    /**
     * File name of the pending camera photo. It is saved across recreation in onSaveInstanceState
     * because pohtoCamera rebuilds the photo path from it.
     */
    String picName;
    @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout;

    @ViewInject(R.id.scrollview)
    ScrollView scrollView;

    @ViewInject(R.id.ll_add)
    private LinearLayout llAdd;
    @ViewInject(R.id.add_ll_layout)
    LinearLayout addLlLayout;
    @ViewInject(R.id.ll_muchs)
    private LinearLayout llMuchs;
    @ViewInject(R.id.app_view)
    private View appView;


    /**
     * Item rows collected for submission. It is cleared at the start of each confirmRequest so a
     * repeat submit does not carry old rows.
     */
    private List<PurchaseDetailEntity> entityList = new ArrayList<>();
    /**
     * Total of the fixed first item row (price times quantity), kept by isEditNull and added to
     * the added rows' sum in getAddCount.
     */
    private double mPrice;
    /**
     * Sum of the added rows' totals, rebuilt from zero on each getAddCount.
     */
    private double countPrice;
    private ApproverGridAdapter mAdapter;
    /**
     * Starts with one placeholder entry from initGridViewData. New approvers are inserted before
     * the last entry, which is why required() asks for more than one entry.
     */
    List<UserInfo> approvalList = new ArrayList<UserInfo>();//审批人列表
    List<String> procurementList = new ArrayList<>();
    private long projectId;
    private UserInfo exectorInfo;//执行人
    private List<UserInfo> duplicateList = new ArrayList<UserInfo>();//抄送人
    /**
     * Selected project as returned by the picker, read through its "id" and "name" keys; empty
     * until a project is chosen.
     */
    private Map<String, String> project = new HashMap<String, String>();
    /**
     * Label number for the next added row. It starts at 2 because the fixed row is item (1).
     */
    private int mCount = 2;
    /**
     * Added item rows in screen order. Each row's index is its position in this list, kept in step
     * by deteleLayout.
     */
    private List<DetailRowLayout> ll_list = new ArrayList<DetailRowLayout>();
    private List<String> addNumber = new ArrayList<String>();
    private List<String> addPrice = new ArrayList<String>();
    /**
     * Upper bound for the fixed row's product in isEditNull; only a product that overflows to
     * infinity exceeds it.
     */
    private double maxInt = Double.MAX_VALUE;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores picName so a photo taken before the activity was recreated can still be
        // located.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initFileListOnItemClick();
        initTextViewListener();
        initGridViewData();
        initBjGridListener();
    }


    /**
     * 身份 的格子目录
     */
    private void initGridViewData() {
        // Left padding is half of what a quarter-screen column leaves beyond 100 pixels. For
        // example, on a 1080-pixel screen a column is 270 wide, 270 - 100 leaves 170, and 85 goes
        // on the left.
        int width = screenWidth / 4;
        int differenceWidth = width - 100;
        appvorelGridview.setPadding(differenceWidth / 2, 40, 0, 20);
        // Placeholder entry with an empty name; CHOOSE_EXECTUOR results are inserted in front of
        // the last entry.
        UserInfo bean = new UserInfo();
        bean.setMing("");
        approvalList.add(bean);
        mAdapter = new ApproverGridAdapter(this, approvalList);
        appvorelGridview.setAdapter(mAdapter);
    }


    /**
     * 获得总价和单价数量
     */
    private void initTextViewListener() {
        // Both the price and the quantity field get a NumberTextWatcher, since the row total
        // depends on both.
        priceTitle.addTextChangedListener(new NumberTextWatcher(this));
        numberTitle.addTextChangedListener(new NumberTextWatcher(this));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setCRTitle(R.string.procurement);
        mListData = new ArrayList<>();
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        // Lets the price field accept decimals such as 12.5, which confirmRequest later turns into
        // a BigDecimal.
        priceTitle.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // Photos are written into this directory, so it is created up front.
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        adapter = new FileListAdapter(this, mListData, attachmentListview);
        attachmentListview.setAdapter(adapter);

    }


    @OnClick({R.id.declare_project, R.id.app_procurements, R.id.declare_tv_copy_range, R.id.add_files, R.id.add_ll_layout, R.id.approval_confirms})
    private void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.declare_project:
                intent = new Intent(this, SelectProjectActivity.class);
                startActivityForResult(intent, DECLARE_PROJECT);
                break;
            case R.id.app_procurements://选项目
                intent = new Intent(this, ProcurementPurposesActivity.class);
                // The current selection is passed along. The cast holds because procurementList is
                // an ArrayList, either from its initializer or from the returned bundle.
                ArrayList<String> list = (ArrayList<String>) procurementList;
                intent.putStringArrayListExtra("procurementList", list);
                startActivityForResult(intent, PROCUREMENTS);
                break;
            case R.id.add_ll_layout://添加几行布局
                // Adding a row hides the llMuchs and appView block; deteleLayout shows it again
                // once no added rows remain.
                addLinearLayout();
                llMuchs.setVisibility(View.GONE);
                appView.setVisibility(View.GONE);
                break;
            case R.id.add_files://添加附件
                addFiles();
                break;
            case R.id.declare_tv_copy_range://抄送人
                intent = new Intent(this, ChoosePersonActivity.class);
                // Existing copy recipients are sent only when there are some. The approver list
                // and project id are always sent, and the id is null if no project has been
                // chosen.
                if (duplicateList != null && duplicateList.size() > 0) {
                    intent.putExtra("users", (Serializable) duplicateList);
                }
                intent.putExtra("userList", (Serializable) approvalList);
                intent.putExtra("projectId", project.get("id"));
                startActivityForResult(intent, CHOOSE_DUPLICATE);
                break;
            case R.id.approval_confirms://确定
                // Required fields are checked before the attachment state, so an incomplete form
                // gets the complete-required message first.
                if (required()) {
                    // Submission waits until no attachment is still uploading.
                    if (FileUtils2.isListEmpty(mListData)) {
                        showToast(R.string.waitfor_uploadfile);
                        break;
                    }
                    mShowDialog();
                } else {
                    showToast(R.string.complete_required);
                }
                break;
        }

    }

    /**
     * Asks for confirmation; the OK and cancel handlers each receive both this activity and the
     * dialog.
     */
    private void mShowDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        tipDialog.setOkButton(R.string.confirm, new ConfirmClickListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancle, new CancelClickListener(this, tipDialog));
        tipDialog.show();
    }

    /**
     * 完成项目申报
     */
    final void confirmRequest() {
        // Cleared first because entityList is a field and would otherwise keep rows from an
        // earlier attempt.
        entityList.clear();
        PurchaseDto purchaseDto = new PurchaseDto();
        SimpleApiClient apiClient = new SimpleApiClient(new DeclareSubmitCallback(this));
        // Attachment ids are strings on FileInfo and are sent as longs; a non-numeric id makes
        // Long.parseLong throw.
        if (mListData != null && mListData.size() > 0) {
            List<Long> fileIds = new ArrayList<Long>();
            for (FileInfo fileInfo : mListData) {
                fileIds.add(Long.parseLong(fileInfo.getId()));
            }
            purchaseDto.setUploadFileIds(fileIds);
        }

        PurchaseEntity purchEntity = new PurchaseEntity();
        purchEntity.setTitle(appTitle.getText().toString());
        // projectId stays 0 until a project is picked, so the project id is left unset otherwise.
        if (projectId > 0) {
            purchEntity.setProjectId(projectId);
        }
        purchEntity.setPurpose(appPprocurements.getText().toString());
        if (!TextUtil.isEmpty(procurementExplain.getText().toString())) {
            purchEntity.setInstruction(procurementExplain.getText().toString());
        }
        // The grand total is read back from the displayed text. getAddCount writes it with
        // Locale.US, so BigDecimal can parse the '.' decimal point, e.g. "17.50".
        if (!TextUtil.isEmpty(totalCount.getText().toString())) {
            String counts = totalCount.getText().toString();
            BigDecimal bigDecimal = new BigDecimal(counts);
            purchEntity.setAmount(bigDecimal);
        }

        List<String> peoples = new ArrayList<String>();
        if (approvalList != null && approvalList.size() > 0) {
            for (UserInfo bean : approvalList) {
                // Entries with a null id are skipped when collecting approver ids.
                if (bean.getId() != null) {
                    peoples.add(bean.getId());
                }
            }
            purchEntity.setApproveList(peoples);

        }


        if (duplicateList != null && duplicateList.size() > 0) {
            List<String> ccPersons = new ArrayList<String>();
            for (UserInfo user : duplicateList) {
                ccPersons.add(user.getId());
            }
            purchEntity.setCcPerList(ccPersons);
        }


        // The fixed row becomes the first detail entry, ahead of the added rows in their screen
        // order.
        PurchaseDetailEntity purEntity = new PurchaseDetailEntity();
        purEntity.setName(nameNitle.getText().toString());
        if (!TextUtil.isEmpty(appModelTitle.getText().toString())) {
            purEntity.setModel(appModelTitle.getText().toString());
        }

        // required() ensures the quantity is not empty, but Integer.parseInt still throws on text
        // such as "2.5".
        purEntity.setQuantity(Integer.parseInt(numberTitle.getText().toString()));
        if (!TextUtil.isEmpty(priceTitle.getText().toString())) {
            purEntity.setPrice(new BigDecimal(priceTitle.getText().toString()));
        }
        purEntity.setSpec(appStandard.getText().toString());
        if (!TextUtil.isEmpty(appBrand.getText().toString())) {
            purEntity.setBrand(appBrand.getText().toString());
        }
        if (!TextUtil.isEmpty(appUnits.getText().toString())) {
            purEntity.setUnit(appUnits.getText().toString());
        }
        // The row amount comes from the total displayed by isEditNull, not recomputed here.
        if (!TextUtil.isEmpty(totalCounts.getText().toString())) {

            String quantitys = totalCounts.getText().toString();
            BigDecimal bigDecimal2 = new BigDecimal(quantitys);
            purEntity.setAmount(bigDecimal2);
        }
        entityList.add(purEntity);

        // Added rows mirror the fixed row's fields; required() has already checked their name,
        // quantity and spec.
        if (ll_list != null && ll_list.size() > 0) {
            for (DetailRowLayout detailRowLayout : ll_list) {
                PurchaseDetailEntity detailEntity = new PurchaseDetailEntity();
                detailEntity.setName(detailRowLayout.nameEdit.getText().toString());
                if (!TextUtil.isEmpty(detailRowLayout.modelEdit.getText().toString())) {
                    detailEntity.setModel(detailRowLayout.modelEdit.getText().toString());
                }
                detailEntity.setQuantity(Integer.parseInt(detailRowLayout.numberEdit.getText().toString()));
                if (!TextUtil.isEmpty(detailRowLayout.priceEdit.getText().toString())) {
                    detailEntity.setPrice(new BigDecimal(detailRowLayout.priceEdit.getText().toString()));
                }
                detailEntity.setSpec(detailRowLayout.standardEdit.getText().toString());
                if (!TextUtil.isEmpty(detailRowLayout.brandEdit.getText().toString())) {
                    detailEntity.setBrand(detailRowLayout.brandEdit.getText().toString());
                }
                if (!TextUtil.isEmpty(detailRowLayout.unitsEdit.getText().toString())) {
                    detailEntity.setUnit(detailRowLayout.unitsEdit.getText().toString());
                }
                if (!TextUtil.isEmpty(detailRowLayout.totalText.getText().toString())) {
                    String count = detailRowLayout.totalText.getText().toString();
                    BigDecimal bigDecimals = new BigDecimal(count);
                    detailEntity.setAmount(bigDecimals);
                }
                entityList.add(detailEntity);
            }
        }
        purchaseDto.setPurchaseDetailList(entityList);//集合对象（多个采购物品）
        purchaseDto.setPurchaseEntity(purchEntity);
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // Gson turns the DTO into JSON, which goes into a JSONObject under the "paan" key; a
            // second JSONObject built from the same JSON is only printed. If parsing fails, params
            // stays empty and the post still runs.
            params.put("paan", new JSONObject(gson.toJson(purchaseDto)));
            JSONObject object = new JSONObject(gson.toJson(purchaseDto));
            System.out.println(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("declare/purchase", params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and super.onActivityResult runs for every result after
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DECLARE_PROJECT:
                    Map<String, String> pro = (Map<String, String>) data.getSerializableExtra("project");
                    if (pro != null && pro.size() > 0) {
                        // The stored map is replaced only when the id differs; the label and
                        // projectId are refreshed either way.
                        if (!pro.get("id").equals(project.get("id"))) {
                            project = (Map<String, String>) data.getSerializableExtra("project");
                        }
                        declareProject.setText(project.get("name"));
                        projectId = Long.parseLong(project.get("id"));
                    }
                    break;
                case PROCUREMENTS:
                    Bundle bundle = data.getBundleExtra("procurement");
                    procurementList = bundle.getStringArrayList("mList");
                    // Names are joined with "、" and the trailing separator is removed. For
                    // example, [A, B] gives "A、B、" and then "A、B". An empty selection clears the
                    // text.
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

                // The camera result is not read from data; the photo is found through savePicPath
                // and picName.
                case TakePhoto:
                    pohtoCamera();
                    break;
                case FILE_SELECT_CODE:    // 文件路径返回
                    fileHandling(data);
                    break;

                case CHOOSE_EXECTUOR://请选择执行人
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // The chosen user goes in before the last entry so the placeholder stays at
                    // the end, e.g. [p] becomes [user, p].
                    approvalList.add(approvalList.size() - 1, exectorInfo);
                    refreshAdapter(approvalList);
                    break;


                case CHOOSE_DUPLICATE://抄送人
                    // The returned list replaces the previous recipients and is displayed with the
                    // same join as the purposes.
                    duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    if (duplicateList != null && duplicateList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo name : duplicateList) {
                            buffer.append(name.getShowName());
                            buffer.append("、");
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        declareTvCopyRange.setText(buffer.toString());
                    } else {
                        declareTvCopyRange.setText("");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Resolves the picked URI to a path and wraps it in a FileInfo stamped with the current user's
     * name and the time as yyyy-MM-dd HH:mm. It then opens the rename dialog, or shows the
     * damaged-file toast when createFileInfo returns null.
     */
    private void fileHandling(Intent data) {
        Uri uri = data.getData();
        String realPath = FileUtils2.getFilePath(this, uri);
        FileInfo fileInfo = FileUtils2.createFileInfo(realPath, currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
            return;
        }
        new RenameFileDialog(this, fileInfo, picName, realPath, false, new ApprovalFileUploadListener(this)).show();
    }

    /**
     * 选择本地文件
     */
    private void addFiles() {
        // Each of the dialog's three click handlers is given both the activity and the dialog.
        final UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
        uploadFileDialog.show();
        uploadFileDialog.setPictureClickListener(new OpenAlbumListener(this, uploadFileDialog));
        uploadFileDialog.setTakePhotoClickListener(new DeclareCameraClickListener(this, uploadFileDialog));
        uploadFileDialog.setPhotoClickListener(new OpenFileListener(this, uploadFileDialog));

    }

    private void addLinearLayout() {
        // The new row's index is its position in ll_list, e.g. the first added row gets index 0
        // and label (2).
        int index = ll_list.size();
        DetailRowLayout detailRowLayout = new DetailRowLayout(this, null, index);
        ll_list.add(detailRowLayout);
        detailRowLayout.detailsEdit.setText("(" + mCount + ")");
        llAdd.addView(detailRowLayout);
        mCount++;
    }


    private void pohtoCamera() {
        // The photo is looked up at savePicPath/picName. If createFileInfo returns null, the
        // damaged-file toast is shown and no dialog opens.
        File picture = new File(savePicPath, picName);
        FileInfo fileInfo = FileUtils2.createFileInfo(picture.getAbsolutePath(), currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
            return;
        }
        new RenameFileDialog(this, fileInfo, picName, picture.getAbsolutePath(), false, new ApprovalUploadCallback(this)).show();
    }

    /**
     * 附件列表
     */

    private void initFileListOnItemClick() {
        attachmentListview.setOnItemLongClickListener(new ItemLongClickListener(this));
    }


    /**
     * 空件输入是否完整
     */
    private boolean required() {
        if (TextUtil.isEmpty(appTitle.getText().toString())) {
            return false;
        }

        if (TextUtil.isEmpty(appPprocurements.getText().toString())) {
            return false;
        }

        if (TextUtil.isEmpty(nameNitle.getText().toString())) {
            return false;
        }
        if (TextUtil.isEmpty(numberTitle.getText().toString())) {
            return false;
        }

        // The list starts with a single placeholder entry, so fewer than two entries means no
        // approver has been added.
        if (approvalList.size() <= 1) {
            return false;
        }
        if (TextUtil.isEmpty(appStandard.getText().toString())) {
            return false;
        }


        // Every added row must also have a name, quantity and spec; model, brand, units and price
        // may be empty.
        for (DetailRowLayout dr : ll_list) {
            if (TextUtil.isEmpty(dr.nameEdit.getText().toString())) {
                return false;
            }

            if (TextUtil.isEmpty(dr.numberEdit.getText().toString())) {
                return false;
            }

            if (TextUtil.isEmpty(dr.standardEdit.getText().toString())) {
                return false;
            }
        }


        return true;
    }


    /**
     * Returns the live list itself, so callers that change it should follow with refreshAdapter.
     */
    public List<UserInfo> getList() {
        return approvalList;
    }

    /**
     * A new adapter is built and set on every refresh instead of notifying the old one.
     */
    public void refreshAdapter(List<UserInfo> approvalList2) {
        mAdapter = new ApproverGridAdapter(this, approvalList2);
        appvorelGridview.setAdapter(mAdapter);
    }


    /**
     * 上传文件
     */
    final void uploadFile(FileInfo fileInfo) {
        // downStatus is set to 1 before the request starts, and the returned request handle is
        // kept on the FileInfo.
        fileInfo.downStatus = 1;
        ApiClient apiClient = new ApiClient(new AttachmentDownloadCallback(this, fileInfo));
        Map<String, Object> params = new HashMap<String, Object>();
        File file = new File(fileInfo.filePath);
        // The file is sent under the form field "file" to upload/file; the callback gets both the
        // activity and this FileInfo.
        params.put("file", file);
        fileInfo.handler = apiClient.post("upload/file", params);
    }

    public void setTotalCount(String string) {
        totalCount.setText(string);
    }


    /**
     * 空白区域点击与格子无效位置触摸监听
     */
    private void initBjGridListener() {
        reLayout.setOnClickListener(new ApprovalRefreshListener(this));
        appvorelGridview.setOnTouchInvalidPositionListener(new RefreshListener(this));
    }

    /**
     * Removes the added row at index if it exists, then renumbers the index and label of every
     * remaining row from (2). For example, deleting the first of rows (2),(3),(4) relabels the
     * rest (2),(3). With no rows left, the llMuchs block reappears, and totals are recomputed.
     */
    public void deteleLayout(int index) {
        if (index < ll_list.size()) {
            DetailRowLayout detailRowLayout = ll_list.get(index);
            llAdd.removeView(detailRowLayout);
            ll_list.remove(index);
            mCount--;
        }

        int s = ll_list.size();
        for (int i = 0; i < s; i++) {
            DetailRowLayout layout = ll_list.get(i);
            layout.setIndex(i);
            layout.detailsEdit.setText("(" + (i + 2) + ")");
        }
        if (ll_list.size() == 0) {
            llMuchs.setVisibility(View.VISIBLE);
            appView.setVisibility(View.VISIBLE);
        }

        getAddCount();
    }

    public void getAddCount() {
        // Reset because the sum is rebuilt from the rows on every call.
        countPrice = 0;
        for (DetailRowLayout rowLayout : ll_list) {
            // A row counts only when both quantity and price are filled; otherwise its total shows
            // "0". For example, quantity 3 at 2.5 shows 7.50, and with mPrice 10 the grand total
            // becomes 17.50.
            if (!TextUtil.isEmpty(rowLayout.numberEdit.getText().toString()) && !TextUtil.isEmpty(rowLayout.priceEdit.getText().toString())) {
                double count = TextUtil.parseOrZero(rowLayout.numberEdit.getText().toString()) * TextUtil.parseOrZero(rowLayout.priceEdit.getText().toString());
                countPrice = countPrice + count;
                rowLayout.totalText.setText(String.format(Locale.US, "%.2f", count));
            } else {
                rowLayout.totalText.setText("0");
            }

        }
        // The grand total includes the fixed row's mPrice as last set by isEditNull.
        setTotalCount(String.format(Locale.US, "%.2f", countPrice + mPrice));
    }

    /**
     * Removes the approver at that grid position and rebuilds the grid.
     */
    public void delete(int number) {
        approvalList.remove(number);
        refreshAdapter(approvalList);
    }

    /**
     * Recomputes mPrice from the fixed row's price and quantity, or sets it to 0 when either is
     * empty, then refreshes totalCounts and the grand total. For example, 12.5 by 4 shows 50.00.
     */
    public void isEditNull() {
        if (!TextUtil.isEmpty(priceTitle.getText().toString()) && !TextUtil.isEmpty(numberTitle.getText().toString())) {
            // A product that overflows to infinity exceeds Double.MAX_VALUE; the method then
            // returns early, leaving mPrice and both totals as they were.
            if (TextUtil.parseOrZero(priceTitle.getText().toString()) * TextUtil.parseOrZero(numberTitle.getText().toString()) > maxInt) {
                return;
            }
            mPrice = (TextUtil.parseOrZero(priceTitle.getText().toString()) * TextUtil.parseOrZero(numberTitle.getText().toString()));
            totalCounts.setText(String.format(Locale.US, "%.2f", mPrice));
            getAddCount();
        } else {
            mPrice = 0;
        }
        totalCounts.setText(String.format(Locale.US, "%.2f", mPrice));
        getAddCount();
    }


    /**
     * Computes the fixed row's total like isEditNull, but with Double.parseDouble, which throws on
     * text it cannot parse, and without refreshing the grand total.
     */
    public void getTotalCounts() {

        if (!TextUtil.isEmpty(priceTitle.getText().toString()) && !TextUtil.isEmpty(numberTitle.getText().toString())) {
            mPrice = (Double.parseDouble(priceTitle.getText().toString()) * Double.parseDouble(numberTitle.getText().toString()));
            totalCounts.setText(String.format(Locale.US, "%.2f", mPrice));
            String total = totalCounts.getText().toString();
        }

    }
}
