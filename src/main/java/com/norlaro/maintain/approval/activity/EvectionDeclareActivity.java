/*
 * Runs a trip declaration form with a main leg (title, location, start and end dates, day count,
 * explanation), any number of extra legs added as EvectionDetailLayout rows, an approver grid,
 * copy recipients and attachments. Whenever the main day field changes, the main day count and
 * every extra row's day count are summed into the total label. Attachments come from the camera,
 * the album or a file picker, pass through a RenameFileDialog and are uploaded one by one to
 * "upload/file". The confirm button checks the required fields and then shows a confirmation
 * dialog. confirmRequest packs the main leg first, then the extra legs, approvers, copy recipients
 * and uploaded file ids into a TripDto, and posts it as JSON to "declare/trip".
 */
package com.norlaro.maintain.approval.activity;

import android.app.DatePickerDialog;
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
import com.norlaro.maintain.approval.adapter.EvectionDeclareAdapter;
import com.norlaro.maintain.approval.bean.TripDetailEntity;
import com.norlaro.maintain.approval.bean.TripDto;
import com.norlaro.maintain.approval.bean.TripEntity;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出差申报
 */
@ContentView(R.layout.activity_evection_declare)
public class EvectionDeclareActivity extends BaseActivity {

    @ViewInject(R.id.evection_title)
    private TextView evectiontTitle;
    @ViewInject(R.id.ed_travel_ocation)
    private TextView edTravelOcation;
    @ViewInject(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewInject(R.id.tv_end_time)
    TextView tvEndTime;
    @ViewInject(R.id.ed_count_days)
    private TextView edCountDay;
    @ViewInject(R.id.evection_explain)
    private TextView evectionExplain;
    /**
     * Extra trip legs in on-screen order; a row's position in this list is the index that
     * deteleLayout takes and that each row is given through setIndex.
     */
    private List<EvectionDetailLayout> ll_list = new ArrayList<EvectionDetailLayout>();
    @ViewInject(R.id.evec_total_count)
    private TextView totalCount;
    @ViewInject(R.id.evection_scrollview)
    ScrollView scrollView;
    @ViewInject(R.id.evection_listviews)
    ListView attachmentListview;
    @ViewInject(R.id.ev_add_files)
    private ImageView evAddFiles;
    @ViewInject(R.id.tv_evection_copy)
    private TextView tvEvectionCopy;
    @ViewInject(R.id.evection_gridview)
    private MyGridView evectionGridview;
    @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout;
    @ViewInject(R.id.evection_ll_add)
    private LinearLayout evectionLlAdd;
    @ViewInject(R.id.ll_hint)
    private LinearLayout llHint;
    @ViewInject(R.id.ll_view)
    private View llView;

    /**
     * countDay holds the sum of the extra rows' day counts; mDay holds the parsed main day field.
     * getAddCount adds them to produce the total.
     */
    private double countDay;
    private double mDay;
    private List<TripDetailEntity> entityList = new ArrayList<TripDetailEntity>();
    private EvectionDeclareAdapter mAdapter;
    private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
    private Map<String, String> project = new HashMap<>();

    /**
     * Number shown on the next extra row. The main leg counts as (1), so the first extra row is
     * labelled (2).
     */
    private int mCount = 2;
    /**
     * Attachment list shared with FileListAdapter; confirmRequest reads each entry's id as a
     * server file id.
     */
    List<FileInfo> mListData;
    FileListAdapter adapter;
    String savePicPath;
    private DatePickerDialog endDatePickerDialog;
    Calendar calendar;
    private DatePickerDialog startDatePickerDialog;
    private DatePickerDialog addStartDatePickerDialog;
    private DatePickerDialog addEndDatePickerDialog;
    private static final int CHOOSE_EXECTUOR = 4;
    private static final int CHOOSE_DUPLICATE = 6;
    private static final int FILE_SELECT_CODE = 8;//选择文件requestCode
    public static final int TakePhoto = 9;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    private UserInfo exectorInfo;
    /**
     * Name of the camera photo inside savePicPath. It is saved across instance-state restore so
     * pohtoCamera can still find the file after the activity is recreated.
     */
    String picName;

    /**
     * Keeps picName when the activity may be destroyed while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // initView must run first because it creates the attachment adapter that the long-click
        // listener works on and sets up the calendar and photo directory.
        initView();
        initFileListOnItemClick();
        initCdCountDayListtener();
        initGridViewData();
        initGrBjListerer();
    }

    private void initView() {
        setCRTitle(R.string.evection_procurement);
        // Decimal input allows half days such as "1.5", which isEditNull parses with
        // Double.parseDouble.
        edCountDay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mListData = new ArrayList<>();
        calendar = Calendar.getInstance();
        // The photo directory is created if missing, because pohtoCamera later resolves picName
        // inside it.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File fileDir = new File(savePicPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        adapter = new FileListAdapter(this, mListData, attachmentListview);
        attachmentListview.setAdapter(adapter);
    }

    /**
     * 监听出差天数
     */
    private void initCdCountDayListtener() {
        edCountDay.addTextChangedListener(new EvectionCountDayWatcher(this));
    }

    /**
     * 长按文件条目的监听
     */
    private void initFileListOnItemClick() {
        attachmentListview.setOnItemLongClickListener(new EvectionItemLongClickListener(this));
    }
    /**
     * 监听gv刷新，gv背景刷新
     */
    private void initGrBjListerer() {
        reLayout.setOnClickListener(new EvectionRefreshClickListener(this));
        evectionGridview.setOnTouchInvalidPositionListener(new EvectionRefreshListener(this));
    }
    /**
     * 添加审批人的gv
     */
    private void initGridViewData() {
        // Centres the grid roughly: with screenWidth 1080, a = 270 - 100 = 170, so the left
        // padding is 85.
        int a = (screenWidth / 4) - 100;
        evectionGridview.setPadding(a / 2, 40, 0, 20);
        UserInfo userInfo = new UserInfo();
        // A blank entry with an empty name is seeded into the approver list. Approvers picked
        // later are inserted before the last entry, which is why required() asks for more than one
        // entry.
        userInfo.setMing("");
        approvalList.add(userInfo);
        mAdapter = new EvectionDeclareAdapter(this, approvalList);
        evectionGridview.setAdapter(mAdapter);
    }
    private void endTimeDialog() {
        // The main-leg pickers are built once and reused, so their minimum date stays at the
        // moment the picker was first opened.
        if (endDatePickerDialog == null) {
            calendar = Calendar.getInstance();
            endDatePickerDialog = new DatePickerDialog(this, new EvectionEndDateListener(this)
                    , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            //设置datePickerDialog的时间不能小于点击按钮时的时间
            endDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        endDatePickerDialog.show();
    }

    private void startTimeDialog() {
        if (startDatePickerDialog == null) {
            calendar = Calendar.getInstance();
            startDatePickerDialog = new DatePickerDialog(this, new EvectionStartDateListener(this)
                    , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            startDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        startDatePickerDialog.show();
    }

    private void AddLinearLayout() {
        llHint.setVisibility(View.GONE);
        llView.setVisibility(View.GONE);
        // The new row's index equals its position after the add, which keeps ll_list and the row's
        // own index in step.
        int Index = ll_list.size();
        final EvectionDetailLayout ll = new EvectionDetailLayout(this, null, Index);
        ll_list.add(ll);
        // Labels the row with the running number, then adds it to the container and advances
        // mCount.
        ll.detailEdit.setText("(" + mCount + ")");
        evectionLlAdd.addView(ll);
        mCount++;
    }

    /**
     * 获取到附加选项的天数
     */
    public void getAddCount() {
        // Worked example: mDay 2, with rows "1.5" and "" gives countDay 1.5 and a total of "3.5".
        // setTotalCount runs on every iteration, so the label ends with the sum after the last
        // row. With no rows the total is mDay alone.
        countDay = 0;
        if (ll_list != null && ll_list.size() > 0) {
            for (EvectionDetailLayout ll : ll_list) {
                //判断是否为空
                if (!TextUtil.isEmpty(ll.dayCountEdit.getText().toString())) {
                    double myDax = TextUtil.parseOrZero(ll.dayCountEdit.getText().toString());
                    countDay += myDax;
                    setTotalCount(Double.toString(countDay + mDay));
                } else {
                    setTotalCount(Double.toString(countDay + mDay));
                }
            }
        } else {
            setTotalCount(Double.toString(mDay));
        }
    }
    public void setTotalCount(int value) {
        totalCount.setText(String.valueOf(value));
    }
    public void setTotalCount(String day) {
        totalCount.setText(day);
    }

    // 判断出差天数是否为空
    final void isEditNull() {
        // An empty or unparsable main day field counts as 0. Either way the total is recomputed
        // from the rows.
        if (!TextUtil.isEmpty(edCountDay.getText().toString())) {
            String string = edCountDay.getText().toString();
            try {
                mDay = Double.parseDouble(string);
            } catch (NumberFormatException e) {
                mDay = 0;
            }
            getAddCount();
        } else {
            mDay = 0;
            getAddCount();
        }
    }

    /**
     * Expects the main day field to hold a number; Float.parseFloat throws NumberFormatException
     * on empty or non-numeric text.
     */
    public float getTotalCount() {
        return Float.parseFloat(edCountDay.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled pickers leave the state unchanged. super
        // is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_EXECTUOR: {
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");
                    // Inserted before the last entry so the blank seeded entry stays at the end:
                    // [blank] becomes [A, blank].
                    approvalList.add(approvalList.size() - 1, exectorInfo);
                    refreshAdapter(approvalList);
                    break;
                }
                case CHOOSE_DUPLICATE: {
                    // Replaces the whole previous selection. Names are joined with "、" and the
                    // trailing separator is removed, so A and B become "A、B". An empty or null
                    // result clears the label.
                    duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    if (duplicateList != null && duplicateList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo user : duplicateList) {
                            buffer.append(user.getShowName()).append("、");
                        }
                        buffer.deleteCharAt(buffer.toString().length() - 1);
                        tvEvectionCopy.setText(buffer.toString());
                    } else {
                        tvEvectionCopy.setText("");
                    }
                    break;
                }
                case TakePhoto: {
                    pohtoCamera();
                    break;
                }
                case FILE_SELECT_CODE: {
                    fileHandling(data);//添加为附件的处理
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照做附件
     */
    private void pohtoCamera() {
        // Depends on picName having been set before the camera was launched, or restored in
        // onCreate.
        File picFile = new File(savePicPath, picName);
        FileInfo fileInfo = FileUtils2.createFileInfo(picFile.getAbsolutePath(), currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
        } else {
            RenameFileDialog renameFileDialog = new RenameFileDialog(this, fileInfo, picName, picFile.getAbsolutePath(), false, new EvectionUploadCallback(this));
            renameFileDialog.show();
        }
    }

    private void fileHandling(Intent data) {
        // Resolves the picked content Uri to a file path. A null FileInfo from createFileInfo is
        // treated as a damaged file.
        String path = FileUtils2.getPath(this, data.getData());
        FileInfo fileInfo = FileUtils2.createFileInfo(path, currUser.getShowName(),
                ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if (fileInfo == null) {
            showToast(R.string.file_damaged);
        } else {
            RenameFileDialog renameFileDialog = new RenameFileDialog(this, fileInfo, picName, path, false, new EvectionAttachUploadCallback(this));
            renameFileDialog.show();
        }
    }

    @OnClick({
            R.id.tv_start_time,
            R.id.tv_end_time,
            R.id.add_evection_layout,
            R.id.ev_add_files,
            R.id.tv_evection_copy,
            R.id.evection_confirms
    })
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                startTimeDialog();
                break;
            case R.id.tv_end_time:
                endTimeDialog();
                break;
            case R.id.add_evection_layout:
                AddLinearLayout();
                break;
            case R.id.ev_add_files://添加出差文件
                evAddFiles();
                break;
            case R.id.tv_evection_copy: {
                //抄送人
                Intent intent = new Intent(EvectionDeclareActivity.this, ChoosePersonActivity.class);
                // Passes the current copy recipients back so the chooser can start from them, and
                // passes the approvers as well. project.get("id") is null when the map has no "id"
                // entry.
                if (duplicateList != null && duplicateList.size() > 0) {
                    intent.putExtra("users", (Serializable) duplicateList);
                }
                intent.putExtra("userList", (Serializable) approvalList);
                intent.putExtra("projectId", project.get("id"));
                startActivityForResult(intent, CHOOSE_DUPLICATE);
                break;
            }
            //确认申报
            case R.id.evection_confirms: {
                //必编项判空
                if (!required()) {
                    showToast(R.string.complete_required);
                    return;
                }
                // Submission stops here while an attachment is still uploading.
                if (FileUtils2.isListEmpty(mListData)) {
                    showToast(R.string.waitfor_uploadfile);
                    return;
                }
                // Only shows the confirmation dialog here; the request is built by confirmRequest.
                mShowDialog();
                break;
            }
        }
    }

    /**
     * 确认申报
     */
    final void confirmRequest() {
        // Cleared first so repeated submissions from the same screen do not accumulate legs.
        entityList.clear();
        TripDto dto = new TripDto();
        SimpleApiClient client = new SimpleApiClient(new EvectionSubmitCallback(this));//与服务端交互类
        //附件列表
        if (mListData != null && mListData.size() > 0) {
            List<Long> fileIds = new ArrayList<>();
            for (FileInfo fileInfo : mListData) {
                // Each attachment id must be a numeric string, otherwise Long.parseLong throws
                // NumberFormatException.
                fileIds.add(Long.parseLong(fileInfo.getId()));
            }
            dto.setUploadFileIds(fileIds);
        }
        TripEntity tripEntity = new TripEntity();
        tripEntity.setTitle(evectiontTitle.getText().toString());
        //审批人
        if (approvalList != null && approvalList.size() > 0) {
            List<String> perIds = new ArrayList<>();
            for (UserInfo info : approvalList) {
                // Entries with a null id are left out of the approver ids sent to the server.
                if(info.getId()!=null){
                    perIds.add(info.getId());
                }

            }


            tripEntity.setApproveList(perIds);
        }
        //抄送人
        if (duplicateList != null && duplicateList.size() > 0) {
            List<String> perIds = new ArrayList<>();
            for (UserInfo info : duplicateList) {
                perIds.add(info.getId());
            }
            tripEntity.setCcPerList(perIds);
        }
        //出差时间
        if(!TextUtil.isEmpty(totalCount.getText().toString())){
            tripEntity.setTotalDays(totalCount.getText().toString());
        }

        dto.setTripEntity(tripEntity);
        //出差主表
        TripDetailEntity detailEntity = new TripDetailEntity();
        detailEntity.setAddress(edTravelOcation.getText().toString());
        detailEntity.setStartTime(tvStartTime.getText().toString());
        detailEntity.setEndTime(tvEndTime.getText().toString());
        detailEntity.setDays(edCountDay.getText().toString());
        if (!TextUtil.isEmpty(evectionExplain.getText().toString())) {
            detailEntity.setInstruction(evectionExplain.getText().toString());
        }

        //出差详情表
        entityList.add(detailEntity);
        if (ll_list != null && ll_list.size() > 0) {
            for (EvectionDetailLayout ll : ll_list) {
                TripDetailEntity detailEntityDetail = new TripDetailEntity();
                detailEntityDetail.setAddress(ll.locationView.getText().toString());
                detailEntityDetail.setStartTime(ll.startTimeView.getText().toString());
                detailEntityDetail.setEndTime(ll.endTimeView.getText().toString());
                detailEntityDetail.setDays(ll.dayCountEdit.getText().toString());
                if (!TextUtil.isEmpty(ll.explainView.getText().toString())) {
                    detailEntityDetail.setInstruction(ll.explainView.getText().toString());
                }
                entityList.add(detailEntityDetail);
            }
        }

        dto.setTripDetailList(entityList);
        Gson gson = new Gson();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        try {
            // The DTO is serialised with Gson and re-parsed into a JSONObject under the key
            // "paan". If parsing fails, the map is sent without that key.
            paramsMap.put("paan", new JSONObject(gson.toJson(dto)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post("declare/trip", paramsMap);
    }

    /**
     * 上传附件element 到服务端
     */
    final void uploadFile(FileInfo fileInfo) {
        // Marks the file as uploading and stores the request handle on it. The callback receives
        // the same FileInfo so it can update that entry.
        fileInfo.downStatus = 1;
        ApiClient apiClient = new ApiClient(new EvectionDownloadCallback(this, fileInfo));
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("file", new File(fileInfo.filePath));
        fileInfo.handler = apiClient.post("upload/file", paramMap);
    }

    /**
     * 上传附件
     */
    private void evAddFiles() {
        // The dialog is shown first and then given its three listeners for album, camera and file
        // picker.
        UploadFileDialog fileDialog = new UploadFileDialog(this);
        fileDialog.show();
        fileDialog.setPictureClickListener(new OpenAlbumListener(this, fileDialog));
        fileDialog.setTakePhotoClickListener(new EvectionTakePhotoListener(this, fileDialog));
        fileDialog.setPhotoClickListener(new OpenFileListener(this, fileDialog));
    }

    /**
     * 删除添加的行程布局并重新编号
     */
    public void deteleLayout(int index) {
        // An out-of-range index removes nothing, but the remaining rows are still renumbered.
        if (index < ll_list.size()) {
            //获取指定索引位置的对象
            EvectionDetailLayout ll = ll_list.get(index);
            //从父layout删除该View对象
            evectionLlAdd.removeView(ll);
            //从ll_list集合中删除该索引上的对象
            ll_list.remove(index);
            mCount--;
        }
        //将数据重组，重新赋值添加的布局EdArray的下标，以便删除的时候能够对应
        int count = ll_list.size();
        // Example: removing index 0 from rows labelled (2),(3),(4) leaves two rows relabelled
        // (2),(3) with indexes 0 and 1, and mCount drops from 5 to 4.
        for (int a = 0; a < count; a++) {
            EvectionDetailLayout ll = ll_list.get(a);
            ll.setIndex(a);//将当前过数组添加到设置的下标里
            ll.detailEdit.setText("(" + (a + 2) + ")");
        }
        // With no extra rows left, the hint views hidden by AddLinearLayout are shown again.
        if (ll_list.size() == 0) {
            llHint.setVisibility(View.VISIBLE);
            llView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加datePicker 到添加的布局上
     *
     * @param tv
     */
    public void endTimeDialog(TextView tv) {
        // Unlike the main-leg pickers, a new dialog is built on each call and bound to the row's
        // own TextView, with today as the minimum date.
        calendar = Calendar.getInstance();
        addEndDatePickerDialog = new DatePickerDialog(this, new EvectionDateSetListener(this, tv)
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //设置datePickerDialog的时间不能小于点击按钮时的时间
        addEndDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        addEndDatePickerDialog.show();
    }

    public void startTimeDialog(TextView tv) {
        calendar = Calendar.getInstance();
        addStartDatePickerDialog = new DatePickerDialog(this, new EvectionTextDateSetListener(this, tv)
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        addStartDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        addStartDatePickerDialog.show();
    }

    private boolean required() {
        // Uses non-short-circuit | so every check runs. A date still reading "(必填)" counts as
        // unset, and approvalList.size() <= 1 means no approver beyond the seeded entry.
        if (
                TextUtil.isEmpty(evectiontTitle.getText().toString()) |
                        approvalList.size() <= 1 |
                        TextUtil.isEmpty(edTravelOcation.getText().toString()) |
                        tvStartTime.getText().toString().equals("(必填)") |
                        tvEndTime.getText().toString().equals("(必填)") |
                        TextUtil.isEmpty(edCountDay.getText().toString())
                ) {
            return false;
        } else {
            // Every extra row needs a location, both dates and a day count; its explanation is
            // optional.
            for (EvectionDetailLayout ll : ll_list) {
                if (
                        TextUtil.isEmpty(ll.locationView.getText().toString()) |
                                ll.startTimeView.getText().toString().equals("(必填)")
                                | ll.endTimeView.getText().toString().equals("(必填)") |
                                TextUtil.isEmpty(ll.dayCountEdit.getText().toString()
                        )) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 申报提交窗
     */
    private void mShowDialog() {
        // Confirm and cancel are handled by separate listener objects that both hold the dialog.
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        tipDialog.setOkButton(R.string.confirm, new EvectionConfirmClickListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancle, new EvectionDismissClickListener(this, tipDialog));
        tipDialog.show();
    }


//===============================添加===============================
    List<UserInfo> approvalList = new ArrayList<UserInfo>();

    /**
     * 删除审批人的gv
     *
     * @param index
     */
    public void delete(int index) {
            // Removes by grid position and rebuilds the adapter. The index is not range-checked
            // here.
            approvalList.remove(index);
        refreshAdapter(approvalList);
    }

    /**
     * 刷新gv
     *
     * @param infos
     */
    public void refreshAdapter(List<UserInfo> infos) {
        // A new adapter is set on each refresh, so the grid is redrawn from the list passed in.
        mAdapter = new EvectionDeclareAdapter(this, infos);
        evectionGridview.setAdapter(mAdapter);
    }

    /**
     * Returns the live approver list, not a copy; changes made by callers show up in this screen's
     * state.
     */
    public List<UserInfo> getList() {
        return approvalList;
    }

}
