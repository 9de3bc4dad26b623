/*
 * Shows one repair order's details and offers the actions its current state allows. On creation,
 * the views, the two horizontal lists and the location client are set up, and the order is fetched
 * from "repair/{id}". The fetched order is then applied to the views by initControlData, which
 * shows the bottom buttons for the order's state and sub-state. Each bottom action either starts
 * another screen for a result or calls the server. For each result code that changes the order,
 * goneView resets the buttons and lists and then initData fetches the order again. Uploaded
 * attachments are posted to "upload/file" and then bound to the repair with bindFile.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.Company;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.EvaluateActivity;
import com.norlaro.maintain.repairs.ExcuseStopActivity;
import com.norlaro.maintain.repairs.RepairsCopyActivity;
import com.norlaro.maintain.repairs.info.Ccpersons;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.repairs.info.RepImage;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.launchrepairs.AnewLaunchRepairsActivity;
import com.norlaro.maintain.repairs.myrepairs.adapter.ServiceSheetAdapter;
import com.norlaro.maintain.repairs.myrepairs.adapter.SpacingItemDecoration;
import com.norlaro.maintain.repairs.repair.decoration.SpaceItemDecoration;
import com.norlaro.maintain.repairs.task.SerPersonActy;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.EvaluationDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修详情
 * 
 */
@ContentView(R.layout.racty_my_maintain_datails)
public class MyMaintainDatails extends BaseActivity {
	@ViewInject(R.id.typeName)
	private TextView typeName;// 报修类别
	@ViewInject(R.id.projectName)
	private TextView projectName;// 项目名称
	@ViewInject(R.id.device_name)
	private TextView deviceName;// 设备名称

	@ViewInject(R.id.tv_tain_my)
	private TextView tvTainMy;// 报修人

	@ViewInject(R.id.device_no)
	private TextView deviceNo;// 设备编号
	@ViewInject(R.id.tv_model)
	private TextView tvModel;// 型号
	@ViewInject(R.id.include_top)
	private LinearLayout topLV;
	@ViewInject(R.id.desc)
	private TextView desc;
	@ViewInject(R.id.orderNo)
	private TextView orderNo;
	@ViewInject(R.id.tv_tain_copy)
	private TextView tvTainsCopy;// 抄送
	@ViewInject(R.id.tv_tain_time)
	private TextView tvTainTime;// 创建时间
	@ViewInject(R.id.iv_rig_sign)
	private ImageView ivRigSign;// 右
	@ViewInject(R.id.iv_left_sign)
	private ImageView ivLeftSign;// 左
	@ViewInject(R.id.sign_recycler_view)
	private RecyclerView singRecyclerView;
	@ViewInject(R.id.recycler_view)
	private RecyclerView recyclerView;
	@ViewInject(R.id.iv_racty_perfect)
	private ImageView ivRactyPerfect;// 评价等级图片
	@ViewInject(R.id.iv_tain_return)
	private ImageView ivTainReturn;// 状态图片
	@ViewInject(R.id.iv_sign_not)
	private ImageView ivSignNot;// 没有参与签到
	@ViewInject(R.id.rc)
	private RelativeLayout rc;// 中部layout
	@ViewInject(R.id.rt_img)
	private RelativeLayout rtImg;// 图片区域layout
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;
	@ViewInject(R.id.tv_das_hetong)
	private TextView tvDasHetong;// 合同号
	@ViewInject(R.id.iv_seeks_repairs)
	private ImageView ivSeeksRepairs;
	@ViewInject(R.id.iv_racty_pupwid_bottom)
	private ImageView ivRactyPupwidBottom;// 手机底部popupwindow图片
	@ViewInject(R.id.rl_bottom_revoking)
	private RelativeLayout rlBottomRevoking;// 第一个撤销layout
	@ViewInject(R.id.rl_bottom_stop)
	private RelativeLayout rlBottomStop;// 第二个停工layout
	@ViewInject(R.id.rl_bottom_change_person)
	private RelativeLayout rlBottomChangePerson;// 第三个更换人员layout
	@ViewInject(R.id.rl_bottom_reply_text)
	private RelativeLayout rlBottomReplyText;// 第四个回复layout
	@ViewInject(R.id.rl_bottom_send_attachment)
	private RelativeLayout rlBottomSendAttachment;// 第五个附件layout
	@ViewInject(R.id.rl_bottom_confirm_back)
	private RelativeLayout rlBottomConfirmBack;// 第六个确认回修layout
	@ViewInject(R.id.rl_bottom_evaluate)
	private RelativeLayout rlBottomEvaluate;// 第七个评价layout
	@ViewInject(R.id.rl_bottom_reissue)
	private RelativeLayout rlBottomReissue;// 第八个重新发布布局
	@ViewInject(R.id.tv_back_because)
	private TextView tvBackBecause;// 撤回原因
	@ViewInject(R.id.ll_send_back_because)
	private LinearLayout llSendBackBecause;// 撤回原因布局
	@ViewInject(R.id.tv_back_content)
	private TextView tvBackContent;// 撤回内容
	@ViewInject(R.id.ll_sign_in)
	private LinearLayout llSignIn;// 签到布局
	@ViewInject(R.id.ll_technology)
	private LinearLayout llTechnology;// 技术服务布局
	@ViewInject(R.id.tv_datails_services)
	private TextView tvDatailsServices;// 服务
	@ViewInject(R.id.tv_partition)
	private TextView tvPartition;// 分隔符
	@ViewInject(R.id.ll_art_service_ticket)
	private LinearLayout llArtServiceTicket;// 技术服务单布局
	@ViewInject(R.id.art_service_list)
	private ListView artServiceList;// 技术服务列表
	@ViewInject(R.id.tv_isservices)
	private TextView tvIsservices;

