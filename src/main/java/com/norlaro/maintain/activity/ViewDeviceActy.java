/*
 * Read-only device detail screen. onCreate takes the Device passed as "data" and fills the basic
 * and running-information labels, translating subsystem and type codes through local lookup maps.
 * It then shows the device's files through FileListAdapter2 over the shared list field and
 * requests them with a DeviceFileCallback. A floating button jumps the scroll view down to the
 * device-information anchor or back to the top, and onScrollChanged keeps that button's icon and
 * the isTop flag in step with the anchor's position. Pressing back while downloads are running
 * asks for confirmation first.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ScrollChangedListener;
import com.norlaro.maintain.widget.ScrollObverser;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_viewdevice)
public class ViewDeviceActy extends BaseActivity implements ScrollChangedListener {

	private String DeviceName;

	/**
	 * Target of the jump button; its position in the window decides both the scroll distance and
	 * the button state.
	 */
	@ViewInject(R.id.deviceinfo_layout)
	private LinearLayout anchor;
	/**
	 * Its measured height is taken off the jump distance, so the anchor ends up just below this
	 * header.
	 */
	@ViewInject(R.id.top)
	private LinearLayout top;

	@ViewInject(R.id.device_information_image)
	private ImageView device_information_image;

	@ViewInject(R.id.scrollview)
	ScrollObverser scrollview;
	@ViewInject(R.id.deviceIM_ListView)
	private ListView deviceIM_ListView;
	/**
	 * 基本信息
	 */
	@ViewInject(R.id.device_name_true)
	private TextView device_name_true;
	@ViewInject(R.id.device_number)
	private TextView device_number;
	@ViewInject(R.id.subordinate_system)
	private TextView subordinate_system;
	@ViewInject(R.id.device_classfy)
	private TextView device_classfy;
	@ViewInject(R.id.device_model)
	private TextView device_model;
	@ViewInject(R.id.brand)
	private TextView brand;
	@ViewInject(R.id.specifications)
	private TextView specifications;
	@ViewInject(R.id.function_parameter)
	private TextView function_parameter;
	@ViewInject(R.id.electrical_parameters)
	private TextView electrical_parameters;
	@ViewInject(R.id.ad_device_weight)
	private TextView ad_device_weight;
	@ViewInject(R.id.ad_device_material)
	private TextView ad_device_material;
	@ViewInject(R.id.ad_device_control)
	private TextView ad_device_control;
	@ViewInject(R.id.ad_device_other)
	private TextView ad_device_other;
	/**
	 * 运行信息
	 */
	@ViewInject(R.id.ad_device_principal)
	private TextView deviceprincipal;
	@ViewInject(R.id.ad_device_position)
	private TextView deviceposition;
	@ViewInject(R.id.ad_device_mader)
	private TextView adevicemader;
	@ViewInject(R.id.ad_device_origin)
	private TextView deviceorigin;
	@ViewInject(R.id.ad_device_index)
	private TextView deviceindex;
	@ViewInject(R.id.ad_device_value)
	private TextView devicevalue;
	@ViewInject(R.id.ad_device_facdate)
	private TextView devicefacdate;
	@ViewInject(R.id.ad_device_date)
	private TextView devicedate;

	@ViewInject(R.id.foot_text)
	TextView foot_text;
	/**
	 * Set from the intent in onCreate; every field read below assumes both it and its device model
	 * are non-null.
	 */
	Device device;

	/**
	 * The same object is held by the adapter and checked by FileUtils2.hasDownloading when back is
	 * pressed.
	 */
	List<FileInfo> list = new ArrayList<FileInfo>();

	com.norlaro.maintain.activity.adapter.FileListAdapter2 adapter;

	/**
	 * True while the button means "jump down to the info". Both click and onScrollChanged flip it.
	 */
	private boolean isTop = true;

	private String[] energyEfficiency = { "一级", "二级", "三级", "四级", "五级" };
	/**
	 * Indexed directly by the model's price level, so only 0 to 6 are valid. For example, 3 shows
	 * 千元级别.
	 */
	private String[] priceLevel = { "元级别", "十元级别", "百元级别", "千元级别", "万元级别", "十万元级别",
			"百万元级别" };

	@OnClick({ R.id.device_information_image })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.device_information_image:
			if (isTop) {
				int[] location = new int[2];
				anchor.getLocationInWindow(location);

				int top = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
						.getTop();

				// The anchor's window y minus the content area's top gives its offset inside the
				// content. Subtracting the header height leaves the relative scroll distance. For
				// example, anchor 1500, content top 75 and header 120 give scrollBy(0, 1305).
				int y = location[1] - top;
				y = y - this.top.getMeasuredHeight();
				scrollview.scrollBy(0, y);
				device_information_image.setImageResource(R.drawable.top_btn);
				isTop = false;
			} else {
				// Going back up is posted to the scroll view's queue. The icon and flag are reset
				// at once, without waiting for it.
				scrollview.post(new ScrollTopRunnable(this));
				isTop = true;
				device_information_image
						.setImageResource(R.drawable.device_information);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Query values used by initDataSpec: the first page with up to 1000 rows.
	 */
	private int page = 1;
	private int size = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Code-to-label tables local to onCreate. A code missing from a map gives null, and that
		// label then keeps its layout text.
		Map<String, String> subsystem = new HashMap<String, String>();
		subsystem.put("510000001", "暖通");
		subsystem.put("510000002", "给排水");
		subsystem.put("510000003", "电梯");
		subsystem.put("510000004", "输配电");
		subsystem.put("510000005", "照明");
		subsystem.put("510000006", "设备集控");
		subsystem.put("510000007", "能源管理");
		subsystem.put("510000008", "智能化");

		Map<String, String> departments = new HashMap<String, String>();
		departments.put("510000009", "勘察");
		departments.put("510000010", "咨询顾问");
		departments.put("510000011", "设计");
		departments.put("510000012", "监理");
		departments.put("510000013", "招投标代理");
		departments.put("510000014", "政府管理部门");
		departments.put("510000015", "设备供应商");
		departments.put("510000016", "材料供应商");
		departments.put("510000017", "施工单位");
		departments.put("510000018", "物业管理");

		Map<String, String> types = new HashMap<String, String>();
		types.put("510000019", "主机");
		types.put("510000020", "锅炉");
		types.put("510000021", "水泵");
		types.put("510000022", "阀门");
		types.put("510000023", "风机");
		types.put("510000024", "冷却塔");
		types.put("510000025", "空气处理机组");
		types.put("510000026", "风机盘管");
		types.put("510000027", "换热器");
		types.put("510000028", "计量仪表");
		types.put("510000029", "动力柜");
		types.put("510000030", "控制柜");
		// Codes 510000031 to 510000035 all show the same label.
		types.put("510000031", "其他");
		types.put("510000032", "其他");
		types.put("510000033", "其他");
		types.put("510000034", "其他");
		types.put("510000035", "其他");

		setStTitle("查看设备");
		// Registers this activity so that onScrollChanged receives the scroll view's events.
		scrollview.setScrollViewListener(this);
		// Keeps the file list nested in the scroll view from taking focus.
		deviceIM_ListView.setFocusable(false);

		// A missing extra leaves device null, and the getters below then throw. getDeviceModel()
		// is also dereferenced without a check.
		device = (Device) getIntent().getSerializableExtra("data");

		// Each label is overwritten only when the value is non-empty, so empty fields keep
		// whatever text the layout defines.
		if (!TextUtil.isEmpty(device.getName())) {
			device_name_true.setText(device.getName());
		}
		if (!TextUtil.isEmpty(device.getDeviceNo())) {
			device_number.setText(device.getDeviceNo());
		}
		if (!TextUtil.isEmpty(subsystem.get(device.getDevice_system()))) {
			subordinate_system.setText(subsystem.get(device.getDevice_system()));
		}
		if (!TextUtil.isEmpty(types.get(device.getType()))) {
			device_classfy.setText(types.get(device.getType()));
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getModelNum())) {
			device_model.setText(device.getDeviceModel().getModelNum());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getBrand())) {
			brand.setText(device.getDeviceModel().getBrand());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getSpecifications())) {
			specifications.setText(device.getDeviceModel().getSpecifications());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getFuncParams())) {
			function_parameter.setText(device.getDeviceModel().getFuncParams());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getElecParams())) {
			electrical_parameters
					.setText(device.getDeviceModel().getElecParams());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getWeight())) {
			ad_device_weight.setText(device.getDeviceModel().getWeight());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getMaterial())) {
			ad_device_material.setText(device.getDeviceModel().getMaterial());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getCtrlParams())) {
			ad_device_control.setText(device.getDeviceModel().getCtrlParams());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getMisc())) {
			ad_device_other.setText(device.getDeviceModel().getMisc());
		}
		if (!TextUtil.isEmpty(device.getOwner())) {
			deviceprincipal.setText(device.getOwner());
		}
		if (!TextUtil.isEmpty(device.getPart_type())) {
			deviceposition.setText(device.getPart_type());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getManufacturer())) {
			adevicemader.setText(device.getDeviceModel().getManufacturer());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getMade_in())) {
			deviceorigin.setText(device.getDeviceModel().getMade_in());
		}
		if (!TextUtil.isEmpty(device.getDeviceModel().getEnergyEfficiency())) {
			deviceindex.setText(device.getDeviceModel().getEnergyEfficiency());
		}
		// Unlike the other fields, this one has no empty check; the int is used directly as the
		// priceLevel index.
		devicevalue.setText(priceLevel[device.getDeviceModel().getPriceLevel()]);
		if (!TextUtil.isEmpty(device.getManufact_data())) {
			devicefacdate.setText(device.getManufact_data());
		}
		if (!TextUtil.isEmpty(device.getOperation_date())) {
			devicedate.setText(device.getOperation_date());
		}

		// The adapter is given the same list object that onBackPressed checks for unfinished
		// downloads.
		adapter = new com.norlaro.maintain.activity.adapter.FileListAdapter2(this, list,
				deviceIM_ListView, true);
		deviceIM_ListView.setAdapter(adapter);

		// Files are requested by device id while a loading dialog shows; DeviceFileCallback
		// handles the reply.
		ApiClient client = new ApiClient(new DeviceFileCallback(this));
		Map<String, String> params = new HashMap<>();
		params.put("id", device.getId());
		client.setDialog(createLoadingDialog(-1));
		client.getWithQuery("upload/getFileInfoByDevId", params);
	}

	/**
	 * Requests the device parameters at device/param/<id>, paged by index and pageSize, with
	 * DeviceEmptyCallback handling the reply. For example, id 42 gives
	 * device/param/42?index=1&pageSize=1000.
	 */
	private void initDataSpec() {
		ApiClient client = new ApiClient(new DeviceEmptyCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("index", String.valueOf(this.page));
		params.put("pageSize", String.valueOf(this.size));
		client.getWithQuery(
				String.format("device/param/%s",
						device.getId()), params);
	}

	@Override
	public void onBackPressed() {
		// With a download still running, a dialog asks first: OK goes to
		// CancelDownloadClickListener2 and the other button to DismissClickListener3. Otherwise
		// the screen closes directly.
		if (FileUtils2.hasDownloading(list)) {
			TipDialog dialog = new TipDialog(this);
			dialog.setContentText("当前页面有未完成的下载");
			dialog.setContentText2("是否取消下载？");
			dialog.setOkButtonText("确定",
					new CancelDownloadClickListener2(this, dialog));
			dialog.setNoButtonText("取消",
					new DismissClickListener3(this, dialog));
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Page tracking for Baidu Mobile Stats; the onPause and onResume calls are kept as a pair.
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onScrollChanged(ScrollObverser scrollView, int x, int y,
			int oldx, int oldy) {
		// Ignores events from any other scroll view.
		if (scrollView == scrollview) {
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			// screenHeight comes from BaseActivity. A negative y1 means the anchor's top is above
			// the screen's bottom edge, so the button switches to "back to top". For example,
			// anchor 1800 on a 1920 screen gives -120.
			int y1 = location[1] - screenHeight;
			if (y1 < 0) {
				device_information_image.setImageResource(R.drawable.top_btn);
				isTop = false;
			} else {
				device_information_image
						.setImageResource(R.drawable.device_information);
				isTop = true;
			}
		}
	}

}
