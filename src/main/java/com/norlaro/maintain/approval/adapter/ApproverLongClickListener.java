/*
 * On a long press of an approver avatar, shows that cell's delete icon unless the cell is the last
 * add slot. It returns true so the long press is consumed and the normal click listener does not
 * also fire.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class ApproverLongClickListener implements View.OnLongClickListener {
	final ApproverAvatarAdapter adapter;
	private final int position;
	private final ApproverAvatarHolder holder;

	ApproverLongClickListener(ApproverAvatarAdapter adapter, int position, ApproverAvatarHolder holder) {
		this.adapter=adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		// The size is read at press time, so whichever cell is now last is excluded.
		if (position != adapter.users.size() - 1) {
			holder.clearImage.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
