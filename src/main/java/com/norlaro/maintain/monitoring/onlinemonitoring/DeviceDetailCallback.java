/*
 * Handles the device-detail response that KeyListCallback requests. It parses "data" into the
 * static MonitorDeviceActy.device, fills the activity's name, model and picture views, then calls
 * getSystem and initMQTT with the device's endpoint, thing id and secret. The loading dialog is
 * dismissed on HTTP failure or on any exception while parsing or updating the UI. The success path
 * leaves the dialog open; MonitorDataHandler dismisses it whenever it handles a message.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DeviceDetailCallback extends ApiListener {
    /**
     * The owning activity is reached through parent.activity, not stored here.
     */
    final KeyListCallback parent;

    DeviceDetailCallback(KeyListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Dismiss before delegating so the spinner does not stay up after a failed request.
        MonitorDeviceActy.loadingDialog.dismiss();
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Gson gson = new Gson();

        try {
            // This static field is read later by OperateItemClickListener and
            // OperationSubmitListener, so they depend on this having run. A missing "data" object
            // throws, and the catch below dismisses the dialog.
            MonitorDeviceActy.device = gson.fromJson(jsonObject.getJSONObject("data")
                            .toString(),
                    MonitorOnlineDevice.class);
            // The label reads "name/deviceNo", so name "Pump A" and number "P01" give "Pump
            // A/P01". If either part is empty, the label keeps its previous text.
            if (!TextUtil.isEmpty(MonitorDeviceActy.device.getName()) && !TextUtil.isEmpty(MonitorDeviceActy.device.getDeviceNo())) {
                parent.activity.currentDeviceTV.setText(
                        new StringBuilder().append(MonitorDeviceActy.device.getName())
                                .append("/")
                                .append(MonitorDeviceActy.device.getDeviceNo()));
            }

            if (!TextUtil.isEmpty(MonitorDeviceActy.device.getModelNum())) {
                parent.activity.modelTV.setText(
                        MonitorDeviceActy.device.getModelNum());
            }
            // The image height keeps a 312:720 ratio to screen width. A width of 1080 gives
            // 1080*312/720 = 468 px, and the integer division truncates.
            int height = MonitorDeviceActy.screenWidth * 312 / 720;
            ViewGroup.LayoutParams params = parent.activity.deviceIV.getLayoutParams();
            params.height = height;
            parent.activity.deviceIV.setLayoutParams(params);
            // Both null and the literal text "null" count as having no picture and show the
            // placeholder drawable.
            if (MonitorDeviceActy.device.getPicUrl() != null && !"null".equals(MonitorDeviceActy.device.getPicUrl())) {
                parent.activity.getBitmapUtils()
                        .display(parent.activity.deviceIV, MonitorDeviceActy.device.getPicUrl());
                // The same placeholder is registered as the default loading image and load-failed
                // image on the activity's BitmapUtils.
                parent.activity.getBitmapUtils().configDefaultLoadingImage(
                        R.drawable.monitor_device_details_hasno_url);
                parent.activity.getBitmapUtils().configDefaultLoadFailedImage(
                        R.drawable.monitor_device_details_hasno_url);
            } else {
                parent.activity.deviceIV.setImageResource(
                        R.drawable.monitor_device_details_hasno_url);
            }
            parent.activity.getSystem();

            // The second argument is "endPoint/thingId", so endpoint "e1" and thing id "t9" give
            // "e1/t9". The thing id is also passed alone first and the secret last.
            parent.activity.initMQTT(MonitorDeviceActy.device.getThingId(),
                    new StringBuffer().append(MonitorDeviceActy.device.getEndPoint())
                            .append("/").append(MonitorDeviceActy.device.getThingId())
                            .toString(), MonitorDeviceActy.device.getThingSecret());

            // The bottom bar is shown only when every earlier step succeeded; an exception before
            // this leaves it hidden.
            parent.activity.bottomLV.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MonitorDeviceActy.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
