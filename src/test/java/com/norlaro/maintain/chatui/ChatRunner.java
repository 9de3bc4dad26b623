package com.norlaro.maintain.chatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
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
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.activity.MessageFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** What a user of the chat screens does (find a shown text, tap, long-press, type, open the Messages tab), and the network side of a message. */
final class ChatRunner {

	/** The screens stopAll has sent to the background. */
	private static final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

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
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		AppRunner.idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * From the program's start (the screens a test left open sent to the background first), logged
	 * in as a seed account (password 123456), to the home screen, its chat login done.
	 */
	static MaintainHomeActivity home(String user) throws ClassNotFoundException {
		stopAll();
		MaintainHomeActivity home = AppRunner.home(user, "123456");
		AppRunner.waitFor(() -> BaseActivity.currUser != null
				&& BaseActivity.currUser.getId().equals(EMChatManager.getInstance().getCurrentUser())
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("em-login")));
		AppRunner.idle();
		return home;
	}

	/**
	 * Sends every screen left open to the background (paused, stopped), as Android does with the
	 * screens under the one shown: they stop taking the chat service's events.
	 */
	static void stopAll() {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		for (Activity activity : new ArrayList<Activity>(MaintainApplication.activityStack)) {
			if (stopped.add(activity)) {
				instrumentation.callActivityOnPause(activity);
				instrumentation.callActivityOnStop(activity);
			}
		}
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
