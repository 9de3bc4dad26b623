/*
 * Shows one repair order, built from a single GET of repair/<id> whose id comes from the launching
 * intent. The screen lets the user act on that order: receive it, sign in or out with location,
 * navigate to the project, add attachments, reply, and view copy recipients, progress nodes and
 * the evaluation. onCreate must build the list adapters and the location client before the detail
 * request returns, because initControlData fills shared lists (fileData, imgPath, signList,
 * nodeList, artList) and then notifies those adapters. Most actions are done by small listener and
 * callback classes that receive this activity and call back into its package-private methods, such
 * as requestSignData, requestReceer, uploadFile and bindFile.
 */
package com.norlaro.maintain.repairs.repair;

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
import com.norlaro.maintain.bean.Company;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.RepairsCopyActivity;
import com.norlaro.maintain.repairs.info.Ccpersons;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.repairs.info.RepImage;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.repairs.info.ReqSign;
import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.myrepairs.adapter.ServiceSheetAdapter;
import com.norlaro.maintain.repairs.myrepairs.adapter.SpacingItemDecoration;
import com.norlaro.maintain.repairs.repair.decoration.SpaceItemDecoration;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.EvaluationDialog;
import com.norlaro.maintain.widget.SignDialog;
import com.norlaro.maintain.widget.SignView;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.racty_repair_datails)
public class RepairDatailsActivity extends BaseActivity {

	@ViewInject(R.id.linear)
	private LinearLayout linear;
	@ViewInject(R.id.rc)
	RelativeLayout rc;
	
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;

	/**
	 * Created once in initNavagations and started only by initNavigation, so initNavagations must
	 * have run before a navigation request.
	 */
	LocationClient locationClient;

	@ViewInject(R.id.orderNo)
	private TextView orderNo;

	@ViewInject(R.id.tv_das_hetong)
	private TextView tvDasHetong;

	@ViewInject(R.id.typeName)
	private TextView typeName;

	@ViewInject(R.id.projectName)
	private TextView projectName;

	@ViewInject(R.id.tv_tain_time)
	private TextView tvTainTime;

	@ViewInject(R.id.device_name)
	private TextView deviceName;

	@ViewInject(R.id.device_no)
	private TextView deviceNo;

	@ViewInject(R.id.tv_partition)
	private TextView tvPartition;

	@ViewInject(R.id.tv_model)
	private TextView tvModel;

	@ViewInject(R.id.desc)
	private TextView desc;

	@ViewInject(R.id.tv_tain_my)
	private TextView tvTainMy;

	@ViewInject(R.id.tv_isservices)
	private TextView tvIsservices;

	@ViewInject(R.id.tv_datails_services)
	private TextView tvDatailsServices;

	@ViewInject(R.id.iv_tain_return)
	private ImageView ivTainReturn;

	@ViewInject(R.id.tv_tain_copy)
	private TextView tvTainsCopy;

	@ViewInject(R.id.iv_racty_perfect)
	private ImageView ivRactyPerfect;

	@ViewInject(R.id.right)
	private ImageView rightMenus;

	@ViewInject(R.id.iv_seeks_repairs)
	private ImageView ivSeeksRepairs;

	@ViewInject(R.id.iv_racty_pupwid_bottom)
	private ImageView ivRactyPupwidBottom;

	@ViewInject(R.id.tv_back_content)
	private TextView tvBackContent;

	@ViewInject(R.id.tv_back_because)
	private TextView tvBackBecause;

	@ViewInject(R.id.ll_technology)
	private LinearLayout llTechnology;

	@ViewInject(R.id.rl_bottom_reply_text)
	private RelativeLayout rlBottomReplyText;

	@ViewInject(R.id.iv_sign_not)
	ImageView ivSignNot;

	@ViewInject(R.id.rl_bottom_racty_order_receiving)
	RelativeLayout rlBottomRactyOrderReceiving;

	@ViewInject(R.id.rl_bottom_send_attachment)
	private RelativeLayout rlBottomSendAttachment;

	@ViewInject(R.id.iv_left_sign)
	ImageView ivLeftSign;

	@ViewInject(R.id.iv_rig_sign)
	ImageView ivRigSign;

	@ViewInject(R.id.include_top)
	private LinearLayout topLV;

	@ViewInject(R.id.rt_img)
	private RelativeLayout rtImg;

	@ViewInject(R.id.art_service_list)
	private ListView artServiceList;

	@ViewInject(R.id.repairs_file_list)
	ListView fileList;

	@ViewInject(R.id.sign_recycler_view)
	private RecyclerView singRecyclerView;

	/**
	 * Created only when the order has service sheets, so it stays null for orders without them.
	 */
	private ServiceSheetAdapter artAdapter;

