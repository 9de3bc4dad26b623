/*
 * Starts group chat for the online task. With no group id yet, it adds the current user to the
 * selection, shows the loading dialog and creates the group on a new thread. Otherwise it hides
 * the chat bubble and fetches the existing group on a new thread.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.util.TextUtil;

class StartGroupChatListener implements View.OnClickListener {

	StartGroupChatListener(OnlineUnderwayActivity outer) {
		this.outer = outer;
	}

	final OnlineUnderwayActivity outer;

	@Override
	public void onClick(View v) {
		outer.chatDialog.dismiss();
		if (TextUtil.isEmpty(outer.onlineDdtail.getGroupId())) {
			outer.selectUsers.add(OnlineUnderwayActivity.currUser);
			outer.loadingDialog.show();
			outer.createThread = new Thread(new CreateGroupRunnable2(this));
			outer.createThread.start();
		} else {
			outer.chatBubble.setVisibility(View.GONE);
			
			outer.chatDialog.setBubbleVisible(false);
			
			new Thread(new FetchGroupRunnable(this)).start();
		}

	}

}
