/*
 * Submit button of the new-log screen, which checks conditions in order before anything is sent.
 * If FileUtils2.hasUploadingFile reports a file in fileData, only a wait toast shows, and an empty
 * title shows an input prompt. Otherwise one of two confirm dialogs opens. With no share target
 * text, a keep-private dialog's yes button sends request "0". With targets, a dialog stating how
 * many users were selected sends request "1".
 */
package com.norlaro.maintain.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class SubmitClickListener implements OnClickListener {
	final NewLogActivity activity;

	SubmitClickListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		if (FileUtils2.hasUploadingFile(activity.fileData)) {
			activity.showToast(R.string.waitfor_uploadfile);
		} else if (TextUtils.isEmpty(activity.titleET.getText().toString())) {
			activity.showToast(activity.getResources().getString(
					R.string.please_input_title_content));
		} else if (TextUtils.isEmpty(activity.shareObjectTV.getText()
				.toString())) {
			// A new dialog is built on each press and stored on the screen so its button listeners
			// can reach and dismiss it.
			activity.notShareDialog = new TipDialog(activity.mCtx);
			activity.notShareDialog.setTipText(activity.getResources()
					.getString(R.string.hint));
			activity.notShareDialog.setContentText(activity.getResources()
					.getString(R.string.you_has_not_choose_shared));
			activity.notShareDialog.setContentText2(activity.getResources()
					.getString(R.string.hold_persional_log));
			activity.notShareDialog.setOkButtonText(
					activity.getResources().getString(R.string.yes_hold),
					new KeepPrivateConfirmListener(this));
			activity.notShareDialog.setNoButtonText(activity.getResources()
					.getString(R.string.no_change), new KeepPrivateCancelListener(this));
			activity.notShareDialog.show();
		} else {
			activity.hasSharedDialog = new TipDialog(activity.mCtx);
			activity.hasSharedDialog.setTipText(activity.getResources()
					.getString(R.string.hint));
			// shareNumFormat is filled with selectUsers.size(), e.g. 3 selected users gives the
			// count 3, while the branch above tests only shareObjectTV's text.
			activity.hasSharedDialog.setContentText(String.format(
					activity.shareNumFormat, activity.selectUsers.size()));
			activity.hasSharedDialog.setContentText2(activity.getResources()
					.getString(R.string.make_sure_shared_with_them));
			activity.hasSharedDialog.setOkButtonText(
					activity.getResources().getString(R.string.yes_shared),
					new ShareConfirmListener(this));
			activity.hasSharedDialog.setNoButtonText(activity.getResources()
					.getString(R.string.no_change), new ShareCancelListener(this));
			activity.hasSharedDialog.show();
		}
	}
}