	/**
	 * Baidu location client; it is created and configured in initNavagations but only started by
	 * initNavigation after the GPS and address checks pass.
	 */
	LocationClient locationClient;
	private RepairNodeAdapter popAdapter;
	private PopupWindow popupWindow;
	/**
	 * Attachment rows that back fileAdapter; getFileList fills it, and uploaded files are
	 * presumably added by the upload callbacks.
	 */
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	com.lidroid.xutils.BitmapUtils utils;

	@ViewInject(R.id.repairs_file_list)
	ListView fileList;
	FileListAdapter fileAdapter;
	@ViewInject(R.id.project_listview)
	private ListView projectListview;
	private ServiceSheetAdapter artAdapter;
	List<Sheets> artList = new ArrayList<Sheets>();
	/**
	 * Repair id taken from the launching intent's "id" extra; it is interpolated into the detail,
	 * revoke, finish and stop requests, so it must be read before initData runs.
	 */
	String id = "";
	/**
	 * Progress nodes of the order; initControlData replaces this reference with the server list
	 * and sorts it.
	 */
	List<RepairNode> nodeList = new ArrayList<RepairNode>();
	/**
	 * Adapter for the horizontal image strip; it is created in initGridView, which must run before
	 * any detail response calls notifyDataSetChanged on it.
	 */
	private PhotoAdapter rcyAdapter;
	private SignAdapter signAdapter;
	private Company company;
	private String copyContent;
	private List<Sheets> sheets;
	private EvaluaBean evaluate;
	/**
	 * Main order state from the server; initControlData branches on values 0 to 4, and -1 means no
	 * order has been applied yet.
	 */
	private int state = -1;// 初始状态
	/**
	 * Sub-state parsed from the order's string sub-state; it is only read when state is 1 or 4,
	 * and state 2 compares the raw string with "16" instead.
	 */
	private int subState = -1;// 初始状态
	/**
	 * Storage paths of the order's images, in server order; only images with a non-empty storage
	 * value are added.
	 */
	List<String> imgPath = new ArrayList<String>();
	/**
	 * File name of the pending camera photo; it is kept across activity recreation so that request
	 * code 9 can rebuild the photo's path.
	 */
	String picName;
	String savePicPath;
	/**
	 * Listener registered on locationClient; it receives the position fixes once
	 * locationClient.start() is called.
	 */
	public BDLocationListener myListener = new RoutePlanLocationListener(this);
	/**
	 * Check-in records of the order; initControlData replaces this reference with the server list
	 * when that list is non-empty.
	 */
	List<Sign> signList = new ArrayList<Sign>();
	/**
	 * Id of the person in charge, or null; when both this and customServiceId are set, the
	 * customer service id takes precedence in the labels and in the contact screen.
	 */
	private Long leader;
	private Long customServiceId;
	/**
	 * The three project location parts keep their previous values when a later response leaves
	 * them empty; initControlData joins them into address.
	 */
	private String projAddress = "";
	private String projCity = "";
	private String projProvince = "";
	/**
	 * Full project address used by initNavigation; if it stays empty, navigation is refused with a
	 * toast.
	 */
	String address = "";
	String untreadReason = "";
	/**
	 * The fetched order; changePerson, anewRepair, bindFile, the reply and evaluation actions and
	 * the status texts all dereference it, so those run only after it has been set.
	 */
	Repair repairEntiy;
	EvaluaBean evaInfo;

	/**
	 * Saves the pending photo name, because the camera can cause this activity to be recreated
	 * before the result for request code 9 arrives.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the bundle is null and picName stays unset until a photo is requested.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		// The order of these calls matters: initView reads the id that initData requests, and the
		// two recycler setups create the adapters that the detail response refreshes.
		initView();
		initGridView();
		initSignRecyc();
		initData();
		initNavagations();

	}

	/**
	 * Clears the lists before fetching, so a repeated load does not append duplicate files, images
	 * or nodes; the response is handled by RepairDetailCallback.
	 */
	final void initData() {
		fileData.clear();
		imgPath.clear();
		nodeList.clear();
		SimpleApiClient client = new SimpleApiClient(new RepairDetailCallback(
				this));
		client.setDialogFromContext(this);
		// Example: with id "57" this requests "repair/57".
		client.get(String.format("repair/%s", id));
	}

	/**
	 * Sets the title and the GPS icon on the right menu, binds the attachment list and makes sure
	 * the image directory exists.
	 */
	private void initView() {
		setCRTitle(R.string.my_repairs);
		ivSeeksRepairs.setVisibility(View.GONE);
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.racty_gps);

		fileAdapter = new FileListAdapter(this, fileData, fileList);
		fileList.setAdapter(fileAdapter);

		// Directory for camera photos; it is created here so that a captured picture has a place
		// to be written, and request code 9 later reads the photo back from it.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists())
			file.mkdirs();

