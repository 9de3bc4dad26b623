package com.norlaro.maintain.map;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class EditorSearchListener implements TextView.OnEditorActionListener {
    final MonitorMapActy acty;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the send action or on an Enter key-down event. event is null for plain editor
        // actions, hence the null check.
        if ((actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            acty.guideSearchLV.setVisibility(View.GONE);
            acty.isSearch = true;
            // Map overlays and both option lists are cleared, so the new results replace the old
            // markers instead of adding to them.
            acty.baiduMap.clear();
            MapStatus mapStatus = (new MapStatus.Builder()).zoom(5F).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            acty.baiduMap.animateMapStatus(mapStatusUpdate);
            acty.numOptionsList.clear();
            acty.projectOptionList.clear();
            acty.requestPoints(acty.searchET.getText().toString());
            // Consumed, so the editor sends no Enter key of its own that would search again.
            return true;
        }
        return false;
    }

    EditorSearchListener(MonitorMapActy monitorMapActy) {
        acty = monitorMapActy;
    }
}
