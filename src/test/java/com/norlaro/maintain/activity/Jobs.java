package com.norlaro.maintain.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the activity part's screens: tap tiles, menus, rows and dialogs, type and read. */
final class Jobs {

	private Jobs() {
	}

	/** Taps the home grid tile with this name (waiting for the permissions to show it) and opens its screen. */
	static Activity tile(MaintainHomeActivity home, String name) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		int[] at = {-1};
		AppRunner.waitFor(() -> (at[0] = position(grid, name)) >= 0);
		grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], at[0]);
		return AppRunner.next();
	}

	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) item.findViewById(R.id.jurisdiction_name)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the home "+" menu and taps one of its items, opening its screen. */
	static Activity plus(MaintainHomeActivity home, int item) throws Exception {
		// the menu shows what the permissions allow: wait for them, as the grid shows them
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> grid.getAdapter().getCount() > 3);
		AppRunner.shown(home, R.id.iv_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return AppRunner.next();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void waitForToast(String text) {
		AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The latest dialog shown and still showing. */
	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The latest dialog of a kind shown and still showing, or null. */
	static <T extends Dialog> T dialog(Class<T> kind) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
				return kind.cast(shown.get(i));
			}
		}
		return null;
	}

	/** Taps a view of the latest dialog shown. */
	static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppRunner.idle();
	}

	/** Waits for a list to show at least n rows. */
	static void waitForRows(AdapterView<?> list, int n) {
		AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
	}

	/** The row view of a list at a position. */
	static View row(AdapterView<?> list, int position) {
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	/** The row view a list shows on screen at a position (laid out), or null. */
	static View shownRow(AdapterView<?> list, int position) {
		AppRunner.idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The texts of the text views of one row. */
	static List<String> rowTexts(AdapterView<?> list, int position) {
		List<String> texts = new ArrayList<String>();
		collect(row(list, position), texts);
		return texts;
	}

	/** The texts of all rows, one joined string per row. */
	static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join("|", rowTexts(list, i)));
		}
		return rows;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first row whose texts contain this text, or -1. */
	static int find(AdapterView<?> list, String text) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (rowTexts(list, i).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps a row as the user would. */
	static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		AppRunner.idle();
	}

	/** Long-presses a row as the user would. */
	static void longPressRow(AdapterView<?> list, int position) {
		AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
		listener.onItemLongClick(list, row(list, position), position, list.getAdapter().getItemId(position));
		AppRunner.idle();
	}

	/** Hands the result a picker screen finished with back to the screen that opened it. */
	static void returnResult(Activity caller, Activity picker) {
		AppRunner.idle();
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppRunner.idle();
	}

	/**
	 * Attaches a new local file as the user would: the screen's attach button, the «file» row of the
	 * picker dialog, the file from the system's file picker, the rename dialog's confirm; then waits
	 * for the row to show the upload done.
	 */
	static File attach(Activity screen, int attachButton, ListView files, String name, String content) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		screen.findViewById(attachButton).performClick();
		clickDialog(R.id.dialog_photo);
		ShadowActivity.IntentForResult picked;
		do {
			picked = shadowOf(screen).getNextStartedActivityForResult();
		} while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(picked.intent.getAction()));
		shadowOf(screen).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		AppRunner.idle();
		clickDialog(R.id.dm_tv_ok);
		String base = name.substring(0, name.lastIndexOf('.'));
		AppRunner.waitFor(() -> {
			for (int i = 0; i < files.getAdapter().getCount(); i++) {
				List<String> row = rowTexts(files, i);
				if ((row.contains(name) || row.contains(base)) && row.contains("上传成功")) {
					return true;
				}
			}
			return false;
		});
		return file;
	}

	/** Finishes a screen and lets the system destroy it, as when the user leaves it. */
	static void close(Activity screen) {
		screen.finish();
		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnStop(screen);
		new Instrumentation().callActivityOnDestroy(screen);
		AppRunner.idle();
	}

	/** The screen below comes back to the front (after the ones above it were closed). */
	static void resume(Activity screen) {
		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnResume(screen);
		AppRunner.idle();
	}

	/** Waits for the app to start something (a screen, the dialer), and gives its intent without opening it. */
	static Intent startedIntent() {
		Intent[] started = new Intent[1];
		AppRunner.waitFor(() -> {
			do {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			} while (started[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
			return started[0] != null;
		});
		return started[0];
	}

	/** The next screen the app started, or fails. */
	static Activity next() throws Exception {
		Activity next = AppRunner.next();
		if (next == null) {
			throw new AssertionError("no screen was started");
		}
		return next;
	}
}
