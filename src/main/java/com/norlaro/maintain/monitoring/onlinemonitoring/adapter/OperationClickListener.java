/*
 * Handles the OK press in the modify-parameter dialog. It checks that a present value was entered,
 * hides the keyboard, posts the key name and value to the device's operation endpoint, and then
 * closes the dialog. The request carries an OperationCallback, so a successful response leads to
 * saveChangeLog on the adapter. The device id comes from MonitorDeviceActy.getDevice(), so that
 * device must be set before OK is pressed.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.view.View;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.ModifyParamsDialog;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class OperationClickListener implements View.OnClickListener {

    final ChangeParameterClickListener panel;
    private final ModifyParamsDialog dialog;
    private final Key key;

    OperationClickListener(ChangeParameterClickListener panel, ModifyParamsDialog dialog, Key key) {
        this.panel = panel;
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // An empty value only shows a toast and leaves the dialog open, so the user can type and
        // press OK again.
        if (TextUtil.isEmpty(dialog.getPresentValue())) {
            ToastUtil.showToast("请输入现值");
        }
        else {
            panel.adapter.hideSoftKeyboard();
            try {
                // The callback receives this listener, so it can reach the panel's adapter after
                // the response arrives.
                SimpleApiClient apiClient = new SimpleApiClient(new OperationCallback(this, key, dialog));
                Map<String, String> params = new HashMap<>();
                params.put("key", key.getNameEn());
                params.put("val", dialog.getPresentValue());
                // Builds a path from the device id, for example id 42 gives
                // "monitor/device/42/operation".
                String url = String.format("monitor/device/%s/operation", MonitorDeviceActy.getDevice().getId());
                apiClient.postWithParams(url, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if building or sending the request threw, so the dialog closes in both
            // cases.
            dialog.dismiss();
        }
    }
}
