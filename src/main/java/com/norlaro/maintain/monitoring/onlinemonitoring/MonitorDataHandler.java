/*
 * Main-thread handler for device-state messages. For code 1 it parses msg.obj as JSON and keeps
 * "body.response.metadata", narrowed to "reported" when present, in the static
 * MonitorDeviceActy.finalJSJsonObject. It also updates the update-time label and, when
 * firstIsOnline is set, restyles the status bar from cr_device_status. It then refreshes the
 * status, parameter and operate adapters. All state it touches is static on MonitorDeviceActy, so
 * those fields must exist before messages arrive.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class MonitorDataHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Dismissed for every message, including codes other than 1.
        MonitorDeviceActy.loadingDialog.dismiss();
        if (msg.what == 1) {
            //接收消息处理
            String mmsg = msg.obj.toString();
            JSONObject jsonObject = JSONObject.parseObject(mmsg);
            try {
                // A "put" message leaves finalJSJsonObject unchanged, yet the adapters below still
                // refresh with the previous data. A missing "method" makes getString return null,
                // and the resulting NullPointerException is caught below.
                if (jsonObject.getString("method").equals(
                        "put"))
                {
                } else {
                    // If "body" or "response" is missing, the chain throws before assignment and
                    // the old value stays. If only "metadata" is missing, the field becomes null,
                    // which the later null check guards.
                    MonitorDeviceActy.finalJSJsonObject = jsonObject.getJSONObject("body")
                            .getJSONObject("response")
                            .getJSONObject("metadata");
                    // The time is shown only when formatting gives a non-empty string that differs
                    // from the fixed sentinel string compared here; otherwise the label keeps its
                    // old text.
                    if (MonitorDeviceActy.finalJSJsonObject.containsKey("timestamp") && !TextUtil.isEmpty(ContextUtil.formatUtcTime(MonitorDeviceActy.finalJSJsonObject.getString("timestamp"))) && !ContextUtil.formatUtcTime
                            (MonitorDeviceActy.finalJSJsonObject.getString("timestamp")).equals("1970-01-01 08:00:00")) {
                        MonitorDeviceActy.updataTimeTV.setText(new StringBuffer().append("更新时间：")
                                .append(ContextUtil.formatUtcTime(
                                        MonitorDeviceActy.finalJSJsonObject.getString("timestamp"))).toString());
                    }
                    // After narrowing, the field holds only the reported values, so the status
                    // check below reads cr_device_status from them.
                    if (MonitorDeviceActy.finalJSJsonObject.containsKey("reported")) {
                        MonitorDeviceActy.finalJSJsonObject = MonitorDeviceActy.finalJSJsonObject.getJSONObject("reported");

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Status styling is applied only while firstIsOnline is true; otherwise the bar keeps
            // its current look.
            if (MonitorDeviceActy.firstIsOnline) {
                if (MonitorDeviceActy.finalJSJsonObject != null && MonitorDeviceActy.finalJSJsonObject.containsKey(
                        "cr_device_status")) {
                    // Only the string "0" counts as online. Every other value styles the bar as
                    // offline and disables operationLV.
                    MonitorDeviceActy.isOnline = MonitorDeviceActy.finalJSJsonObject.getString("cr_device_status").equals(
                            "0");
                    if (MonitorDeviceActy.isOnline) {
                        MonitorDeviceActy.updataTimeLV.setBackgroundColor(MonitorDeviceActy.resources.getColor(
                                R.color.monitor_device_online));
                        MonitorDeviceActy.updataTimeTV.setTextColor(MonitorDeviceActy.resources.getColor(
                                R.color.title_background));
                        MonitorDeviceActy.updataTimeIV.setImageResource(
                                R.drawable.monitor_device_online);
                        MonitorDeviceActy.bottomView.setImageResource(
                                R.drawable.monitor_operate_left);
                        MonitorDeviceActy.operationLV.setEnabled(true);
                    } else {
                        MonitorDeviceActy.updataTimeLV.setBackgroundColor(MonitorDeviceActy.resources.getColor(
                                R.color.monitor_device_offline));
                        MonitorDeviceActy.updataTimeTV.setTextColor(MonitorDeviceActy.resources.getColor(
                                R.color.text_3));
                        MonitorDeviceActy.updataTimeIV.setImageResource(
                                R.drawable.monitor_device_unline);
                        MonitorDeviceActy.bottomView.setImageResource(
                                R.drawable.monitor_operate_left_outline);
                        MonitorDeviceActy.operationLV.setEnabled(false);
                    }
                }
            }

            // The null checks let messages be handled before the adapters have been created.
            if (MonitorDeviceActy.statusAdapter != null) {
                MonitorDeviceActy.statusAdapter.notifyDataSetChanged();
            }
            if (MonitorDeviceActy.parameterAdapter != null) {
                MonitorDeviceActy.parameterAdapter.notifyDataSetChanged();
            }
            if (MonitorDeviceActy.operateAdapter != null) {
                MonitorDeviceActy.operateAdapter.notifyDataSetChanged();
            }

        }
    }
}
