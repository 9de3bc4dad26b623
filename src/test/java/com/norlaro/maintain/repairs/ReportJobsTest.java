/*
 * Drives the fault-report form from the home menu or the my-reports list, in Robolectric against a
 * backend server, and checks the order the server stores. chooseProject, chooseDevice, chooseType,
 * chooseTypeAndLeader and submit each repeat the same picker step: tap a form field, take the
 * screen it opened, wait for that screen's list to fill, tap a row by its text, and go back. The
 * project must be chosen before the device, because tapping the device field first only shows a
 * toast. The device-picker tests build ChooseDivActivity by hand, so fragment lifecycle callbacks
 * can be hooked before it starts. The photo tests install a media provider, swap
 * ImageUploadTask.uploadedPaths for a SentPaths, and write small JPEGs with picture().
 */
package com.norlaro.maintain.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ershun.maintain.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.repairs.launchrepairs.ChooseCopyProActivity;
import com.norlaro.maintain.repairs.launchrepairs.ChooseDivActivity;
import com.norlaro.maintain.repairs.launchrepairs.ChoosePrjctActivity;
import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;
import com.norlaro.maintain.repairs.launchrepairs.RepairsFormActivity;
import com.norlaro.maintain.repairs.launchrepairs.RepairsPrcLeaderActivity;
import com.norlaro.maintain.repairs.launchrepairs.fragment.DrainageFragment;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.myrepairs.MyRepairActivity;
import com.norlaro.maintain.repairs.photo.bean.ImageDataHolder;
import com.norlaro.maintain.repairs.photo.bean.MessageItem;
import com.norlaro.maintain.repairs.photo.image.ImageItem;
import com.norlaro.maintain.repairs.photo.ui.ImageGridActivity;
import com.norlaro.maintain.repairs.photo.ui.PickPhotoActivity;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import backend.MaintainServer;

/** J1, reporting a fault: from the home screen's "+" menu or a list's "+" through the report form to the server. */
@RunWith(RobolectricTestRunner.class)
// the photo names read the looper's clock, which stands still while the grid binds its cells, as a fast phone's would
@Config(instrumentedPackages = "com.norlaro.maintain.repairs.photo.util.PhotoPathHelper")
public class ReportJobsTest {

