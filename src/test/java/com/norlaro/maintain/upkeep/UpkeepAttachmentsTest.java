/*
 * Checks attachments on upkeep orders using the UpkeepDriver helpers. In the first test, a photo
 * taken from the create form is still offered and uploaded after the form has been rebuilt while
 * the camera was open. In the second, the executor lina attaches a file to order 9012, and the
 * starter zhangwei downloads it from the order's run. The saved copy must match the uploaded
 * file's content.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.MaintainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.MaintainServer;

/** J12 attachments: the executor adds a file to an order in progress, the starter downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepAttachmentsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	@Test
	public void photoTakenWhileTheSystemRebuildsTheCreateForm_isStillOfferedAndUploaded() throws Exception {
		// Opens the home screen's right-hand menu and picks its upkeep entry there.
		home("zhangwei").findViewById(R.id.iv_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.upkeep_menu).performClick();
		// The form is built from the started intent by an ActivityController, so that the test can
		// call recreate on it later.
		ActivityController<NewUpKeep> screen = Robolectric
				.buildActivity(NewUpKeep.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		AppRunner.idle();
		// The media provider is registered under MediaStore's authority before add_file; the
		// camera request then carries an EXTRA_OUTPUT uri.
		Robolectric.setupContentProvider(AppRunner.Media.class, MediaStore.AUTHORITY);
		screen.get().findViewById(R.id.add_file).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_takephoto).performClick();
		Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the photo's bytes to the output path itself, in place of the camera.
		Files.write(new File(photo.getPath()).toPath(), "泵房照片".getBytes("UTF-8"));
		// the system reclaims the form while the camera is open, and builds it again from its saved state
		screen.recreate();
		AppRunner.idle();
		NewUpKeep form = screen.get();
		// The result goes to the rebuilt instance, so the photo can only appear if the form kept
		// its pending output across recreation.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		AppRunner.idle();
		ok();
		// 查看 appears once the photo is offered on the form.
		AppRunner.waitFor(() -> AppRunner.texts(form).contains("查看"));
	}

	@Test
	public void executorAddsAFile_theStarterSeesAndDownloadsIt() throws Exception {
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "1号泵月度巡检");
		waitForText(run, "1号泵月度巡检");
		// attach returns the local file it attached, which is kept for the final content check.
		File photo = attach(run, R.id.bottom_file, "巡检记录.txt");
		waitForToast("文件上传成功");
		JsonObject order = task(server, 9012);
		// The upload adds exactly one attachment id to order 9012.
		assertEquals(1, order.getAsJsonArray("attachmentIds").size());

		Activity mine = list("zhangwei", R.id.layout_launch);
		tapRow((AbsListView) mine.findViewById(R.id.listView), "1号泵月度巡检");
		Activity runs = AppRunner.next();
		// The second row of the run list (index 1) is the run that holds the file.
		tapRowAt((AbsListView) runs.findViewById(R.id.listView), 1);
		Activity seen = started();
		waitForText(seen, "巡检记录.txt");
		ListView files = (ListView) seen.findViewById(R.id.file_listview);
		// Before the download, the first file row's action reads 下载; it turns to 查看 when the
		// download is done.
		TextView download = (TextView) files.getChildAt(0).findViewById(R.id.download_text);
		assertEquals("下载", download.getText().toString());
		download.performClick();
		AppRunner.waitFor(() -> "查看".equals(download.getText().toString()));
		// The download is saved under the app's file directory with the same name.
		File saved = new File(MaintainApplication.getInstance().getAppDir("file"), "巡检记录.txt");
		assertTrue(saved.exists());
		// Both files are compared as UTF-8 text.
		assertEquals(new String(Files.readAllBytes(photo.toPath()), "UTF-8"), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}
}
