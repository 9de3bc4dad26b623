/*
 * Handles one location fix for the repair details screen. It stores the fix's address, then does
 * one of two things depending on the activity's sign mode. It either finishes a sign-in or opens a
 * driving route in the Baidu map app from that address to the project's address. The location
 * client is stopped after every fix this listener handles.
 */
package com.norlaro.maintain.repairs.repair;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class RouteLocationListener implements BDLocationListener {

    final RepairDatailsActivity activity;

    RouteLocationListener(RepairDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LatLng ptMe = new LatLng(location.getLatitude(), location.getLongitude());
        // projLat and projLng must hold numbers that parse. Null throws NullPointerException and
        // other text throws NumberFormatException, before anything else here runs.
        LatLng pt = new LatLng(Double.parseDouble(activity.projLat), Double.parseDouble(activity.projLng));

        activity.address = location.getAddrStr();
        RouteParaOption para = new RouteParaOption()
                .startName(activity.address).endName(activity.mAddress);
        // A map version of 0 is taken to mean no usable map app, and it is checked before the
        // route is launched.
        int mapVersion = OpenClientUtil.getBaiduMapVersion(activity);
        // sign 1: sign in at the current address; sign 2: open the driving route
        if (activity.sign == 1) {
            activity.address = location.getAddrStr();
            // The sign dialog closes in both branches, but only a non-empty address goes on to
            // requestSignData.
            if (!TextUtil.isEmpty(activity.address)) {
                activity.sDialog.cancel();
                activity.sDialog.dismiss();
                activity.showToast("定位成功");
                activity.requestSignData();
            } else {
                activity.showToast(R.string.sign_failure);
                activity.sDialog.cancel();
                activity.sDialog.dismiss();
            }

        }
        if (activity.sign == 2) {
            if (mapVersion == 0) {
                activity.showToast(R.string.please_install_or_updata_baidumap);
            } else {
                // The launch can still throw even when a version was found, so it shows the same
                // install-or-update prompt on failure.
                try {
                    BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, activity);
                } catch (Exception e) {
                    activity.showToast(R.string.please_install_or_updata_baidumap);
                }
            }
        }
        activity.locationClient.stop();
    }
}
