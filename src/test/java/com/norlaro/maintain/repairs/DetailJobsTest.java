/*
 * Checks the order viewers for three roles. Screens.hub logs in a user, and each test then opens a
 * list tile and then an order by its number. all joins every text on a screen into one string for
 * contains checks. Some tests change the records of the backend MaintainServer before a screen
 * loads, or read them back to confirm what the app saved. One test sets the GPS provider, a system
 * property giving the current location, and an installed map package. It clears the property in
 * finally, so later tests do not see it.
 */
package com.norlaro.maintain.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.Comments;
import com.norlaro.maintain.repairs.mycopy.CopyDatailsActivity;
import com.norlaro.maintain.repairs.mycopy.MyCopyActivity;
import com.norlaro.maintain.repairs.myrepairs.MyMaintainDatails;
import com.norlaro.maintain.repairs.myrepairs.MyRepairActivity;
import com.norlaro.maintain.repairs.repair.RepairDatailsActivity;
import com.norlaro.maintain.repairs.repair.SignActivity;
import com.norlaro.maintain.repairs.task.TaskDatailsActivity;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.MaintainServer;

/** J3 viewing an order, J7 orders I am copied on, J8 the viewers they open. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
	}

	/**
	 * Joined with commas, so a fact may match across two adjacent texts.
	 */
	private static String all(Activity activity) {
		return String.join(",", AppRunner.texts(activity));
	}

	@Test
	public void aRatedOrderShowsItsFactsTimelineRatingCopyListSheetAndSignIns() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		MyMaintainDatails details = Screens.details(list, "BX-2025-006");
		String shown = all(details);
		// Each fact is checked alone, and the message prints the whole screen text when one is
		// missing.
		for (String fact : new String[] {"BX-2025-006", "无", "机械故障", "城东一号泵站", "张伟", "1号水泵,/,PUMP-01", "KQL150",
				"故障描述:  1号水泵轴承异响", "负责人", "李娜", "抄送范围: 王强", "2025-11-22 16:00:00", "南京市江宁区东山街道"}) {
			assertTrue(fact + " in " + shown, shown.contains(fact));
		}
		// a rated order offers no state action
		for (int action : new int[] {R.id.rl_bottom_revoking, R.id.rl_bottom_stop, R.id.rl_bottom_change_person,
				R.id.rl_bottom_confirm_back, R.id.rl_bottom_evaluate, R.id.rl_bottom_reissue}) {
			// Each bottom action must be GONE, not just hidden.
			assertEquals(View.GONE, details.findViewById(action).getVisibility());
		}

		Screens.tap(details, R.id.iv_racty_pupwid_bottom);
		// The timeline opens in a popup window rather than a new screen, so its list is read from
		// the application's latest popup.
		ListView timeline = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.project_listview);
		String steps = String.join(",", Screens.rows(timeline));
		assertTrue(steps, steps.contains("张伟 发起报修") && steps.contains("李娜 派工") && steps.contains("李娜 接单"));

		Screens.tap(details, R.id.iv_racty_perfect);
		AppRunner.waitFor(() -> Screens.dialogShows("处理及时"));

		Screens.tap(details, R.id.tv_tain_copy);
		assertTrue(all(AppRunner.next()).contains("王强"));

		// The service row is found by its time and opens the ticket screen.
		Screens.tapRow((ListView) details.findViewById(R.id.art_service_list), "2025-11-22 16:00:00");
		String ticket = all(AppRunner.next());
		assertTrue(ticket, ticket.contains("更换1号水泵前后轴承") && ticket.contains("深沟球轴承") && ticket.contains("轴承磨损") && ticket.contains("每季度检查润滑"));

		RecyclerView signs = (RecyclerView) details.findViewById(R.id.sign_recycler_view);
		// The first sign-in row's button opens the sign-in map screen.
		signs.getChildAt(0).findViewById(R.id.rt_sign).performClick();
		Activity map = AppRunner.next();
		assertTrue(map instanceof SignActivity);
	}

	@Test
	public void aCopiedPersonReadsTheOrderWithoutStateActions() throws Exception {
		MyCopyActivity list = Screens.list(Screens.hub("wangqiang"), R.id.rl_my_copy);
		CopyDatailsActivity details = Screens.details(list, "BX-2025-006");
		String shown = all(details);
		assertTrue(shown, shown.contains("1号水泵轴承异响") && shown.contains("李娜") && shown.contains("抄送范围: 王强"));
		// Neither the revoke nor the dispatch text appears for a copied reader.
		assertFalse(shown, shown.contains("撤回") || shown.contains("派工"));
		Screens.tap(details, R.id.iv_racty_perfect);
		AppRunner.waitFor(() -> Screens.dialogShows("处理及时"));
	}

	@Test
	public void aSentBackOrderTellsTheRepairmanWhy() throws Exception {
		RepairDatailsActivity details = Screens.details(Screens.list(Screens.hub("wangqiang"), R.id.rl_my_maintain), "BX-2025-009");
		// The notice gives who sent the order back and when. The reason appears only in the dialog
		// opened below.
		assertEquals("张伟于2025-12-12 10:00:00退回报修单", Screens.text(details, R.id.tv_back_content));
		Screens.tap(details, R.id.tv_back_because);
		assertEquals("接头仍有渗水", Screens.text(Screens.dialog().findViewById(R.id.dm_tv_content)));
		assertEquals(View.VISIBLE, details.findViewById(R.id.iv_seeks_repairs).getVisibility());
	}

	@Test
	public void signInsWithoutANameShowNoName_alsoOnRowsUsedBefore() throws Exception {
		// Adds four copies of the first two sign-ins (i % 2 gives 0, 1, 0, 1) with an empty
		// userName. deepCopy leaves the originals unchanged.
		JsonArray signs = MaintainServer.get().find("repairs", "id", "501").getAsJsonArray("signs");
		for (int i = 0; i < 4; i++) {
			JsonObject sign = signs.get(i % 2).getAsJsonObject().deepCopy();
			sign.addProperty("userName", "");
			signs.add(sign);
		}
		RepairDatailsActivity details = Screens.details(Screens.list(Screens.hub("wangqiang"), R.id.rl_my_maintain), "BX-2025-001");
		RecyclerView rows = (RecyclerView) details.findViewById(R.id.sign_recycler_view);
		for (int i = 0; i < signs.size(); i++) {
			// Each position is scrolled into view so its row is bound, and rows recycled from
			// named entries must then show an empty name.
			rows.scrollToPosition(i);
			AppRunner.idle();
			View row = rows.getLayoutManager().findViewByPosition(i);
			assertEquals("row " + i, signs.get(i).getAsJsonObject().get("userName").getAsString(), Screens.text(row.findViewById(R.id.tv_name)));
		}
	}

	@Test
	public void navigateToTheProject_needsTheBaiduMapApp() throws Exception {
		MyMaintainDatails details = Screens.details(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs), "BX-2025-006");
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The last comma-separated part is the address that the route must use as its origin.
		System.setProperty("baidu.location", "31.9600,118.8000,南京市江宁区天元中路");
		try {
			Screens.tap(details, R.id.iv_right);
			Screens.confirm();
			// With no map package installed, the confirm only shows this toast.
			AppRunner.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.please_install_or_updata_baidumap)
					.equals(ShadowToast.getTextOfLatestToast()));

			PackageInfo map = new PackageInfo();
			map.packageName = "com.baidu.BaiduMap";
			// This installs a map package, after which the same tap and confirm start an activity.
			map.versionCode = 900;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
			Screens.started();
			Screens.tap(details, R.id.iv_right);
			Screens.confirm();
			AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			// The started intent's URI carries the origin and destination addresses as query
			// parameters.
			Uri route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
			assertEquals("南京市江宁区天元中路", route.getQueryParameter("origin"));
			assertEquals("南京市江宁区东山街道", route.getQueryParameter("destination"));
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	@Test
	public void theLeaderAttachesAFileToAnOrderAndOpensItsReplies() throws Exception {
		TaskDatailsActivity details = Screens.details(Screens.list(Screens.hub("lina"), R.id.rl_my_tasking), "BX-2025-006");
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bearing-report.txt");
		// The report is written as UTF-8 into the app cache, and its URI is returned below as the
		// picker result.
		Files.write(file.toPath(), "轴承检测报告".getBytes("UTF-8"));
		Screens.tap(details, R.id.rl_bottom_send_attachment);
		Screens.tapInDialog(R.id.dialog_photo);
		Screens.answer(details, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Screens.confirm();
		MaintainServer server = MaintainServer.get();
		// The upload is asynchronous, so the test waits until order 506 holds exactly one file id.
		// That id is then looked up in the "files" records to confirm the stored name.
		AppRunner.waitFor(() -> server.find("repairs", "id", "506").getAsJsonArray("files").size() == 1);
		String fileId = server.find("repairs", "id", "506").getAsJsonArray("files").get(0).getAsString();
		assertEquals("bearing-report.txt", server.find("files", "id", fileId).get("name").getAsString());
		assertTrue(all(details).contains("bearing-report.txt"));

		Screens.started();
		Screens.tap(details, R.id.rl_bottom_reply_text);
		Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UpkeepComment.class.getName(), reply.getComponent().getClassName());
		assertEquals("506", reply.getStringExtra("id"));
		// The reply screen receives the order id and the order's chat session id as extras.
		assertEquals(85506L, reply.getLongExtra("chatSessionId", 0));

		// "@" in the reply offers the order's other people
		AppRunner.start(reply).findViewById(R.id.et_edittext).performClick();
		AppRunner.waitFor(() -> Comments.input() != null);
		// Typing "@" into the input view opens the chooser as the next screen.
		Comments.input().getInputView().append("@");
		Activity choose = AppRunner.awaitNext();
		assertTrue(String.valueOf(choose), choose instanceof UpkeepChooseAt);
		AppRunner.waitFor(() -> AppRunner.texts(choose).contains("张伟"));
		assertTrue(AppRunner.texts(choose).contains("王强"));
		// The leader writing the reply is not offered in the chooser, while the order's other
		// people are.
		assertFalse(AppRunner.texts(choose).contains("李娜"));
	}

}