	SignListAdapter signAdapter;

	@ViewInject(R.id.project_listview)
	private ListView projectListview;

	/**
	 * The list that fileAdapter is built on; getFileList appends to it and initData clears it, so
	 * it must be kept as the same instance.
	 */
	List<FileInfo> fileData = new ArrayList<FileInfo>();

	/**
	 * Service sheets copied from the repair and sorted before they are handed to
	 * ServiceSheetAdapter.
	 */
	List<Sheets> artList = new ArrayList<Sheets>();

	private List<Sheets> sheets;

	private Company company;

	/**
	 * Created on the first openPopupWindow call and reused on later calls; hidePopupWindow
	 * tolerates it being null.
	 */
	private PopupWindow popupWindow;

	/**
	 * Order id read from the intent extra "id" and put into the detail request path.
	 */
	private String id = "";

	@ViewInject(R.id.ll_send_back_because)
	private LinearLayout llSendBackBecause;

	@ViewInject(R.id.ll_sign_in)
	private LinearLayout llSignIn;

	@ViewInject(R.id.ll_art_service_ticket)
	private LinearLayout llArtServiceTicket;

	private RepairNodeAdapter popAdapter;

	/**
	 * Progress nodes of the order, sorted by RepairNode's natural order once they are loaded.
	 */
	List<RepairNode> nodeList = new ArrayList<RepairNode>();

	@ViewInject(R.id.recycler_view)
	private RecyclerView recyclerView;

	private PhotoGridAdapter rcyAdapter;

	/**
	 * Main order state from the server; -1 until details arrive, and values other than 1 to 4
	 * leave the default layout.
	 */
	private int state = -1;

	/**
	 * Sub-state parsed from the repair's string sub-state; only 11 under state 1, and 12, 13 and
	 * 14 under state 4, change the display.
	 */
	private int subState = -1;

	/**
	 * Storage paths of the order's images, filled in initControlData for the photo strip.
	 */
	List<String> imgPath = new ArrayList<String>();;

	EvaluaBean evaInfo;

	private EvaluaBean evaluate;

	/**
	 * Registered with locationClient in initNavagations, so every fix the client reports after
	 * start() is delivered to it.
	 */
	public BDLocationListener myListener = new RouteLocationListener(this);

	/**
	 * Ids used by the service-person click: if both are present, customServiceId wins in the label
	 * and in the intent extra, because it is applied second.
	 */
	private Long leader;

	private Long customServiceId;

	/**
	 * Copy recipients joined with the separator "、", passed to RepairsCopyActivity when not empty.
	 */
	private String copyContent;

	/**
	 * App image directory, created in initView if missing; camera photos are read back from here
	 * under picName.
	 */
	String savePicPath;

	/**
	 * Name of the pending camera photo; it is saved in onSaveInstanceState so the camera result
	 * can still find the file if the activity is recreated.
	 */
	String picName;

	/**
	 * Address and sign type sent by requestSignData; both must be set before that request is
	 * built.
	 */
	String address = "";

	int type = -1;

	/**
	 * Sign records of the order; the last entry's type decides which option the sign dialog shows
	 * as active.
	 */
	List<Sign> signList = new ArrayList<Sign>();

	/**
	 * Set to false when the last sign record has type 0.
	 */
	boolean isOnClickSign = true;

	/**
	 * Set to 2 when navigation starts.
	 */
	int sign;

	/**
	 * Project coordinates; navigation starts only when both are non-empty.
	 */
	String projLat = "";
	String projLng = "";

	private String projAddress = "";
	private String projCity = "";
	private String projProvince = "";

	/**
	 * Province, city and address joined with no separator; missing parts stay empty strings.
	 */
	String mAddress = "";
	String untreadReason = "";

	Sign signInfo;

	SignDialog sDialog;

	/**
	 * Source of the id, order number, creator and times used by the request and text methods,
	 * which dereference it without a null check, so it must be set before any of them runs.
	 */
	Repair repairEntiy;

	com.lidroid.xutils.BitmapUtils utils;

	FileListAdapter fileAdapter;

	/**
	 * Sends the repair id and an uploaded file's id as "upid" to repair/addupload; the callback
	 * takes no action on the reply.
	 */
	final void bindFile(FileInfo info) {
		SimpleApiClient client = new SimpleApiClient(new NoOpRequestCallback(this));

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("id", repairEntiy.getId());
		params.put("upid", info.getId());

		client.post("repair/addupload", params);
	}

