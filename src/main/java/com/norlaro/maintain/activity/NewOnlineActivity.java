/*
 * Collects a new online task: a title, details, a project, a device, users to share with, a mark
 * flag and at most one attachment. It posts the task as Gson-built JSON to "weibao/realtime".
 * Choosing a project clears any device and share users picked earlier, because both pickers depend
 * on it. Listener, callback and runnable objects receive this activity and call back into its
 * package-level methods (addOnline, postDataFromNet, bindOnlineGroup, bindAttachment,
 * createOnlineGroup, the two group-message senders, uploadFile and publicOnline). Group creation
 * runs on createThread, which onDestroy interrupts if it is still alive.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ContentView annotation supplies the layout; attachmentListview, scrollView, deviceCode and
 * numFormat are annotated for xUtils injection rather than looked up in initView.
 */
@ContentView(R.layout.activity_new_online)
public class NewOnlineActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
    
	public static final String ACTION_NEW_ONLINE = "action_new_online";
	/**
	 * Matches the literal case 1 in onActivityResult, which handles a file picked from storage.
	 */
	private static final int FILE_SELECT_CODE = 1;
	public static final int NONE = 0;
	public static final int PhotoResult = 7; 
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int PROJECT_SELECT_CODE = 2;
    private static final int OBJECT_SELECT_CODE = 3;
    private static final int USER_SELECT_CODE = 4;

	/**
	 * File name for camera output under savePicPath; it is saved and restored across recreation so
	 * the TakePhoto result reads the same file.
	 */
	String picName = "temp.png";
	public static final int UpdateHead=8;
    private RelativeLayout chooseProject;
    private TextView ProjectText;
    private RelativeLayout chooseObject;
    private TextView ObjectText;
    private EditText onlieTitle;
    private EditText onlieDetail;
    private TextView onlineShare;
    private CheckBox  mark;
    private TextView  shareNum;
    String savePicPath;
    Dialog loadingDialog;
    /**
     * Format string that takes the number of selected share users and fills shareNum.
     */
    @ResInject(id = R.string.online_num, type = ResType.String)
    private String numFormat;
    
    Project project;
    private Device device;
    /**
     * Stays null until the share picker returns, and is set back to null whenever a new project is
     * chosen.
     */
    ArrayList<UserInfo> selectUsers;
    
    @ViewInject(R.id.attachment_list)
  	ListView attachmentListview; 
    /**
     * Attachments shown in attachmentListview; addAttachment refuses to open the picker once this
     * holds any entry.
     */
    List<FileInfo> mListData;
    AttachmentAdapter adapter;
    TopDeleteDialog deleteDialog;

    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;

    private ImageView addAttachment;
    OnlineInfo Info;
	EMConversation conversation;
	EMGroup group;
	@ViewInject(R.id.device_code)
	private TextView deviceCode;
	/**
	 * Kept so onDestroy can interrupt group creation that is still running.
	 */
	private Thread createThread;
	/**
	 * Set only by addOnline, from its int argument.
	 */
	boolean isPublic = false;
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Restored before any view setup so a pending camera result still finds its file.
    	if (savedInstanceState != null) {
    		picName = savedInstanceState.getString("picName");
    	}
    	
    	setCRTitle(R.string.new_online);
    	rightMenu.setImageResource(R.drawable.btn_commit);
    	loadingDialog = createLoadingDialog(-1);
    	initView();
    	mListData = new ArrayList<FileInfo>();
    	adapter = new AttachmentAdapter(this, mListData, attachmentListview);
    	attachmentListview.setAdapter(adapter);
    	attachmentListview.setOnItemLongClickListener(this);
    	// Creates the image directory if it is missing, so camera captures and renamed files have
    	// somewhere to go.
    	savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File f = new File(savePicPath);
        if(!f.exists()){
        	f.mkdirs();
        }
    }
    
    
	private void initView() {
	    addAttachment=(ImageView)findViewById(R.id.add_attachment);
	    addAttachment.setOnClickListener(this);
	    
	    onlieTitle=(EditText)findViewById(R.id.new_online_title);
	    onlieTitle.setBackgroundColor(getResources().getColor(R.color.content_back));
	    chooseProject=(RelativeLayout)findViewById(R.id.choose_project);
	    ProjectText=(TextView)findViewById(R.id.project_Text);
	    chooseProject.setOnClickListener(this);
	    
	    chooseObject=(RelativeLayout)findViewById(R.id.choose_object);
	    ObjectText=(TextView)findViewById(R.id.object_Text);
	    chooseObject.setOnClickListener(this);
	    
	    onlieDetail=(EditText)findViewById(R.id.online_detail);
	    onlineShare=(TextView)findViewById(R.id.online_share);
	    onlineShare.setOnClickListener(this);
	    
	    mark=(CheckBox)findViewById(R.id.mark);
	    shareNum=(TextView) findViewById(R.id.share_num);
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch(arg0.getId()){
		case R.id.choose_project:
			Intent projectIntent=new Intent(this,ChooseProjectActivity.class);
			startActivityForResult(projectIntent, PROJECT_SELECT_CODE);
			break;
		case R.id.choose_object:
			// The device picker receives the chosen project as an extra, so it cannot open without
			// one.
			if (project == null) {
				showToast("请先选择泵站");
				break;
			}
			Intent deviceIntent=new Intent(this,ChooseObjectActivity.class);
			deviceIntent.putExtra("project",project);
			startActivityForResult(deviceIntent, OBJECT_SELECT_CODE);
			break;
		case R.id.online_share:
		    if(project == null){
		        showToast("请先选择维保项目");
		        break;
		    }
			// Passes the project id and the current selection, which lets the picker start from
			// the existing choice.
			Intent shareIntent=new Intent(this,ShareUserActivity.class);
			shareIntent.putExtra("projectId", project.getId());
			shareIntent.putExtra("users",selectUsers);
			startActivityForResult(shareIntent, USER_SELECT_CODE);
			break;
		case R.id.add_attachment:
			addAttachment();
			break;
		}
	}
	
	/**
	 * Checks run in order: title, project label, attachment upload in progress, share users,
	 * checkRequired. The first failing check decides the dialog or toast. Example: title and
	 * project filled with no users chosen gives the draft prompt when isSaveDraft holds; otherwise
	 * it goes straight back.
	 */
	@Override
	protected void onRightClick(View v) {
		if(TextUtil.isEmpty(onlieTitle.getText().toString())){
			showToast(R.string.complete_required);
		}else if(TextUtil.isEmpty(ProjectText.getText().toString())){
			showToast(R.string.complete_project);
		}else if(FileUtils2.isUploading(mListData)){
			showToast(R.string.waitfor_uploadfile);
		}else if(selectUsers == null || selectUsers.isEmpty()){
			if(isSaveDraft()){
				final TipDialog tipDialog = new TipDialog(this);
				tipDialog.setTipText("提示");
				tipDialog.setContentText("您未选择共享对象，");
				tipDialog.setContentText2("是否需要保存当前为草稿?");
				tipDialog.show();
				tipDialog.setOkButtonText("是，存草稿", new NewOnlineDraftListener(this, tipDialog));
				tipDialog.setNoButtonText("不，返回修改", new NewOnlineDraftCancelListener(this, tipDialog));
			}else{
				// Calls the superclass directly, which skips this class's own exit confirmation.
				super.onBackPressed();
			}
		}else if(checkRequired()){
			TipDialog tipDialog = new TipDialog(this);
			tipDialog.setTipText("提示");
			tipDialog.setContentText(getResources().getString(R.string.online_share, selectUsers.size()));
			tipDialog.setContentText2("是否将此任务单提交给他们？");
			tipDialog.showChatLayout();
			tipDialog.show();
			tipDialog.setOkButtonText("是，立即提交", new NewOnlineSendListener(this, tipDialog));
			tipDialog.setNoButtonText("不，返回修改", new NewOnlineSendCancelListener(this, tipDialog));
		}else{
			TipDialog tipDialog = new TipDialog(this);
			tipDialog.setTipText("提示");
			tipDialog.setContentText("请完成必填项再提交");
			tipDialog.hideNoButtonNow();
			tipDialog.setOkButtonText("确定", new NewOnlinePublicCancelListener(this, tipDialog));
            tipDialog.show();
		}
	}
	
	/**
	 * True only when the title, project label and share label are all non-empty.
	 */
	private boolean checkRequired(){
	    return !(TextUtil.isEmpty(onlieTitle) ||
	            TextUtil.isEmpty(ProjectText) ||
	            TextUtil.isEmpty(onlineShare));
	}
	
	/**
	 * True when any one of the four fields has text; the chosen device and the mark checkbox are
	 * not considered.
	 */
	private boolean isSaveDraft(){
		return TextUtil.isNotEmpty(onlieTitle) ||
	            TextUtil.isNotEmpty(ProjectText) ||
	            TextUtil.isNotEmpty(onlieDetail) ||
	            TextUtil.isNotEmpty(onlineShare);
    }
	
	/**
	 * 提交任务
	 */
	final void addOnline(int isPublic2){
	    // 0 maps to private; any other value maps to public.
	    if(isPublic2 == 0){
	        isPublic = false;
	    }else{
	        isPublic = true;
	    }
	    // Sends the task with status 0 and a loading dialog attached to the client;
	    // NewOnlineSubmitCallback receives the response. JSONException can only come from
	    // re-parsing Gson's output into a JSONObject.
	    ApiClient client = new ApiClient(new NewOnlineSubmitCallback(this));
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			OnlineInfo online = new OnlineInfo();
			online.setSubject(onlieTitle.getText().toString());
			online.setContent(onlieDetail.getText().toString());
			if(project != null){
				online.setProjId(project.getId());
			}
			if(device != null){
				HashSet<Device> devices = new HashSet<Device>();
				devices.add(device);
				online.setDevices(devices);
			}
			online.setKeywords(mark.isChecked() ? "1" : "0");
			online.setStatus(0);
			if(selectUsers != null && !selectUsers.isEmpty()){
				HashSet<UserInfo> shareusers = new HashSet<UserInfo>();
				shareusers.addAll(selectUsers);
				online.setShareusers(shareusers);
			}
			Gson gson = new Gson();
		    String json = gson.toJson(online);
			params.put("json", new JSONObject(json));
			client.setDialog(createLoadingDialog(-1));
			client.post("weibao/realtime", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void postDataFromNet(){
		// Unlike addOnline, this sets no dialog on the client; the field loadingDialog is
		// dismissed here only on a JSON failure.
		ApiClient client = new ApiClient(new NewOnlineCreateGroupCallback(this));
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			OnlineInfo online = new OnlineInfo();
			online.setSubject(onlieTitle.getText().toString());
			online.setContent(onlieDetail.getText().toString());
			if(project != null){
				online.setProjId(project.getId());
			}
			if(device != null){
				HashSet<Device> devices = new HashSet<Device>();
				devices.add(device);
				online.setDevices(devices);
			}
			online.setKeywords(mark.isChecked() ? "1" : "0");
			if(selectUsers != null && !selectUsers.isEmpty()){
				// Changes the shared list itself, so the current user is not sent as a share
				// target. createOnlineGroup later appends currUser to this same list, so a call
				// after this one puts the user back once.
				selectUsers.remove(currUser);
				HashSet<UserInfo> shareusers = new HashSet<UserInfo>();
				shareusers.addAll(selectUsers);
				online.setShareusers(shareusers);
				// Status is 1 when at least one share user was selected and 0 otherwise. Example:
				// two users selected gives status 1.
				online.setStatus(1);
			}else{
			    online.setStatus(0);
			}
			Gson gson = new Gson();
		    String json = gson.toJson(online);
			params.put("json", new JSONObject(json));
			client.post("weibao/realtime", params);
		} catch (JSONException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 更新在线任务
	 * @param online
	 */
	final void bindOnlineGroup(OnlineInfo online){
	    // Sends the whole object with PUT to the same endpoint that postDataFromNet and addOnline
	    // POST to.
	    ApiClient client = new ApiClient(new NewOnlineSaveCallback(this));
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Gson gson = new Gson();
		    String json = gson.toJson(online);
			params.put("json", new JSONObject(json));
			client.put("weibao/realtime", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交关联文件
	 * @param onlineId
	 */
	protected void bindAttachment(String onlineId){
	    // One POST per attachment, each with its own client and callback, so replies may arrive in
	    // any order. An empty list sends nothing. Example: onlineId "42" and file id "7" give
	    // "weibao/realtime/42/uploadfiles/7".
	    for (FileInfo file : mListData) {
	    	ApiClient client = new ApiClient(new NewOnlineBindFileCallback(this));
	        client.post(String.format("weibao/realtime/%s/uploadfiles/%s", onlineId, file.getId()), null);
        }
	}
	
	/**
	 * 创建在线群
	 * @param online
	 */
    final void createOnlineGroup(OnlineInfo online){
        // Builds the member list from selectUsers plus the current user, keeping list order for
        // the ids.
        if(currUser != null){
            selectUsers.add(currUser);
        }
		String[] members = new String[selectUsers.size()];
        for (int i = 0; i < selectUsers.size(); i++) {
			members[i] = selectUsers.get(i).getId();
		}
        // Group description as fastjson. Missing project or device values become "" rather than
        // being left out. The device is the first one in the set's iteration order.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
    	json.put("desc", "1");
    	json.put("subject",online.getSubject());
    	json.put("createTime", online.getCreateTime());
    	if(online.getProject() != null){
    		json.put("project", online.getProject().getName());
    	}else{
    		json.put("project", "");
    	}
    	if(online.getDevices() != null && online.getDevices().iterator().hasNext()){
    		json.put("device", online.getDevices().iterator().next().getName());
    	}else{
    		json.put("device", "");
    	}
    	json.put("discribe", online.getContent());
    	json.put("person", currUser.getMing());
    	json.put("id", online.getId().toString());
    	String jsonStr = json.toJSONString();
	    // Uses the title field's current text as the group name, not online.getSubject().
	    String groupName = onlieTitle.getText().toString();
	    // The network-bound group creation runs off the UI thread; the runnable gets the members,
	    // the description and the task.
	    createThread = new Thread(new NewOnlineCreateGroupRunnable(this, groupName, jsonStr, members, online));
        createThread.start();
    }

    /**
     * 创建事件群的消息发通知命令消息
     * @param group
     */
	final void sendCreateGroupCmdMessage(EMGroup group) {
		// Sends a CMD message with the action "create_group_cmd_message" to the group.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.addBody(new CmdMessageBody("create_group_cmd_message"));
		String symbol = group.getGroupId();
		message.setReceipt(symbol);
		// Joins the member ids with commas and drops the trailing comma. Example: ["a","b"]
		// becomes "a,b". The result goes into the attribute named "groupId".
		StringBuffer sb= new StringBuffer();
		for (String string : group.getMembers()) {
			sb.append(string).append(",");
		}
		sb.deleteCharAt(sb.toString().length()-1);
		message.setAttribute("groupId", sb.toString());
		EMChatManager.getInstance().sendMessage(message, new CmdMessageCallback(this));
	}
	
	/**
	 * 创建事件群的消息发通知消息
	 * @param group
	 */
	final void sendCreateGroupMessage(EMGroup group) {
		// Sends a text notice flagged with is_create_online and the sender's name. The
		// conversation field must already be assigned when this runs, since it is used without a
		// null check.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		TextMessageBody txtBody = new TextMessageBody(
				currUser.getChatName()+"发起了新的在线任务");
		message.addBody(txtBody);
		message.setAttribute("is_create_online", true);
		message.setAttribute("name", currUser.getMing());
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt(group.getGroupId());
		// Added to the local conversation before sending, so the message appears in it whether or
		// not the send succeeds.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, 
				new NewGroupCreateCallback(this, message, group));
	}

	/**
	 * 选择图片/拍照
	 */
	private void addAttachment() {
		// Enforces the one-attachment limit.
		if(mListData.size()>0){
			showToast(R.string.update_only_onefile);
		}else{
			final UploadFileDialog fileDialog = new UploadFileDialog(this);
			fileDialog.show();
			// All three options get the dialog so their listeners can close it after the user
			// makes a choice.
			fileDialog.setPictureClickListener(new AttachmentPickListener(this, fileDialog));
			fileDialog.setTakePhotoClickListener(new NewOnlineCameraListener(this, fileDialog));
			fileDialog.setPhotoClickListener(new NewOnlineFileListener(this, fileDialog));
		}
	}
	
	/**
     * 上传附件
     * @param attachment
     */
    final void uploadFile(FileInfo attachment){
    	// Status 1 marks the file as uploading before the request starts. onItemLongClick
    	// separately blocks deletion when the status is 2.
    	attachment.downStatus = 1;
    	ApiClient client = new ApiClient(new NewOnlineAttachmentCallback(this, attachment));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(attachment.filePath));
		// The request handle returned by post is kept on the attachment itself.
		attachment.handler = client.post("upload/file", params);
    }
	
	/**
	 * 拍照
	 */
	private String takePicName = "temp.png";
	public static final int TakePhoto = 5;
	public static final int PHOTOZOOM = 6;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled picker, change nothing.
		if (resultCode == RESULT_OK) {
		    FileInfo attachment;
			switch (requestCode) {
			/*pic*/
			case 1:
				// Turns the returned content Uri into a file path. createFileInfo gets an empty
				// second argument and the current time as "yyyy-MM-dd HH:mm"; a null result is
				// reported as a damaged file.
				String str = FileUtils2.getPath(this, data.getData());            
		    	attachment = FileUtils2.createFileInfo(str,"",
		    			ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		    	if(attachment == null){
		    		showToast(R.string.file_damaged);
		    	}else{
		    		RenameFileDialog renameDialog = new RenameFileDialog(NewOnlineActivity.this,
						attachment, picName, str, false, new NewOnlineUploadListener(this));
		    		renameDialog.show();
		    	}
				break;
			/*项目*/
			case PROJECT_SELECT_CODE:
				project = (Project) data.getExtras().get("project");
				ProjectText.setText(project.getName());
				// The device and the share users belong to the previous project, so both they and
				// their labels are cleared.
				device = null;
				ObjectText.setText("");
				onlineShare.setText("");
				deviceCode.setText("");
				selectUsers = null;
				shareNum.setText("");
				break;
			/*设备*/
			case OBJECT_SELECT_CODE:
				device = (Device) data.getExtras().get("device");
				ObjectText.setText(device.getName());
				deviceCode.setText(device.getDeviceNo());
				break;
			/*共享用户*/
			case USER_SELECT_CODE:
				Bundle userResult = data.getExtras();
				if (userResult != null) {
					// The picker returns its selection under "select".
					selectUsers = (ArrayList<UserInfo>) userResult.get("select");
					if (selectUsers.isEmpty() || selectUsers == null) {
						onlineShare.setText("");
						shareNum.setText("");
						break;
					}
					// Example: users "A" and "B" give shareNum formatted with 2 and onlineShare
					// "A,B" after the trailing comma is removed.
					shareNum.setText(String.format(
							numFormat, selectUsers.size()));
					StringBuffer sb = new StringBuffer();
					for (UserInfo users : selectUsers) {
						sb.append(users.getShowName()).append(",");
					}
					sb.deleteCharAt(sb.length()-1);
					onlineShare.setText(sb.toString());
				}
				break;
			/*拍照*/
			case TakePhoto:
				// Reads the capture from savePicPath/picName, which is why picName survives
				// recreation.
				File temp = new File(savePicPath, picName);
				attachment = FileUtils2.createFileInfo(temp.getAbsolutePath(),"",
		    			ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		    	if(attachment == null){
		    		showToast(R.string.file_damaged);
		    	}else{
		    		RenameFileDialog renameDialog = new RenameFileDialog(NewOnlineActivity.this,
						attachment, takePicName, temp.getAbsolutePath(), false, new NewOnlineAttachmentListener(this));
		    		renameDialog.show();
		    	}
				break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation only when a draft-worthy field has text; otherwise it leaves
		// immediately.
		if(isSaveDraft()){
	        final TipDialog exitDialog = new TipDialog(this);
			exitDialog.setTipText("提示");
			exitDialog.setContentText("是否确定取消编辑？");
			exitDialog.show();
			exitDialog.setOkButtonText("确定", new NewOnlineExitDialogListener(this, exitDialog));
			exitDialog.setNoButtonText("取消", new NewOnlineDismissListener(this, exitDialog));
		}else{
			super.onBackPressed();
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
  	  // A row id of -1 is not handled, so the long press is left to other handlers.
  	  if(id == -1){
  		  return false;
  	  }
  	  // Uses the row id, not the position, as the index into mListData.
  	  FileInfo attachmentInfo = mListData.get((int)id);
  	  // Status 2 consumes the long press without offering a delete.
  	  if(attachmentInfo.downStatus == 2){
  	      return true;
  	  }
  	  // Creates the dialog once and reuses it, rebinding the listener to the pressed attachment
  	  // each time.
  	  if(deleteDialog == null){
  		  deleteDialog = new TopDeleteDialog(this);
  	  }
  	  deleteDialog.hideTopAndCutLine();
  	  deleteDialog.setDeleteClickListener(new NewOnlineDeleteListener(this, attachmentInfo));
  	  deleteDialog.show();
  	  return true;
  	}

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so Baidu Mobile Stats can record time spent on this
        // page.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interrupt only signals the thread; creation stops only if the runnable checks for or
        // blocks on interruption.
        if (createThread != null && createThread.isAlive()) {
        	createThread.interrupt();
        }
    }

    protected void publicOnline(long idL) {
        ApiClient client = new ApiClient(new NewOnlineFinishCallback(this));
        // Submits the task by id. Example: idL 42 gives "weibao/realtime/42/submit";
        // NewOnlineFinishCallback receives the reply.
        client.post(String.format("weibao/realtime/%s/submit", idL), null);
    }
    
}
