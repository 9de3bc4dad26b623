/*
 * Turns a location fix into a driving route in the Baidu Map app, using the fix's address string
 * as the start name and the activity's address as the destination. If the app is missing or the
 * launch throws, a toast asks the user to install or update it.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.ershun.maintain.R;

class RoutePlanLocationListener implements BDLocationListener {
    final MyMaintainDatails activity;

    RoutePlanLocationListener(MyMaintainDatails detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        String str = location.getAddrStr();
        new LatLng(28.21, 113.0);

        int baiduMapVersion = OpenClientUtil.getBaiduMapVersion(activity);
        RouteParaOption option = new RouteParaOption().startName(str).endName(activity.address);

        if (baiduMapVersion == 0) {
            activity.showToast(R.string.please_install_or_updata_baidumap);
        }else {
            try {
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, activity);
            } catch (Exception e) {
                activity.showToast(R.string.please_install_or_updata_baidumap);
            }
        }
        // The location client is stopped after this fix, so one start of the client leads to at
        // most one route launch.
        activity.locationClient.stop();
    }
}
