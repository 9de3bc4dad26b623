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

	/**
	 * Sets the framework's clock a minute ahead of the wall clock the app's own code reads (Robolectric's
	 * starts at midnight, and a slow machine takes seconds to build a picker), so "today, not earlier than now"
	 * limits of the date pickers hold as on a device.
	 */
	private static void syncClock() {
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000);
	}

	/** Picks a date (days from today) and time in the app's date-time dialog. */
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

	/** Picks a date (days from today) in a plain date dialog. */
	static void pickDate(Activity form, View field, int daysAhead) {
		syncClock();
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
		long shown = AppRunner.texts(form).stream().filter(VIEW::equals).count();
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
		// a finished upload's row offers 查看 (view the file)
		AppRunner.waitFor(() -> AppRunner.texts(form).stream().filter(VIEW::equals).count() > shown);
	}

	private static final String VIEW = "查看";

	/** Taps submit and OK in the "确认申报" dialog. */
	static void submit(Activity form, int confirmId) {
		form.findViewById(confirmId).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.dm_tv_ok).performClick();
	}

	/** Waits until the server's answer has closed the form; checks the toast it left. */
	static void submitted(Activity form, int toast) {
		AppRunner.waitFor(form::isFinishing);
		org.junit.Assert.assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
	}

	/** The newest declaration on the server. */
	static com.google.gson.JsonObject newest(MaintainServer server) {
		com.google.gson.JsonArray all = server.list("declarations");
		return all.get(all.size() - 1).getAsJsonObject();
	}

	/** The approval hub → 我的申报. */
	static Activity myDeclarations(MaintainHomeActivity home) throws ClassNotFoundException {
		return open(hub(home).findViewById(R.id.layout_launchs));
	}

	/** A drop-down filter of 我的申报 (审批进度 or 类型) → this choice; waits for the reload. */
	static void filter(Activity mine, int toggleId, String choice) {
		com.norlaro.maintain.widget.SwipeRefreshLayout refresh = (com.norlaro.maintain.widget.SwipeRefreshLayout) mine.findViewById(R.id.refresh_layout);
		AppRunner.waitFor(() -> !refresh.isLoading());
		mine.findViewById(toggleId).performClick();
		ListView options = (ListView) popup().findViewById(R.id.dropview_list);
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			if (choice.equals(options.getAdapter().getItem(i))) {
				options.getAdapter().getView(i, null, options).performClick();
				AppRunner.waitFor(() -> !refresh.isLoading());
				return;
			}
		}
		throw new AssertionError("no such choice " + choice);
	}

	/** The row subjects of a declaration list. */
	static java.util.List<String> subjects(AbsListView list) {
		java.util.List<String> subjects = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			subjects.add(((com.norlaro.maintain.approval.bean.WorkFlowEntity) list.getAdapter().getItem(i)).getSubject());
		}
		return subjects;
	}

	/** Taps the declaration with this subject in a list; returns the screen it opens. */
	static Activity openDeclaration(AbsListView list, String subject) throws ClassNotFoundException {
		AppRunner.waitFor(() -> subjects(list).contains(subject));
		tapRow(list, item -> subject.equals(((com.norlaro.maintain.approval.bean.WorkFlowEntity) item).getSubject()));
		return AppRunner.next();
	}

	/** The list of page i (0 待审批, 1 已审批) of 待我审批的 / 抄送我的. */
	static ListView page(Activity tabs, int i) {
		android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentActivity) tabs).getSupportFragmentManager()
				.getFragments().get(i);
		return (ListView) fragment.getView().findViewById(R.id.listView);
	}

	/**
	 * Sends a leave request (病假, tomorrow 09:00 to the day after 18:00, 2 days) with these approvers
	 * in order through the leave form; returns 我的申报, where the app goes next.
	 */
	static Activity declareLeave(MaintainHomeActivity home, String title, String... approvers) throws Exception {
		Activity form = newDeclaration(home, R.id.leave_menu);
		type(form, R.id.leave_title, title);
		Activity types = open(form.findViewById(R.id.tv_leave));
		tapRow((ListView) types.findViewById(R.id.leave_type_listView), "病假");
		back(form, types);
		pickDateTime(form, R.id.leave_tv_start_time, 1, 9, 0);
		pickDateTime(form, R.id.leave_tv_end_time, 2, 18, 0);
		type(form, R.id.leave_ed_count_days, "2");
		for (String approver : approvers) {
			addApprover(form, R.id.leave_gridview, approver);
		}
		submit(form, R.id.leave_confirms);
		submitted(form, R.string.new_leave_ok);
		return AppRunner.next();
	}

	/** The declaration with this title on the server. */
	static com.google.gson.JsonObject declaration(MaintainServer server, String title) {
		for (com.google.gson.JsonElement e : server.list("declarations")) {
			if (title.equals(e.getAsJsonObject().getAsJsonObject("fields").get("title").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no declaration " + title);
	}

	static int status(MaintainServer server, String title) {
		return declaration(server, title).get("status").getAsInt();
	}

	/** The drawable resource an image view shows. */
	static int shownImage(Activity activity, int id) {
		return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
