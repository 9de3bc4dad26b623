/*
 * Shows one alarm's details and, for a processed alarm, who handled it. onCreate reads type,
 * deviceId, ruleId and logId from the intent and requests "alarm/<logId>" for type 0 or
 * "alarm/<logId>/handle" for type 1, with this activity passed to GroupInfoCallback. refrushView
 * fills the header from an alarm JSON object, then loads the alarm-curve page into the WebView
 * after copying the app's session cookies to it. The history button requests "alarm/historys" at
 * most once per screen. The relieve button asks for confirmation before removeAlarm sends a PUT to
 * "alarm/<logId>/remove".
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.adapter.AlarmDetailAdapter;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警详情页
 *
 */
@ContentView(R.layout.activity_details_alarm)
public class AlarmDetailsActivity extends BaseActivity{
	@ViewInject(R.id.affirm_tv_alarm)
	private TextView affirmTvAlarm;
	@ViewInject(R.id.icon_iv_alarm)
	private ImageView iconIvAalarm;
	@ViewInject(R.id.icon_tv_alarm)// 历史报警
	private TextView iconTvAalarm;
	@ViewInject(R.id.item_name_alarm)
	private TextView itemNameAlarm;
	@ViewInject(R.id.item_remove_time)// 历史解除时间
	private TextView itemRemoveTime;
	@ViewInject(R.id.alarm_tv_time)
	private TextView alarmTvTime;
	@ViewInject(R.id.alarm_tv_project)
	private TextView alarmTvProject;
	@ViewInject(R.id.alarm_tv_model)
	private TextView alarmTvModel;
	@ViewInject(R.id.alarm_tv_deviceName)
	private TextView alarmTvDeviceName;
	@ViewInject(R.id.alarm_tv_deviceNo)
	private TextView alarmTvDeviceNo;
	@ViewInject(R.id.alarm_tv_location)
	private TextView alarmTvLocation;
	@ViewInject(R.id.tv_alarm_relieve)
	TextView tvAlarmRelieve;
	@ViewInject(R.id.now_system)
	TextView nowSystem;

	@ViewInject(R.id.rl_warranty)
	RelativeLayout rlWarranty;
	@ViewInject(R.id.alarm_tv_variables)
	private TextView alarmTvVariables;
	@ViewInject(R.id.warranty_view)
	View warrantyView;
	@ViewInject(R.id.ll_alarm_histry)
	private LinearLayout llAlarmHistry;
	@ViewInject(R.id.ll_webview)
	private LinearLayout llWebview;

	@ViewInject(R.id.warranty_views)
	View warrantyViews;
	@ViewInject(R.id.view_alarm)
	private View viewAlarm;
	@ViewInject(R.id.alarm_tv_desc)
	private TextView alarmTvDesc;
	@ViewInject(R.id.wv_name)
	private WebView webView;
	@ViewInject(R.id.btn_alarms)
	private TextView btnAlarms;
	@ViewInject(R.id.list_alarm_detail)
	private ListView listAlarmDetail;
	@ViewInject(R.id.ll_histy)
	private LinearLayout llHisty;
	private SwipeRefreshLayout refreshLayout;
	int type;// 0未处理 1已处理
	private String deviceId = "";
	/**
	 * Only ruleId gets an initial value; id stays null until onCreate reads the "logId" extra.
	 */
	private String id, ruleId = "";
	List<AlarmBean> histryList = new ArrayList<AlarmBean>();
	AlarmDetailAdapter adapter;
	/**
	 * Stays true until the first history request, so pressing the button again does not fetch or
	 * append the history a second time.
	 */
	private boolean isAlarmHistory = true;
	String groupId = "";
	String projectId = "";
	List<DeviceGroup> deveceList = new ArrayList<DeviceGroup>();
	private String mUrl ="";
	private String times;
	/**
	 * Both templates take one %s argument, filled by initUrl: url with the log id, urls with the
	 * rule id.
	 */
	private String url = ServerConfig.BASE_URL + "page/monitor/mobile/alarm_curve.html?logId=%s";
	private String urls =ServerConfig.BASE_URL + "page/monitor/mobile/alarm_curve.html?ruleId=%s";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.rightMenu.setVisibility(View.GONE);
		if(getIntent()!=null){
			// The extra defaults to 0, so an intent without "type" is treated as an unprocessed
			// alarm. Any value other than 0 or 1 matches neither branch, leaves the ids unset and
			// sends no request.
			if(getIntent().getIntExtra("type", 0) == 0){//未处理报警
				setCRTitle(R.string.Unprocessed_alarm);
				type = getIntent().getIntExtra("type", 0);
				iconIvAalarm.setVisibility(View.VISIBLE);
				deviceId = getIntent().getStringExtra("deviceId");
				ruleId = getIntent().getStringExtra("ruleId");
				id = getIntent().getStringExtra("logId");
				// For example, logId "57" requests "alarm/57". The processed branch below requests
				// "alarm/57/handle".
				initViewData(String.format("alarm/%s", id));

			}
			if(getIntent().getIntExtra("type", 0) == 1){//已处理报警
				type = getIntent().getIntExtra("type", 0);
				initHistryLayout();
				iconTvAalarm.setVisibility(View.VISIBLE);
				deviceId = getIntent().getStringExtra("deviceId");
				ruleId = getIntent().getStringExtra("ruleId");
				id = getIntent().getStringExtra("logId");
				initViewData(String.format("alarm/%s/handle", id));
			}
		}

