package com.norlaro.maintain.chatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.*;
import android.widget.*;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
		return null;
	}
	static void clickRow(AbsListView list, String text) {
		View v = find(list, text);
		int pos = list.getPositionForView(v);
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
	}
	@Test
	public void explore() throws Exception {
		AppRunner.server();
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		AppRunner.shown(home, R.id.contacts_layout).performClick();
		Activity contacts = AppRunner.next();
		ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
		AppRunner.waitFor(() -> AppRunner.texts(contacts).contains("李娜"));
		clickRow(list, "李娜");
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.layout_chat).performClick();
		Activity chat = AppRunner.next();
		System.out.println("CHAT " + chat + AppRunner.texts(chat));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好，李娜");
		chat.findViewById(R.id.btn_send).performClick();
		AppRunner.waitFor(() -> EMChatManager.getInstance().getConversation("1002").getLastMessage().status == EMMessage.Status.SUCCESS);
		AppRunner.idle();
		System.out.println("CHAT2 " + AppRunner.texts(chat));
		EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		in.setFrom("1002"); in.setReceipt("1001"); in.addBody(new TextMessageBody("收到")); in.setAttribute("usernick", "李娜");
		EMChatManager.getInstance().receiveMessage(in);
		AppRunner.idle();AppRunner.idle();
		System.out.println("CHAT3 " + AppRunner.texts(chat));
		chat.onBackPressed();
		AppRunner.idle();
		contacts.finish();
		AppRunner.idle();
		home.findViewById(R.id.rb_message).performClick();
		AppRunner.idle();
		System.out.println("MSG " + AppRunner.texts(home));
		AppRunner.shown(home, R.id.group_chat_layout).performClick();
		Activity conv = AppRunner.next();
		System.out.println("CONV " + AppRunner.texts(conv));
	}
}
