package com.norlaro.maintain.repairs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The repairs tests' moves: following a screen opened for a result back, tapping rows and dialog buttons. */
final class Screens {

	private Screens() {
	}

	/** A screen that another one opened for a result. */
	static final class Opened<T extends Activity> {
		final Activity caller;
		final ShadowActivity.IntentForResult request;
		final T screen;

		Opened(Activity caller, ShadowActivity.IntentForResult request, T screen) {
			this.caller = caller;
			this.request = request;
			this.screen = screen;
		}

		/** Waits until the screen closes, then hands its result to the caller as Android would. */
		void back() {
			AppRunner.waitFor(screen::isFinishing);
			shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			AppRunner.idle();
		}
	}

	/** The screen the caller has just opened for a result, created and resumed. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> Opened<T> opened(Activity caller) throws ClassNotFoundException {
		AppRunner.idle();
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		if (request == null) {
			throw new AssertionError("no screen was opened for a result");
		}
		// the same start as the application saw it
		started();
		if (request.intent.getComponent() == null) {
			return new Opened<T>(caller, request, null);
		}
		return new Opened<T>(caller, request, (T) AppRunner.start(request.intent));
	}

	/** The screens started since the last look (by class name, or action for another app's). */
	static List<String> started() {
		List<String> started = new ArrayList<String>();
		for (android.content.Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
		}
		return started;
	}

	/** Answers a screen of another app (a file chooser, the camera) that the caller opened for a result. */
	static void answer(Activity caller, int resultCode, android.content.Intent data) throws ClassNotFoundException {
		Opened<Activity> opened = opened(caller);
		shadowOf(caller).receiveResult(opened.request.intent, resultCode, data);
		AppRunner.idle();
	}

	/** From the program's start, logged in as the user, through the home screen's 报修 tile to the repairs hub. */
	static RepairsActivity hub(String user) throws ClassNotFoundException {
		MaintainHomeActivity home = AppRunner.home(user, "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> grid.getAdapter() != null && String.join(",", rows(grid)).contains("报修"));
		tapRow(grid, "报修");
		return (RepairsActivity) AppRunner.next();
	}

	/** Opens a row of the hub: its list screen, once the first page has come. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T list(RepairsActivity hub, int row) throws ClassNotFoundException {
		tap(hub, row);
		T list = (T) AppRunner.next();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		AppRunner.waitFor(() -> rows.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps the row of a list screen's orders that shows the order number: its detail screen, once loaded. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T details(Activity list, String orderNo) throws ClassNotFoundException {
		tapRow((ListView) list.findViewById(R.id.listView), orderNo);
		T details = (T) AppRunner.next();
		AppRunner.waitFor(() -> orderNo.equals(text(details, R.id.orderNo)));
		return details;
	}

	/** Taps the row of a list whose texts contain the text. */
	static void tapRow(AdapterView<?> list, String text) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (String.join(",", texts(row)).contains(text)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The texts of the rows of a list, one string per row. */
	static List<String> rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(String.join(",", texts(adapter.getView(i, null, list))));
		}
		return rows;
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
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

	/** The dialog on top. */
	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog is shown");
		}
		return dialog;
	}

	/** Whether a dialog is shown that has the text. */
	static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && String.join(",", texts(dialog.getWindow().getDecorView())).contains(text);
	}

	/** Taps a view of the dialog on top. */
	static void tapInDialog(int id) {
		dialog().findViewById(id).performClick();
		AppRunner.idle();
	}

	/** Taps the confirm button of the dialog on top. */
	static void confirm() {
		tapInDialog(R.id.dm_tv_ok);
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		AppRunner.idle();
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