		// If the intent carries no "id" extra, getStringExtra returns null and the requests are
		// built with "null" as the path id.
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");

		}

	}

	/**
	 * Builds the location options once; no fix is requested until initNavigation starts the
	 * client.
	 */
	private void initNavagations() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		/**
		 * 设置定位模式，三种定位模式， 分别是： Battery_Saving 低功耗模式
		 * Device_Sensors 仅设备(Gps)模式
		 * Hight_Accuracy 高精度模式
		 */
		option.setPriority(1);

		option.setLocationMode(LocationMode.Hight_Accuracy); // 设置定位模式为高精度
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// A request every 1500 ms means fixes keep arriving until the client is stopped.
		option.setScanSpan(1500); // 设置发起定位请求的间隔时间为1500ms
		option.setIsNeedAddress(true); // 定位结果中需要包含地址信息
		option.setIsNeedLocationDescribe(true);// 定位结果中是否需要语义化结果，可以在BDLocation.getLocationDescribe获取
		option.setNeedDeviceDirect(true);// 是否需要设备方向结果
		option.setLocationNotify(false); // 设置是否当GPS有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(false);// 定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
		option.setIsNeedLocationDescribe(true);// 是否需要位置描述
		option.setIsNeedLocationPoiList(true); // 是否需要POI集合描述
		locationClient.setLocOption(option);

	}

	/**
	 * The right-hand GPS icon opens a confirmation dialog before navigation starts.
	 */
	@Override
	protected void onRightClick(View currButton) {
		super.onRightClick(currButton);
		showNavigationDialog();
	}

	/**
	 * 启动导航弹出框
	 */
	private void showNavigationDialog() {
		// Confirming runs NavigationClickListener, and cancelling runs DialogCancelListener; both
		// are given the dialog so that they can close it.
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.navigation_message);
		dialog.setContentText2("确定开始导航吗?");
		dialog.setOkButton(R.string.confirm,
				new NavigationClickListener(this, dialog));
		dialog.setNoButton(R.string.cancel, new DialogCancelListener(this,
				dialog));
		dialog.show();
	}

	/**
	 * 更换人员
	 */
	private void changePerson() {
		// Launches person selection with request code 10; a RESULT_OK reply reloads the order
		// through onActivityResult.
		Intent intent = new Intent(this, SerPersonActy.class);
		intent.putExtra("projectId", String.valueOf(repairEntiy.getProjectId()));
		intent.putExtra("id", String.valueOf(repairEntiy.getId()));
		intent.putExtra("type", "1");
		startActivityForResult(intent, 10);
	}

	/**
	 * 重新发布布局点击事件
	 */
	private void anewRepair() {
		// Passes the whole order to the re-publish screen; request code 4 on success reloads the
		// order and shows the attachment button again.
		Intent intent = new Intent(MyMaintainDatails.this,
				AnewLaunchRepairsActivity.class);
		intent.putExtra("repairEntiy", repairEntiy);
		startActivityForResult(intent, 4);
	}

	/**
	 * 获取文件列表
	 * 
	 * @param documentInfos
	 */
	private void getFileList(List<UploadFileInfo> documentInfos) {
		// Converts each server attachment into a FileInfo for the list adapter, skipping null
		// entries; fields that are empty in the source are left unset.
		for (UploadFileInfo imfileInfo : documentInfos) {
			if (imfileInfo == null) {
				continue;
			}
			FileInfo imFile = new FileInfo();
			if (!TextUtil.isEmpty(String.valueOf(imfileInfo.getId()))) {
				imFile.setId(String.valueOf(imfileInfo.getId()));
			}
			if (!TextUtil.isEmpty(imfileInfo.getUuid())) {
				imFile.setUuid(imfileInfo.getUuid());
			}
			if (!TextUtil.isEmpty(imfileInfo.getFilename())) {
				imFile.setFilename(imfileInfo.getFilename());
				// The file type is derived from the file name, so it is only set when a file name
				// is present.
				imFile.setFiletype(FileUtils2.getFileType(imfileInfo
						.getFilename()));
			}
			if (!TextUtil.isEmpty(imfileInfo.getExtname())) {
				imFile.setExtname(imfileInfo.getExtname());
			}
			if (imfileInfo.getFilesize() != null) {
				// The raw size is replaced by a display string, so later code sees a formatted
				// size rather than a byte count.
				imFile.setFilesize(FileUtils2.formatFileSize(imfileInfo
						.getFilesize()));
			}
			if (!TextUtil.isEmpty(imfileInfo.getUploadtime())) {
				imFile.setUploadtime(imfileInfo.getUploadtime());
			}
			if (!TextUtil.isEmpty(String.valueOf(imfileInfo
					.getDownloadcounter()))) {
				imFile.setDownloadcounter(String.valueOf(imfileInfo
						.getDownloadcounter()));
			}
			if (!TextUtil.isEmpty(String.valueOf(imfileInfo.getShareflag()))) {
				imFile.setShareflag(imfileInfo.getShareflag());
			}
			if (!TextUtil.isEmpty(imfileInfo.getDocumentid())) {
				imFile.setDocumentid(imfileInfo.getDocumentid());
			}
			if (!TextUtil.isEmpty(imfileInfo.getStorageinfo())) {
				imFile.setStorageinfo(imfileInfo.getStorageinfo());
			}
			
			// The uploader falls back to the nickname when the uploader id is empty.
			if (!TextUtil.isEmpty(imfileInfo.getUploader())) {
				imFile.setUploadUserid(imfileInfo.getUploader());
			} else {
				imFile.setUploadUserid(imfileInfo.getUploaderNick());
			}

			// Every attachment built here gets the same type, belongType and a source text
			// formatted with the order number, so repairEntiy must already be set.
			imFile.setType(1);
			imFile.setBelongType(18);
			imFile.setSource(String.format(
					getResources().getString(R.string.source_repairs),
					repairEntiy.getOrderNo()));
			fileData.add(imFile);
		}
		// A single refresh after the loop updates the list once, however many files were added.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Horizontal check-in strip; signAdapter must exist before initControlData calls
	 * notifyDataSetChanged on it.
	 */
	private void initSignRecyc() {
		signAdapter = new SignAdapter(this);
		singRecyclerView.addItemDecoration(new SpaceItemDecoration(this));
		singRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		singRecyclerView.setLayoutManager(manager);
		singRecyclerView.setAdapter(signAdapter);
	}

	/**
	 * The top of the visible display frame equals the status bar height, because the window
	 * content starts just below that bar.
	 */
	private int getTopTitleHeight() {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		return statusBarHeight;
	}

	/**
	 * 打开popupwindow
	 */
	private void openPopupWindow() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.racty_pupwid_bottom, null);
		projectListview = (ListView) view.findViewById(R.id.project_listview);
		popAdapter = new RepairNodeAdapter(this);
		projectListview.setAdapter(popAdapter);

		RelativeLayout blankness = (RelativeLayout) view
				.findViewById(R.id.blankness);
		blankness.setOnClickListener(new HidePopupClickListener(this));

		if (null == popupWindow) {
			// Height fills the screen below the title bar; for example, screenHeight 1920, topLV
			// 144 and a status bar of 72 give 1704 pixels.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					screenHeight - topLV.getMeasuredHeight()
							- getTopTitleHeight());
			popupWindow
					.setAnimationStyle(R.style.RightPopupWindowAnimation);
			popupWindow.setOutsideTouchable(true);
		}
		// Anchored at the right edge and offset downward by the top bar plus the status bar, so
		// the panel sits just under the title area.
		popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight()
				+ getTopTitleHeight());
	}

	/**
	 * 隐藏popupwindow
	 */
	final void hidePopupWindow() {
		// Safe to call before the panel has ever been opened, since the window is only created by
		// openPopupWindow.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 是否要撤回的点击事件
	 */
	private void openRevoking() {
		// Confirming runs RevokClickListener, which leads to requestRevok; cancelling only
		// dismisses the dialog.
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.repair_revoking);
		dialog.setOkButton(R.string.confirm, new RevokClickListener(this,
				dialog));
		dialog.setNoButton(R.string.cancel, new DialogDismissListener(this,
				dialog));
		dialog.show();
	}

	/**
	 * 是否停工的点击事件
	 */
	private void onClickStop() {
		// Opens the stop-reason screen with this repair's id; request code 7 reloads the order on
		// success.
		Intent intent = new Intent(this, ExcuseStopActivity.class);
		intent.putExtra("repairId", id);
		startActivityForResult(intent, 7);
	}

	/**
	 * Sends a GET to "repair/revoke/{id}" with no parameters; the outcome is handled by
	 * RevokSuccessCallback.
	 */
	final void requestRevok() {
		SimpleApiClient client = new SimpleApiClient(
				new RevokSuccessCallback(this));
		client.getWithParams(String.format("repair/revoke/%s", id), null);
	}

	/**
	 * xUtils binds this one handler to all the listed views, and the switch on the view id selects
	 * the action.
	 */
	@OnClick({ R.id.rl_bottom_stop, R.id.rl_bottom_revoking,
			R.id.rl_bottom_change_person, R.id.rl_bottom_confirm_back,
			R.id.rl_bottom_evaluate, R.id.rl_bottom_reply_text,
			R.id.rl_bottom_send_attachment, R.id.rl_bottom_reissue,
			R.id.tv_datails_services, R.id.tv_tain_copy,
			R.id.iv_racty_pupwid_bottom, R.id.iv_racty_perfect })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.rl_bottom_stop:// 停工
			onClickStop();
			break;
		case R.id.rl_bottom_revoking:// 是否撤回
			openRevoking();
			break;
		case R.id.rl_bottom_change_person:// 更换人员
			changePerson();
			break;
		case R.id.rl_bottom_confirm_back:// 确认回修
			openConfirmBack();
			break;
		case R.id.rl_bottom_evaluate:// 评价
			onClickEvaluate();
			break;
		case R.id.rl_bottom_reply_text:// 回复
			// The reply screen gets the repair id in both "id" and "type", together with the
			// order's chat session id.
			Intent textIntent = new Intent(this, UpkeepComment.class);
			textIntent.putExtra("id", String.valueOf(repairEntiy.getId()));
			textIntent.putExtra("chatSessionId", repairEntiy.getChatsessionId());
			textIntent.putExtra("type", String.valueOf(repairEntiy.getId()));
			startActivity(textIntent);
			break;
		case R.id.rl_bottom_send_attachment:// 发送附件
			openAttachment();
			break;
		case R.id.rl_bottom_reissue:// 重新发布
			anewRepair();
			break;
		case R.id.tv_datails_services:// 查看负责人或客服
			Intent intent = new Intent(this, ViewPersonIm.class);
			// Both extras use the key "data", so when both ids are set the customer service id
			// overwrites the leader's; when neither is set, no extra is sent.
			if(leader != null){
				intent.putExtra("data", String.valueOf(leader));
			}
			if(customServiceId != null){
				intent.putExtra("data", String.valueOf(customServiceId));
			}
			startActivity(intent);
			break;
		case R.id.tv_tain_copy:// 抄送范围
			Intent intent1 = new Intent(this, RepairsCopyActivity.class);
			// The copy list is passed only when initControlData has built a non-empty copyContent.
			if (!TextUtil.isEmpty(copyContent)) {
				intent1.putExtra("copycontent", copyContent);
			}
			startActivity(intent1);
			break;
		case R.id.iv_racty_pupwid_bottom:
			openPopupWindow();
			break;
		case R.id.iv_racty_perfect:
			openPopuWindowPerfect();
			break;

		default:
			break;
		}
	}

	/**
	 * 查看评价
	 */
	private void openPopuWindowPerfect() {
		// Requests the stored evaluation from "assign/evaluate/{repairId}" before showing it;
		// EvaluationCallback receives the result.
		SimpleApiClient client = new SimpleApiClient(new EvaluationCallback(
				this));
		client.setDialogFromContext(this);
		client.getWithParams(
				String.format("assign/evaluate/%s",
						String.valueOf(repairEntiy.getId())), null);
	}

	/**
	 * 显示评价
	 * 
	 * @param evaluate
	 */
	final void showPerfecDialog(EvaluaBean evaluate) {
		// Displays the evaluation received from the server in a dialog.
		EvaluationDialog dialog = new EvaluationDialog(this);
		dialog.showEvaluation(evaluate);
		dialog.show();
	}

	/**
	 * 打开发送附件弹出框
	 */
	private void openAttachment() {
		// The dialog is shown first and its three handlers are attached afterwards; each handler
		// receives the dialog.
		final UploadFileDialog dialog = new UploadFileDialog(this);
		dialog.show();
		dialog.setPictureClickListener(new UploadCallback(this, dialog));
		dialog.setTakePhotoClickListener(new CameraClickListener(this, dialog));
		dialog.setPhotoClickListener(new CountDayTextWatcher(this, dialog));
	}

	/**
	 * 上传文件到服务器
	 * 
	 * @param fileInfo
	 */
	final void uploadFile(FileInfo fileInfo) {
		// downStatus is set to 1 before the request starts, and the returned handle is stored on
		// fileInfo, presumably so that the transfer can be tracked or cancelled.
		fileInfo.downStatus = 1;
		ApiClient client = new ApiClient(new FileDownloadCallback(this,
				fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		// The file is sent as the multipart field "file"; FileDownloadCallback handles the
		// response.
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", params);
	}

	/**
	 * 上传成功后更新服务器
	 * 
	 * @param info
	 */
	final void bindFile(FileInfo info) {
		// Links an already uploaded file to this repair by posting the repair id and the upload id
		// to "repair/addupload"; it needs repairEntiy to be set.
		SimpleApiClient client = new SimpleApiClient(new EmptyResponseCallback(
				this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", repairEntiy.getId());
		params.put("upid", info.getId());
		client.post("repair/addupload", params);
	}

	/**
	 * Drops the last three characters, for example turning "10:15:30" into "10:15"; the input must
	 * have at least three characters, or substring throws.
	 */
	final String timeFormat(String cretime) {
		return cretime.substring(0, cretime.length() - 3);
	}

	/**
	 * 打开确认回修的点击事件
	 */
	private void openConfirmBack() {
		// The negative button is coloured red; it leads to ExcuseBackClickListener, while the
		// positive button leads to ConfirmFinishClickListener.
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.repair_confirm_finish);
		dialog.setNoTextColorRed();
		dialog.setOkButton(R.string.finish, new ConfirmFinishClickListener(
				this, dialog));
		dialog.setNoButton(R.string.back, new ExcuseBackClickListener(this,
				dialog));
		dialog.show();
	}

	/**
	 * 进入评价界面
	 */
	private void onClickEvaluate() {
		// Request code 14 reloads the order after a successful evaluation.
		Intent intent = new Intent(this, EvaluateActivity.class);
		intent.putExtra("repairId", String.valueOf(repairEntiy.getId()));
		startActivityForResult(intent, 14);
	}

	/**
	 * Sends a GET to "repair/finish/{id}", and the outcome goes to ConfirmFinishCallback.
	 */
	final void confirmFinish() {
		SimpleApiClient client = new SimpleApiClient(new ConfirmFinishCallback(
				this));
		client.getWithParams(String.format("repair/finish/%s", id), null);
	}

	/**
	 * Only RESULT_OK replies are handled. The codes that change the order reset the views with
	 * goneView before reloading, because initControlData only switches on the buttons for the new
	 * state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				goneView();
				initData();
				break;
			case 4:
				// Request code 4 shows the attachment button again before reloading, since a
				// withdrawn order had hidden it.
				rlBottomSendAttachment.setVisibility(View.VISIBLE);
				goneView();
				initData();
				break;
			case 7:
				goneView();
				initData();
				break;
			// Request code 8: the picked content Uri is resolved to a path, and then the file is
			// described with the current user's name and a minute-precision timestamp.
			case 8:
				// 选择文件上传
				final String pictruePath = FileUtils2
						.getPathFromUri(this, data.getData());
				FileInfo fileInfo = FileUtils2.createFileInfo(pictruePath,
						currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				// A null FileInfo means the picked file could not be read; a toast is shown and no
				// rename dialog opens.
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}

				// The rename dialog runs before the upload; PictureUploadListener receives the
				// result.
				new RenameFileDialog(this, fileInfo, picName, pictruePath, false,
						new PictureUploadListener(this)).show();

				break;
			// Request code 9: the photo is read from savePicPath/picName, so picName must have
			// survived any recreation through the saved state.
			case 9:
				// 拍照上传
				final File pictureFile = new File(savePicPath, picName);
				FileInfo fileInfo2 = FileUtils2.createFileInfo(
						pictureFile.getAbsolutePath(), currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo2 == null) {
					showToast(R.string.file_damaged);
					break;
				}

				new RenameFileDialog(this, fileInfo2, picName,
						pictureFile.getAbsolutePath(), false,
						new AttachmentUploadListener(this)).show();

				break;
			case 10:
				goneView();
				initData();
				break;
			case 14:
				goneView();
				initData();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides every button that initControlData can switch on and clears the lists that a reload
	 * refills; without it, a button from the previous state would stay visible after a state
	 * change.
	 */
	final void goneView() {
		fileData.clear();
		nodeList.clear();
		imgPath.clear();
		// artList must be cleared here, because initControlData appends the sheets to it instead
		// of replacing it.
		artList.clear();
		rlBottomStop.setVisibility(View.GONE);
		rlBottomRevoking.setVisibility(View.GONE);
		rlBottomChangePerson.setVisibility(View.GONE);
		rlBottomConfirmBack.setVisibility(View.GONE);
		rlBottomEvaluate.setVisibility(View.GONE);
		rlBottomReissue.setVisibility(View.GONE);
		llSendBackBecause.setVisibility(View.GONE);
	}

	/**
	 * 导航
	 */
	final void initNavigation() {
		// When GPS is off, a broadcast is sent first, and then the provider is checked again; if
		// it is still off, the user is asked to enable location.
		if (!ContextUtil.isGpsEnabled(this)) {
			ContextUtil.sendWidgetBroadcast(this);
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			showToast("请先打开定位开关");
			return;
		} else if (TextUtil.isEmpty(address)) {
			showToast("当前项目没有位置信息...");
			return;
		} else {
			// 开始定位
			locationClient.start();
		}
	}

	/**
	 * Applies one order to the screen: the text fields, attachments, copy list, check-ins, nodes,
	 * images, evaluation and service sheets, and then the status images and buttons chosen by
	 * state and sub-state.
	 */
	final void initControlData(Repair info) {
		if (info == null)
			return;
		orderNo.setText(info.getOrderNo());

		if (!TextUtil.isEmpty(info.getContract())) {
			tvDasHetong.setText(info.getContract());
		} else {
			tvDasHetong.setText("无");
		}

		typeName.setText(info.getTypeName());
		projectName.setText(info.getProjectName());
		if(!TextUtil.isEmpty(info.getCreatorName())){
			tvTainMy.setText(info.getCreatorName());
		}else{
			tvTainMy.setText(info.getCreatorNickName());
		}


		deviceName.setText(info.getDeviceName());
		// The "/" separator and the number are only set when a device number exists, so the name
		// is not followed by an empty suffix.
		if (!TextUtil.isEmpty(info.getDeviceNo())) {
			tvPartition.setText("/");
			deviceNo.setText(info.getDeviceNo());// 设备编号
		}

		tvModel.setText(info.getModelNum());// 型号
		desc.setText("故障描述:  " + info.getDesc());

		leader = info.getLeader();
		customServiceId = info.getCustomServiceId();

		// When both ids are set, the customer service branch runs second, so its label and name
		// are the ones shown.
		if (leader != null) {
			tvIsservices.setText(R.string.responsible_person);
			tvDatailsServices.setText(info.getLeaderName());
		}
		if (customServiceId != null) {
			tvIsservices.setText(R.string.csr_services);
			tvDatailsServices.setText(info.getCustomServiceIdName());
		}

		if (!TextUtil.isEmpty(info.getUntreadReason()))
			untreadReason = info.getUntreadReason();

		if (!TextUtil.isEmpty(info.getProjProvince()))
			projProvince = info.getProjProvince();

		if (!TextUtil.isEmpty(info.getProjCity()))
			projCity = info.getProjCity();

		if (!TextUtil.isEmpty(info.getProjAddress()))
			projAddress = info.getProjAddress();

		// Example: province "A", city "B" and an empty project address give "AB", provided no
		// earlier response set a project address.
		address = projProvince + projCity + projAddress;

		if (!TextUtil.isEmpty(info.getCreateTime())) {
			tvTainTime.setText(info.getCreateTime());
		}

		// 文件列表
		if (info.getFiles() != null && info.getFiles().size() > 0) {
			List<UploadFileInfo> files = info.getFiles();
			getFileList(files);
		}

		// 抄送人员
		if (info.getCcpersons() != null && info.getCcpersons().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			List<Ccpersons> ccpersons = info.getCcpersons();
			// Each person contributes a name, or a nickname if the name is empty, followed by "、".
			for (Ccpersons ccp : ccpersons) {
				if (!TextUtil.isEmpty(ccp.getName())) {
					buffer.append(ccp.getName());
					buffer.append("、");
				}else{
					buffer.append(ccp.getNickName());
					buffer.append("、");
				}
			}

			// Removes the trailing separator; for example, "A、B、" becomes "A、B". The list is
			// non-empty here, so the buffer always has at least one separator to remove.
			buffer.deleteCharAt(buffer.length() - 1);
			copyContent = buffer.toString();
			tvTainsCopy.setText("抄送范围: " + buffer.toString());
		} else {
			tvTainsCopy.setText("抄送范围: ");
		}

		// 签到数据
		if (info.getSigns() != null && info.getSigns().size() > 0) {
			ivRigSign.setVisibility(View.VISIBLE);
			ivLeftSign.setVisibility(View.VISIBLE);
			rc.setBackgroundColor(getResources().getColor(R.color.white));
			// The field is reassigned rather than filled in place, so whether the strip shows the
			// new data depends on how SignAdapter reads the list.
			signList = info.getSigns();
			signAdapter.notifyDataSetChanged();
		} else {
			ivSignNot.setVisibility(View.VISIBLE);
			ivRigSign.setVisibility(View.GONE);
			ivLeftSign.setVisibility(View.GONE);
		}

		// 进度状态
		if (info.getNodes() != null && info.getNodes().size() > 0) {
			nodeList = info.getNodes();
			// Nodes are sorted by their own compareTo before the progress panel shows them.
			Collections.sort(nodeList);
		}

		// 图片区域
		if (info.getImgs() != null && info.getImgs().size() > 0){
			for (RepImage image : info.getImgs()) {
				if (!TextUtil.isEmpty(image.getStorageinfo())) {
					imgPath.add(image.getStorageinfo());
				}
			}
			// The image area is only made visible when the order has images.
			rtImg.setVisibility(View.VISIBLE);
			rcyAdapter.notifyDataSetChanged();
		}
		// 评价区域
		if (info.getEvaluate() != null) {
			evaluate = info.getEvaluate();
			// The grade string is parsed as an integer, and a non-numeric grade throws
			// NumberFormatException. Only 10, 8, 6, 4 and 2 change the icon; any other value
			// leaves it as it is.
			switch (Integer.parseInt(evaluate.getGrade())) {
			case 10:
				ivRactyPerfect.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_perfect));
				break;
			case 8:
				ivRactyPerfect.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_favorable));
				break;
			case 6:
				ivRactyPerfect.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_es_geht));
				break;
			case 4:
				ivRactyPerfect.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_range));
				break;
			case 2:
				ivRactyPerfect.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_spannweite));
				break;

			default:
				break;
			}
		}
		// 技术服务单
		if (info.getSheets() != null && info.getSheets().size() > 0) {
			sheets = info.getSheets();
			// Sheets are appended to artList, which goneView cleared before the reload, then
			// sorted, and a new adapter is set each time.
			for (int i = 0; i < sheets.size(); i++) {
				artList.add(sheets.get(i));
			}
			Collections.sort(artList);
			artAdapter = new ServiceSheetAdapter(this, artList);
			artServiceList.setAdapter(artAdapter);
			artServiceList.setOnItemClickListener(new ArtListItemClickListener(this));
		}

		
		
		state = info.getState();
		switch (state) {
		// State 0 only offers revoking.
		case 0:// 待接受
			ivTainReturn.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_not_to_accept));// 待接受图片
			ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_not_to_accept_side));// 待接受popupwindow图片

			rlBottomRevoking.setVisibility(View.VISIBLE);// 撤销按钮
			break;
		case 1:// 待分配
			// A missing sub-state returns early, so neither the status image nor the stop button
			// is set for state 1.
			if (!TextUtil.isEmpty(info.getSubState())) {
				subState = Integer.parseInt(info.getSubState());
			} else {
				return;
			}
			if (subState == 10) {
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_for_dispatching));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_for_dispatching_side));

				// For sub-state 10, the change-person button needs a leader and is hidden whenever
				// customer service handles the order, even if a leader is also set.
				if (leader != null) {// 有负责人时可更换人员
					rlBottomChangePerson.setVisibility(View.VISIBLE);
				} else {
					rlBottomChangePerson.setVisibility(View.GONE);
				}
				if (customServiceId != null) {// 由客服处理时不能更换人员
					rlBottomChangePerson.setVisibility(View.GONE);
				}
			}
			if (subState == 11) {
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_waiting_list));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_waiting_list_side));
			}
			// Both state 1 sub-states, and any other non-empty sub-state, show the stop button.
			rlBottomStop.setVisibility(View.VISIBLE);// 默认停工按钮
			break;
		case 2://维保中
			ivTainReturn.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_maintenance));
			ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_maintenance_side));
			llSignIn.setVisibility(View.VISIBLE);// 签到布局显示
			llTechnology.setVisibility(View.VISIBLE);// 技术服务单布局显示
			rlBottomStop.setVisibility(View.VISIBLE);// 默认停工按钮

			// Sub-state "16" overrides the state 2 images, hides the stop button and shows the
			// return notice, whose reason view is made clickable.
			if (!TextUtil.isEmpty(info.getSubState())
					&& info.getSubState().equals("16")) {
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_has_been_returned));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_has_been_returned_side));

				rlBottomStop.setVisibility(View.GONE);
				initReturnText();
				llSendBackBecause.setVisibility(View.VISIBLE);
				initListenerBack();
			}
			break;
		// State 3 shows the check-in and service sections and the confirm button.
		case 3://待确认
			ivTainReturn.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_confrim));//待确认
			ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(
					R.drawable.racty_confrim_side));// 待确认popupwindow图片

			llSignIn.setVisibility(View.VISIBLE);// 签到布局显示
			llTechnology.setVisibility(View.VISIBLE);// 技术服务单布局显示
			rlBottomConfirmBack.setVisibility(View.VISIBLE);// 确认回修按钮
			break;
		case 4:
			// State 4 depends entirely on its sub-state; if the sub-state is empty, nothing is
			// shown.
			if (!TextUtil.isEmpty(info.getSubState())) {
				subState = Integer.parseInt(info.getSubState());
			} else {
				return;
			}
			switch (subState) {
			case 12://已确认
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_already_confirm));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_already_confirm_side));
				llSignIn.setVisibility(View.VISIBLE);// 签到布局显示
				llTechnology.setVisibility(View.VISIBLE);// 技术服务单布局显示

				// Sub-state 12 offers evaluation, and sub-state 14 shows the evaluation icon,
				// which opens the stored evaluation.
				rlBottomEvaluate.setVisibility(View.VISIBLE);// 评价按钮显示
				break;
			case 13://停工中
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_stops));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_stop_side));
				llSignIn.setVisibility(View.VISIBLE);// 签到布局显示
				llTechnology.setVisibility(View.VISIBLE);// 技术服务单布局显示
				initStopText();
				llSendBackBecause.setVisibility(View.VISIBLE);
				break;
			case 14://已评价
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_have_evaluation));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_have_evaluation_side));
				llSignIn.setVisibility(View.VISIBLE);// 签到布局显示
				llTechnology.setVisibility(View.VISIBLE);// 技术服务单布局显示
				ivRactyPerfect.setVisibility(View.VISIBLE);
				break;
			case 15://已撤回
				ivTainReturn.setImageDrawable(getResources().getDrawable(
						R.drawable.racty_has_withdrawn));
				ivRactyPupwidBottom.setImageDrawable(getResources()
						.getDrawable(R.drawable.racty_has_withdrawn_side));
				// A withdrawn order, sub-state 15, hides attachment sending and revoking and
				// offers re-publishing instead.
				rlBottomSendAttachment.setVisibility(View.GONE);
				rlBottomRevoking.setVisibility(View.GONE);
				rlBottomReissue.setVisibility(View.VISIBLE);

				initBackText();
				llSendBackBecause.setVisibility(View.VISIBLE);

				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 已撤回的文本
	 */
	private void initBackText() {
		// The creator id is compared as a string with the current user's id, and a match uses the
		// first-person wording. Otherwise the creator's name is used, or the nickname when the
		// name is empty.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText("我于" + repairEntiy.getCompeleteTime() + "撤回报修单");
		} else {
			if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
				tvBackContent.setText(repairEntiy.getCreatorName() + "于"
						+ repairEntiy.getCompeleteTime() + "撤回报修单");
			} else {
				tvBackContent.setText(repairEntiy.getCreatorNickName() + "于"
						+ repairEntiy.getCompeleteTime() + "撤回报修单");
			}
		}
		// The reason link is hidden because a withdrawal has no reason to show.
		tvBackBecause.setVisibility(View.GONE);
	}

	/**
	 * 停工中本文
	 */
	private void initStopText() {
		// Uses the same creator check as the withdrawal text, with the stop wording; the time
		// shown is also the completion time.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText("我于" + repairEntiy.getCompeleteTime() + "中止报修单");
		} else {
			if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
				tvBackContent.setText(repairEntiy.getCreatorName() + "于"
						+ repairEntiy.getCompeleteTime() + "中止报修单");
			} else {
				tvBackContent.setText(repairEntiy.getCreatorNickName() + "于"
						+ repairEntiy.getCompeleteTime() + "中止报修单");
			}
		}
		tvBackBecause.setVisibility(View.GONE);
	}

	/**
	 * 已退回的文本
	 */
	private void initReturnText() {

		// Uses the return time rather than the completion time, and leaves the reason link
		// visible, because initListenerBack makes it clickable.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText("我于" + repairEntiy.getUntreadTime() + "退回报修单");
		} else {
			if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
				tvBackContent.setText(repairEntiy.getCreatorName() + "于"
						+ repairEntiy.getUntreadTime() + "退回报修单");
			} else {
				tvBackContent.setText(repairEntiy.getCreatorNickName() + "于"
						+ repairEntiy.getUntreadTime() + "退回报修单");
			}
		}
	}

	/**
	 * 退回原因点击事件
	 */
	private void initListenerBack() {
		// UntreadReasonClickListener handles taps on the reason link; the reason text itself is
		// stored in untreadReason by initControlData.
		tvBackBecause.setOnClickListener(new UntreadReasonClickListener(this));
	}
	
	/**
	 * Horizontal image strip; rcyAdapter must exist before the detail response calls
	 * notifyDataSetChanged on it.
	 */
	private void initGridView() {
		rcyAdapter = new PhotoAdapter(this);
		recyclerView.addItemDecoration(new SpacingItemDecoration(this));
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(rcyAdapter);
	}

}
