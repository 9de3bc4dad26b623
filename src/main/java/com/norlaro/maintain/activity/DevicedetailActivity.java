/*
 * Shows a read-only detail page for one Device that arrives in the launching Intent under the
 * "data" extra. onCreate sets the title and hides the right header icon. It then builds local maps
 * from codes to labels and copies each field of the Device and its nested DeviceModel into an
 * injected TextView. System and type codes are shown through those maps, and the price level is
 * shown through the priceLevel array. onPause and onResume forward to StatService so that each
 * visit to the page is reported.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Device;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * onCreate uses these fields right after super.onCreate with no findViewById call, so the
 * injection bound to these annotations must already have run by then.
 */
@ContentView(R.layout.acty_devicedetail)
public class DevicedetailActivity extends BaseActivity {

    /**
     * Holds the Device read from the Intent. It is set once in onCreate and only read there.
     */
    private Device device;

    @ViewInject(R.id.iv_right)
    private ImageView right;

    @ViewInject(R.id.device_name_true)
    private TextView devicename;

    @ViewInject(R.id.device_number)
    private TextView devicecode;

    @ViewInject(R.id.subordinate_system)
    private TextView devicesystem;

    @ViewInject(R.id.device_classfy)
    private TextView devicetype;

    @ViewInject(R.id.device_model)
    private TextView devicemodel;

    @ViewInject(R.id.brand)
    private TextView devicebrand;

    @ViewInject(R.id.ad_device_principal)
    private TextView deviceprincipal;

    @ViewInject(R.id.ad_device_position)
    private TextView deviceposition;

    @ViewInject(R.id.ad_device_mader)
    private TextView adevicemader;

    @ViewInject(R.id.ad_device_other)
    private TextView deviceother;

    @ViewInject(R.id.ad_device_origin)
    private TextView deviceorigin;

    @ViewInject(R.id.ad_device_facdate)
    private TextView devicefacdate;

    @ViewInject(R.id.ad_device_date)
    private TextView devicedate;

    @ViewInject(R.id.ad_device_value)
    private TextView devicevalue;

    @ViewInject(R.id.ad_device_weight)
    private TextView deviceweight;

    @ViewInject(R.id.ad_device_index)
    private TextView deviceindex;

    @ViewInject(R.id.ad_device_material)
    private TextView devicematerial;

    @ViewInject(R.id.specifications)
    private TextView devicestangdard;

    @ViewInject(R.id.function_parameter)
    private TextView devicefunction;

    @ViewInject(R.id.electrical_parameters)
    private TextView deviceparams;

    @ViewInject(R.id.ad_device_control)
    private TextView devicecontrol;

    /**
     * 格式化节能等级
     */
    private String[] energyEfficiency = {"一级", "二级", "三级", "四级", "五级"};

    /**
     * 格式化价格等级
     */
    private String[] priceLevel = {"元级别", "十元级别", "百元级别", "千元级别", "万元级别", "十万元级别", "百万元级别"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.devicedetai);
        // The detail page has no action for the right header icon, so the icon is hidden.
        right.setVisibility(View.GONE);

        // Maps device_system codes to system labels. A code that is not in the map gives null, and
        // TextView.setText(null) shows empty text instead of failing.
        Map<String, String> maps = new HashMap<>();
        maps.put("510000001", "暖通");
        maps.put("510000002", "给排水");
        maps.put("510000003", "电梯");
        maps.put("510000004", "输配电");
        maps.put("510000005", "照明");
        maps.put("510000006", "设备集控");
        maps.put("510000007", "能源管理");
        maps.put("510000008", "智能化");

        Map<String, String> mapp = new HashMap<>();
        mapp.put("510000009", "勘察");
        mapp.put("510000010", "咨询顾问");
        mapp.put("510000011", "设计");
        mapp.put("510000012", "监理");
        mapp.put("510000013", "招投标代理");
        mapp.put("510000014", "政府管理部门");
        mapp.put("510000015", "设备供应商");
        mapp.put("510000016", "材料供应商");
        mapp.put("510000017", "施工单位");
        mapp.put("510000018", "物业管理");

        // Maps type codes to device category labels. Codes 510000031 to 510000035 all share the
        // label "其他", so different codes can show the same text.
        Map<String, String> mapt = new HashMap<>();
        mapt.put("510000019", "主机");
        mapt.put("510000020", "锅炉");
        mapt.put("510000021", "水泵");
        mapt.put("510000022", "阀门");
        mapt.put("510000023", "风机");
        mapt.put("510000024", "冷却塔");
        mapt.put("510000025", "空气处理机组");
        mapt.put("510000026", "风机盘管");
        mapt.put("510000027", "换热器");
        mapt.put("510000028", "计量仪表");
        mapt.put("510000029", "动力柜");
        mapt.put("510000030", "控制柜");
        mapt.put("510000031", "其他");
        mapt.put("510000032", "其他");
        mapt.put("510000033", "其他");
        mapt.put("510000034", "其他");
        mapt.put("510000035", "其他");

        // Requires the launching Intent to carry an extras Bundle with a Device stored under
        // "data".
        device = (Device) getIntent().getExtras().get("data");
        devicename.setText(device.getName());
        devicecode.setText(device.getDeviceNo());
        devicesystem.setText(maps.get(device.getDevice_system()));
        devicetype.setText(mapt.get(device.getType()));
        // Most rows from here on read the nested DeviceModel, so getDeviceModel() must return
        // non-null for every device shown.
        devicemodel.setText(device.getDeviceModel().getModelNum());
        devicebrand.setText(device.getDeviceModel().getBrand());
        deviceprincipal.setText(device.getOwner());
        deviceposition.setText(device.getPart_type());
        adevicemader.setText(device.getDeviceModel().getManufacturer());
        deviceorigin.setText(device.getDeviceModel().getMade_in());
        deviceindex.setText(device.getDeviceModel().getEnergyEfficiency());
        // The price level is used as an index into priceLevel. For example, 0 shows "元级别" and 3
        // shows "千元级别", and only 0 to 6 have an entry.
        devicevalue.setText(priceLevel[device.getDeviceModel().getPriceLevel()]);
        devicefacdate.setText(device.getManufact_data());
        devicedate.setText(device.getOperation_date());
        devicestangdard.setText(device.getDeviceModel().getSpecifications());
        deviceweight.setText(device.getDeviceModel().getWeight());
        devicematerial.setText(device.getDeviceModel().getMaterial());
        devicefunction.setText(device.getDeviceModel().getFuncParams());
        deviceparams.setText(device.getDeviceModel().getElecParams());
        devicecontrol.setText(device.getDeviceModel().getCtrlParams());
        deviceother.setText(device.getDeviceModel().getMisc());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the StatService.onResume call below so the analytics service can measure how
        // long the page stays visible.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
