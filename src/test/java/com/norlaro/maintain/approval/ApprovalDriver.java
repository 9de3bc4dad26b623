package com.norlaro.maintain.approval;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.bean.JurisdictionInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.function.Predicate;

import backend.MaintainServer;

/** What a user does on the approval screens: menus, pickers, dialogs, attachments. */
final class ApprovalDriver {

	private ApprovalDriver() {
	}

	/** From the program's start to the home screen as this seed user, its module tiles loaded. */
	static MaintainHomeActivity home(String user) throws ClassNotFoundException {
		MaintainHomeActivity home = AppRunner.home(user, "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3);
		return home;
	}

	/** Home "+" menu → 审批 → one of the six new-declaration entries. */
	static Activity newDeclaration(MaintainHomeActivity home, int menuId) throws ClassNotFoundException {
		home.findViewById(R.id.iv_right).performClick();
		popup().findViewById(R.id.approval_menu).performClick();
		popup().findViewById(menuId).performClick();
		return AppRunner.next();
	}

	/** The home tile 审批 → the approval hub. */
	static Activity hub(MaintainHomeActivity home) throws ClassNotFoundException {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("审批".equals(((JurisdictionInfo) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(null, i, i);
				return AppRunner.next();
			}
		}
		throw new AssertionError("no 审批 tile");
	}

	static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(window);
		return window.getContentView();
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

	/** Taps a view that opens another screen for a result; returns that screen, started. */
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

	/** Taps the row of a list whose item matches (the list scrolled to it first). */
	static void tapRow(AbsListView list, Predicate<Object> match) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (match.test(adapter.getItem(i))) {
				list.setSelection(i);
				AppRunner.idle();
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				list.performItemClick(row, i, adapter.getItemId(i));
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no such row");
	}

	/** Taps the row that shows this text. */
	static void tapRow(AbsListView list, String shown) {
		tapRow(list, item -> item != null && (item.equals(shown) || shown.equals(showName(item))));
	}

	private static String showName(Object item) {
		if (item instanceof com.norlaro.maintain.bean.UserInfo) {
			return ((com.norlaro.maintain.bean.UserInfo) item).getShowName();
		}
		if (item instanceof java.util.Map) {
			return String.valueOf(((java.util.Map<?, ?>) item).get("name"));
		}
		return null;
	}

	/** The approver grid's "add" cell → the approver picker → this person. */
	static void addApprover(Activity form, int gridId, String name) throws ClassNotFoundException {
		AppRunner.idle();
		GridView grid = (GridView) form.findViewById(gridId);
		View add = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_head);
		Activity picker = open(add);
		ListView people = (ListView) picker.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> people.getAdapter() != null && people.getVisibility() == View.VISIBLE);
		tapRow(people, name);
		back(form, picker);
	}

	/** The CC field → the people picker → these people ticked → 确定. */
	static void chooseCc(Activity form, int fieldId, String... names) throws ClassNotFoundException {
		Activity picker = open(form.findViewById(fieldId));
		ListView people = (ListView) picker.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> people.getAdapter() != null && people.getVisibility() == View.VISIBLE);
		for (String name : names) {
			tapRow(people, name);
		}
		picker.findViewById(R.id.tv_confirm).performClick();
		back(form, picker);
	}

	/** Picks a date (days from today) and time in the app's date-time dialog. */
	static void pickDateTime(Activity form, int fieldId, int daysAhead, int hour, int minute) {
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

	/** Picks a date (days from today) in a plain date dialog. */
	static void pickDate(Activity form, View field, int daysAhead) {
		field.performClick();
		android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
	}

	/**
	 * The attachment button → 文件 → a file the file manager gives back → the rename dialog's OK;
	 * waits until the upload has finished.
	 */
	static void attach(Activity form, int buttonId, String fileName) throws IOException {
		form.findViewById(buttonId).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(("附件内容 " + fileName).getBytes("UTF-8"));
		}
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		AppRunner.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		String done = string(R.string.upload_success);
		AppRunner.waitFor(() -> AppRunner.texts(form).contains(done));
	}

	/** Taps submit and OK in the "确认申报" dialog. */
	static void submit(Activity form, int confirmId) {
		form.findViewById(confirmId).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.dm_tv_ok).performClick();
	}

	/** The newest declaration on the server. */
	static com.google.gson.JsonObject newest(MaintainServer server) {
		com.google.gson.JsonArray all = server.list("declarations");
		return all.get(all.size() - 1).getAsJsonObject();
	}

	static AdapterView<?> list(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}
}
