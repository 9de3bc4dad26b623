/*
 * Closes the popup, sets map type 1 and animates the current view to the activity's overlookAngle
 * tilt, which is -90 as initialised. It uses the same map type as TwoDViewClickListener, so the
 * tilt is the only difference, and centre and zoom carry over from the current status.
 */
package com.norlaro.maintain.map;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ThreeDViewClickListener implements View.OnClickListener {
    final MonitorMapActy acty;

    @Override
    public void onClick(View view)
    {
        acty.hidePopopWindow();
        acty.baiduMap.setMapType(1);
        MapStatus mapStatus = (new MapStatus.Builder(acty.baiduMap.getMapStatus())).overlook(acty.overlookAngle).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        acty.baiduMap.animateMapStatus(mapStatusUpdate);
    }

    ThreeDViewClickListener(MonitorMapActy monitorMapActy)
    {
        acty = monitorMapActy;
    }
}
