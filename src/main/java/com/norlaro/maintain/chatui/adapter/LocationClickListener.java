/*
 * Opens BaiduMapActivity for a location message, passing latitude, longitude and the address text
 * as extras. The intent is built with the adapter's context but started from its activity.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.BaiduMapActivity;
import com.easemob.util.LatLng;

class LocationClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    LatLng latLng;  //经纬度
    String address; //详细地址

    public LocationClickListener(ChatMessageAdapter adapter, LatLng latLng, String address) {
        this.adapter = adapter;
        this.latLng = latLng;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BaiduMapActivity.class);
        // latLng must be non-null at click time, as its fields are read directly.
        intent.putExtra("latitude", latLng.latitude);
        intent.putExtra("longitude", latLng.longitude);
        intent.putExtra("address", address);
        adapter.activity.startActivity(intent);
    }

}
