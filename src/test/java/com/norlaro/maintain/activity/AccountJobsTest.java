package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.MaintainServer;

/** The account jobs, from the program's start, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void waitForToast(String text) {
		AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Asks for the SMS code of a phone and reads it off the server stand-in (its console). */
	private String requestCode(Activity activity, String phone) {
		type(activity, R.id.et_phoneNum, phone);
		activity.findViewById(R.id.tv_getCode).performClick();
		AppRunner.waitFor(() -> server.codes.containsKey(phone));
		return server.codes.get(phone);
	}

	@Test
	public void firstStartShowsTheGuideThenSplashThenLogin_laterStartSkipsTheGuide() throws Exception {
		Activity guide = AppRunner.launch();
		assertTrue(guide instanceof GuideActivity);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.pagerContent);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		AppRunner.idle();
		AppRunner.shown(guide, R.id.start).performClick();
		assertTrue(AppRunner.next() instanceof LoadingActivity);
		assertTrue(AppRunner.next() instanceof LoginActivity);

		assertTrue(AppRunner.launch().isFinishing());
		assertTrue(AppRunner.next() instanceof LoadingActivity);
	}

	@Test
	public void registerANewAccount_aRegisteredPhoneIsRefused() throws Exception {
		LoginActivity login = AppRunner.toLogin();
		login.findViewById(R.id.btn_register).performClick();
		Activity register = AppRunner.next();
		assertTrue(register instanceof RegisterActivity);

		type(register, R.id.et_phoneNum, "13800000001");
		register.findViewById(R.id.tv_getCode).performClick();
		waitForToast(string(R.string.user_has_exist));

		String code = requestCode(register, "13911112222");
		type(register, R.id.et_userName, "newworker");
		type(register, R.id.et_validateCode, code);
		type(register, R.id.et_passwd, "secret1");
		register.findViewById(R.id.confirm).performClick();
		waitForToast(string(R.string.register_success));
		assertTrue(register.isFinishing());

		AppRunner.login(login, "newworker", "secret1", false);
		AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(MaintainHomeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesAWrongPasswordAndAnEmptyName_rememberedLoginGoesStraightHome() throws Exception {
		LoginActivity login = AppRunner.toLogin();
		AppRunner.login(login, "", "123456", false);
		assertEquals(string(R.string.edittext_username_hint), ShadowToast.getTextOfLatestToast());
		AppRunner.login(login, "lina", "wrong", false);
		waitForToast(string(R.string.user_password));

		AppRunner.login(login, "lina", "123456", true);
		AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		AppRunner.next();

		assertTrue(AppRunner.launch().isFinishing());
		assertTrue(AppRunner.next() instanceof LoadingActivity);
		assertTrue(AppRunner.next() instanceof MaintainHomeActivity);
	}

	@Test
	public void homeShowsTheTilesThePermissionsUnlockAndTheNews() throws Exception {
		MaintainHomeActivity home = AppRunner.home("wangqiang", "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		LinearLayout trade = (LinearLayout) home.findViewById(R.id.trade_layout);
		LinearLayout exhibition = (LinearLayout) home.findViewById(R.id.exhibition_layout);
		AppRunner.waitFor(() -> grid.getAdapter().getCount() == 5 && exhibition.getChildCount() > 0);
		List<String> tiles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			tiles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.jurisdiction_name)).getText().toString());
		}
		assertEquals("[日志, 日程, 公告, 保养, 报修]", tiles.toString());
		String all = String.join(",", AppRunner.texts(home));
		assertTrue(all, all.contains("泵站智能运维成为行业趋势"));
		assertTrue(all, all.contains("2026中国国际泵阀展览会"));
		assertFalse(all, all.contains("城市排水设施建设加快"));
		assertEquals(6, trade.getChildCount());
	}
}
