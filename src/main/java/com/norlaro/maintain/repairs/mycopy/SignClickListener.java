/*
 * Opens the sign detail screen for one sign, or shows a short notice when it has no address.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.repair.SignActivity;
import com.norlaro.maintain.util.TextUtil;

class SignClickListener implements View.OnClickListener {
    final SignAdapter adapter;
    private final Sign sign;

    SignClickListener(SignAdapter adapter, Sign sign) {
        this.adapter = adapter;
        this.sign = sign;
    }

    @Override
    public void onClick(View v) {
        // Without an address there is nothing to show, so a toast appears and no screen opens.
        if (TextUtil.isEmpty(sign.getAddr())) {
            adapter.activity.showToast("没有相关位置信息...");
        } else {
            Intent intent = new Intent(adapter.activity, SignActivity.class);
            // The Sign goes into the Intent whole, which requires it to be Serializable or
            // Parcelable.
            intent.putExtra("sign", sign);
            adapter.activity.startActivity(intent);
        }
    }
}
