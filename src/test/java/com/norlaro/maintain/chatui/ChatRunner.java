package com.norlaro.maintain.chatui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.activity.MessageFragment;

/** What a user of the chat screens does: find a shown text, tap a list row, type, open the Messages tab. */
final class ChatRunner {

	private ChatRunner() {
	}

	/** The shown text view with exactly this text under a view, or null. */
	static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static TextView find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Taps what shows this text (once it shows) as a finger would: the innermost clickable view
	 * around it, or the list row it is in.
	 */
	static void tap(View root, String text) {
		AppRunner.waitFor(() -> find(root, text) != null);
		View view = find(root, text);
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AbsListView list = (AbsListView) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		AppRunner.idle();
	}

	static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Long-presses what shows this text: the innermost long-clickable view around it, or its list row. */
	static void press(View root, String text) {
		AppRunner.waitFor(() -> find(root, text) != null);
		View view = find(root, text);
		while (!view.isLongClickable() && !(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		if (view.isLongClickable()) {
			view.performLongClick();
		} else {
			AbsListView list = (AbsListView) view.getParent();
			int position = list.getPositionForView(view);
			list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
		}
		AppRunner.idle();
	}

	/** Hands the result a finished screen set back to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		org.robolectric.Shadows.shadowOf(caller).receiveResult(finished.getIntent(),
				org.robolectric.Shadows.shadowOf(finished).getResultCode(),
				org.robolectric.Shadows.shadowOf(finished).getResultIntent());
		AppRunner.idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** From the program's start, logged in as a seed account (password 123456), to the home screen, its chat login done. */
	static MaintainHomeActivity home(String user) throws ClassNotFoundException {
		Activity a = AppRunner.launch();
		System.out.println("FLOW launch " + a + " finishing=" + a.isFinishing());
		if (a instanceof com.norlaro.maintain.activity.GuideActivity && !a.isFinishing()) {
			((android.support.v4.view.ViewPager) a.findViewById(R.id.pagerContent)).setCurrentItem(2);
			AppRunner.idle();
			AppRunner.shown(a, R.id.start).performClick();
		}
		for (a = AppRunner.next(); !(a instanceof com.norlaro.maintain.activity.LoginActivity); a = AppRunner.next()) {
			System.out.println("FLOW next " + a);
			if (a == null) throw new AssertionError("no login");
		}
		com.norlaro.maintain.activity.LoginActivity login = (com.norlaro.maintain.activity.LoginActivity) a;
		System.out.println("FLOW login " + a + AppRunner.texts(a));
		AppRunner.login(login, user, "123456", false);
		System.out.println("FLOW typed " + AppRunner.texts(login));
		MaintainHomeActivity home;
		try {
			home = (MaintainHomeActivity) AppRunner.awaitNext();
		} catch (AssertionError e) {
			System.out.println("DBGLOGIN toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " texts=" + AppRunner.texts(login) + " em=" + EMChatManager.getInstance().getCurrentUser() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
			for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				System.out.println("THREAD " + t.getKey().getName() + " " + t.getKey().getState());
				if (t.getKey().getName().startsWith("HTTP") || t.getKey().getName().startsWith("HttpUtils") || t.getKey().getName().startsWith("em-")) for (StackTraceElement el : t.getValue()) System.out.println("    " + el);
			}
			throw e;
		}
		AppRunner.waitFor(() -> com.norlaro.maintain.activity.BaseActivity.currUser != null
				&& com.norlaro.maintain.activity.BaseActivity.currUser.getId().equals(EMChatManager.getInstance().getCurrentUser()));
		AppRunner.idle();
		return home;
	}

	/** Opens the Messages tab of the home screen; its view. */
	static View messageTab(MaintainHomeActivity home) {
		home.findViewById(R.id.rb_message).performClick();
		AppRunner.idle();
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MessageFragment) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no Messages tab");
	}

	/** A text message from a user (or into a group) as the network delivers it to this device. */
	static EMMessage receiveText(String from, String group, String text) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom(from);
		message.setReceipt(group != null ? group : EMChatManager.getInstance().getCurrentUser());
		if (group != null) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		return message;
	}
}
