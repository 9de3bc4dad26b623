/*
 * Receives message 18 from NormalGroupLoader, carrying the server's group list, on the looper of
 * the thread that created the fragment. If there are no groups it shows the empty view. Otherwise
 * it joins the group ids with commas, clears normallist and queries the backend, so
 * NormalGroupCallback can refill the list with the filtered groups.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class NormalGroupHandler extends Handler {
	NormalGroupHandler(NormalFragment normalFragment) {
		super();
		this.fragment = normalFragment;
	}

	final NormalFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18: // group list loaded
			fragment.loadingDialog.dismiss();
			fragment.grouplist = (ArrayList<EMGroup>) msg.obj;
			for (int i = 0; i < fragment.grouplist.size(); i++) {
				fragment.normallist.add(fragment.grouplist.get(i));
			}
			if (fragment.normallist.size() <= 0) {
				fragment.empty_view.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				StringBuffer sb1;
				sb1 = new StringBuffer();
				Iterator<EMGroup> iterator = fragment.normallist.iterator();
				while (iterator.hasNext()) {
					sb1.append(iterator.next().getGroupId());
					sb1.append(",");
				}
				// Drops the trailing comma, so ids g1 and g2 become "g1,g2". The list is non-empty
				// here, so the buffer holds at least one comma.
				sb1.deleteCharAt(sb1.length() - 1);
				// Cleared so that, after the callback runs, only groups the backend reply marks
				// with desc "0" remain.
				fragment.normallist.clear();
				ApiClient apiClient = new ApiClient(new NormalGroupCallback(
						this));
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", sb1.toString());

				apiClient.getWithQuery("im/groups", params);

			}
			break;
		}
	};
}
