/*
 * Opens SignActivity for the Sign given at construction, passing it as the "sign" extra.
 * SignActivity reads it back with getSerializableExtra, so the extra key must match on both sides.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.info.Sign;

class ShowSignClickListener implements View.OnClickListener {
    final RepairDatailsActivity activity;
    private final Sign sign;

    ShowSignClickListener(RepairDatailsActivity activity, Sign sign) {

        this.activity= activity;
        this.sign = sign;
    }

    @Override
    public void onClick(View v) {


        Intent intent = new Intent(activity,
                SignActivity.class);
        intent.putExtra("sign",sign);
        activity.startActivity(intent);

    }
}
