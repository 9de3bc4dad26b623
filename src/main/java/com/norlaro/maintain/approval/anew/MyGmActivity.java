/*
 * Lets the user edit and resubmit an approval declaration that arrives as a CommonEntity in the
 * "commonEntitys" intent extra. initView copies its title, project, instruction, attachments,
 * approval steps and copy recipients into the views and into the lists mListData, approvalList and
 * duplicateList. Project, approvers and copy recipients are picked in other activities, and their
 * results come back through onActivityResult keyed by request code. Attachments come from a picked
 * file or a camera photo, go through RenameFileDialog and are uploaded with uploadFile. On submit,
 * confirmRequest rebuilds a CommonEntity from the views and lists and posts it as JSON to
 * "declare/update/common". approvalList always ends with a placeholder entry added after the step
 * approvers.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.activity.SelectProjectActivity;
import com.norlaro.maintain.approval.anew.adapter.MyGmApproverAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.CommonEntity;
import com.norlaro.maintain.approval.info.FlowCCUser;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_gm)
public class MyGmActivity extends BaseActivity {


    //上传附件用的
    @ViewInject(R.id.gm_scrollview)
    ScrollView scrollView;
    @ViewInject(R.id.gm_file_listviews)
    ListView gmFileListviews;
    /**
     * Attachments shown in gmFileListviews; the same list backs the FileListAdapter, so changes
     * need adapter.notifyDataSetChanged().
     */
    List<FileInfo> mListData;
    FileListAdapter adapter;
    /**
     * Name of the photo file under savePicPath; it is kept in instance state so a camera result
     * (request 9) can still find the file after the activity is recreated.
     */
    String picName;


    @ViewInject(R.id.gm_project)
    private TextView gmProject; //选择项目
    @ViewInject(R.id.gm_title)
    private TextView gmTitle;  //申请标题
    @ViewInject(R.id.gm_explain)
    private TextView gmExplain;//申请说明
    @ViewInject(R.id.gm_gridview)
    private MyGridView gmGridview;
    @ViewInject(R.id.gm_add_files)
    private ImageView gmAddFiles;//添加文件
    @ViewInject(R.id.tv_gmcopy_range)
    private TextView tvGmcopyRange;//抄送范围

    @ViewInject(R.id.gm_confirms)
    private ImageView gmConfirms; //确认提交

     @ViewInject(R.id.re_layout)
    private RelativeLayout reLayout;


    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, together with
     * the literal codes 8 and 9.
     */
    private static final int DECLARE_PROJECT = 1;  //选择项目
     private static final int CHOOSE_EXECTUOR = 4;//添加执行人
    private static  final int CHOOSE_DUPLICATE = 6; //抄送

    private CommonEntity commonEntitys;
    private List<Integer> drawableList = new ArrayList<Integer>();

    private MyGmApproverAdapter mAdapter;

    private List<UserInfo> duplicateList = new ArrayList<>(); //抄送名单
    /**
     * Holds "id" and "name" only after a project is picked here, so it stays empty when the
     * project only comes from commonEntitys.
     */
    private Map<String,String> project = new HashMap<>(); //选择的项目
    List<UserInfo> approvalList = new ArrayList<>(); //人员列表（包括添加项和头像）

    /**
     * Stays 0 when no project is known; confirmRequest only sends a positive value.
     */
    private long projectId;//项目ID

    private UserInfo exectorInfo;//添加执行人返回的人员信息

    String savePicPath ;//拍摄照片存放路径


    @OnClick({R.id.gm_project, R.id.gm_add_files, R.id.gm_confirms, R.id.tv_gmcopy_range})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.gm_project: //选择项目
                Intent projectIntent = new Intent(this, SelectProjectActivity.class);
                startActivityForResult(projectIntent, DECLARE_PROJECT);
                break;
            case R.id.gm_add_files: //添加文件
                gmAddFiles();
                break;
            case R.id.tv_gmcopy_range: //抄送范围
                Intent choosePersonIntent = new Intent(this, ChoosePersonActivity.class);
                // An earlier copy selection is passed only when there is one; the full approver
                // list is always passed.
                if(duplicateList!=null && duplicateList.size()>0){
                    choosePersonIntent.putExtra("users",(Serializable) duplicateList);
                }
                choosePersonIntent.putExtra("userList",(Serializable) approvalList);
                // May be null when no project has been picked in this activity, even if the entity
                // already had one.
                choosePersonIntent.putExtra("projectId",project.get("id"));
                startActivityForResult(choosePersonIntent,CHOOSE_DUPLICATE);
                break;
            case R.id.gm_confirms: //确认申报
                // Checks the required text fields and approvers first, then demands at least one
                // attachment, and only then asks for confirmation.
                if(!required()) {
                    showToast(R.string.complete_required);
                } else if(FileUtils2.isListEmpty(mListData)){
                    showToast(R.string.waitfor_uploadfile);
                } else {
                    mShowDialog();
                }
                break;
        }
    }

    private void bindView() {
        // projectId is only overwritten when the entity has one, otherwise it keeps its default 0.
        if(commonEntitys.getProjectId()!=null){
            projectId = commonEntitys.getProjectId();
        }
        gmTitle.setText(commonEntitys.getTitle());
        if(! TextUtil.isEmpty(commonEntitys.getProjectName())){
            gmProject.setText(commonEntitys.getProjectName());
        }
        if(! TextUtil.isEmpty(commonEntitys.getInstruction())){
            gmExplain.setText(commonEntitys.getInstruction());

        }
    }

    /**
     * 确认申请请求
     */
    final void confirmRequest(){
        // The request data is read from the current views and lists at call time, not from
        // commonEntitys, apart from the flow id and record id.
        SimpleApiClient apiClient = new SimpleApiClient(new GmCallback(this));
        CommonEntity post = new CommonEntity();
        post.setFlowId(commonEntitys.getFlowId());
        post.setId(commonEntitys.getId());
        post.setTitle(gmTitle.getText().toString());
        if(projectId > 0){
            post.setProjectId(projectId);
        }

        if (! TextUtil.isEmpty(gmExplain.getText().toString())){
            post.setInstruction(gmExplain.getText().toString());
        }
        if(mListData !=null && mListData.size()>0){ //上传附件
            List<Long> uploadFileIds = new ArrayList<>();
            for (FileInfo info : mListData){
                // Each attachment id must be a numeric string, because Long.parseLong throws on
                // anything else.
                uploadFileIds.add(Long.parseLong(info.getId()));
            }
            post.setUploadFileIds(uploadFileIds);
        }
        if(approvalList !=null && approvalList.size()>0){
            List<String> persons = new ArrayList<>();
            for (UserInfo info :approvalList){
                // Entries without an id are left out; the trailing placeholder never gets an id
                // set here.
                if(info.getId()!=null){
                    persons.add(info.getId());
                }
            }
            post.setApproveList(persons);
        }
        if(duplicateList !=null && duplicateList.size()>0){
            List<String> ccPerList = new ArrayList<>();
            for (UserInfo info :duplicateList){
                ccPerList.add(info.getId());
            }
            post.setCcPerList(ccPerList);
        }
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonObject ;
        try {
            // Gson serializes the entity to a string, which is parsed into a JSONObject for the
            // params map; if parsing throws, the post is still sent but without the "commonEntity"
            // key.
            jsonObject = new JSONObject(gson.toJson(post));
            params.put("commonEntity",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post("declare/update/common",params);

    }


    /**
     * 抄送  选人的刷新
     */
    private void fefreshCopy(UserInfo user) { //删除选中项
        // Called after a person is added as approver, so that person's entry is taken out of the
        // copy list by id and is not both approver and copy recipient.
        String id = user.getId();
        for (int i = 0; i < duplicateList.size(); i++){
            String select_id = duplicateList.get(i).getId();
            if(select_id.equals(id)){
                duplicateList.remove(i);
            }
        }
        // Rebuilds the copy text from the remaining entries, preferring getMing() and falling back
        // to getName(); this text keeps its trailing "、".
        StringBuffer sb = new StringBuffer();
        for(int index=0;index<duplicateList.size();index++){
            if(duplicateList.get(index).getMing()!=null){
                sb.append(duplicateList.get(index).getMing());
                sb.append("、");
            }else{
                sb.append(duplicateList.get(index).getName());
                sb.append("、");
            }
        }
        tvGmcopyRange.setText(sb.toString());
    }



    private void fileHandling(Intent data) {
        // The picked Uri is turned into a file path, and the FileInfo gets the current user's
        // display name and a "yyyy-MM-dd HH:mm" timestamp.
        String filename = FileUtils2.getPathFromUri(this, data.getData());
        FileInfo f = FileUtils2.createFileInfo(filename,
                currUser.getShowName(),  ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        // A null FileInfo means the file could not be read, so only a toast is shown and nothing
        // is uploaded.
        if(f == null){
            showToast(R.string.file_damaged);
        } else {
            new RenameFileDialog(this, f, picName,
                    filename, false, new GmAttachmentUploadListener(this)).show();
        }

    }

    /**
     * 获取 文件列表
     */
    private void getFileList(List<UploadFileInfo> data) {
        // Converts each server attachment into a FileInfo, copying a field only when it has a
        // value, and appends it to mListData; null entries are skipped.
        for(UploadFileInfo uploadfile : data){
            if(uploadfile == null){
                continue;
            }
            FileInfo f = new FileInfo();
            if (! TextUtil.isEmpty(String.valueOf(uploadfile.getId()))){
                f.setId(String.valueOf(uploadfile.getId()));
            }
            if (! TextUtil.isEmpty(uploadfile.getUuid())){
                f.setUuid(uploadfile.getUuid());
            }
            if (! TextUtil.isEmpty(uploadfile.getFilename())){
                f.setFilename(uploadfile.getFilename()); //文件名称
                f.setFiletype(FileUtils2.getFileType(uploadfile.getFilename())); //文件类型！
            }
            if (! TextUtil.isEmpty(uploadfile.getExtname())){
                f.setExtname(uploadfile.getExtname()); //扩展名称
            }
            if (uploadfile.getFilesize() != null){
                f.setFilesize(FileUtils2.formatFileSize(uploadfile.getFilesize())); //文件大小
            }
            if (! TextUtil.isEmpty(uploadfile.getUploadtime())){
                f.setUploadtime(uploadfile.getUploadtime()); //上传时间
            }
            if (! TextUtil.isEmpty(String.valueOf(uploadfile.getDownloadcounter()))){
                f.setDownloadcounter(String.valueOf(uploadfile.getDownloadcounter())); //下载次数
            }
            if (! TextUtil.isEmpty(String.valueOf(uploadfile.getShareflag()))){
                f.setShareflag(uploadfile.getShareflag()); //共享标识
            }
            if (! TextUtil.isEmpty(uploadfile.getDocumentid())){
                f.setDocumentid(uploadfile.getDocumentid()); //文档id
            }
            if (! TextUtil.isEmpty(uploadfile.getStorageinfo())){
                f.setStorageinfo(uploadfile.getStorageinfo()); //保存目录
            }
            // Uses the uploader id when present, otherwise the uploader nickname.
            if (! TextUtil.isEmpty(uploadfile.getUploader())){
                f.setUploadUserid(uploadfile.getUploader()); //上传者id
            }else{
                f.setUploadUserid(uploadfile.getUploaderNick());
            }
            // Fixed type and belongType values are set on every converted attachment.
            f.setType(1);
            f.setBelongType(17);
            // The source text is built by filling the entity's title into the
            // R.string.source_approval format.
            f.setSource(String.format(getResources().getString(R.string.source_approval), commonEntitys.getTitle()));
            mListData.add(f);
        }

        // One notify after the loop refreshes the list for the whole batch.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加文件 弹窗
     */
    private void gmAddFiles() {
        // The dialog is shown first, then its three options get listeners that each hold this
        // activity and the dialog.
        UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
        uploadFileDialog.show();
        uploadFileDialog.setPictureClickListener(new AddFileOptionListener(this,uploadFileDialog));
        uploadFileDialog.setTakePhotoClickListener(new MyGmCameraClickListener(this,uploadFileDialog));
        uploadFileDialog.setPhotoClickListener(new FilePickListener(this,uploadFileDialog));
    }

    private void initApprovalGridView() {

        // Integer arithmetic, for example a screenWidth of 1080 gives 1080 / 4 - 100 = 170, so the
        // left padding is 85.
        int padding = screenWidth / 4 - 100;
        gmGridview.setPadding(padding / 2, 40, 0, 20);

        // The step approvers are added first so the placeholder added next stays last, which
        // CHOOSE_EXECTUOR and required() both depend on.
        initUserInfoList();

        UserInfo userInfo = new UserInfo();
        userInfo.setMing("");
        approvalList.add(userInfo);


        mAdapter = new MyGmApproverAdapter(this,approvalList);
        gmGridview.setAdapter(mAdapter);

    }

    /**
     * 上传的附件列表
     */
    private void initAttachmentListView() {
        if(commonEntitys.getUploadFileList()!=null && commonEntitys.getUploadFileList().size()>0){
            getFileList(commonEntitys.getUploadFileList());
        }
    }

    /**
     * 抄送名单
     */
    private void initCopyView() {
        // Fills both the copy text and duplicateList from the entity's copy users; the list is
        // appended to, not cleared, so this must only run once.
        if(commonEntitys.getFlowCCUserList()!=null && commonEntitys.getFlowCCUserList().size()>0){
            StringBuffer sb = new StringBuffer();
            for(FlowCCUser info :commonEntitys.getFlowCCUserList()){
                sb.append(info.getUserName());
                sb.append("、");

                UserInfo userInfo = new UserInfo();
                userInfo.setId(String.valueOf(info.getUserId()));
                userInfo.setName(info.getUserName());

                duplicateList.add(userInfo);
            }
            // Drops the trailing "、"; the list is non-empty here, so the builder always has at
            // least one character.
            sb.deleteCharAt(sb.length()-1);
            tvGmcopyRange.setText(sb.toString());
        }

    }

    private void initFileListOnItemClick() {
        // Long-pressing an attachment row is handled by MyGmItemLongClickListener, which is given
        // this activity.
        gmFileListviews.setOnItemLongClickListener(new MyGmItemLongClickListener(this));
    }

    /**
     *点 击空白处 ，gridview item消失
     */
    private void initGrBjListerer() {
        // A tap on the blank layout or on an empty grid position goes to listeners that hold this
        // activity.
        reLayout.setOnClickListener(new MyGmRefreshClickListener(this));
         gmGridview.setOnTouchInvalidPositionListener(new MyGmRefreshListener(this));
    }


    private void initUserInfoList() {
        // With no steps, the grid ends up holding only the placeholder.
        if(commonEntitys.getStepList()==null || commonEntitys.getStepList().size()<=0){
            return;
        }
        List<WorkFlowStep> stepList = commonEntitys.getStepList();
        for(int i=0;i<stepList.size();i++){
            UserInfo po = new UserInfo();
            if(! TextUtil.isEmpty(stepList.get(i).getHeadPic())){
                po.setAvatar(stepList.get(i).getHeadPic());
            }
            if(! TextUtil.isEmpty(stepList.get(i).getName())){
                po.setName(stepList.get(i).getName());
            }
            if(! TextUtil.isEmpty(stepList.get(i).getApproverId())){
                po.setId(stepList.get(i).getApproverId());
            }

            approvalList.add(po);
        }
    }

    private void initView() {
        setCRTitle(R.string.gm);
        // mListData and its adapter are created before the intent is read, because
        // initAttachmentListView appends into them.
        mListData = new ArrayList<>();
        adapter = new FileListAdapter(this, mListData, gmFileListviews);
        gmFileListviews.setAdapter(adapter);

        if(getIntent()!=null){
            commonEntitys = (CommonEntity) getIntent().getSerializableExtra("commonEntitys");
            // bindView runs first so commonEntitys is read into the views before the lists are
            // built; getFileList also uses the entity title.
            bindView();

            initAttachmentListView();//附件列表
            initApprovalGridView(); // 添加审批人按钮，位置显示及事件
            initCopyView();//添加抄送单人员名字串
        }

        // Makes sure the image folder exists before the camera writes picName into it.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File directory = new File(savePicPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }

    }

    /**
     *  确认申报弹窗
     */
    private void mShowDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText(R.string.confirm_declare);
        tipDialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
        // The OK and cancel listeners both get the dialog so they can act on it.
        tipDialog.setOkButton(R.string.confirm, new ConfirmCancelClickListener(this,tipDialog));
        tipDialog.setNoButton(R.string.cancle, new DismissClickListener(this,tipDialog));
        tipDialog.show();
    }

    /**
     * 拍照获取文件
     */
    private void pohtoCamera() {

        // The photo is expected at savePicPath/picName, so picName must still hold the name used
        // when the camera was started.
        File picture = new File(savePicPath, picName);
        String filename = picture.getAbsolutePath();
        FileInfo f = FileUtils2.createFileInfo(filename,
                currUser.getShowName(),  ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        if(f == null){
            showToast(R.string.file_damaged);
        } else {
            // Photos and picked files use different upload listeners after renaming.
            new RenameFileDialog(this, f, picName,
                    picture.getAbsolutePath(), false, new GmUploadListener(this)).show();
        }

    }

    /**
     * 是否完整
     */
    private boolean required() {
        // approvalList always holds the placeholder, so size <= 1 means no approver; one real
        // approver plus the placeholder gives size 2 and passes.
        if(TextUtil.isEmpty(gmTitle.getText().toString())
                || TextUtil.isEmpty(gmExplain.getText().toString())
                 || approvalList.size()<=1){
            return false;
        }

        return true;
    }


    /**
     * 删除
     */
    public void delete(int positon){
        // The position indexes approvalList including the placeholder; the grid adapter is
        // rebuilt, not just notified.
        approvalList.remove(positon);
        refreshAdapter(approvalList);
    }

    public List<UserInfo> getList(){
        // Returns the live list, so changes made by callers affect what is submitted.
        return approvalList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored; super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DECLARE_PROJECT:  //选择项目
                    Map<String, String> project_ = (Map<String, String>) data.getSerializableExtra("project");
                    if(project_ !=null && project_.size()>0){
                        // With no earlier project, project.get("id") is null, so equals returns
                        // false and the new map is stored; the name and id are then read from
                        // project either way.
                        if(!project_.get("id").equals(project.get("id"))){
                            project = (Map<String, String>) data.getSerializableExtra("project");
                        }
                        gmProject.setText(project.get("name"));
                        // The project id must be numeric or parseLong throws.
                        projectId = Long.parseLong(project.get("id"));
                    }
                    break;
                case CHOOSE_EXECTUOR: //添加执行人
                    exectorInfo = (UserInfo) data.getSerializableExtra("user");

                    // Inserts before the placeholder, for example with two approvers and the
                    // placeholder (size 3) the new one goes to index 2 and the placeholder moves
                    // to 3.
                    approvalList.add(approvalList.size()-1,exectorInfo);
                    refreshAdapter(approvalList);

                    // The new approver is then removed from the copy list.
                    fefreshCopy(exectorInfo);

                    break;
                case CHOOSE_DUPLICATE: //抄送
                    duplicateList.clear();
                    // The result list replaces the field. A missing result becomes an empty list, so
                    // the field is never null.
                    List<UserInfo> selected = (ArrayList<UserInfo>) data.getSerializableExtra("select");
                    duplicateList = selected != null ? selected : new ArrayList<UserInfo>();
                    if(duplicateList !=null && duplicateList.size()>0){
                        StringBuffer sb = new StringBuffer();
                        for(UserInfo info :duplicateList){
                            sb.append(info.getShowName());
                            sb.append("、");
                        }
                        String string = sb.toString();
                        // Deletes the final "、", which is one character, so the index is length -
                        // 1.
                        sb.deleteCharAt(string.length()-1);
                        tvGmcopyRange.setText(sb.toString());
                    }else{
                        tvGmcopyRange.setText("");
                    }
                    break;
                // A picked file comes back as a content Uri in data.
                case 8: //选择文件
                    fileHandling(data);
                    break;
                // The camera result is read from the file at savePicPath/picName, not from data.
                case 9: //拍摄
                    pohtoCamera();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves picName so a camera capture that outlives this activity instance can still be
        // found.
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // picName is restored before initView so a pending camera result can use it.
            picName = savedInstanceState.getString("picName");
        }
        initView();

        initFileListOnItemClick();
    }


    public void refreshAdapter(List<UserInfo> allList){
        // Each refresh builds a new adapter over the given list and replaces mAdapter.
        mAdapter = new MyGmApproverAdapter(this,allList);
        gmGridview.setAdapter(mAdapter);
    }

    protected void uploadFile(FileInfo fileInfo) {
        // downStatus is set to 1 before the request starts, and the request handle returned by
        // post is stored on the FileInfo.
        fileInfo.downStatus = 1;
        ApiClient apiClient = new ApiClient(new GmDownloadCallback(this,fileInfo));
        Map<String, Object> params = new HashMap<String, Object>();
        // The upload reads the local file at fileInfo.filePath and posts it under the "file" key
        // to "upload/file".
        File file = new File(fileInfo.filePath);
        params.put("file", file);
        fileInfo.handler = apiClient.post("upload/file", params);
    }
}
