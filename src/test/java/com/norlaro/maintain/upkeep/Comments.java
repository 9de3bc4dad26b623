package com.norlaro.maintain.upkeep;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.norlaro.maintain.upkeep.dialog.CommentDialog;

import org.robolectric.shadows.ShadowDialog;

import backend.MaintainServer;

/** The comment screen (UpkeepComment) that upkeep orders, declarations and repair orders share. */
public final class Comments {

	private Comments() {
	}

	/** The comment input dialog, while it shows; else null. */
	public static CommentDialog input() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof CommentDialog && dialog.isShowing()) {
				return (CommentDialog) dialog;
			}
		}
		return null;
	}

	/** The content view of the comment row whose text holds this text, or null. */
	public static TextView row(ListView list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ic_tv_content);
			if (content.getText().toString().contains(text)) {
				return content;
			}
		}
		return null;
	}

	/** The last comment the server holds for a session, or null. */
	public static String last(MaintainServer server, long session) {
		String msg = null;
		for (JsonElement e : server.list("comments")) {
			if (e.getAsJsonObject().get("sessionId").getAsLong() == session) {
				msg = e.getAsJsonObject().get("msg").getAsString();
			}
		}
		return msg;
	}
}
