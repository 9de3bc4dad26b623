/*
 * Shows one sign record on a Baidu map. The Sign from the "sign" extra places a single marker, and
 * the camera animates to it at zoom 12. The map view's lifecycle is forwarded from onResume,
 * onPause and onDestroy, and the marker icon is recycled on destroy.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.repairs.info.Sign;
import com.ershun.maintain.R;

public class SignActivity extends BaseActivity {

    private MapView bmapView;
    private BitmapDescriptor projectInMonitorDescriptor;

     String address;
    BaiduMap baiduMap;
    private  Sign sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView inflates the layout that contains the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.racty_sign_map);
        bmapView = (MapView) findViewById(R.id.bmapView);

        Intent intent = getIntent();

        // The extra is required. Without it sign is null and the next line throws a
        // NullPointerException.
        sign =(Sign) intent.getSerializableExtra("sign");
        address = sign.getAddr();

        // One descriptor is created per activity and is released in onDestroy.
        projectInMonitorDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_project_inmonitor);

        baiduMap =  bmapView.getMap();

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Latitude comes first in LatLng. Swapping the two values would move the marker elsewhere.
        LatLng ll = new LatLng(sign.getLatitude(),sign.getLongitude());

        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(ll).icon(projectInMonitorDescriptor);
        //在地图上添加Marker，并显示
        Marker marker= (Marker)baiduMap.addOverlay(option);
        // The camera targets the same coordinates as the marker at zoom 12, so the marker opens
        // centred.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(sign.getLatitude(),sign.getLongitude())).zoom(12).build());
        //更新地图状态
        baiduMap.animateMapStatus(mMapStatusUpdate);
        // 对Marker的点击
        baiduMap.setOnMarkerClickListener(new SignMarkerClickListener(this));
    }




    @Override
    protected void onDestroy() {
        // The icon is recycled before the map view is destroyed, and is not used again after this.
        projectInMonitorDescriptor.recycle();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        bmapView.onDestroy();
        baiduMap = null;
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        bmapView.onPause();
        super.onPause();
    }

}
