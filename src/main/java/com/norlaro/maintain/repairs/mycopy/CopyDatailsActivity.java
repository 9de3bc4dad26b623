/*
 * Shows a repair order's detail screen. onCreate sets up views and adapters, then requests
 * repair/{id} using the "id" extra from the launching intent. initControlData fills the header,
 * device, copy range, signatures, images, evaluation icon, service sheets and status icons from a
 * Repair. The fill step stores repairEntiy-related values, leader, customServiceId and copyContent
 * in fields that the later click handlers, popups and upload helpers read, so those handlers
 * depend on the detail having been loaded. The right menu leads to a location client set up in
 * initNavagations, and picked or photographed files return through onActivityResult into a rename
 * dialog.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.repairs.RepairsCopyActivity;
import com.norlaro.maintain.repairs.info.Ccpersons;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.repairs.info.RepImage;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.myrepairs.adapter.ServiceSheetAdapter;
import com.norlaro.maintain.repairs.myrepairs.adapter.SpacingItemDecoration;
import com.norlaro.maintain.repairs.repair.decoration.SpaceItemDecoration;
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

/******
 * 类描述:我的抄送的报修详情
 ******/

@ContentView(R.layout.racty_copy_datails)
public class CopyDatailsActivity extends BaseActivity {

	@ViewInject(R.id.rc)
	private RelativeLayout rc;
	@ViewInject(R.id.iv_rig_sign)
	private ImageView ivRigSign;
	@ViewInject(R.id.iv_left_sign)
	private ImageView ivLeftSign;
	@ViewInject(R.id.iv_sign_not)
	private ImageView ivSignNot;
	@ViewInject(R.id.tv_isservices)
	private TextView tvIsservices;
	@ViewInject(R.id.tv_datails_services)
	private TextView tvDatailsServices;
	@ViewInject(R.id.ll_art_service_ticket)
	private LinearLayout llArtServiceTicket;
	@ViewInject(R.id.art_service_list)
	private ListView artServiceList;// 服务工单的列表
	@ViewInject(R.id.rl_bottom_send_attachment)
	private RelativeLayout rlBottomSendAttachment;
	@ViewInject(R.id.rl_bottom_reply_text)
	private RelativeLayout rlBottomReplyText;
	@ViewInject(R.id.rt_img)
	private RelativeLayout rtImg;

	@ViewInject(R.id.ll_technology)
	private LinearLayout llTechnology;// 技术留言
	@ViewInject(R.id.iv_racty_perfect)
	private ImageView ivRactyPerfect;// 求完美点击事件
	@ViewInject(R.id.ll_sign_in)
	private LinearLayout llSignIn;// 签到

	@ViewInject(R.id.ll_send_back_because)
	private LinearLayout llSendBackBecause;// 退回原因
	@ViewInject(R.id.tv_back_content)
	private TextView tvBackContent;// 最底下的数据
	@ViewInject(R.id.tv_back_because)
	private TextView tvBackBecause;// 退回原因入口

	@ViewInject(R.id.iv_racty_pupwid_bottom)
	private ImageView ivRactyPupwidBottom;// 折叠popupwindow

	@ViewInject(R.id.include_top)
	private LinearLayout topLV;
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;

