/*
 * Shows projects on a Baidu map, with a search box, a map-type popup and device location. onCreate
 * builds the views, asks the server for project counts (initData, which ProjectCountCallback shows
 * in projectTV) and for map points with an empty term, then hooks up the map status, marker click
 * and search listeners and sets up the location client. Helper classes in this package hold a
 * reference to the activity and work on its package-private fields. numOptionsList and
 * projectOptionList collect marker options across calls, isSearch switches initPoints to showing a
 * result count, and EditorSearchListener clears both lists and the map before each new search.
 */
package com.norlaro.maintain.map;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.map.info.MapProjectInfo;
import com.norlaro.maintain.map.info.MapProjectNumInfo;
import com.ershun.maintain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MonitorMapActy extends BaseActivity implements View.OnClickListener {

    private ImageView leftIV;
    private TextView titleTV;
    private ImageView changeView;

    BaiduMap baiduMap;
    private MapView mapView;

    TextView projectTV;// 本公司泵站个数 本国泵站个数
    /**
     * Tilt that ThreeDViewClickListener passes to MapStatus.Builder.overlook; the 2D and satellite
     * listeners use 0 instead.
     */
    int overlookAngle = -90;
    /**
     * Grows with each initOverLay call until EditorSearchListener clears it for a new search;
     * every entry carries isNum true.
     */
    List<OverlayOptions> numOptionsList = new ArrayList<OverlayOptions>();//点的个数
    /**
     * Filled by initPoints with isNum false entries; initPoints itself never adds these to the
     * map, and EditorSearchListener clears the list before searching.
     */
    List<OverlayOptions> projectOptionList = new ArrayList<OverlayOptions>();//点
    BitmapDescriptor projectInMonitorDescriptor;
    Dialog loadingDialog;
    TextView infoImageView;
    View infoView;
    EditText searchET;
    LinearLayout guideSearchLV;
    private TextView detailsTV;
    private LinearLayout guideLV;
    private LinearLayout searchArounLV;
    /**
     * Set true by EditorSearchListener; while it is true, initPoints hides the details link and
     * shows the result count in projectTV.
     */
    boolean isSearch;
    Marker firstMarker;
    LocationClient locationClient;
    private PopupWindow popupWindow;
    MapProjectInfo mapProjectInfo;
    int guideOrSearch = 0;

    public BDLocationListener myListener = new LocationReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_monitormap);
        // initView must run first, because the later steps use baiduMap, projectTV and searchET,
        // which it assigns.
        initView();
        initData();
        // Loads points with an empty term; EditorSearchListener later calls this again with the
        // search box text.
        requestPoints("");
        initStatusChange();
        initMapOnClickListener();
        initEditTextClick();
        initLocation();
    }

    private void initView() {
        titleTV = (TextView) findViewById(R.id.tv_title);
        changeView = (ImageView) findViewById(R.id.change_view);
        changeView.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        projectTV = (TextView) findViewById(R.id.project_text);
        // Starts at zoom 5, the same level EditorSearchListener animates back to before a search.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(5f));

        projectInMonitorDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_project_inmonitor);

        infoView = getLayoutInflater().inflate(R.layout.layout_monitor_infowindow, null);
        infoImageView = (TextView) infoView.findViewById(R.id.text);
        detailsTV = (TextView) findViewById(R.id.details);
        searchET = (EditText) findViewById(R.id.search);
        guideSearchLV = (LinearLayout) findViewById(R.id.guide_search);
        guideLV = (LinearLayout) findViewById(R.id.guide);
        searchArounLV = (LinearLayout) findViewById(R.id.search_around);
        loadingDialog = ContextUtil.createLoadingDialog(this);

        titleTV.setText("站点分布");
        leftIV = (ImageView) findViewById(R.id.iv_left);
        leftIV.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.change_view:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        View contentView = getLayoutInflater().inflate(
                R.layout.map_view_popupwindow, null);
        // The PopupWindow is built only on the first call and reused afterwards. Its height is the
        // screen height minus the status bar, so with screenHeight 1920 and a 72-pixel status bar
        // it is 1848 pixels tall.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    screenHeight - getTopTitleHeight());
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        // Anchored on the right edge and pushed down by the status bar height, so it sits directly
        // below the status bar.
        popupWindow.showAtLocation(changeView, Gravity.RIGHT, 0, getTopTitleHeight());

        LinearLayout hideLayout = (LinearLayout) contentView.findViewById(R.id.hide);
        hideLayout.setOnClickListener(new HidePopupClickListener(this));

        RadioButton satelliteRadioButton = (RadioButton) contentView.findViewById(R.id.satellite_view);
        satelliteRadioButton.setOnClickListener(new SatelliteViewClickListener(this));

        RadioButton twoDRadioButton = (RadioButton) contentView.findViewById(R.id.map_two_view);
        twoDRadioButton.setOnClickListener(new TwoDViewClickListener(this));

        RadioButton threeDRadioButton = (RadioButton) contentView.findViewById(R.id.map_three_view);
        threeDRadioButton.setOnClickListener(new ThreeDViewClickListener(this));

        // The 2D option is checked on every opening, regardless of the map type currently shown.
        twoDRadioButton.setChecked(true);
    }

    /**
     * Uses the top of the window's visible display frame as the status bar height, since the
     * visible frame starts just below that bar.
     */
    private int getTopTitleHeight() {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        return statusBarHeight;
    }

    /**
     * Requires showPopupWindow to have created the popup; every caller in this package is a
     * listener that showPopupWindow attaches to the popup's own views.
     */
    final void hidePopopWindow() {
        popupWindow.dismiss();
    }

    /**
     * The StringBuffer is handed to ProjectCountCallback, which appends both formatted counts to
     * it and shows the result in projectTV.
     */
    private void initData() {
        final StringBuffer buffer = new StringBuffer();
        final SimpleApiClient simpleApiClient = new SimpleApiClient(new ProjectCountCallback(this, buffer));
        simpleApiClient.get("map/project/count");
    }

    /**
     * Turns each count entry into a marker whose icon is the view_overlay layout showing that
     * entry's count and city. One inflated view is reused, and each pass sets its texts before
     * BitmapDescriptorFactory.fromView, so every icon is built from that entry's values. Each
     * option carries isNum true and the parsed MapProjectNumInfo under "info". At the end the
     * whole list is added, including any options from earlier calls still held in numOptionsList.
     */
    final void initOverLay(JSONArray NumArray) {
        View numView = getLayoutInflater().inflate(R.layout.view_overlay, null);
        TextView numTV = (TextView) numView.findViewById(R.id.num);
        TextView cityTV = (TextView) numView.findViewById(R.id.city);
        Gson gson = new Gson();
        for (int i = 0; i < NumArray.length(); i++) {
            MapProjectNumInfo numInfo = null;
            try {
                numInfo = gson.fromJson(NumArray.getJSONObject(i).toString(), MapProjectNumInfo.class);
                LatLng latLng = new LatLng(Double.parseDouble(numInfo.getLat()), Double.parseDouble(numInfo.getLng()));
                numTV.setText(numInfo.getCount());
                cityTV.setText(numInfo.getCity());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(numView);
                MarkerOptions numOptions = new MarkerOptions().position(latLng).icon(bitmap);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNum", true);
                bundle.putSerializable("info", numInfo);
                numOptions.extraInfo(bundle);
                numOptionsList.add(numOptions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        baiduMap.addOverlays(numOptionsList);
    }

    private void initStatusChange() {
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
    }

    private void initMapOnClickListener() {
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    private void initEditTextClick() {
        //实现软件盘的搜索键
        searchET.setOnEditorActionListener(new EditorSearchListener(this));
    }

    /**
     * Sends the term as the "term" query parameter to map/area/count; MapSearchCallback gets the
     * same term along with the response.
     */
    final void requestPoints(String term) {
        final SimpleApiClient simpleApiClient = new SimpleApiClient(new MapSearchCallback(this, term));
        Map<String, String> params = new HashMap<String, String>();
        params.put("term", term);
        simpleApiClient.getWithParams("map/area/count", params);
    }

    /**
     * Parses each entry into MapProjectInfo and queues a marker option using the shared project
     * icon, with isNum false and the info object attached. It only fills projectOptionList and
     * adds nothing to baiduMap. In search mode the header shows the array length, so three entries
     * format find_total_results with 3.
     */
    final void initPoints(JSONArray PointsArray) {
        if (isSearch) {
            detailsTV.setVisibility(View.GONE);
            projectTV.setText(String.format(getResources().getString(R.string.find_total_results), PointsArray.length()));
        }
        //将json转为map对象
        Gson gson = new Gson();
        for (int i = 0; i < PointsArray.length(); i++) {
            MapProjectInfo projectInfo = null;
            try {
                projectInfo = gson.fromJson(PointsArray.getJSONObject(i).toString(), MapProjectInfo.class);
                LatLng latLng = null;
                latLng = new LatLng(Double.parseDouble(projectInfo.getLatitude()), Double.parseDouble(projectInfo.getLongitude()));
                MarkerOptions pointsOptions = new MarkerOptions().position(latLng).icon(projectInMonitorDescriptor);
                Bundle pointsBundle = new Bundle();
                pointsBundle.putBoolean("isNum", false);
                pointsBundle.putSerializable("info", projectInfo);
                pointsOptions.extraInfo(pointsBundle);
                projectOptionList.add(pointsOptions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the chosen project's name and rebinds the details, navigation and nearby-search clicks
     * to this info, so each call replaces the targets set by the previous one.
     */
    final void showDetails(MapProjectInfo info) {
        projectTV.setText(("泵站名称：") + info.getName());
        detailsTV.setVisibility(View.VISIBLE);
        detailsTV.setOnClickListener(new ProjectDetailsClickListener(this, info));
        guideLV.setOnClickListener(new NaviClickListener(this, info));
        searchArounLV.setOnClickListener(new NearbySearchClickListener(this, info));
    }

    /**
     * 设置地图定位
     */
    @SuppressWarnings("deprecation")
    private void initLocation() {
        locationClient = new LocationClient(
                getApplicationContext());
        //声明LocationClient类
        locationClient.registerLocationListener(myListener);

        // The options are gathered first and applied together by setLocOption at the end; a scan
        // span of 1500 asks for a new fix every 1.5 seconds.
        LocationClientOption option = new LocationClientOption();
        option.setPriority(1);
        option.setLocationMode(LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系
        option.setScanSpan(1500);
        //设置发起定位请求的间隔
        option.setIsNeedAddress(false);
        //设置是否需要地址信息
        option.setIsNeedLocationDescribe(false);
        //设置是否需要地址描述
        option.setNeedDeviceDirect(true);
        //设置是否需要设备方向结果
        option.setLocationNotify(false);
        //设置是否在gps有效时输出GPS结果
        option.setIgnoreKillProcess(false);
        //设置是否在stop的时候杀死定位进程
        option.setIsNeedLocationDescribe(false);
        //设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(false);
        //设置是否需要POI结果
        locationClient.setLocOption(option);
    }
}
