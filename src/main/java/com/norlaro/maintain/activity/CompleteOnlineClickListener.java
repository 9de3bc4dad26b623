/*
 * Handles the complete action on the online task screen. After closing the chat dialog, it refuses
 * to complete while any file is still uploading and shows a one-button notice if the result text
 * is empty. Otherwise it opens a confirm dialog whose OK button passes the text to
 * completedOnline.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class CompleteOnlineClickListener implements View.OnClickListener {
	final OnlineUnderwayActivity outer;

	CompleteOnlineClickListener(OnlineUnderwayActivity onlineUnderwayActivity) {
		outer = onlineUnderwayActivity;
	}

	@Override
	public void onClick(View v) {
		outer.chatDialog.dismiss();
		// 检测完成
		String text = outer.result.getText().toString();
		// The upload check runs before the text check, so an empty result with a pending upload
		// shows only the upload toast.
		if (FileUtils2.hasUploading(outer.mListData)) {
			outer.showToast(R.string.waitfor_uploadfile);
		} else if (TextUtil.isEmpty(text)) {
			final TipDialog tipDialog = new TipDialog(
					outer);
			tipDialog.setTipText("提示");
			tipDialog.setContentText("请填写维保结果");
			tipDialog.hideNoButtonNow();
			tipDialog.setOkButtonText("确定",
					new CompleteDialogDismissListener(this, tipDialog));
			tipDialog.show();
		} else {
			final TipDialog tipDialog = new TipDialog(
					outer);
			tipDialog.setTipText("提示");
			tipDialog.setContentText("请确认该任务是否已完成。");
			tipDialog.setOkButtonText("确定",
					new ConfirmCompleteListener(this, tipDialog, text));
			tipDialog.setNoButtonText("取消",
					new CancelCompleteListener(this, tipDialog));
			tipDialog.show();
		}
	}
}
