package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.RobolectricTestRunner;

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
	public void executorAddsAFile_theStarterSeesAndDownloadsIt() throws Exception {
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "1号泵月度巡检");
		waitForText(run, "1号泵月度巡检");
		File photo = attach(run, R.id.bottom_file, "巡检记录.txt");
		waitForToast("文件上传成功");
		JsonObject order = task(server, 9012);
		assertEquals(1, order.getAsJsonArray("attachmentIds").size());

		Activity mine = list("zhangwei", R.id.layout_launch);
		tapRow((AbsListView) mine.findViewById(R.id.listView), "1号泵月度巡检");
		Activity runs = AppRunner.next();
		tapRowAt((AbsListView) runs.findViewById(R.id.listView), 1);
		Activity seen = started();
		waitForText(seen, "巡检记录.txt");
		ListView files = (ListView) seen.findViewById(R.id.file_listview);
		TextView download = (TextView) files.getChildAt(0).findViewById(R.id.download_text);
		assertEquals("下载", download.getText().toString());
		download.performClick();
		AppRunner.waitFor(() -> "查看".equals(download.getText().toString()));
		File saved = new File(MaintainApplication.getInstance().getAppDir("file"), "巡检记录.txt");
		assertTrue(saved.exists());
		assertEquals(new String(Files.readAllBytes(photo.toPath()), "UTF-8"), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}
}
