/*
 * Location callback used for navigation. When a position arrives, it asks the Baidu Map client for
 * a driving route from the current address to TaskDatailsActivity's address, then stops the
 * activity's location client.
 */
package com.norlaro.maintain.repairs.task;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.ershun.maintain.R;

class RouteLocationListener implements BDLocationListener {

    final TaskDatailsActivity activity;
    RouteLocationListener(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        String nowPosition = location.getAddrStr();
        LatLng loc = new LatLng(28.21,113.0);
        // A version of 0 is treated as a missing client, so a toast is shown instead of a route
        // request.
        int version = OpenClientUtil.getBaiduMapVersion(activity);

        RouteParaOption para = new RouteParaOption().
                startName(nowPosition).endName(activity.address);
        if(version == 0){
            activity.showToast(R.string.please_install_or_updata_baidumap);
        }else{
            try {
                // Any exception from opening the route shows the same toast, so a failed launch
                // does not escape the location callback, and the client is still stopped below.
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, activity);
            } catch (Exception e) {
                activity.showToast(R.string.please_install_or_updata_baidumap);
            }
        }
        // 发起导航之后关闭定位
        activity.locationClient.stop();
    }

}
