package com.norlaro.maintain.repairs.myrepairs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
	SearchEditorListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Either the send action or an Enter key-down event starts a fresh search.
		if ((actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) { // 搜索btn
			owner.term = v.getText().toString();
			owner.llFiltrateRepairs.setVisibility(View.GONE);
			owner.llSearchRepairs.setVisibility(View.VISIBLE);
			owner.page = 1;
			owner.initPupState();
			// The list is cleared before loading, because the list callback appends rows.
			// Post-increment sends page 1 and leaves page at 2.
			owner.repairList.clear();
			owner.loadMore(owner.page++, owner.size);
			// Consumed, so the editor sends no Enter key of its own that would search again.
			return true;
		}
		return false;
	}

	final MyRepairActivity owner;
}