	/**
	 * Turns server upload records into FileInfo rows and appends them to fileData, skipping null
	 * entries. Each optional field is copied only when non-empty. The uploader falls back to the
	 * nickname, and the source text is the order number formatted into R.string.source_repairs. It
	 * does not clear the list first, so callers such as initData clear fileData beforehand, and
	 * the adapter is notified once after the loop.
	 */
	private void getFileList(List<UploadFileInfo> fileList) {
		for (UploadFileInfo fileInfo : fileList) {
			if (fileInfo != null) {
				FileInfo info = new FileInfo();

				if (!TextUtil.isEmpty(String.valueOf(fileInfo.getId()))) {
					info.setId(String.valueOf(fileInfo.getId()));
				}
				if (!TextUtil.isEmpty(fileInfo.getUuid())) {
					info.setUuid(fileInfo.getUuid());
				}
				if (!TextUtil.isEmpty(fileInfo.getFilename())) {
					info.setFilename(fileInfo.getFilename());
					info.setFiletype(FileUtils2.getFileType(fileInfo.getFilename()));
				}
				if (!TextUtil.isEmpty(fileInfo.getExtname())) {
					info.setExtname(fileInfo.getExtname());
				}
				if (fileInfo.getFilesize() != null) {
					info.setFilesize(FileUtils2.formatFileSize(fileInfo.getFilesize()));
				}
				if (!TextUtil.isEmpty(fileInfo.getUploadtime())) {
					info.setUploadtime(fileInfo.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(fileInfo.getDownloadcounter()))) {
					info.setDownloadcounter(String.valueOf(fileInfo.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(fileInfo.getShareflag()))) {
					info.setShareflag(fileInfo.getShareflag());
				}
				if (!TextUtil.isEmpty(fileInfo.getDocumentid())) {
					info.setDocumentid(fileInfo.getDocumentid());
				}
				if (!TextUtil.isEmpty(fileInfo.getStorageinfo())) {
					info.setStorageinfo(fileInfo.getStorageinfo());
				}
				if (!TextUtil.isEmpty(fileInfo.getUploader())) {
					info.setUploadUserid(fileInfo.getUploader());
				} else {
					info.setUploadUserid(fileInfo.getUploaderNick());
				}

				// Every converted row gets type 1 and belong type 18.
				info.setType(1);
				info.setBelongType(18);
				info.setSource(String.format(getResources().getString(R.string.source_repairs),
						repairEntiy.getOrderNo()));
				fileData.add(info);
			}
		}
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the top of the window's visible display frame, which is the space the system bar
	 * takes above the content. openPopupWindow uses it to size and place the popup.
	 */
	private int getTopTitleHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Empties the shared lists and hides the receive bar without notifying any adapter, so callers
	 * must refresh the views themselves.
	 */
	private void goneView() {
		signList.clear();
		fileData.clear();
		nodeList.clear();
		imgPath.clear();
		rlBottomRactyOrderReceiving.setVisibility(View.GONE);
	}

	final void hidePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Copies a loaded repair into the views and fields; a null repair leaves everything unchanged.
	 * Lists are appended to or swapped in before their adapters are notified. State flags are read
	 * last, so status images and visible sections match the loaded order. It relies on repairEntiy
	 * being set, because initReturnText and initStopText read it.
	 */
	final void initControlData(Repair repair) {
		if (repair != null) {
			orderNo.setText(repair.getOrderNo());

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
			// The "/" separator appears only when there is a device number to follow the device
			// name.
			if (!TextUtil.isEmpty(repair.getDeviceNo())) {
				tvPartition.setText("/");
				deviceNo.setText(repair.getDeviceNo());
			}
			tvModel.setText(repair.getModelNum());
			desc.setText("故障描述:  " + repair.getDesc());
			leader = repair.getLeader();
			customServiceId = repair.getCustomServiceId();
			// When both ids exist, the customer-service branch runs second and overwrites the
			// responsible-person label and name.
			if (leader != null) {
				tvIsservices.setText(R.string.responsible_person);
				tvDatailsServices.setText(repair.getLeaderName());
			}
			if (customServiceId != null) {
				tvIsservices.setText(R.string.csr_services);
				tvDatailsServices.setText(repair.getCustomServiceIdName());
			}
			if (!TextUtil.isEmpty(repair.getUntreadReason())) {
				untreadReason = repair.getUntreadReason();
			}
			if (!TextUtil.isEmpty(repair.getProjProvince())) {
				projProvince = repair.getProjProvince();
			}
			if (!TextUtil.isEmpty(repair.getProjCity())) {
				projCity = repair.getProjCity();
			}
			if (!TextUtil.isEmpty(repair.getProjAddress())) {
				projAddress = repair.getProjAddress();
			}
			mAddress = projProvince + projCity + projAddress;

			if (!TextUtil.isEmpty(repair.getProjLat())) {
				projLat = repair.getProjLat();
			}
			if (!TextUtil.isEmpty(repair.getProjLng())) {
				projLng = repair.getProjLng();
			}

			if (!TextUtil.isEmpty(repair.getCreateTime())) {
				tvTainTime.setText(repair.getCreateTime());
			}
			if (repair.getFiles() != null && repair.getFiles().size() > 0) {
				getFileList(repair.getFiles());
			}

			if (repair.getCcpersons() != null && repair.getCcpersons().size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (Ccpersons ccpersons : repair.getCcpersons()) {
					if (!TextUtil.isEmpty(ccpersons.getName())) {
						buffer.append(ccpersons.getName()).append("、");
					} else {
						buffer.append(ccpersons.getNickName()).append("、");
					}
				}
				// Each name is followed by "、", so the last character is always a separator and
				// the buffer is never empty here. For example, recipients A and B build "A、B、",
				// which is trimmed to "A、B".
				buffer.deleteCharAt(buffer.length() - 1);
				copyContent = buffer.toString();
				tvTainsCopy.setText("抄送范围: " + buffer.toString());
			} else {
				tvTainsCopy.setText("抄送范围: ");
			}

			// With no sign records, only the "no sign" image shows; otherwise both sign arrows
			// show and signList is replaced by the server list.
			if (repair.getSigns() == null || repair.getSigns().size() <= 0) {
				ivSignNot.setVisibility(View.VISIBLE);
				ivRigSign.setVisibility(View.GONE);
				ivLeftSign.setVisibility(View.GONE);
			} else {
				ivRigSign.setVisibility(View.VISIBLE);
				ivLeftSign.setVisibility(View.VISIBLE);
				rc.setBackgroundColor(getResources().getColor(R.color.white));
				signList = repair.getSigns();
				signAdapter.notifyDataSetChanged();
			}

			if (repair.getNodes() != null && repair.getNodes().size() > 0) {
				nodeList = repair.getNodes();
				// Sorting uses RepairNode's compareTo, so the server order of nodes is not kept.
				Collections.sort(nodeList);
			}

			if (repair.getImgs() != null && repair.getImgs().size() > 0) {
				for (RepImage ri : repair.getImgs()) {
					// Images without storage info are skipped, but the image section is still
					// shown whenever the server list is non-empty.
					if (!TextUtil.isEmpty(ri.getStorageinfo())) {
						imgPath.add(ri.getStorageinfo());
					}
				}
				rtImg.setVisibility(View.VISIBLE);
				rcyAdapter.notifyDataSetChanged();
			}

			if (repair.getEvaluate() != null) {
				evaluate = repair.getEvaluate();
				// The grade must be a numeric string, because parseInt throws
				// NumberFormatException otherwise. Grades other than 2, 4, 6, 8 and 10 leave the
				// current drawable.
				switch (Integer.parseInt(evaluate.getGrade())) {
					case 2:
						ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_spannweite));
						break;
					case 4:
						ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_range));
						break;
					case 6:
						ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_es_geht));
						break;
					case 8:
						ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_favorable));
						break;
					case 10:
						ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_perfect));
						break;
				}
			}

			if (repair.getSheets() != null && repair.getSheets().size() > 0) {
				sheets = repair.getSheets();

				for (int i = 0; i < sheets.size(); i++) {
					artList.add(sheets.get(i));
				}
				Collections.sort(artList);
				// A new adapter is created on each load over the sorted artList, and its item
				// clicks go to ArtListItemClickListener.
				artAdapter = new ServiceSheetAdapter(RepairDatailsActivity.this, artList);

				artServiceList.setAdapter(artAdapter);
				artServiceList.setOnItemClickListener(new ArtListItemClickListener(this));
			}

			state = repair.getState();
			// State picks the status image pair, and some states also show the sign-in,
			// technology, navigation and reason sections. For example, state 4 with sub-state "13"
			// shows the stop image, the sign and technology sections and the stop text with the
			// reason link hidden.
			switch (state) {
				case 1:
					// Under state 1 an empty sub-state is skipped, and only sub-state 11 shows the
					// receive-order bar.
					if (!TextUtil.isEmpty(repair.getSubState())) {
						subState = Integer.parseInt(repair.getSubState());
						if (subState == 11) {
							ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_waiting_list));
							ivRactyPupwidBottom.setImageDrawable(getResources()
									.getDrawable(R.drawable.racty_waiting_list_side));
							rlBottomRactyOrderReceiving.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 2:
					ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance));
					ivRactyPupwidBottom
							.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance_side));

					ivSeeksRepairs.setVisibility(View.VISIBLE);
					rightMenus.setVisibility(View.VISIBLE);
					llSignIn.setVisibility(View.VISIBLE);
					llTechnology.setVisibility(View.VISIBLE);

					// Sub-state "16" is compared as text here, not parsed, and adds the return
					// reason section with its click listener.
					if (!TextUtil.isEmpty(repair.getSubState()) && repair.getSubState().equals("16")) {
						ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_been_returned));
						ivRactyPupwidBottom.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.racty_has_been_returned_side));
						initReturnText();
						llSendBackBecause.setVisibility(View.VISIBLE);
						initListenerBack();
					}
					break;
				case 3:
					ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim));
					ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim_side));

					llSignIn.setVisibility(View.VISIBLE);
					llTechnology.setVisibility(View.VISIBLE);
					break;
				case 4:
					// Unlike state 1, the sub-state is parsed without an empty check, so a state-4
					// order needs a numeric sub-state.
					subState = Integer.parseInt(repair.getSubState());
					switch (subState) {
						case 12:
							ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_already_confirm));
							ivRactyPupwidBottom.setImageDrawable(getResources()
									.getDrawable(R.drawable.racty_already_confirm_side));

							llSignIn.setVisibility(View.VISIBLE);
							llTechnology.setVisibility(View.VISIBLE);
							break;
						case 13:
							ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_stops));
							ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_stop_side));

							llSignIn.setVisibility(View.VISIBLE);
							llTechnology.setVisibility(View.VISIBLE);

							llSendBackBecause.setVisibility(View.VISIBLE);
							initStopText();
							break;
						case 14:
							ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_have_evaluation));
							ivRactyPupwidBottom.setImageDrawable(getResources()
									.getDrawable(R.drawable.racty_have_evaluation_side));

							llSignIn.setVisibility(View.VISIBLE);
							llTechnology.setVisibility(View.VISIBLE);

							ivRactyPerfect.setVisibility(View.VISIBLE);
							break;
					}
					break;
			}
		}
	}

	/**
	 * Clears the file, image and node lists before requesting repair/<id> with a progress dialog,
	 * so a reload does not duplicate those rows; RepairDetailCallback handles the reply.
	 */
	final void initData() {
		fileData.clear();
		imgPath.clear();
		nodeList.clear();

		SimpleApiClient client = new SimpleApiClient(new RepairDetailCallback(this));
		client.setDialogFromContext(this);
		client.get(String.format("repair/%s", id));
	}

	/**
	 * Sets up a horizontal photo strip on imgPath; the adapter must exist before details arrive,
	 * because initControlData notifies it.
	 */
	private void initGridView() {
		rcyAdapter = new PhotoGridAdapter(RepairDatailsActivity.this);
		recyclerView.addItemDecoration(new SpacingItemDecoration(this));

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(rcyAdapter);
	}

	/**
	 * Only reached for returned orders, which is the only case where the reason link is active.
	 */
	private void initListenerBack() {
		tvBackBecause.setOnClickListener(new UntreadReasonClickListener(this));
	}

	/**
	 * Configures the Baidu location client for high accuracy, bd09ll coordinates, a 1500 ms scan
	 * interval and address lookup, and registers myListener. It does not start the client, so no
	 * fixes arrive until initNavigation calls start().
	 */
	private void initNavagations() {
		locationClient = new LocationClient(this.getApplicationContext());

		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setPriority(1);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		int span = 1500;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setNeedDeviceDirect(true);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(false);
		// Of the two setIsNeedLocationDescribe calls, this later one with false is the value in
		// effect.
		option.setIsNeedLocationDescribe(false);
		option.setIsNeedLocationPoiList(false);

		locationClient.setLocOption(option);
	}

	/**
	 * Uses first person when the current user's id equals the creator id turned into a string;
	 * otherwise it names the creator, falling back to the nickname, with the return time.
	 */
	private void initReturnText() {
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText("我于" + repairEntiy.getUntreadTime() + "退回报修单");
		} else {
			if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
				tvBackContent.setText(repairEntiy.getCreatorName() + "于" + repairEntiy.getUntreadTime() + "退回报修单");
			} else {
				tvBackContent.setText(repairEntiy.getCreatorNickName() + "于" + repairEntiy.getUntreadTime() + "退回报修单");
			}
		}
	}

	/**
	 * Builds one SignView per record, tagged with its index, and shows its name, time, address and
	 * type; clicking it passes that record to ShowSignClickListener.
	 */
	private void initSign(List<Sign> signList) {
		for (int x = 0; x < signList.size(); x++) {
			LinearLayout.LayoutParams linLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			SignView signView = new SignView(this);
			Sign sign = signList.get(x);

			signView.setOrientation(LinearLayout.VERTICAL);
			signView.setTag(x);

			signView.setTvNameText(sign.getUserName());
			signView.setTvTimeText(sign.getTime());
			signView.setAddressText(sign.getAddr());
			signView.setivRactySign(sign.getType());
			signView.setRactySignListener(new ShowSignClickListener(this, sign));
		}
	}

	/**
	 * Creates signAdapter and its horizontal list; this must happen before details arrive, because
	 * initControlData notifies signAdapter.
	 */
	private void initSignRecyc() {
		signAdapter = new SignListAdapter(this);

		singRecyclerView.addItemDecoration(new SpaceItemDecoration(this));
		singRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutSignManager = new LinearLayoutManager(this);
		layoutSignManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		singRecyclerView.setLayoutManager(layoutSignManager);
		singRecyclerView.setAdapter(signAdapter);
	}

	/**
	 * Same creator check as initReturnText but uses the completion time, and hides the reason link
	 * for stopped orders.
	 */
	private void initStopText() {
		if (currUser.getId().equals(String.valueOf(repairEntiy.getCreator()))) {
			tvBackContent.setText("我于" + repairEntiy.getCompeleteTime() + "中止报修单");
		} else {
			if (!TextUtil.isEmpty(repairEntiy.getCreatorName())) {
				tvBackContent.setText(repairEntiy.getCreatorName() + "于" + repairEntiy.getCompeleteTime() + "中止报修单");
			} else {
				tvBackContent.setText(repairEntiy.getCreatorNickName() + "于" + repairEntiy.getCompeleteTime()
						+ "中止报修单");
			}
		}
		tvBackBecause.setVisibility(View.GONE);
	}

	/**
	 * Builds fileAdapter on fileData and ensures the image directory exists. It also reads the
	 * order id. If the "id" extra is missing, id becomes null and is formatted into the request
	 * path as the text "null".
	 */
	private void initView() {

		setCRTitle(R.string.my_maintain);
		ivSeeksRepairs.setVisibility(View.GONE);
		rightMenus.setVisibility(View.VISIBLE);
		fileAdapter = new FileListAdapter(this, fileData, fileList);

		fileList.setAdapter(fileAdapter);

		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {// 如果文件夹不存在
			file.mkdirs();// 创建文件夹
		}

		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
		}
	}

	/**
	 * One handler for all clickable views injected by xUtils; it dispatches on the view id to the
	 * matching dialog, request or activity.
	 */
	@OnClick({ R.id.right, R.id.rl_bottom_reply_text, R.id.iv_seeks_repairs, R.id.tv_datails_services,
			R.id.tv_tain_copy, R.id.iv_racty_pupwid_bottom, R.id.iv_racty_perfect,
			R.id.rl_bottom_racty_order_receiving, R.id.rl_bottom_send_attachment })
	private void onclick(View view) {
		switch (view.getId()) {
			case R.id.right:
				showNavigationDialog();
				break;
			case R.id.rl_bottom_reply_text:
				Intent intent = new Intent(this, UpkeepComment.class);
				intent.putExtra("id", String.valueOf(repairEntiy.getId()));
				intent.putExtra("chatSessionId", repairEntiy.getChatsessionId());
				intent.putExtra("type", String.valueOf(repairEntiy.getId()));
				startActivity(intent);
				break;
			case R.id.iv_seeks_repairs:
				sign();
				break;
				case R.id.rl_bottom_send_attachment:
					openAttachment();
					break;
			case R.id.tv_datails_services:
				Intent details = new Intent(this, ViewPersonIm.class);
				if (leader != null) {
					details.putExtra("data", String.valueOf(leader));
				}
				if (customServiceId != null) {
					details.putExtra("data", String.valueOf(customServiceId));
				}

				startActivity(details);
				break;
			case R.id.tv_tain_copy:
				Intent ccperson = new Intent(this, RepairsCopyActivity.class);
				if (!TextUtil.isEmpty(copyContent)) {
					ccperson.putExtra("copycontent", copyContent);
				}
				startActivity(ccperson);
				break;
			case R.id.iv_racty_pupwid_bottom:
				openPopupWindow();
				break;
			case R.id.iv_racty_perfect:
				openPopuWindowPerfect();
				break;
			case R.id.rl_bottom_racty_order_receiving:
				receiving();
				break;
		}
	}

	/**
	 * Opens the upload dialog and gives each of its three options a listener bound to this
	 * activity and the dialog.
	 */
	private void openAttachment(){
		UploadFileDialog attDialog = new UploadFileDialog(this);
		attDialog.show();

		attDialog.setPictureClickListener(new ReLayoutClickListener(this, attDialog));
		attDialog.setTakePhotoClickListener(new CameraClickListener(this, attDialog));
		attDialog.setPhotoClickListener(new PictureClickListener(this, attDialog));
	}

	/**
	 * Requests assign/evaluate/<repair id> with a progress dialog; EvaluaResponseCallback handles
	 * the evaluation reply.
	 */
	private void openPopuWindowPerfect() {
		SimpleApiClient client = new SimpleApiClient(new EvaluaResponseCallback(this));
		client.setDialogFromContext(this);
		client.getWithParams(String.format("assign/evaluate/%s", String.valueOf(repairEntiy.getId())), null);
	}

	/**
	 * Slides in the node list from the right, below the top bar. Height is the screen height minus
	 * the top bar and system bar; for example, 1920 − 144 − 72 = 1704 px. The y offset of top bar
	 * height plus system bar height puts the popup just under the header. Tapping the blank area
	 * closes it.
	 */
	private void openPopupWindow() {
		View contentView = getLayoutInflater().inflate(R.layout.racty_pupwid_bottom, null);
		projectListview = (ListView) contentView.findViewById(R.id.project_listview);
		popAdapter = new RepairNodeAdapter(RepairDatailsActivity.this);
		projectListview.setAdapter(popAdapter);

		RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.blankness);
		layout.setOnClickListener(new PopupCloseClickListener(this));

		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, screenHeight
					- topLV.getMeasuredHeight() - getTopTitleHeight());

			// 设置动画效果
			popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
			// 设置点击窗口外边窗口消失
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() + getTopTitleHeight());
	}

	/**
	 * Asks for confirmation before receiving the order; cancel dismisses the dialog and confirm
	 * goes to ReceiveOrderClickListener.
	 */
	private void receiving() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.receiving);
		dialog.setNoButton(R.string.cancel, new DialogDismissListener2(this, dialog));
		dialog.setOkButton(R.string.confirm, new ReceiveOrderClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Posts the repair id as form field "repairId" to repair/order, and ReceiveOrderCallback
	 * handles the reply.
	 */
	final void requestReceer() {
		ReceiveOrderCallback orderCallback = new ReceiveOrderCallback(this);

		SimpleApiClient client = new SimpleApiClient(orderCallback);
		Map<String, String> params = new HashMap<String, String>();
		params.put("repairId", String.valueOf(repairEntiy.getId()));

		client.postWithParams("repair/order", params);
	}

	/**
	 * Serialises a ReqSign (address, repair id, type) with Gson, wraps it as a JSONObject under
	 * "repairDto" and posts it to assign/add/sign. If the JSON cannot be parsed, the exception is
	 * only printed and the request is sent without repairDto.
	 */
	final void requestSignData() {
		SignResponseCallback callback = new SignResponseCallback(this);

		SimpleApiClient client = new SimpleApiClient(callback);
		ReqSign reqSign = new ReqSign();
		reqSign.setAddr(address);
		reqSign.setRepairId(repairEntiy.getId());
		reqSign.setType(type);

		Gson gson = new Gson();

		Map<String, Object> params = new HashMap<String, Object>();

		try {
			params.put("repairDto", new JSONObject(gson.toJson(reqSign)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.request(HttpMethod.POST, "assign/add/sign", params);
	}

	/**
	 * Reuses the upload dialog with its photo option hidden, as a two-choice sign-in and sign-out
	 * dialog. The icons follow the last sign record: type 0 swaps both icons and clears
	 * isOnClickSign, while type 1 or no records use the other pair. Any other type keeps the
	 * dialog's default icons.
	 */
	private void requestSignDialog() {

		final UploadFileDialog dialog = new UploadFileDialog(RepairDatailsActivity.this);
		dialog.hidePhotoAndCutLine();

		if (signList.size() > 0) {
			int isSignInTrue = signList.get(signList.size() - 1).getType();

			if (isSignInTrue == 0) {
				isOnClickSign = false;
				dialog.setPictureIcon(R.drawable.racty_sign_onclicnotk);
				dialog.setCameraIcon(R.drawable.racty_sign_out_dialog);
			}
			if (isSignInTrue == 1) {
				dialog.setPictureIcon(R.drawable.racty_sign_onclick);
				dialog.setCameraIcon(R.drawable.racty_sign_out_dialog_not);
			}
		} else {
			dialog.setPictureIcon(R.drawable.racty_sign_onclick);
			dialog.setCameraIcon(R.drawable.racty_sign_out_dialog_not);
		}
		dialog.setPictureText("签到");
		dialog.setCameraText("签退");
		dialog.setPictureClickListener(new SignInClickListener(this, dialog));
		dialog.setTakePhotoClickListener(new SignOutClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Confirmation before navigation; OK goes to NavigationClickListener and cancel to
	 * DialogDismissListener.
	 */
	private void showNavigationDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.navigation_message);
		dialog.setContentText2("确定开始导航吗?");
		dialog.setOkButton(R.string.confirm, new NavigationClickListener(this, dialog));
		dialog.setNoButton(R.string.cancel, new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shows the given evaluation in a new dialog on each call.
	 */
	final void showPerfecDialog(EvaluaBean bean) {
		EvaluationDialog dialog = new EvaluationDialog(this);
		dialog.showEvaluation(bean);
		dialog.show();
	}

	/**
	 * Signing needs GPS; when it is off, a one-button notice is shown and no sign dialog opens.
	 */
	private void sign() {
		if (!ContextUtil.isGpsEnabled(RepairDatailsActivity.this)) {
			TipDialog tipDialog = new TipDialog(this);
			tipDialog.setContentText("暂未连接GPS定位,");
			tipDialog.setContentText2("请前往系统设置");
			tipDialog.hideNoButton();
			tipDialog.setOkButton(R.string.ok_i_know, new DialogCancelClickListener(this, tipDialog));
			tipDialog.show();
		} else {
			requestSignDialog();
		}
	}

	/**
	 * Drops the last three characters of the time; for example, "12:30:45" becomes "12:30". A null
	 * or shorter string throws.
	 */
	final String timeFormat(String time) {
		return time.substring(0, time.length() - 3);
	}

	/**
	 * Marks the file as in progress (downStatus 1) and posts it as multipart field "file" to
	 * upload/file. The returned request handle is kept on the FileInfo, and FileDownloadCallback
	 * receives the result for that same object.
	 */
	final void uploadFile(FileInfo info) {
		info.downStatus = 1;

		FileDownloadCallback callback = new FileDownloadCallback(this, info);

		ApiClient client = new ApiClient(callback);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(info.filePath));

		info.handler = client.post("upload/file", params);
	}

	/**
	 * Needs both project coordinates before it does anything else. If GPS is off, it sends the
	 * widget broadcast and then checks the GPS provider again. If it is still off, it only shows a
	 * hint; otherwise it starts locationClient, whose fixes go to myListener.
	 */
	protected void initNavigation() {
		if (TextUtil.isEmpty(projLng) || TextUtil.isEmpty(projLat)) {
			showToast("没有获取到目的地...");
		} else {
			sign = 2;

			if (!ContextUtil.isGpsEnabled(RepairDatailsActivity.this)) {
				ContextUtil.sendWidgetBroadcast(RepairDatailsActivity.this);
			}

			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
				showToast("请先打开定位开关");
			} else {
				locationClient.start();
			}
		}
	}

	// 选择文件或拍照以后的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip both branches but still reach the superclass call.
		if (resultCode == RESULT_OK) {
			String filePath = null;

			switch (requestCode) {
				// Gallery results carry a content Uri, which is resolved to a path; a null
				// FileInfo means the file could not be read.
				case 8:// 读取相册文件
					filePath = FileUtils2.getFilePathFromUri(this, data.getData());
					FileInfo info = FileUtils2.createFileInfo(filePath, currUser.getShowName(),
							ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

					if (info == null) {
						showToast(R.string.file_damaged);
					} else {
						RenameFileDialog renameDialog = new RenameFileDialog(this, info, picName, filePath, false,
								new FileUploadCallback(this));
						renameDialog.show();
					}
					break;
				case 9:// 调用相机拍照
					// The camera result carries no data, so the photo is found by savePicPath and
					// the remembered picName; it goes through rename with a different upload
					// callback.
					File temp = new File(savePicPath, picName);
					filePath = temp.getAbsolutePath();
					info = FileUtils2.createFileInfo(filePath, currUser.getShowName(),
							ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
					if (info == null) {
						showToast(R.string.file_damaged);
					} else {
						RenameFileDialog renameDialog = new RenameFileDialog(this, info, picName, filePath, false,
								new FileUploadCallbackSecond(this));
						renameDialog.show();
					}
					break;

			}
		}
		// Called after local handling for every result, so base-class handling still runs.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file name across recreation, so the camera branch of
		// onActivityResult can still locate it.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores picName before anything reads it in onActivityResult.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}

		// Order matters: initView sets id and fileAdapter, the next two calls create the adapters
		// that the detail reply notifies, initData sends the request, and initNavagations prepares
		// the location client for later navigation.
		initView();
		initGridView();
		initSignRecyc();
		initData();
		initNavagations();
	}

}