	/**
	 * Backend whose stored repairs, files and downloads the assertions read; setUp assigns it
	 * before each test.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Scans the stored repairs linearly and returns null when no order number matches. Each stored
	 * repair needs an orderNo, or get returns null and getAsString throws.
	 */
	private JsonObject order(String orderNo) {
		for (JsonElement e : server.list("repairs")) {
			if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void reportAFaultWithLeaderCopyAndAttachment() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		GridView tiles = (GridView) home.findViewById(R.id.gridview);
		// The tiles load asynchronously, so the test waits until the repairs tile has been bound
		// before using the menu.
		AppRunner.waitFor(() -> tiles.getAdapter() != null && String.join(",", Screens.rows(tiles)).contains("报修"));
		AppRunner.shown(home, R.id.iv_right).performClick();
		AppRunner.idle();
		// The "+" at iv_right opens a popup menu, and its repairs entry starts the report form.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.repairs_menu).performClick();
		Activity form = AppRunner.next();
		assertTrue(form instanceof LaunchRepairsActivity);

		chooseProject(form, "城东一号泵站");
		assertEquals("城东一号泵站", Screens.text(form, R.id.tv_lah_project));
		chooseDevice(form, 0, "2号水泵");
		assertEquals("2号水泵 / PUMP-02", Screens.text(form, R.id.tv_lah_device));
		assertEquals("KQL150", Screens.text(form, R.id.tv_lah_model));

		chooseTypeAndLeader(form);
		assertEquals("李娜", Screens.text(form, R.id.tv_csr_services));

		Screens.tap(form, R.id.tv_repairs_copy_range);
		Screens.Opened<ChooseCopyProActivity> copy = Screens.opened(form);
		// The copy picker fills its person list asynchronously, so the adapter must exist before a
		// row can be tapped.
		AppRunner.waitFor(() -> ((ListView) copy.screen.findViewById(R.id.plistview)).getAdapter() != null);
		Screens.tapRow((ListView) copy.screen.findViewById(R.id.plistview), "王强");
		Screens.tap(copy.screen, R.id.tv_confirm);
		copy.back();
		assertEquals("王强", Screens.text(form, R.id.tv_repairs_copy_range));

		((EditText) form.findViewById(R.id.single_number)).setText("BX-J1-001");
		((EditText) form.findViewById(R.id.ced_dsc_malfunction)).setText("出口阀门法兰处滴水");

		// A text file in the cache dir serves as the attachment. The picker's answer is an intent
		// carrying that file's Uri.
		File attachment = new File(RuntimeEnvironment.getApplication().getCacheDir(), "valve-leak.txt");
		Files.write(attachment.toPath(), "阀门法兰滴水".getBytes("UTF-8"));
		Screens.tap(form, R.id.repairs_add_files);
		Screens.tapInDialog(R.id.dialog_photo);
		Screens.answer(form, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(attachment)));
		Screens.confirm();
		// The last stored file being valve-leak.txt shows that this attachment's upload has
		// reached the server.
		AppRunner.waitFor(() -> server.list("files").size() > 0
				&& "valve-leak.txt".equals(server.list("files").get(server.list("files").size() - 1).getAsJsonObject().get("name").getAsString()));
		// until the upload has come back, the form asks to wait for it
		AppRunner.waitFor(() -> {
			// Confirm is tapped again on each poll until a dialog is up, because the form only
			// opens its confirm dialog once the upload is done.
			Screens.tap(form, R.id.tv_repairs_confirm);
			return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
					&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
		});
		Screens.confirm();
		AppRunner.waitFor(form::isFinishing);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_pepairs), ShadowToast.getTextOfLatestToast());

		JsonObject order = order("BX-J1-001");
		assertNotNull(order);
		// The stored ids follow the picks: project 1 for the first project, device 102 for 2号水泵,
		// type 3 for 管路渗漏, leader 1002, copy list [1003].
		assertEquals("1", order.get("projectId").getAsString());
		assertEquals("102", order.get("deviceId").getAsString());
		assertEquals("3", order.get("typeId").getAsString());
		assertEquals("1002", order.get("leader").getAsString());
		assertEquals("[\"1003\"]", order.get("ccusers").toString());
		assertEquals(1, order.getAsJsonArray("files").size());
		assertEquals(1, order.get("state").getAsInt());
		assertEquals(10, order.get("subState").getAsInt());
	}

	/**
	 * Expects exactly two projects before picking. iv_right on the picker confirms the choice
	 * before going back.
	 */
	static void chooseProject(Activity form, String name) throws Exception {
		Screens.tap(form, R.id.tv_lah_project);
		Screens.Opened<ChoosePrjctActivity> projects = Screens.opened(form);
		ListView list = (ListView) projects.screen.findViewById(R.id.listView);
		AppRunner.waitFor(() -> list.getAdapter().getCount() == 2);
		Screens.tapRow(list, name);
		Screens.tap(projects.screen, R.id.iv_right);
		projects.back();
	}

	static void chooseDevice(Activity form, int tab, String name) throws Exception {
		Screens.tap(form, R.id.tv_lah_device);
		Screens.Opened<ChooseDivActivity> devices = Screens.opened(form);
		RadioGroup tabs = (RadioGroup) devices.screen.findViewById(R.id.rb_nav_tab);
		// The tab buttons appear only after the picker has loaded its categories, so the index
		// must exist before it is clicked.
		AppRunner.waitFor(() -> tabs.getChildCount() > tab);
		tabs.getChildAt(tab).performClick();
		ViewPager pages = (ViewPager) devices.screen.findViewById(R.id.object_viewpager);
		// The pager has to settle on the clicked tab before its page's list is read from the
		// fragment the adapter returns for that position.
		AppRunner.waitFor(() -> pages.getCurrentItem() == tab);
		ListView list = (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
		AppRunner.waitFor(() -> String.join(",", Screens.rows(list)).contains(name));
		Screens.tapRow(list, name);
		devices.back();
	}

	@Test
	public void theFormRefusesWhatIsMissing_aCustomerServiceProjectSendsTheOrderToCustomerService() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		Screens.Opened<LaunchRepairsActivity> opened = reportForm(list);
		LaunchRepairsActivity form = opened.screen;

		Screens.tap(form, R.id.tv_lah_device);
		// Choosing a device before a project only shows a toast, and no picker is started.
		assertEquals(string(R.string.repair_choose_project), ShadowToast.getTextOfLatestToast());
		assertFalse(Screens.started().contains(ChooseDivActivity.class.getName()));
		Screens.tap(form, R.id.tv_repairs_confirm);
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());

		chooseProject(form, "城东一号泵站");
		chooseDevice(form, 0, "1号水泵");
		// Switching to this project clears the device and shows the customer-service row in place
		// of the leader row.
		chooseProject(form, "河西二号泵站");
		assertEquals("", Screens.text(form, R.id.tv_lah_device));
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_tv_services).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.ll_tv_csr_services).getVisibility());
		// Tab 1 holds the control cabinet of this project.
		chooseDevice(form, 1, "控制柜");

		Screens.tap(form, R.id.tv_repairs_type);
		Screens.Opened<RepairsFormActivity> types = Screens.opened(form);
		ListView typeList = (ListView) types.screen.findViewById(R.id.form_listview);
		AppRunner.waitFor(() -> typeList.getAdapter().getCount() == 3);
		Screens.tapRow(typeList, "电气故障");
		types.back();
		((EditText) form.findViewById(R.id.single_number)).setText("BX-J1-002");
		((EditText) form.findViewById(R.id.ced_dsc_malfunction)).setText("控制柜跳闸后无法合闸");

		Screens.tap(form, R.id.tv_customer_services);
		Screens.Opened<RepairsPrcLeaderActivity> service = Screens.opened(form);
		assertEquals(string(R.string.customer_services), Screens.text(service.screen, R.id.tv_title));
		ListView people = (ListView) service.screen.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> people.getAdapter() != null);
		Screens.tapRow(people, "李娜");
		service.back();
		assertEquals("李娜", Screens.text(form, R.id.tv_customer_services));

		Screens.tap(form, R.id.tv_repairs_confirm);
		Screens.confirm();
		// Going back to the list makes it reload, so the new order can be found in its rows.
		opened.back();
		JsonObject order = order("BX-J1-002");
		assertEquals("1002", order.get("customService").getAsString());
		// An order sent to customer service has no leader field and is stored in state 0, which
		// the list shows as sponsor.
		assertFalse(order.has("leader"));
		assertEquals("103", order.get("deviceId").getAsString());
		assertEquals(0, order.get("state").getAsInt());
		// the list starts again from its first page, newest first
		ListView rows = (ListView) list.findViewById(R.id.listView);
		AppRunner.waitFor(() -> rows.getAdapter().getCount() > 0 && Screens.rows(rows).get(0).contains("BX-J1-002"));
		assertTrue(Screens.rows(rows).get(0).contains(string(R.string.sponsor)));
	}

	@Test
	public void aCameraPhotoThenAnAlbumPhoto_bothGoWithTheOrder() throws Exception {
		LaunchRepairsActivity form = reportForm(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs)).screen;
		chooseProject(form, "城东一号泵站");
		chooseDevice(form, 0, "2号水泵");
		chooseTypeAndLeader(form);
		((EditText) form.findViewById(R.id.single_number)).setText("BX-J1-003");
		((EditText) form.findViewById(R.id.ced_dsc_malfunction)).setText("泵壳裂纹");

		// the camera writes its shot where the form asked
		Robolectric.setupContentProvider(AppRunner.Media.class, MediaStore.AUTHORITY);
		// Swapped in before any upload so each batch of paths survives the task's clear(); see
		// SentPaths.
		ImageUploadTask.uploadedPaths = new SentPaths();
		Screens.tap(form, R.id.re_image);
		Screens.tapInDialog(R.id.dialog_takephoto);
		// The camera intent's EXTRA_OUTPUT names where the form expects the shot. A JPEG is
		// written there before answering, as the camera would.
		Uri shot = shadowOf(form).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(shot.getPath()));
		// Each finished upload shows a toast, so the toast count taken before answering marks when
		// this upload is done.
		int toasts = ShadowToast.shownToastCount();
		Screens.answer(form, Activity.RESULT_OK, null);
		AppRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// the album's grid hands its pick back by broadcast
		Screens.tap(form, R.id.re_image);
		Screens.tapInDialog(R.id.dialog_picture);
		assertTrue(Screens.started().contains(PickPhotoActivity.class.getName()));
		ArrayList<MessageItem> picked = new ArrayList<MessageItem>();
		picked.add(new MessageItem(picture(new File(form.getCacheDir(), "album.jpg")).getPath()));
		// The album returns its pick as a "send_data" broadcast whose "item" extra is a list of
		// MessageItem paths.
		form.sendBroadcast(new Intent("send_data").putExtra("item", picked));
		AppRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertEquals(string(R.string.image_upload_success), ShadowToast.getTextOfLatestToast());

		Screens.tap(form, R.id.tv_repairs_confirm);
		Screens.confirm();
		AppRunner.waitFor(form::isFinishing);
		JsonArray imgs = order("BX-J1-003").getAsJsonArray("imgs");
		assertEquals(2, imgs.size());
		// The two images must have different ids, so the second upload did not resend the first.
		assertFalse(imgs.get(0).equals(imgs.get(1)));
	}

	@Test
	public void aPhotoTakenWhileTheSystemRebuildsTheForm_isStillUploaded() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		Screens.tap(list, R.id.iv_seeks_repairs);
		// Building the form by hand from the intent the list started gives a controller, and only
		// that allows recreate().
		ActivityController<LaunchRepairsActivity> screen = Robolectric
				.buildActivity(LaunchRepairsActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup();
		AppRunner.idle();
		Robolectric.setupContentProvider(AppRunner.Media.class, MediaStore.AUTHORITY);
		ImageUploadTask.uploadedPaths = new SentPaths();
		Screens.tap(screen.get(), R.id.re_image);
		Screens.tapInDialog(R.id.dialog_takephoto);
		Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// the system reclaims the form while the camera is open, and builds it again from its saved state
		screen.recreate();
		AppRunner.idle();
		int toasts = ShadowToast.shownToastCount();
		// The camera result goes to the rebuilt activity. The upload succeeding shows that the
		// shot's target path came through the saved state.
		shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
		AppRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(string(R.string.image_upload_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchingProjectDropsTheChosenLeaderAndCopyPeople() throws Exception {
		LaunchRepairsActivity form = reportForm(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs)).screen;
		chooseProject(form, "城东一号泵站");
		chooseTypeAndLeader(form);
		Screens.tap(form, R.id.tv_repairs_copy_range);
		Screens.Opened<ChooseCopyProActivity> copy = Screens.opened(form);
		AppRunner.waitFor(() -> ((ListView) copy.screen.findViewById(R.id.plistview)).getAdapter() != null);
		Screens.tapRow((ListView) copy.screen.findViewById(R.id.plistview), "王强");
		Screens.tap(copy.screen, R.id.tv_confirm);
		copy.back();
		chooseProject(form, "河西二号泵站");
		chooseDevice(form, 1, "控制柜");
		submit(form, "BX-J1-004");
		JsonObject order = order("BX-J1-004");
		// Switching project drops the leader and copy people chosen for the first project, so both
		// fields read null and ccusers is empty.
		assertNull(MaintainServer.str(order, "customService"));
		assertNull(MaintainServer.str(order, "leader"));
		assertEquals(0, order.getAsJsonArray("ccusers").size());
	}

	@Test
	public void anOrderWithoutExecutorIsListedForItsReporter() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		Screens.Opened<LaunchRepairsActivity> opened = reportForm(list);
		chooseProject(opened.screen, "城东一号泵站");
		chooseDevice(opened.screen, 0, "2号水泵");
		// Only a type is chosen, so the order has neither leader nor customer service.
		chooseType(opened.screen);
		submit(opened.screen, "BX-J1-005");
		opened.back();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		AppRunner.waitFor(() -> rows.getAdapter().getCount() > 0 && Screens.rows(rows).get(0).contains("BX-J1-005"));
	}

	@Test
	public void fiveAlbumPhotosPickedAtOnce_fiveDistinctPicturesGoWithTheOrder() throws Exception {
		LaunchRepairsActivity form = reportForm(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs)).screen;
		chooseProject(form, "城东一号泵站");
		chooseDevice(form, 0, "2号水泵");
		chooseTypeAndLeader(form);
		ImageUploadTask.uploadedPaths = new SentPaths();
		Screens.tap(form, R.id.re_image);
		Screens.tapInDialog(R.id.dialog_picture);
		ArrayList<MessageItem> picked = new ArrayList<MessageItem>();
		for (int i = 1; i <= 5; i++) {
			// Widths 20, 40, 60, 80 and 100 give five blank JPEGs with different bytes, so the
			// pictures can be told apart by content.
			picked.add(new MessageItem(picture(new File(form.getCacheDir(), "album" + i + ".jpg"), 20 * i).getPath()));
		}
		int toasts = ShadowToast.shownToastCount();
		form.sendBroadcast(new Intent("send_data").putExtra("item", picked));
		AppRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		submit(form, "BX-J1-006");
		Set<String> pictures = new HashSet<String>();
		for (JsonElement id : order("BX-J1-006").getAsJsonArray("imgs")) {
			String uuid = server.find("files", "id", id.getAsString()).get("uuid").getAsString();
			// Each image id is resolved to its file's uuid and downloaded. The bytes are
			// Base64-encoded into a set, so five entries mean five distinct pictures.
			try (InputStream in = new URL(server.baseUrl + "download/file/" + uuid).openStream()) {
				pictures.add(Base64.getEncoder().encodeToString(in.readAllBytes()));
			}
		}
		assertEquals(5, pictures.size());
	}

	@Test
	public void anAlbumPhotoPickedInTheGrid_staysMarkedWhenScrolledBackTo() throws Exception {
		Screens.hub("zhangwei");
		File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.jpg"));
		ArrayList<ImageItem> album = new ArrayList<ImageItem>();
		// Sixty cells that share one photo make the grid long enough to scroll the first cell
		// away.
		for (int i = 0; i < 60; i++) {
			ImageItem item = new ImageItem();
			item.setImageId(String.valueOf(i));
			item.setImagePath(photo.getPath());
			album.add(item);
		}
		// as the album list hands a bucket to its grid
		ImageDataHolder.images = album;
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class).putExtra("name", "Camera")).setup().visible().get();
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		AppRunner.waitFor(() -> cells.getChildCount() > 0);
		// The first cell is selected, then the grid scrolls to the end and back, so cell 0's view
		// is bound again and must still show the selected mark.
		cells.performItemClick(cells.getChildAt(0), 0, 0);
		cells.setSelection(59);
		AppRunner.waitFor(() -> cells.getFirstVisiblePosition() > 0);
		cells.setSelection(0);
		AppRunner.waitFor(() -> cells.getFirstVisiblePosition() == 0);
		assertEquals(R.drawable.ricon_selected, shadowOf(((ImageView) cells.getChildAt(0).findViewById(R.id.isselected))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aDeviceSearchTypedKeyByKey_listsTheLastTermsDevicesOnce() throws Exception {
		LaunchRepairsActivity form = reportForm(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs)).screen;
		chooseProject(form, "城东一号泵站");
		Screens.tap(form, R.id.tv_lah_device);
		Screens.Opened<ChooseDivActivity> devices = Screens.opened(form);
		ViewPager pages = (ViewPager) devices.screen.findViewById(R.id.object_viewpager);
		AppRunner.waitFor(() -> pages.getAdapter() != null && ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
		View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
		ListView list = (ListView) page.findViewById(R.id.listview);
		AppRunner.waitFor(() -> Screens.rows(list).size() == 2);
		EditText search = (EditText) page.findViewById(R.id.search_text);
		// Two quick edits start two searches, for "1" and then "1号". Only the later term's devices
		// should remain.
		search.setText("1");
		search.setText("1号");
		AppRunner.waitFor(() -> String.join(",", Screens.rows(list)).contains("1号水泵"));
		// the reply to the first key has come back by now as well
		long settled = System.currentTimeMillis() + 1000;
		AppRunner.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(1, Screens.rows(list).size());
	}

	@Test
	public void aDeviceSearchTypedWhileTheFirstPageIsComing_listsOnlyTheTermsDevices() throws Exception {
		ActivityController<ChooseDivActivity> devices = devicePicker();
		// the term is typed as the first tab is made, while the tab's first page is on its way
		ListView[] list = new ListView[1];
		// Registered before start so the term is typed the moment the first tab's view exists. The
		// one-element array lets the callback hand the list out.
		devices.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment tab, View view, Bundle state) {
				if (tab instanceof DrainageFragment) {
					list[0] = (ListView) view.findViewById(R.id.listview);
					((EditText) view.findViewById(R.id.search_text)).setText("1号");
				}
			}
		}, false);
		devices.start().resume().visible();
		AppRunner.waitFor(() -> list[0] != null && String.join(",", Screens.rows(list[0])).contains("1号水泵"));
		long settled = System.currentTimeMillis() + 1000;
		AppRunner.waitFor(() -> System.currentTimeMillis() > settled);
		// After the late page has had a second to arrive, only the device matching the term may be
		// listed.
		assertEquals(1, Screens.rows(list[0]).size());
	}

	@Test
	public void devicesOfADeviceTabThatFailedToLoad_comeWithTheNextPull() throws Exception {
		ActivityController<ChooseDivActivity> devices = devicePicker();
		// the network is down as the first tab is made and asks for its devices, back for the pull
		View[] page = new View[1];
		devices.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentCreated(FragmentManager fm, Fragment tab, Bundle state) {
				if (tab instanceof DrainageFragment) {
					// The network goes down when the first tab is created, so its first device
					// request fails.
					AppRunner.network(false);
				}
			}

			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment tab, View view, Bundle state) {
				if (tab instanceof DrainageFragment) {
					page[0] = view;
				}
			}
		}, false);
		try {
			devices.start().resume().visible();
			// Waits until that failed load has finished. The finally block brings the network back
			// even if the wait throws.
			AppRunner.waitFor(() -> page[0] != null && !((SwipeRefreshLayout) page[0].findViewById(R.id.refresh)).isLoading());
		} finally {
			AppRunner.network(true);
		}
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) page[0].findViewById(R.id.refresh);
		// With the network back, a pull-up on the page's refresh layout asks for the devices
		// again, and both must now be listed.
		AppRunner.pullUp(refresh);
		AppRunner.waitFor(() -> !refresh.isLoading());
		String rows = String.join(";", Screens.rows((ListView) page[0].findViewById(R.id.listview)));
		assertTrue(rows, rows.contains("1号水泵") && rows.contains("2号水泵"));
	}

	/** Opens the device picker of a new report for 城东一号泵站, created but not yet started. */
	private static ActivityController<ChooseDivActivity> devicePicker() throws Exception {
		LaunchRepairsActivity form = reportForm(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs)).screen;
		chooseProject(form, "城东一号泵站");
		Screens.tap(form, R.id.tv_lah_device);
		// Only create() is run, so the caller can register fragment callbacks before calling
		// start().
		return Robolectric.buildActivity(ChooseDivActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).create();
	}

	/** Opens the report form with the list's "+". */
	private static Screens.Opened<LaunchRepairsActivity> reportForm(MyRepairActivity list) throws Exception {
		Screens.tap(list, R.id.iv_seeks_repairs);
		return Screens.opened(list);
	}

	/** Fills in the order number and a description, and sends the form. */
	private static void submit(Activity form, String orderNo) {
		((EditText) form.findViewById(R.id.single_number)).setText(orderNo);
		((EditText) form.findViewById(R.id.ced_dsc_malfunction)).setText("泵体异响");
		Screens.tap(form, R.id.tv_repairs_confirm);
		Screens.confirm();
		// The form finishes once the server has accepted the order, so waiting on isFinishing
		// makes the stored order readable right after.
		AppRunner.waitFor(form::isFinishing);
	}

	/** Picks the repair type 管路渗漏 on the form. */
	private static void chooseType(Activity form) throws Exception {
		Screens.tap(form, R.id.tv_repairs_type);
		Screens.Opened<RepairsFormActivity> types = Screens.opened(form);
		ListView typeList = (ListView) types.screen.findViewById(R.id.form_listview);
		AppRunner.waitFor(() -> typeList.getAdapter().getCount() == 3);
		Screens.tapRow(typeList, "管路渗漏");
		types.back();
	}

	/** Picks the repair type 管路渗漏 and the leader 李娜 on the form. */
	static void chooseTypeAndLeader(Activity form) throws Exception {
		chooseType(form);
		Screens.tap(form, R.id.tv_csr_services);
		Screens.Opened<RepairsPrcLeaderActivity> leaders = Screens.opened(form);
		AppRunner.waitFor(() -> ((ListView) leaders.screen.findViewById(R.id.plistview)).getAdapter() != null);
		Screens.tapRow((ListView) leaders.screen.findViewById(R.id.plistview), "李娜");
		leaders.back();
	}

	/** Android copies a broadcast's extras as it is sent; Robolectric hands over the list, which the task then clears. */
	private static final class SentPaths extends ArrayList<String> {
		/**
		 * Instead of emptying this list, clear() installs a new SentPaths. The list already handed
		 * over keeps its paths, as the copy a real broadcast makes would.
		 */
		@Override public void clear() {
			ImageUploadTask.uploadedPaths = new SentPaths();
		}
	}

	private static File picture(File file) throws Exception {
		// The default width is 40, giving a 40 by 30 picture.
		return picture(file, 40);
	}

	private static File picture(File file, int width) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank ARGB bitmap of width by 30 is saved as a JPEG at quality 90. Its size alone
			// sets its bytes apart.
			Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static String string(int id) {
		// Resolves a string resource with the application context, for comparison with toasts and
		// rows.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
