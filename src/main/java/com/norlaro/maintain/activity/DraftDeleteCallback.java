/*
 * Applies a successful draft-delete reply to the online activity's draft tab and closes the popup
 * that started the delete. The position captured at click time indexes both draftList and the
 * adapter's rows, so the two removals must stay paired.
 */
package com.norlaro.maintain.activity;

import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DraftDeleteCallback extends ApiListener {
    private final int position;
    private final AdapterView adapterView;
    private final PopupWindow popupWindow;
    final DraftDeleteClickListener owner;

    DraftDeleteCallback(DraftDeleteClickListener onlineActivity, int position, AdapterView adapterView, PopupWindow popupWindow) {
        this.owner = onlineActivity;
        this.position = position;
        this.adapterView = adapterView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Codes below 300 count as success; any other code leaves the list, the counter and
            // the popup unchanged.
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                owner.activity.draftList.remove(position);
                ((RecordListAdapter) adapterView.getAdapter()).removeItem(position);
                // The counter shows the local list size; for example, 5 drafts before the delete
                // gives "(4)".
                String num = owner.activity.draftList.size() + "";
                owner.activity.draftNum.setText("(" + num + ")");
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            // A missing error object or code ends up here and is only logged, and the popup stays
            // open.
            e.printStackTrace();
        }
    }
}
