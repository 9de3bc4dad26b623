/*
 * Either shows a given position or finds the current one. With no latitude extra, or a latitude of
 * exactly 0, it starts a LocationClient with MapLocationListener and a cancellable progress
 * dialog, and the send button returns the fix stored in the static lastLocation. Otherwise it
 * converts the given coordinates, drops a marker and hides the send button. The location client
 * follows the activity lifecycle: it stops on pause, restarts on resume and stops on destroy.
 */
package com.norlaro.maintain.chatui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 位置消息的地图。extra latitude 为 0（从聊天界面选位置）时定位当前位置，定位后可以发送，
 * 结果 extra：latitude、longitude、address；否则在地图上标出 extra 给的位置（查看位置消息）。
 */
@ContentView(R.layout.activity_baidumap)
public class BaiduMapActivity extends BaseActivity {

	/** 最近一次定位结果，发送时用它 */
	static BDLocation lastLocation = null;

	BaiduMap mBaiduMap;
	Button sendButton;
	ProgressDialog progressDialog;
	private MapView mMapView;
	private LocationClient mLocClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map SDK has to be initialized before any MapView is created, so this call precedes
		// super.onCreate.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setStTitle(getString(R.string.location_title));
		mMapView = (MapView) findViewById(R.id.bmapView);
		sendButton = (Button) findViewById(R.id.btn_location_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLocation();
			}
		});
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));

		Intent intent = getIntent();
		double latitude = intent.getDoubleExtra("latitude", 0);
		// 0 is also the default when the extra is absent, so a missing position and latitude 0
		// both start locating.
		if (latitude == 0) {
			showMapWithLocationClient();
		} else {
			double longitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			showMap(latitude, longitude, address);
		}
	}

	/**
	 * 标出位置消息里的坐标（普通坐标转为地图坐标），不能发送
	 */
	private void showMap(double latitude, double longitude, String address) {
		// Viewing mode never sends, so the button is hidden rather than only disabled.
		sendButton.setVisibility(View.GONE);
		if (address != null) {
			setStTitle(address);
		}
		LatLng source = new LatLng(latitude, longitude);
		CoordinateConverter converter = new CoordinateConverter();
		// COMMON is the converter type for gcj02-style coordinates, the same type requested from
		// the location client, so they are turned into the map's own coordinate system before the
		// marker is placed.
		converter.coord(source);
		converter.from(CoordinateConverter.CoordType.COMMON);
		LatLng target = converter.convert();
		MarkerOptions marker = new MarkerOptions().position(target)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4).draggable(true);
		mBaiduMap.addOverlay(marker);
		// Zooms to 17, closer than the initial 15, centred on the marker.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 17.0f));
	}

	/**
	 * 定位当前位置：定位期间显示可取消的进度框，定位结果由 MapLocationListener 标到地图上
	 */
	private void showMapWithLocationClient() {
		// Sending stays disabled while no fix is available.
		sendButton.setEnabled(false);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.making_sure_your_location));
		// Cancelling the dialog is handed to MapCancelListener, which holds this activity.
		progressDialog.setOnCancelListener(new MapCancelListener(this));
		progressDialog.show();

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MapLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02");
		option.setIsNeedAddress(true);
		// Asks for a fix every 30000 ms, that is every 30 seconds, while the client runs;
		// setIsNeedAddress lets getAddrStr supply the address extra.
		option.setScanSpan(30000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 把最近一次定位结果交回聊天界面
	 */
	private void sendLocation() {
		// Nothing is sent until a fix is stored, so a tap before locating, or after onPause has
		// cleared it, does nothing.
		if (lastLocation == null) {
			return;
		}
		// Reuses the incoming intent as the result, so any extras the caller put in come back with
		// the position.
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
		// The static fix is dropped on every pause, so a position found before the pause is not
		// sent after it; after resume a new fix is needed.
		lastLocation = null;
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// mLocClient is null in viewing mode, so only the locating mode restarts updates.
		if (mLocClient != null) {
			mLocClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
