package com.norlaro.maintain.upkeep;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.bean.JurisdictionInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.upkeep.info.TaskEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import backend.MaintainServer;

/** What a user does on the upkeep screens: the hub, pickers, lists, dialogs, attachments. */
final class UpkeepDriver {

	private UpkeepDriver() {
	}

	/**
	 * The server stand-in; the camera permission granted as the user would at the first start (the
	 * home screen asks for it from a background thread otherwise).
	 */
	static MaintainServer server() throws IOException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		return AppRunner.server();
	}

	/** From the program's start to the home screen as this seed user, its module tiles loaded. */
	static MaintainHomeActivity home(String user) throws ClassNotFoundException {
		MaintainHomeActivity home = AppRunner.home(user, "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> tile(grid) >= 0);
		return home;
	}

	/** The home tile 保养 → the upkeep hub. */
	static Activity hub(MaintainHomeActivity home) throws ClassNotFoundException {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		grid.performItemClick(null, tile(grid), tile(grid));
		return AppRunner.next();
	}

	private static int tile(GridView grid) {
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			if ("保养".equals(((JurisdictionInfo) grid.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** As this user from the program's start: home → 保养 → one of the hub's rows. */
	static Activity list(String user, int row) throws ClassNotFoundException {
		return open(hub(home(user)).findViewById(row));
	}

	/** The home "+" menu → 保养: the create form. */
	static Activity newFromMenu(MaintainHomeActivity home) throws ClassNotFoundException {
		home.findViewById(R.id.iv_right).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(window);
		window.getContentView().findViewById(R.id.upkeep_menu).performClick();
		return AppRunner.next();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void waitForToast(String text) {
		AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the screen shows this text. */
	static void waitForText(Activity activity, String text) {
		AppRunner.waitFor(() -> AppRunner.texts(activity).contains(text));
	}

	/** Taps a view that opens another screen; returns that screen, started. */
	static Activity open(View trigger) throws ClassNotFoundException {
		trigger.performClick();
		Activity next = AppRunner.next();
		assertNotNull("nothing was started", next);
		return next;
	}

	/** Hands the result of a finished picker back to the screen that asked for it. */
	static void back(Activity parent, Activity child) {
		assertTrue("the picker did not finish", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppRunner.idle();
	}

	/** The text a list item shows as its name. */
	static String shown(Object item) {
		if (item instanceof UserInfo) {
			return ((UserInfo) item).getShowName();
		}
		if (item instanceof DeviceInfo) {
			return ((DeviceInfo) item).getName();
		}
		if (item instanceof TaskEntity) {
			return ((TaskEntity) item).getTitle();
		}
		if (item instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) item;
			return String.valueOf(map.containsKey("name") ? map.get("name") : map.get("title"));
		}
		return String.valueOf(item);
	}

	/** Waits until the list shows a row with this name. */
	static void waitForRow(AbsListView list, String name) {
		AppRunner.waitFor(() -> position(list, name) >= 0);
	}

	static int position(AbsListView list, String name) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(shown(adapter.getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the (first) row of a list that shows this name, the list scrolled to it first. */
	static void tapRow(AbsListView list, String name) {
		waitForRow(list, name);
		int i = position(list, name);
		list.setSelection(i);
		AppRunner.idle();
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		list.performItemClick(row, i, list.getAdapter().getItemId(i));
		AppRunner.idle();
	}

	/** Taps the row at this position, the list scrolled to it first. */
	static void tapRowAt(AbsListView list, int i) {
		AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		list.setSelection(i);
		AppRunner.idle();
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		list.performItemClick(row, i, list.getAdapter().getItemId(i));
		AppRunner.idle();
	}

	/** The screen the app starts next, once it has (after a server reply). */
	static Activity started() throws ClassNotFoundException {
		Intent[] next = new Intent[1];
		AppRunner.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return AppRunner.start(next[0]);
	}

	/** The texts the row with this name shows (the list scrolled to it). */
	static java.util.List<String> rowTexts(AbsListView list, String name) {
		waitForRow(list, name);
		int i = position(list, name);
		list.setSelection(i);
		AppRunner.idle();
		java.util.List<String> texts = new java.util.ArrayList<String>();
		collect(list.getChildAt(i - list.getFirstVisiblePosition()), texts);
		return texts;
	}

	private static void collect(View view, java.util.List<String> texts) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The list of the pager page that shows a fragment of this type (the page loaded first). */
	static AbsListView pageList(Activity activity, Class<?> fragmentType, int listId) {
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (fragmentType.isInstance(f) && f.getView() != null) {
				return (AbsListView) f.getView().findViewById(listId);
			}
		}
		throw new AssertionError("no page " + fragmentType.getSimpleName());
	}

	/** Taps the row with this name of the list with this id, and returns the screen it opens. */
	static Activity openRow(Activity activity, int listId, String name) throws ClassNotFoundException {
		AbsListView list = (AbsListView) AppRunner.shown(activity, listId);
		tapRow(list, name);
		return started();
	}

	/** Picks a row of a picker screen opened by the trigger, and hands it back. */
	static void pick(Activity form, int trigger, int listId, String name) throws ClassNotFoundException {
		Activity picker = open(form.findViewById(trigger));
		tapRow((AbsListView) picker.findViewById(listId), name);
		back(form, picker);
	}

	/** Taps a view as a finger would (down and up inside it). */
	static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AppRunner.idle();
	}

	/** The OK button of the dialog shown last (tip, input and rename dialogs). */
	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		AppRunner.idle();
	}

	/** Types into the input dialog shown last, then taps its OK. */
	static void answer(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText(text);
		dialog.findViewById(R.id.dm_tv_ok).performClick();
		AppRunner.idle();
	}

	/**
	 * Sets the framework's clock a minute ahead of the wall clock the app's own code reads (Robolectric's
	 * starts at midnight, and a slow machine takes seconds to build a picker), so "not earlier than now"
	 * limits of the date pickers hold as on a device.
	 */
	static void syncClock() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000);
	}

	/** Picks a date (days from today) and time in the app's date-time dialog opened by the field. */
	static void pickDateTime(Activity form, int fieldId, int daysAhead, int hour, int minute) {
		syncClock();
		form.findViewById(fieldId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		((DatePicker) dialog.findViewById(R.id.datePickerStart)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) dialog.findViewById(R.id.my_timepicker);
		time.setHour(hour);
		time.setMinute(minute);
		dialog.findViewById(R.id.confirm).performClick();
		AppRunner.idle();
	}

	/** "yyyy-MM-dd HH:mm" of a day from today at a time, as the date-time dialog writes it. */
	static String dayAt(int daysAhead, int hour, int minute) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		return String.format("%tF %02d:%02d", day, hour, minute);
	}

	/**
	 * The attachment button → 文件 → a file the file manager gives back → the rename dialog's OK;
	 * waits until the upload has finished (the row offers 查看).
	 */
	static File attach(Activity form, int buttonId, String fileName) throws IOException {
		long done = AppRunner.texts(form).stream().filter("查看"::equals).count();
		form.findViewById(buttonId).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picture).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(("保养附件 " + fileName).getBytes("UTF-8"));
		}
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		AppRunner.idle();
		ok();
		AppRunner.waitFor(() -> AppRunner.texts(form).stream().filter("查看"::equals).count() > done);
		return file;
	}

	/** The order the server holds under this id. */
	static JsonObject task(MaintainServer server, long id) {
		return server.find("upkeepTasks", "id", String.valueOf(id));
	}

	/** The orders the server holds under this title. */
	static java.util.List<JsonObject> tasks(MaintainServer server, String title) {
		java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : server.list("upkeepTasks")) {
			if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static int state(MaintainServer server, long id) {
		return task(server, id).get("status").getAsInt();
	}

	static ListView listView(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}
}
