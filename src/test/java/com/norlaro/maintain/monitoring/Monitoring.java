package com.norlaro.maintain.monitoring;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.MaintainServer;

/** Steps of the monitoring jobs as a user takes them: home tiles, list rows, the result of a screen. */
final class Monitoring {

	private Monitoring() {
	}

	/** zhangwei (all modules) from the program's start to the screen behind the home tile with this label. */
	static Activity fromHome(String tile) throws ClassNotFoundException {
		MaintainHomeActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> position(grid, tile) >= 0);
		int position = position(grid, tile);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
		return AppRunner.next();
	}

	/** zhangwei from the program's start to the home screen. */
	static MaintainHomeActivity home() throws ClassNotFoundException {
		// the home screen asks for the camera on a worker thread; a user who allowed it before
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return AppRunner.home("zhangwei", "123456");
	}

	private static int position(GridView grid, String label) {
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView name = (TextView) adapter.getView(i, null, grid).findViewById(R.id.jurisdiction_name);
			if (label.equals(name.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the row of a list (found by id on the screen or in a view) whose texts hold text. */
	static void tapRow(View root, int listId, String text) {
		tapRow((AdapterView<?>) root.findViewById(listId), text);
	}

	static void tapRow(AdapterView<?> list, String text) {
		AppRunner.waitFor(() -> row(list, text) >= 0);
		int position = row(list, text);
		list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
	}

	static void tapRow(Activity activity, int listId, String text) {
		tapRow(activity.getWindow().getDecorView(), listId, text);
	}

	private static View rowView(AdapterView<?> list, int position) {
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(position, null, list);
	}

	private static int row(AdapterView<?> list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (String.join("|", texts(list.getAdapter().getView(i, null, list))).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the child row holding text in one level of an expandable list. */
	static void tapChild(ExpandableListView list, int group, String text) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			View row = adapter.getChildView(group, i, false, null, list);
			if (String.join("|", texts(row)).contains(text)) {
				int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, i));
				list.performItemClick(row, flat, adapter.getChildId(group, i));
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Does a step that sends a request with a loading dialog, and waits until its reply has been handled. */
	static void awaitReply(Runnable step) {
		int shown = ShadowDialog.getShownDialogs().size();
		step.run();
		AppRunner.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The texts of each row of a list, joined by "|". */
	static List<String> rows(Activity activity, int listId) {
		return rows((AdapterView<?>) activity.findViewById(listId));
	}

	static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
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

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into a search box and presses the keyboard's action key. */
	static void search(Activity activity, int id, String text, int action) {
		EditText box = (EditText) activity.findViewById(id);
		box.setText(text);
		box.onEditorAction(action);
		AppRunner.idle();
	}

	static void send(Activity activity, int id, String text) {
		search(activity, id, text, EditorInfo.IME_ACTION_SEND);
	}

	/** The screen the app opens next once a reply has come in. */
	static Activity nextScreen() throws ClassNotFoundException {
		AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return AppRunner.next();
	}

	/** Hands the result of a finished screen to the screen that started it, as Android does. */
	static void returnTo(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppRunner.idle();
	}

	private static final String[] SECTIONS = {"monitorProjects", "deviceGroups", "monitorDevices", "monitorKeys", "alarms", "operationLogs"};

	/** A copy of the monitoring sections of the REST server stand-in (one server serves the whole run). */
	static JsonObject keep() {
		JsonObject kept = new JsonObject();
		for (String section : SECTIONS) {
			kept.add(section, server().list(section).deepCopy());
		}
		return kept;
	}

	/** Puts back what keep() copied, so that each test starts from the seed. */
	static void restore(JsonObject kept) {
		for (String section : SECTIONS) {
			server().data.add(section, kept.get(section).deepCopy());
		}
	}

	static MaintainServer server() {
		return MaintainServer.get();
	}

	/** A person's whole name as the server shows it (other tests of the run may have changed a profile). */
	static String nameOf(String userId) {
		JsonObject user = find("users", "id", userId);
		return (user.has("xing") ? user.get("xing").getAsString() : "") + (user.has("ming") ? user.get("ming").getAsString() : "");
	}

	/** The first object of a server section with field = value. */
	static JsonObject find(String section, String field, String value) {
		return server().find(section, field, value);
	}

	/** The page a WebView loaded, as its web engine fetches it (with the app's session cookies). */
	static String page(String url) throws Exception {
		java.net.URLConnection connection = new java.net.URL(url.replace(" ", "%20")).openConnection();
		for (org.apache.http.cookie.Cookie cookie : com.norlaro.maintain.MaintainApplication.cookieStore.getCookies()) {
			connection.addRequestProperty("Cookie", cookie.getName() + "=" + cookie.getValue());
		}
		try (java.io.InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}
}