		// Runs for every type, so the history list always has its adapter before any history
		// request returns.
		initListView();

	}



	/**
	 * 初始化已处理显示布局
	 */
	private void initHistryLayout(){
		setCRTitle(R.string.Processed_alarm);
		iconIvAalarm.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the relieve button's space in the layout while hiding
		// it for alarms that are already handled.
		tvAlarmRelieve.setVisibility(View.INVISIBLE);
		iconTvAalarm.setVisibility(View.VISIBLE);

	}


	private void initListView(){
		adapter = new AlarmDetailAdapter(this,histryList);
		listAlarmDetail.setAdapter(adapter);
		// The history rows are display only, so the list is disabled and does not react to taps.
		listAlarmDetail.setEnabled(false);


	}


	private void initUrl(){
		// A processed alarm's curve is keyed by its log id; any other type uses the rule id. For
		// example, type 1 with id "57" gives "...alarm_curve.html?logId=57".
		if(type ==1){
			mUrl =String.format(url, id);
		}else{
			mUrl =String.format(urls, ruleId);
		}

	}

	/**
	 *
	 * 按钮监听事件
	 */
	@OnClick({R.id.alarm_tv_variables,R.id.btn_alarms,R.id.tv_alarm_relieve})
	private void OnClick(View v){
		switch (v.getId()) {
		case R.id.alarm_tv_variables:
			//用户查看设备详情
			Intent intent = new Intent(AlarmDetailsActivity.this , MonitorDeviceActy.class);
			intent.putExtra("groudId", groupId);
			intent.putExtra("projectId", projectId);
			// parseLong throws NumberFormatException unless deviceId holds digits.
			intent.putExtra("device", Long.parseLong(deviceId));
			intent.putExtra("isOnline", true);
			startActivity(intent);

			break;
		case R.id.btn_alarms:
			if (isAlarmHistory) {
				// Clears any old rows before the history request fills the shared list that the
				// adapter displays.
				histryList.clear();
				llAlarmHistry.setVisibility(View.VISIBLE);
				viewAlarm.setVisibility(View.VISIBLE);
				initAlarmData();
				isAlarmHistory = false;
			}
			break;
		case R.id.tv_alarm_relieve:
			//报警解除
			mShowDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * 请求报警详情数据
	 */
	private void initViewData(String url){
		// The response is handled in GroupInfoCallback, which receives this activity.
		SimpleApiClient client = new SimpleApiClient(new GroupInfoCallback(this));
		client.setDialogFromContext(this);
		client.getWithParams(url, null);
	}

	/**
	 * 获取系统名称
	 * @param object
	 */
	protected void getDataSystem(String name,JSONObject object) {
		//请求系统名称
		SimpleApiClient client = new SimpleApiClient(new DeviceListCallback(this,object));
		client.setDialogFromContext(this);
		client.get(String.format("monitor/device/group/parents/%s", name));

	}

	/**
	 * 报警表头数据的信息
	 */
	protected void refrushView(JSONObject object) {
		try {
			// org.json's getString throws for a missing key, so the first absent field jumps to
			// the catch. The fields after it, the level icon and the web view are then left unset.
			if(!TextUtil.isEmpty(object.getString("alarmTime"))){
				alarmTvTime.setText(object.getString("alarmTime"));
			}else{
				alarmTvTime.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("projectName"))){
				alarmTvProject.setText(object.getString("projectName"));
			}else{
				alarmTvProject.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("modelNum"))){
				alarmTvModel.setText(object.getString("modelNum"));
			}else{
				alarmTvModel.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("deviceName"))){
				alarmTvDeviceName.setText(object.getString("deviceName"));
			}else{
				alarmTvDeviceName.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("deviceNo"))){
				alarmTvDeviceNo.setText(object.getString("deviceNo"));
			}else{
				alarmTvDeviceNo.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("partType"))){
				alarmTvLocation.setText(object.getString("partType"));
			}else{
				alarmTvLocation.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("nameCn"))){
				alarmTvVariables.setText(object.getString("nameCn"));
			}else{
				alarmTvVariables.setText("");
			}
			if(!TextUtil.isEmpty(object.getString("desc"))){
				alarmTvDesc.setText(object.getString("desc"));
			}else{
				alarmTvDesc.setText("");
			}

			// Unprocessed alarms show the level as an image and processed alarms show it as text.
			// A level outside 1 to 3 changes neither.
			int level = object.getInt("level");
			if(type == 0){
				if(level == 1){
					iconIvAalarm.setImageResource(R.drawable.icon_warn);
				}
				if(level == 2){
					iconIvAalarm.setImageResource(R.drawable.icon_alarm);
				}
				if(level == 3){
					iconIvAalarm.setImageResource(R.drawable.icon_fault);
				}
			}
			if(type == 1){
				if(level == 1){
					iconTvAalarm.setText("警告");
				}
				if(level == 2){
					iconTvAalarm.setText("报警");
				}
				if(level == 3){
					iconTvAalarm.setText("故障");
				}
			}
			times = object.getString("times");
			// The curve URL is built and loaded in all three branches. Only when times is exactly
			// "1" is the web view container left at its current visibility; otherwise it is made
			// visible.
			if(!TextUtil.isEmpty(times)){
				if(times.equals("1")){
					initUrl();
					initWebViewData();
				}else{
					llWebview.setVisibility(View.VISIBLE);
					initUrl();
					initWebViewData();
				}
			}else{
				llWebview.setVisibility(View.VISIBLE);
				initUrl();
				initWebViewData();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化WebView并加载报警曲线
	 */
	@SuppressWarnings("deprecation")
	private void initWebViewData() {
		// The client receives this activity, so page events are handled by DetailsWebViewClient.
		webView.setWebViewClient(new DetailsWebViewClient(this));


		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 表示支持js
		settings.setDefaultTextEncodingName("utf-8");
		// 允许JS自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以支持缩放
		settings.setSupportZoom(true);
		// 设置是否启用内置的缩放控件
		settings.setBuiltInZoomControls(true);
		// 自适应屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDomStorageEnabled(true);
		settings.setBlockNetworkImage(false);
		// 隐藏缩放控件
		settings.setDisplayZoomControls(false);
		// Together with the overview mode below, the page lays out at its own viewport width and
		// is then scaled to fit the screen.
		settings.setUseWideViewPort(true);// 关键点
		settings.setLoadWithOverviewMode(true);
		// The sync manager must exist before getInstance().sync() is called at the end of this
		// method.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookie = "";
		// 将登录会话的Cookie同步给WebView
		for (Iterator iterator = MaintainApplication.cookieStore.getCookies().iterator(); iterator
				.hasNext();) {
			Cookie sessCookie = (Cookie) iterator.next();
			// Each cookie from the application's shared HTTP cookie store is rebuilt as
			// "name=value;domain=...;path=..." and set on the curve URL, so the page loads with
			// the app's login session.
			cookie = sessCookie.getName() + "=" + sessCookie.getValue() + ";"
					+ "domain=" + sessCookie.getDomain() + ";" + "path="
					+ sessCookie.getPath();
			cookieManager.setCookie(mUrl, cookie);
		}
		// Sets the last rebuilt cookie string on the URL once more after the loop.
		cookieManager.setCookie(mUrl, cookie);
		CookieSyncManager.getInstance().sync();
		// mUrl must already be set by initUrl, which refrushView always calls just before this
		// method.
		webView.loadUrl(mUrl);
	}

	protected void initAlarmHis(AlarmBean bean) {
		if(!TextUtil.isEmpty(bean.getHandleTime())){
			// Keeps the first 16 characters of the handle time. substring throws if the string is
			// shorter than that.
			String str = bean.getHandleTime().substring(0, 16);
			itemRemoveTime.setText(str);
		}
		if(!TextUtil.isEmpty(bean.getHandlerName())){
			itemNameAlarm.setText(bean.getHandlerName());
		}

		switch (bean.getLevel()) {
		case 1:
			affirmTvAlarm.setText("确认警告");
			break;
		case 2:
			affirmTvAlarm.setText("确认报警");
			break;
		case 3:
			affirmTvAlarm.setText("确认故障");
			break;
		default:
			break;
		}
		// The handler section appears only after a history record has been applied.
		llHisty.setVisibility(View.VISIBLE);
	}



	/**
	 * 请求报警历史数据
	 */
	private void initAlarmData(){
		SimpleApiClient client = new SimpleApiClient(new AlarmHistoryCallback(this));
		client.setDialogFromContext(this);
		Map<String , String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("ruleId", ruleId);
		// The log id is sent only for processed alarms; unprocessed history is filtered by device
		// and rule alone.
		if(type == 1){
			params.put("logId", id);
		}
		client.getWithParams("alarm/historys", params);
	}
	/**
	 * 解除报警提示框
	 */
	private void mShowDialog(){
		final TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.is_alarm_relieve);
		// Both listeners get this activity and the dialog, so confirming or cancelling acts on
		// this screen and can close the dialog.
		dialog.setOkButton(R.string.confirm, new RemoveAlarmClickListener(this , dialog));
		dialog.setNoButton(R.string.cancle, new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 解除报警
	 */
	final void removeAlarm() {
		// Uses PUT with no parameters; the alarm is identified only by the id in the path.
		SimpleApiClient client = new SimpleApiClient(new RemoveAlarmCallback(this));
		client.setDialogFromContext(this);
		client.requestWithParams(HttpMethod.PUT, String.format(
				"alarm/%s/remove", id), null);

	}


}
