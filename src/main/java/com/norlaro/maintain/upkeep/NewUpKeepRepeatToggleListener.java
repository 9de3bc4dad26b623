/*
 * Guards the repeat maintenance switch on the new form. The switch can only change state once a
 * maintenance standard has been chosen, which shows as non-empty text in the standard field. A
 * refused change shows a toast and forces the switch back to where it was.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwitchListener;
import com.ershun.maintain.R;

/**
 * 是否开启重复保养开关监听
 */
class NewUpKeepRepeatToggleListener implements SwitchListener {

    final NewUpKeep activity;

    NewUpKeepRepeatToggleListener(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOff(View view) {
        if (!TextUtil.isEmpty(activity.normalTV.getText().toString())) {
            activity.RepeatView.setOpened(false);
            activity.repertLayout.setVisibility(View.GONE);
        } else {
            activity.showToast("请先选择保养规范");
            activity.RepeatView.setOpened(true);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void toggleToOn(View view) {
        if (!TextUtil.isEmpty(activity.normalTV.getText().toString())) {
            activity.RepeatView.setOpened(true);
            activity.repertLayout.setVisibility(View.VISIBLE);
            //根据是否锁定周期，进行设置
            if (TextUtil.isEmpty(activity.cycle)) {
                activity.cycleET.setBackground(activity.getResources().getDrawable(R.drawable.draw_grey));
                activity.cycleET.setEnabled(true);
            } else {
                activity.cycleET.setText(activity.cycle);
                activity.cycleET.setBackground(activity.getResources().getDrawable(R.drawable.translate));
                activity.cycleET.setEnabled(false);
            }
        } else {
            activity.showToast("请先选择保养规范");
            activity.RepeatView.setOpened(false);
        }
    }

}