	@ViewInject(R.id.iv_tain_return)
	private ImageView ivTainReturn;// 状态图标
	@ViewInject(R.id.typeName)
	private TextView typeName;// 设备类型
	@ViewInject(R.id.projectName)
	private TextView projectName;// 项目名称
	@ViewInject(R.id.orderNo)
	private TextView orderNo;// 单号
	@ViewInject(R.id.tv_das_hetong)
	private TextView tvDasHetong;// 合同名称
	@ViewInject(R.id.tv_tain_time)
	private TextView tvTainTime;// 创建日期
	@ViewInject(R.id.tv_tain_my)
	private TextView tvTainMy;// 申请人
	@ViewInject(R.id.repairs_file_list)
	ListView fileList;
	@ViewInject(R.id.tv_tain_copy)
	private TextView tvTainsCopy;// 抄送范围
	@ViewInject(R.id.iv_seeks_repairs)
	private ImageView ivSeeksRepairs;// 设备搜索
	@ViewInject(R.id.device_name)
	private TextView deviceName;// 设备名称
	@ViewInject(R.id.tv_model)
	private TextView tvModel;// 设备型号
	@ViewInject(R.id.device_no)
	private TextView deviceNo;// 设备编号
	@ViewInject(R.id.desc)
	private TextView desc;// 故障描述
	@ViewInject(R.id.recycler_view)
	private RecyclerView recyclerView;
	@ViewInject(R.id.sign_recycler_view)
	private RecyclerView singRecyclerView;
	@ViewInject(R.id.tv_partition)
	private TextView tvPartition;



	/**
	 * Holds the names of the copied persons joined with 、, as built in initControlData. It is
	 * passed to RepairsCopyActivity only when it is non-empty.
	 */
	private String copyContent;
	List<FileInfo> fileData = new ArrayList<>();
	FileListAdapter fileAdapter;

	/**
	 * Holds the sorted service sheets shown in artServiceList. initData does not clear this list,
	 * while it does clear the file, image and node lists.
	 */
	List<Sheets> artList = new ArrayList<>();// 服务工单的集合
	private List<Sheets> sheets;
	private ServiceSheetAdapter artAdapter;

	/**
	 * Both ids are taken from the repair. When both are non-null, customServiceId wins, both for
	 * the label text and for the IM target in onclick.
	 */
	private Long leader;
	private Long customServiceId;

	/**
	 * Holds the repair id read from the launching intent. initData formats it into the repair/%s
	 * request path.
	 */
	private String id = "";
	Repair repairEntiy;

	List<RepairNode> nodeList = new ArrayList<>();

	/**
	 * Both values are -1 until a detail has been applied. subState is only parsed when the
	 * repair's subState string is non-empty.
	 */
	private int state = -1;
	private int subState = -1;
	List<String> imgPath = new ArrayList<>();
	private PhotoAdapter rcyAdapter;

	EvaluaBean evaInfo;

	com.lidroid.xutils.BitmapUtils utils;

	private EvaluaBean evaluate;
	private SignAdapter signAdapter;
	/**
	 * Each address part keeps its previous value, initially empty, when the repair's field is
	 * empty. mAddress is their concatenation in the order province, city, address.
	 */
	private String projAddress = "";
	private String projCity = "";
	private String projProvince = "";
	String mAddress = "";
	LocationClient locationClient;
	String untreadReason = "";

	/**
	 * Receives the fixes from locationClient once initNavigation starts it. It is registered in
	 * initNavagations.
	 */
	public BDLocationListener myListener = new NavigationLocationListener(this);

	List<Sign> signList = new ArrayList<>();

