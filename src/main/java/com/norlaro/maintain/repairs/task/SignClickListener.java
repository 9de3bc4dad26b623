/*
 * Opens SignActivity for one sign record, passing the Sign object as the "sign" extra, which
 * requires Sign to be Serializable or Parcelable for putExtra to accept it.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.repair.SignActivity;

class SignClickListener implements View.OnClickListener {
    final SignAdapter adapter;
    private final Sign sign;
    SignClickListener(SignAdapter adapter,Sign sign){
        this.adapter = adapter;
        this.sign = sign;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SignActivity.class);
        intent.putExtra("sign", sign);
        adapter.activity.startActivity(intent);
    }
}
