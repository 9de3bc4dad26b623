/*
 * Receives location fixes for the map screen. Each non-null fix enables sending and hides the
 * progress dialog. A fix whose coordinates differ from the static lastLocation is stored, then the
 * map is cleared, the point is converted into the map's coordinate system, and a draggable marker
 * is placed before the map animates there. Because lastLocation is static, it persists across
 * activity instances.
 */
package com.norlaro.maintain.chatui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ershun.maintain.R;

public class MapLocationListener implements BDLocationListener
{
    final BaiduMapActivity activity;
	
	public MapLocationListener(BaiduMapActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onReceiveLocation(BDLocation location)
	{
        // A null fix is ignored, so the send button stays disabled and the progress dialog stays
        // up.
        if (location != null) {
            Log.d("map", "On location change received:" + location);
            Log.d("map", "addr:" + location.getAddrStr());
            activity.sendButton.setEnabled(true);
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            // Exact double comparison: a repeat fix with identical latitude and longitude only
            // logs and leaves the map unchanged.
            if ((BaiduMapActivity.lastLocation == null) || (BaiduMapActivity.lastLocation.getLatitude() != location.getLatitude()) || (BaiduMapActivity.lastLocation.getLongitude() != location.getLongitude())) {
            	BaiduMapActivity.lastLocation = location;
                // Clearing first keeps a single marker on the map.
                activity.mBaiduMap.clear();

                LatLng sourceLatLng = new LatLng(BaiduMapActivity.lastLocation.getLatitude(), BaiduMapActivity.lastLocation.getLongitude());
                CoordinateConverter converter  = new CoordinateConverter();
                converter.coord(sourceLatLng);
                // The fix's coordinates are treated as the COMMON type and converted before
                // drawing.
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng desLatLng = converter.convert();

                MarkerOptions marker = new MarkerOptions().position(desLatLng).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4).draggable(true);
                activity.mBaiduMap.addOverlay(marker);

                // The map centres on the marker at zoom level 17.
                MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0F);
                activity.mBaiduMap.animateMapStatus(centerUpdate);
            }
            else {
                Log.d("map", "same location, skip refresh");
            }
        }
	}
}