	/**
	 * Converts each non-null upload record into a FileInfo and appends it to fileData, then
	 * refreshes the adapter once. Optional fields are copied only when non-empty. The uploader id
	 * falls back to the uploader nickname. Because the source text is formatted with repairEntiy's
	 * order number, repairEntiy must already be set when this runs.
	 */
	private void getFileList(List<UploadFileInfo> files) {
		for (UploadFileInfo x : files) {
			if (x != null) {
				FileInfo info = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(x.getId()))) {
					info.setId(String.valueOf(x.getId()));
				}
				if (!TextUtil.isEmpty(x.getUuid())) {
					info.setUuid(x.getUuid());
				}
				if (!TextUtil.isEmpty(x.getFilename())) {
					info.setFilename(x.getFilename());
					info.setFiletype(FileUtils2.getFileType(x.getFilename()));
				}
				if (!TextUtil.isEmpty(x.getExtname())) {
					info.setExtname(x.getExtname());
				}
				if (x.getFilesize() != null) {
					info.setFilesize(FileUtils2.formatFileSize(x.getFilesize()));
				}
				if (!TextUtil.isEmpty(x.getUploadtime())) {
					info.setUploadtime(x.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(x.getDownloadcounter()))) {
					info.setDownloadcounter(String.valueOf(x.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(x.getShareflag()))) {
					info.setShareflag(x.getShareflag());
				}
				if (!TextUtil.isEmpty(x.getDocumentid())) {
					info.setDocumentid(x.getDocumentid());
				}
				if (!TextUtil.isEmpty(x.getStorageinfo())) {
					info.setStorageinfo(x.getStorageinfo());
				}
				// When the uploader id is empty, the nickname is stored in the same uploadUserid
				// slot, so the list always has a value to show.
				if (!TextUtil.isEmpty(x.getUploader())) {
					info.setUploadUserid(x.getUploader());
				} else {
					info.setUploadUserid(x.getUploaderNick());
				}
				info.setType(1);
				info.setBelongType(18);
				// The source label comes from a string resource with the order number filled in.
				info.setSource(String.format(getResources().getString(R.string.source_repairs),
						repairEntiy.getOrderNo()));
				fileData.add(info);
			}
		}
		// This runs even when files held only nulls, which leaves fileData unchanged.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Saves picName so that, if the activity is recreated while the camera is open, request 9 in
	 * onActivityResult can still rebuild the photo path from savePicPath and picName.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	/**
	 * The order of steps matters. initView creates fileAdapter and reads id, both of which
	 * initData and getFileList need. The two recycler setups create rcyAdapter and signAdapter
	 * before any detail can arrive. initNavagations prepares locationClient for initNavigation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initGridView();
		initSignRecyc();
		initData();
		initNavagations();
	}

	/**
	 * Returns the top of the window's visible display frame, which is the space taken above the
	 * window, such as the status bar. It is used to size and place the node popup.
	 */
	private int getTopTitleHeight() {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * Shows the repair photos in a horizontal list backed by PhotoAdapter. The photo strip rtImg
	 * is only made visible once images arrive.
	 */
	private void initGridView() {
		rcyAdapter = new PhotoAdapter(this);
		recyclerView.addItemDecoration(new SpacingItemDecoration(this));
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(rcyAdapter);
	}

	private void initSignRecyc() {
		signAdapter = new SignAdapter(this);
		singRecyclerView.addItemDecoration(new SpaceItemDecoration(this));
		singRecyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		singRecyclerView.setLayoutManager(linearLayoutManager);
		singRecyclerView.setAdapter(signAdapter);
	}

	/**
	 * Links an already uploaded file to this repair by posting the repair id and the upload id to
	 * repair/addupload. repairEntiy must be set first. The response is handled by
	 * EmptyDetailCallback.
	 */
	final void bindFile(final FileInfo file) {
		SimpleApiClient client = new SimpleApiClient(new EmptyDetailCallback(this));
		Map<String, Object> params = new HashMap<>();
		params.put("id", repairEntiy.getId());
		params.put("upid", file.getId());
		client.post("repair/addupload", params);// 将上传的文件绑定到报修单
	}

	/**
	 * The right menu is repurposed as the GPS button, and its click is routed through onRightClick
	 * to the navigation dialog.
	 */
	private void initView() {
		setCRTitle(R.string.upkeep_my_copy);
		ivSeeksRepairs.setVisibility(View.GONE);
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.racty_gps);
		fileAdapter = new FileListAdapter(this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// The image directory is created up front so that a photo saved under savePicPath has an
		// existing folder.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File picDir = new File(savePicPath);
		if (!picDir.exists()) {
			picDir.mkdirs();
		}
		if (getIntent() != null) {// 判断是否跳转页面传值
			id = getIntent().getStringExtra("id");
		}
	}

	/**
	 * 已撤回
	 */
	private void initBackText() {
		// Picks the actor text: "我" when the current user created the order, otherwise the creator
		// name, otherwise the creator nickname. The time shown is the completion time. The reason
		// entry is hidden because a withdrawal has no return reason.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText( "我于" + repairEntiy.getCompeleteTime() + "撤回报修单");
		} else if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
			tvBackContent.setText(repairEntiy.getCreatorName() + "于" + repairEntiy.getCompeleteTime() + "撤回报修单");
		} else {
			tvBackContent.setText(repairEntiy.getCreatorNickName() + "于" + repairEntiy.getCompeleteTime() + "撤回报修单");
		}
		tvBackBecause.setVisibility(View.GONE);
	}

	/**
	 * 已中止
	 */
	private void initStopText() {
		// Uses the same actor choice as initBackText with the completion time, and hides the
		// reason entry for a stopped order.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText( "我于" + repairEntiy.getCompeleteTime() + "中止报修单");
		} else if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
			tvBackContent.setText(repairEntiy.getCreatorName() + "于" + repairEntiy.getCompeleteTime() + "中止报修单");
		} else {
			tvBackContent.setText(repairEntiy.getCreatorNickName() + "于" + repairEntiy.getCompeleteTime() + "中止报修单");
		}
		tvBackBecause.setVisibility(View.GONE);
	}

	/**
	 * 已经返回原因
	 */

	private void initReturnText() {
		// Uses the same actor choice but shows the untread time. Unlike the other two, it leaves
		// tvBackBecause visible so that initListenerBack can open the reason.
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText( "我于" + repairEntiy.getUntreadTime() + "退回报修单");
		} else if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
			tvBackContent.setText(repairEntiy.getCreatorName() + "于" + repairEntiy.getUntreadTime() + "退回报修单");
		} else {
			tvBackContent.setText(repairEntiy.getCreatorNickName() + "于" + repairEntiy.getUntreadTime() + "退回报修单");
		}
	}

	/** 退回原因 */
	private void initListenerBack() {
		tvBackBecause.setOnClickListener(new UntreadReasonClickListener(this));
	}

	/**
	 * Only configures the client here; nothing is requested until initNavigation calls start.
	 */
	private void initNavagations() {
		// 第一步：创建LocationClient实例
		locationClient = new LocationClient(getApplicationContext());
		// 第二步：注册监听函数
		locationClient.registerLocationListener(myListener);

		// The settings are high-accuracy mode, GCJ-02 coordinates, a request every 1500 ms, and
		// address, description, direction and POI results, with fixes going to myListener.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");// 设置返回的定位结果坐标系
		int span = 1500;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置是否需要地址信息
		option.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
		option.setNeedDeviceDirect(true);// 设置是否需要设备方向结果
		option.setLocationNotify(false);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位服务进程
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
		locationClient.setLocOption(option);
	}

	/** 跳转到导航 */
	final void initNavigation() {
		// When GPS is off, a widget broadcast is sent first. The provider is then checked again
		// through LocationManager, and locating starts only if GPS is enabled; otherwise a toast
		// is shown.
		boolean flag = ContextUtil.isGpsEnabled(this);
		if (!flag) {
			ContextUtil.sendWidgetBroadcast(this);
		}

		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			showToast("请先打开定位开关");
		} else {
			// 第三步 开启定位服务
			locationClient.start();
		}

	}

	// 跳转到导航
	private void showNavigationDialog() {
		// Asks for confirmation before navigating. The confirm and cancel actions are handled by
		// NavigateConfirmListener and DialogDismissListener, which both receive the dialog.
		TipDialog tipDialog = new TipDialog(this);
		tipDialog.setContentText(R.string.navigation_message);
		tipDialog.setContentText2("确定开始导航吗?");
		tipDialog.setOkButton(R.string.confirm, new NavigateConfirmListener(this, tipDialog));
		tipDialog.setNoButton(R.string.cancel, new DialogDismissListener(this, tipDialog));
		tipDialog.show();
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		showNavigationDialog();
	}

	/**
	 * 初始化
	 */
	private void initData() {
		fileData.clear();
		imgPath.clear();
		nodeList.clear();
		SimpleApiClient client = new SimpleApiClient(new RepairDetailCallback(this));
		client.setDialogFromContext(this);
		client.get(String.format("repair/%s", id));// 请求详情
	}

	/**
	 * Does nothing for a null repair. Collections are applied only when they are non-null and
	 * non-empty, so views for missing data keep their layout defaults.
	 */
	final void initControlData(Repair repair) {// 控制界面显示数据
		if (repair != null) {
			/**
			 * 初始化数据
			 */
			orderNo.setText(repair.getOrderNo());
			if (!TextUtil.isEmpty(repair.getContract())) {
				tvDasHetong.setText(repair.getContract());
			} else {
				tvDasHetong.setText("无");
			}

			typeName.setText(repair.getTypeName());
			projectName.setText(repair.getProjectName());
			if (!TextUtil.isEmpty(repair.getCreatorName())) {
				tvTainMy.setText(repair.getCreatorName());
			} else {
				tvTainMy.setText(repair.getCreatorNickName());
			}
			deviceName.setText(repair.getDeviceName());
			// The "/" separator between model and device number is shown only when a device number
			// exists.
			if (!TextUtil.isEmpty(repair.getDeviceNo())) {
				tvPartition.setText("/");
				deviceNo.setText(repair.getDeviceNo());
			}
			tvModel.setText(repair.getModelNum());
			desc.setText("故障描述:  " + repair.getDesc());

			/** 责任人或客服 */
			leader = repair.getLeader();
			customServiceId = repair.getCustomServiceId();
			if (leader != null) {
				tvIsservices.setText(R.string.responsible_person);
				tvDatailsServices.setText(repair.getLeaderName());
			}
			// This check runs after the leader check, so when both ids are set the
			// customer-service label and name replace the leader's.
			if (customServiceId != null) {
				tvIsservices.setText(R.string.csr_services);
				tvDatailsServices.setText(repair.getCustomServiceIdName());
			}

			/** 退回原因 */
			if (!TextUtil.isEmpty(repair.getUntreadReason())) {
				untreadReason = repair.getUntreadReason();
			}

			/** 项目地址 */
			if (!TextUtil.isEmpty(repair.getProjProvince())) {
				projProvince = repair.getProjProvince();
			}
			if (!TextUtil.isEmpty(repair.getProjCity())) {
				projCity = repair.getProjCity();
			}
			if (!TextUtil.isEmpty(repair.getProjAddress())) {
				projAddress = repair.getProjAddress();
			}
			// For example, with province "A", an empty city and address "C", mAddress becomes
			// "AC".
			mAddress = projProvince + projCity + projAddress;

			if (!TextUtil.isEmpty(repair.getCreateTime())) {
				tvTainTime.setText(repair.getCreateTime());
			}

			if ((repair.getFiles() != null) && (repair.getFiles().size() > 0)) {
				getFileList(repair.getFiles());
			}

			// Every person appends a name or nickname followed by 、, so the buffer is never empty
			// here and deleteCharAt removes exactly the trailing separator. For example, names X
			// and Y give "X、Y、", which becomes "X、Y".
			if ((repair.getCcpersons() != null) && (repair.getCcpersons().size() > 0)) {
				final StringBuffer sb = new StringBuffer();
				for (Ccpersons ccpersons : repair.getCcpersons()) {
					if (!TextUtil.isEmpty(ccpersons.getName())){
						sb.append(ccpersons.getName());
						sb.append("、");
					}else{
						sb.append(ccpersons.getNickName());
						sb.append("、");
					}
				}
				sb.deleteCharAt(sb.length()-1);

				copyContent=sb.toString();
				tvTainsCopy.setText("抄送范围: " + sb.toString());
			} else {
				tvTainsCopy.setText("抄送范围: ");
			}
			// When signatures exist, the two sign icons are shown and the background turns white.
			// When there are none, only the "not signed" icon is shown.
			if ((repair.getSigns() != null) && (repair.getSigns().size() > 0)) {
				ivRigSign.setVisibility(View.VISIBLE);
				ivLeftSign.setVisibility(View.VISIBLE);
				rc.setBackgroundColor(getResources().getColor(R.color.white));
				signList = repair.getSigns();
				signAdapter.notifyDataSetChanged();
			} else {
				ivSignNot.setVisibility(View.VISIBLE);
				ivRigSign.setVisibility(View.GONE);
				ivLeftSign.setVisibility(View.GONE);
			}

			// The nodes are sorted by the natural order of RepairNode before they are used.
			if ((repair.getNodes() != null) && (repair.getNodes().size() > 0)) {
				nodeList = repair.getNodes();
				Collections.sort(nodeList);
			}

			// Images with empty storage info are skipped, but the photo strip is shown whenever
			// the repair has any images at all.
			if ((repair.getImgs() != null) && (repair.getImgs().size() > 0)) {
				for (RepImage repImage : repair.getImgs()) {
					if (!TextUtil.isEmpty(repImage.getStorageinfo())) {
						imgPath.add(repImage.getStorageinfo());
					}
				}
				rtImg.setVisibility(View.VISIBLE);
				rcyAdapter.notifyDataSetChanged();
			}

			/** 显示评价结果 */
			if (repair.getEvaluate() != null) {
				evaluate = repair.getEvaluate();
				// The grade must be a numeric string, or parseInt throws NumberFormatException.
				// Only 2, 4, 6, 8 and 10 change the icon; for example, grade "7" leaves the
				// current image in place.
				switch (Integer.parseInt(evaluate.getGrade())) {
				case 2:// 差
					ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_spannweite));
					break;
				case 4:// 较差
					ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_range));
					break;
				case 6:// 一般
					ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_es_geht));
					break;
				case 8:// 好
					ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_favorable));
					break;
				case 10:// 完美
					ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_perfect));
					break;
				default:
					break;
				}
			}

			// Appends the sheets to artList, sorts them, and builds a new adapter and item click
			// listener each time this runs.
			if ((repair.getSheets() != null) && (repair.getSheets().size() > 0)) {
				sheets = repair.getSheets();
				for (int i = 0; i < sheets.size(); i++) {
					artList.add(sheets.get(i));
				}
				Collections.sort(artList);
				artAdapter = new ServiceSheetAdapter(this, artList);
				artServiceList.setAdapter(artAdapter);
				artServiceList.setOnItemClickListener(new ArtSerTktClickListener(this));
			}
			/**
			 * 报修单的左上角显示的状态
			 */
			state = repair.getState();/** 获取状态 */
			// Sets the status icon and the matching side icon for the popup trigger. States
			// outside 0 to 4, and sub-states outside the listed ones, keep the layout's default
			// icons.
			switch (state) {
			case 0:
				ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_not_to_accept));
				ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_not_to_accept_side));
				break;
			case 1:// 待受理
				// In state 1 the subState must parse as an int. Only 10 and 11 have icons.
				if (!TextUtil.isEmpty(repair.getSubState())) {
					subState = Integer.parseInt(repair.getSubState());
					if (subState == 10) {// 待派修
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_for_dispatching));
						ivRactyPupwidBottom
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_for_dispatching_side));
					}
					if (subState == 11) {// 待接受
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_waiting_list));
						ivRactyPupwidBottom
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_waiting_list_side));
					}
				}
				break;
			case 2:// 已受理
				ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance));
				ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance_side));
				llSignIn.setVisibility(View.VISIBLE);
				llTechnology.setVisibility(View.VISIBLE);
				// State 2 compares the raw subState string with "16" instead of parsing it. Only
				// that value marks the order as returned and enables the reason entry.
				if (!TextUtil.isEmpty(repair.getSubState())) {
					if (repair.getSubState().equals("16")) {
						ivTainReturn
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_been_returned));
						ivRactyPupwidBottom.setImageDrawable(
								getResources().getDrawable(R.drawable.racty_has_been_returned_side));
						initReturnText();
						llSendBackBecause.setVisibility(View.VISIBLE);
						initListenerBack();

					}
				}

				break;
			case 3:// 受理确认
				ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim));
				ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim_side));
				llSignIn.setVisibility(View.VISIBLE);
				llTechnology.setVisibility(View.VISIBLE);
				break;
			case 4:// 已完成
				// In state 4, subState selects among 12 to 15. Only 13 and 15 show the bottom
				// text, and 15 also hides the attachment button.
				if (!TextUtil.isEmpty(repair.getSubState())) {
					subState = Integer.parseInt(repair.getSubState());
					switch (subState) {
					case 12:// 已确认
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_already_confirm));
						ivRactyPupwidBottom
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_already_confirm_side));
						llSignIn.setVisibility(View.VISIBLE);
						llTechnology.setVisibility(View.VISIBLE);
						break;
					case 13:// 已中止
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_stops));
						ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_stop_side));
						llSignIn.setVisibility(View.VISIBLE);
						llTechnology.setVisibility(View.VISIBLE);
						initStopText();
						llSendBackBecause.setVisibility(View.VISIBLE);
						break;
					case 14:// 已经评价
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_have_evaluation));
						ivRactyPupwidBottom
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_have_evaluation_side));
						llSignIn.setVisibility(View.VISIBLE);
						llTechnology.setVisibility(View.VISIBLE);
						ivRactyPerfect.setVisibility(View.VISIBLE);
						break;
					case 15:// 已撤回
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_withdrawn));
						ivRactyPupwidBottom
								.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_withdrawn_side));
						rlBottomSendAttachment.setVisibility(View.GONE);
						initBackText();// 最底下的信息更改
						llSendBackBecause.setVisibility(View.VISIBLE);

						break;
					default:
						break;
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, and super is called in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8:// 文件
				// Request 8 is a picked file. Its URI is resolved to a path and wrapped with the
				// user's display name and the current time in "yyyy-MM-dd HH:mm" format. A null
				// FileInfo is reported as a damaged file.
				String path = FileUtils2.getPathFromUri(this, data.getData());
				FileInfo file = FileUtils2.createFileInfo(path, currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (file == null) {
					showToast(R.string.file_damaged);
					break;
				}
				new RenameFileDialog(this, file, picName, path, false, new FileUploadCallback(this)).show();
				break;
			
			case 9:// 拍照
				// Request 9 is a camera shot. The photo is expected at savePicPath/picName, which
				// is why picName is saved across recreation.
				File file1 = new File(savePicPath, picName);
				FileInfo info = FileUtils2.createFileInfo(file1.getAbsolutePath(), currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (info == null) {
					showToast(R.string.file_damaged);
					break;
				}
				new RenameFileDialog(this, info, picName, file1.getAbsolutePath(), false, new FileUploadCallbackAlt(this)).show();
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A single handler serves six views, chosen by view id.
	 */
	@OnClick({ R.id.iv_racty_pupwid_bottom, R.id.iv_racty_perfect, R.id.rl_bottom_reply_text,
			R.id.rl_bottom_send_attachment, R.id.tv_datails_services, R.id.tv_tain_copy })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.tv_tain_copy:// 抄送人范围
			Intent intent2 = new Intent(this,RepairsCopyActivity.class);
			if (!TextUtil.isEmpty(copyContent)){
				intent2.putExtra("copycontent",copyContent);
			}
			startActivity(intent2);
			break;

		/**
		 * 责任人/客服进入im聊天界面
		 */
		case R.id.tv_datails_services:
			// If neither id is set, the IM screen is started without a "data" extra.
			Intent intent = new Intent(this, ViewPersonIm.class);
			if (leader != null) {
				intent.putExtra("data", String.valueOf(leader));
			}
			if (customServiceId != null) {
				intent.putExtra("data", String.valueOf(customServiceId));
			}
			startActivity(intent);
			break;

		case R.id.rl_bottom_reply_text:
			Intent intent1 = new Intent(this, UpkeepComment.class);
			// These values come from repairEntiy, so this button needs the detail to have been
			// applied.
			intent1.putExtra("id", String.valueOf(repairEntiy.getId()));
			intent1.putExtra("chatSessionId", repairEntiy.getChatsessionId());
			intent1.putExtra("type", String.valueOf(repairEntiy.getId()));
			startActivity(intent1);
			break;

		case R.id.rl_bottom_send_attachment:
			openAttachment();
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
	 * The three choices are routed to PictureClickListener, PhotoCaptureListener and
	 * FilePickListener, each of which receives the dialog.
	 */
	private void openAttachment() {
		final UploadFileDialog dialog = new UploadFileDialog(this);
		dialog.show();
		dialog.setPictureClickListener(new PictureClickListener(this, dialog));
		dialog.setTakePhotoClickListener(new PhotoCaptureListener(this,dialog));
		dialog.setPhotoClickListener(new FilePickListener(this, dialog));
	}

	/**
	 * Hold the photo folder and the file name used by the camera flow and by request 9.
	 */
	String savePicPath;
	String picName;

	/********
	 * 报修详情的评价结果查询
	 ********/

	private void openPopuWindowPerfect() {
		SimpleApiClient client = new SimpleApiClient(new EvaluationCallback(this));
		client.setDialogFromContext(this);
		client.getWithParams(String.format("assign/evaluate/%s", String.valueOf(repairEntiy.getId())), null);// 评论结果
	}

	/**
	 * The popup is created once and reused. Later openings only swap in a freshly inflated content
	 * view.
	 */
	private PopupWindow popupWindow;
	private RepairNodeAdapter popAdapter;

	@ViewInject(R.id.project_listview)
	private ListView projectListview;

	/**
	 * Re-inflates the node popup on every call, with a new RepairNodeAdapter and a tap on the
	 * blank area that dismisses it. The height is the screen height minus the top bar and the top
	 * inset; for example, 1920 − 150 − 60 = 1710 px.
	 */
	private void openPopupWindow() {
		View pop = getLayoutInflater().inflate(R.layout.racty_pupwid_bottom, null);
		projectListview = (ListView) pop.findViewById(R.id.project_listview);
		popAdapter = new RepairNodeAdapter(this);
		projectListview.setAdapter(popAdapter);

		RelativeLayout bolankness = (RelativeLayout) pop.findViewById(R.id.blankness);
		bolankness.setOnClickListener(new DetailPopupDismissListener(this));

		if (popupWindow == null) {
			popupWindow = new PopupWindow(pop, LayoutParams.MATCH_PARENT,
					screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());
			popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
			popupWindow.setOutsideTouchable(true);
		} else {
			popupWindow.setContentView(pop);
		}
		// The popup is anchored to the right edge, just below the top bar plus the top inset.
		popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() + getTopTitleHeight());
	}

	/**
	 * Safe to call before the popup has ever been opened.
	 */
	final void hidePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	// 显示评价详情
	final void showPerfecDialog(EvaluaBean evaInfo) {
		EvaluationDialog dialog = new EvaluationDialog(this);
		dialog.showEvaluation(evaInfo);
		dialog.show();
	}

	/** 上传文件 */
	final void uploadFile(FileInfo file) {
		file.downStatus = 1;
		ApiClient client = new ApiClient(new FileDownloadCallback(this, file));
		Map<String, Object> params = new HashMap<>();
		params.put("file", new File(file.filePath));
		file.handler = client.post("upload/file", params);
	}

	// 去掉时间字符串末尾的三个字符
	final String timeFormat(String time) {
		return time.substring(0, time.length() - 3);
	}
}
