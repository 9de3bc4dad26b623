/*
 * Closes the popup, then switches MonitorMapActy's map to type 2 with no tilt. The builder starts
 * from the current map status, so centre and zoom stay the same and only overlook is reset to 0
 * before the change is animated.
 */
package com.norlaro.maintain.map;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class SatelliteViewClickListener implements View.OnClickListener {
    final MonitorMapActy acty;
    @Override
    public void onClick(View view)
    {
        acty.hidePopopWindow();
        acty.baiduMap.setMapType(2);
        MapStatus mapStatus = (new MapStatus.Builder(acty.baiduMap.getMapStatus())).overlook(0.0F).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        acty.baiduMap.animateMapStatus(mapStatusUpdate);
    }

    SatelliteViewClickListener(MonitorMapActy monitorMapActy) {
        acty = monitorMapActy;
    }

}
