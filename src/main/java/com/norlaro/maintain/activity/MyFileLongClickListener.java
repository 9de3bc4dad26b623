/*
 * Enters MyFileActy's edit mode on a long press unless downloads are pending. While downloadData
 * holds entries, it only toasts a wait message and consumes the press. Otherwise it switches the
 * right icon, shows the bottom bar, puts the adapter in edit mode and returns false, leaving the
 * press unconsumed.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.util.FileUtils2;
import com.ershun.maintain.R;

class MyFileLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFileActy activity;

    MyFileLongClickListener(MyFileActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (FileUtils2.isNotEmpty(activity.downloadData)) {
            activity.showToast(R.string.waitfor_downloadfile);
        } else {
            activity.rightTV
                    .setImageResource(R.drawable.cancle_text);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.adapter.setEditMode(true);
            activity.isEdit = false;
            activity.adapter.notifyDataSetChanged();
            return false;
        }
        return true;
    }
}
