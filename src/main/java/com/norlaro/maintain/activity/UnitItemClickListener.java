/*
 * Returns the tapped unit to the calling activity. The UnitInfo at that position goes into a
 * result intent as "data" with RESULT_OK, and ChooseUnit then finishes.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.UnitInfo;

/**
 * 单位列表项点击监听器
 */
class UnitItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseUnit unit;

    UnitItemClickListener(ChooseUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as the index into unit.list.
        UnitInfo info = unit.list.get(position);
        Intent intent = new Intent();
        intent.putExtra("data", info);
        unit.setResult(Activity.RESULT_OK, intent);
        unit.finish();
    }
}
