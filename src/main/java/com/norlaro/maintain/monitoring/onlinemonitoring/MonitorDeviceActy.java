/*
 * Shows one device's live state: its keys come from "device/{id}/keys" and are sorted by type into
 * status, parameter, manual-operation and switchable-operation lists that back three adapters and
 * a dialog. Switching an operation key goes through ChangeStatusDialog, then
 * SwitchRunStatusDialog, and is logged to "log/save". initMQTT sets the topics and credentials and
 * then starts the MQTT service on a thread. The right menu opens SwitchDeviceActy, and a different
 * device chosen there clears the lists and reloads. Several views, adapters and flags are static,
 * so they outlive the instance; onDestroy resets them.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.monitoring.model.ActionLog;
import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.DeviceStatusAdapter;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.OperateDataAdapter;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.ParameterAdapter;
import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.ChangeStatusDialog;
import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.SwitchRunStatusDialog;
import com.norlaro.maintain.mqtt.MQTTConstant;
import com.norlaro.maintain.mqtt.MQTTUtils;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@ContentView(R.layout.acty_monitordevice)
public class MonitorDeviceActy extends BaseActivity {

	@ViewInject(R.id.bottom)
	LinearLayout bottomLV;

	@ViewInject(R.id.layout_setting)
	private LinearLayout settingLV;

	@ViewInject(R.id.current_model)
	TextView modelTV;

	@ViewInject(R.id.device_image)
	ImageView deviceIV;

	@ViewInject(R.id.current_device)
	TextView currentDeviceTV;

	/**
	 * Static views are shared beyond this instance and are set to null in onDestroy, so they are
	 * only usable while an instance is alive.
	 */
	@ViewInject(R.id.bottom_view)
	static ImageView bottomView;

	@ViewInject(R.id.operation)
	static LinearLayout operationLV;

	@ViewInject(R.id.status_listView)
	private ListView statusListView;

	@ViewInject(R.id.search_terms)
	TextView searchTermsTV;

	private List<Key> statusList = new ArrayList<Key>();

	private List<Key> parameterList = new ArrayList<Key>();

	@ViewInject(R.id.paramter_listView)
	private ListView paramterListView;

	@ViewInject(R.id.updata_time_layout)
	static LinearLayout updataTimeLV;

	@ViewInject(R.id.updata_time_text)
	static TextView updataTimeTV;

	@ViewInject(R.id.updata_time_type_image)
	static ImageView updataTimeIV;

	@ViewInject(R.id.scorllView)
	ScrollView scrollView;

	@ViewInject(R.id.layout_operate_data)
	private LinearLayout operateDataLV;

	@ViewInject(R.id.gridView)
	private GridView gridView;

	@ViewInject(R.id.layout_gridView)
	private LinearLayout gridViewLV;

	private String groudId;

	long deviceId;

	static Resources resources;

	/**
	 * device, isOnline and finalJSJsonObject are public static; onDestroy resets all three.
	 */
	public static MonitorOnlineDevice device;

	public static boolean isOnline;

	/**
	 * Set to {"change":true} when the user switches to a different device.
	 */
	public static JSONObject finalJSJsonObject;

	public static boolean getIsOnline() {
		return isOnline;
	}

	public static JSONObject getFinalJSJsonObject() {
		return finalJSJsonObject;
	}

	/**
	 * Read from the intent's "isOnline" extra, false by default; when false, initData shows the
	 * offline look.
	 */
	static boolean firstIsOnline;

	static DeviceStatusAdapter statusAdapter;

	static ParameterAdapter parameterAdapter;

	static OperateDataAdapter operateAdapter;

	public static MonitorOnlineDevice getDevice() {
		return device;
	}

	List<Key> operateList = new ArrayList<Key>();

	List<Key> operationList = new ArrayList<Key>();

	private String projectId;

	SwitchRunStatusDialog runStatusDialog;

	/**
	 * Builds an ActionLog of type "1" from "2" for the static device, which must be non-null. For
	 * example, nameCn "模式" and item "自动" give "切换模式为自动". The log is turned into JSON with Gson and
	 * re-parsed into an org.json object under "map". If parsing fails, the post still goes out
	 * without "map".
	 */
	final void addOperationNote(Key key, String switchToItemName) {
		SimpleApiClient api = new SimpleApiClient(new EmptyResponseCallback(this));
		ActionLog actionLog = new ActionLog();
		actionLog.setLogType("1");
		actionLog.setLogFrom("2");
		actionLog.setDeviceId(getDevice().getId());
		actionLog.setKeyId(key.getId());
		actionLog.setContent(new StringBuffer().append("切换").append(key.getNameCn()).append("为").append(switchToItemName).toString());
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("map", new org.json.JSONObject(new Gson().toJson(actionLog)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		api.post("log/save", params);
	}

	/**
	 * Appends and never clears, so callers must clear the lists before reloading. Types 4, 5, 3
	 * and 1 fill parameter, operation, operate and status. A second pass adds type 2 after every
	 * type 1 key. For example, types [2,1,3,1] give status [k2,k4,k1] and operate [k3]; other
	 * types are dropped.
	 */
	final void bindView(List<Key> keyList) {
		if (keyList.size() > 0) {
			for (int i = 0; i < keyList.size(); i++) {
				switch (keyList.get(i).getType()) {
					case 4:
						parameterList.add(keyList.get(i));
						//设置-参数
						break;
					case 5:
						operationList.add(keyList.get(i));
						break;
					case 3:
						operateList.add(keyList.get(i));
						//手动操作数据
						break;
					case 1:
						statusList.add(keyList.get(i));
						//设备状态
						break;
				}
			}
			for (int i = 0; i < keyList.size(); i++) {
				if (keyList.get(i).getType() == 2)
					statusList.add(keyList.get(i));
			}
		}
		// Visibility is set even for an empty key list, so every optional section is hidden when
		// nothing matched.
		if (parameterList.size() == 0) {
			settingLV.setVisibility(View.GONE);
		} else {
			settingLV.setVisibility(View.VISIBLE);
		}
		if (operateList.size() == 0) {
			operateDataLV.setVisibility(View.GONE);
			gridViewLV.setVisibility(View.GONE);
		} else {
			operateDataLV.setVisibility(View.VISIBLE);
			gridViewLV.setVisibility(View.VISIBLE);
		}
		// Null checks are needed because the adapters are static and onDestroy clears them.
		if (statusAdapter != null)
			statusAdapter.notifyDataSetChanged();
		if (parameterAdapter != null)
			parameterAdapter.notifyDataSetChanged();
		if (operateAdapter != null)
			operateAdapter.notifyDataSetChanged();
		// Listeners are set again on each call, replacing the earlier ones.
		gridView.setOnItemLongClickListener(new OperateItemLongClickListener(this));
		gridView.setOnItemClickListener(new OperateItemClickListener(this));
	}

	static Dialog loadingDialog;

	/**
	 * Created once when the class loads and shared by all instances.
	 */
	public static Handler handler = new MonitorDataHandler();

	/**
	 * Needs the static device to be set, since its group id fills the path.
	 */
	final void getSystem() {
		SimpleApiClient api = new SimpleApiClient(new SearchTermsCallback(this));
		api.get(String.format("monitor/device/group/parents/%s", device.getGroupId()));
	}

	/**
	 * loadingDialog must have been created by initView before this runs.
	 */
	private void initData() {
		if (!firstIsOnline) {
			updataTimeLV.setBackgroundColor(getResources().getColor(R.color.monitor_device_offline));
			updataTimeTV.setTextColor(getResources().getColor(R.color.text_3));
			updataTimeIV.setImageResource(R.drawable.monitor_device_unline);
			bottomView.setImageResource(R.drawable.monitor_operate_left_outline);
			operationLV.setEnabled(false);
		}
		loadingDialog.show();
		SimpleApiClient api = new SimpleApiClient(new KeyListCallback(this));
		// deviceId is -1 when the intent had no "device" extra.
		api.get(String.format("device/%s/keys", deviceId));
	}

	ChangeStatusDialog changeSatausDialog;

	public static final int GET_MQTT_MESSAGE = 1;

	/**
	 * The topics and path come from string resources formatted with code, and all values are set
	 * before the thread starts, so the thread sees them.
	 */
	final void initMQTT(String code, String uname, String psw) {
		MQTTConstant.setRECEIVE_TOPIC(String.format(getResources().getString(R.string.mqtt_receive_topic), code));
		MQTTConstant.setSEND_TOPIC(String.format(getResources().getString(R.string.mqtt_send_topic), code));
		MQTTConstant.setUserName(uname);
		MQTTConstant.setPassWord(psw);
		MQTTConstant.setPath(String.format(getResources().getString(R.string.mqtt_path), code));
		new Thread(new MqttServiceStarter(this)).start();
	}

	private void initView() {
		setCRTitle(R.string.device);
		rightMenu.setImageResource(R.drawable.monitor_device_toggle_status);
		rightMenu.setVisibility(View.VISIBLE);
		if (getIntent().getExtras() != null) {
			deviceId = getIntent().getLongExtra("device", -1);
			projectId = getIntent().getStringExtra("projectId");
			groudId = getIntent().getStringExtra("groudId");
			firstIsOnline = getIntent().getBooleanExtra("isOnline", false);
		}
		gridView.setFocusable(false);
		statusListView.setFocusable(false);
		paramterListView.setFocusable(false);
		statusAdapter = new DeviceStatusAdapter(this, statusList);
		statusListView.setAdapter(statusAdapter);
		parameterAdapter = new ParameterAdapter(this, parameterList);
		paramterListView.setAdapter(parameterAdapter);
		operateAdapter = new OperateDataAdapter(this, operateList);
		gridView.setAdapter(operateAdapter);
		// Kept static alongside the static views so it is available beyond this instance.
		resources = getResources();
		loadingDialog = ContextUtil.createLoadingDialog(this);
	}

	@OnClick(R.id.operation)
	private void onclick(View v) {
		switch (v.getId()) {
			case R.id.operation:
				showChangeStatusDialog();
				break;

		}

	}

	/**
	 * Built once with operationList and reused on later clicks.
	 */
	private void showChangeStatusDialog() {
		if (changeSatausDialog == null) {
			changeSatausDialog = new ChangeStatusDialog(this, operationList);
			changeSatausDialog.setItemClickListener(new StatusSwitchItemClickListener(this));
			changeSatausDialog.setCancelListener(new DismissDialogListener(this));
		}
		changeSatausDialog.show();
	}

	/**
	 * A new dialog is made on each call; position must be a valid index into operationList.
	 */
	final void showSwitchStatusDialog(int position) {
		runStatusDialog = new SwitchRunStatusDialog(this);
		runStatusDialog.setKey(operationList.get(position));
		runStatusDialog.setItemClickListener(new OptionItemClickListener(this, position));
		runStatusDialog.setCancelListener(new StatusDialogDismissListener(this));
		runStatusDialog.setConfirmListener(new OperationSubmitListener(this, position));
		runStatusDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches onRightClick; data must be non-null here.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Choosing the same device again changes nothing; a different id triggers a full
			// reload.
			if (deviceId != data.getLongExtra("deviceId", -1)) {
				JSONObject jsObj = new JSONObject();
				try {
					jsObj.put("change", true);
					finalJSJsonObject = jsObj;
				} catch (Exception e) {
					e.printStackTrace();
				}
				scrollView.setVisibility(View.INVISIBLE);
				deviceId = data.getLongExtra("deviceId", -1);
				firstIsOnline = data.getBooleanExtra("isOnline", false);
				// The lists are cleared before initData because bindView only appends.
				statusList.clear();
				operateList.clear();
				parameterList.clear();
				operationList.clear();
				isOnline = false;
				statusAdapter.notifyDataSetChanged();
				parameterAdapter.notifyDataSetChanged();
				operateAdapter.notifyDataSetChanged();
				initData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the MQTT service and resets static state before super.onDestroy, so no static
		// field keeps this instance's views or adapters.
		MQTTUtils.stopBlackIceService(this);
		isOnline = false;
		finalJSJsonObject = null;
		statusAdapter = null;
		parameterAdapter = null;
		operateAdapter = null;
		updataTimeLV = null;
		updataTimeTV = null;
		updataTimeIV = null;
		bottomView = null;
		operationLV = null;
		device = null;
		firstIsOnline = false;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initView();
		initData();
	}

	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		Intent intent = new Intent(this, SwitchDeviceActy.class);
		intent.putExtra("projectId", projectId);
		intent.putExtra("groupId", groudId);
		intent.putExtra("system", searchTermsTV.getText().toString());
		// Request code 1 is the one onActivityResult checks; the current search-terms text is
		// passed as "system".
		startActivityForResult(intent, 1);
	}

}
