package com.norlaro.maintain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.ershun.maintain.R;
import com.norlaro.maintain.activity.GuideActivity;
import com.norlaro.maintain.activity.LoginActivity;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.net.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.MaintainServer;

/** Runs the app as Android would under Robolectric: the launcher, then each screen it starts. */
public final class AppRunner {

	private AppRunner() {
	}

	/** The REST server stand-in, at the address of the app's setting. */
	public static MaintainServer server() throws IOException {
		return MaintainServer.start(RuntimeEnvironment.getApplication().getString(R.string.requesturl_local));
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		for (int frame = 0; frame < 5; frame++) {
			idle();
		}
		return controller.get();
	}

	/** The next activity the app started, created and resumed; null when none. */
	public static Activity next() throws ClassNotFoundException {
		idle();
		Intent intent = nextStarted();
		return intent == null ? null : start(intent);
	}

	/** Waits until the app starts an activity (a network reply may lead to it), then creates it. */
	public static Activity awaitNext() throws ClassNotFoundException {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		return start(started[0]);
	}

	/** The next intent the app started for one of its own screens (system requests are passed over). */
	private static Intent nextStarted() {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}

	/** The shown view with this id (of several pages, the one on screen), or null. */
	public static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	private static View shown(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger tap in the middle of a view. */
	public static void tap(View view) {
		long now = android.os.SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** From the program's start through the guide and the splash to the login screen. */
	public static LoginActivity toLogin() throws ClassNotFoundException {
		Activity activity = launch();
		if (activity instanceof GuideActivity && !activity.isFinishing()) {
			((ViewPager) activity.findViewById(R.id.pagerContent)).setCurrentItem(2);
			idle();
			shown(activity, R.id.start).performClick();
		}
		for (activity = next(); !(activity instanceof LoginActivity); activity = next()) {
			if (activity == null) {
				throw new AssertionError("the start did not reach the login screen");
			}
		}
		return (LoginActivity) activity;
	}

	/** Fills in and sends the login form; remember ticks "remember password". */
	public static void login(LoginActivity login, String user, String password, boolean remember) {
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(remember);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** From the program's start, logged in as a seed account, to the home screen. */
	public static MaintainHomeActivity home(String user, String password) throws ClassNotFoundException {
		login(toLogin(), user, password, false);
		return (MaintainHomeActivity) awaitNext();
	}

	/** Runs the main looper until the condition holds (network replies arrive on it), or fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what is due on the main looper, letting one frame's time pass (so layout runs too). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Pulls a list's refresh layout up past its end, as the user does to load more. */
	public static void pullUp(View layout) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 0, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 0, 0));
		idle();
	}

	/** The network goes away (requests cannot connect), or comes back. */
	public static void network(boolean up) {
		if (up) {
			ServerConfig.init(RuntimeEnvironment.getApplication());
		} else {
			ServerConfig.BASE_URL = "http://127.0.0.1:1/";
		}
	}

	/** The texts of the visible text views of a screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen into target/NAME.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth() > 0 ? view.getWidth() : 480;
		int height = view.getHeight() > 0 ? view.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The media store, as far as a camera request needs it: it scans the file to be written. */
	public static final class Media extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}
}
