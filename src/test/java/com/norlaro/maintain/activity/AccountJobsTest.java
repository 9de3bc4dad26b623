package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

	/**
	 * Started anew in setUp before each test. Tests add seed users to it and read codes and
	 * uploads back from it.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Current text of a TextView by id; EditText fields work too, since they are TextViews.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * ShadowToast holds only the latest toast, so a matching toast already replaced by another
	 * never satisfies this. It fails through waitFor's 10 s limit.
	 */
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

	/**
	 * The guide has three pages, and the start button sits on the last one, index 2. The second
	 * launch in the same test finds the guide already seen, so the launcher finishes at once and
	 * hands over to the loading screen.
	 */
	@Test
	public void firstStartShowsTheGuideThenSplashThenLogin_laterStartSkipsTheGuide() throws Exception {
		Activity guide = AppRunner.launch();
		assertTrue(guide instanceof GuideActivity);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.pagerContent);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		AppRunner.idle();
		// shown picks the start view on the visible page, since each page may carry a view with
		// the same id.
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

		// The login screen stays beneath registration, so once registration finishes the same
		// instance is reused to log in with the new account.
		AppRunner.login(login, "newworker", "secret1", false);
		assertTrue(AppRunner.awaitNext() instanceof MaintainHomeActivity);
	}

	@Test
	public void loginRefusesAWrongPasswordAndAnEmptyName_rememberedLoginGoesStraightHome() throws Exception {
		LoginActivity login = AppRunner.toLogin();
		AppRunner.login(login, "", "123456", false);
		// An empty name is refused locally with the hint text as toast, so no wait is needed. A
		// wrong password needs the server's reply, so waitForToast follows.
		assertEquals(string(R.string.edittext_username_hint), ShadowToast.getTextOfLatestToast());
		AppRunner.login(login, "lina", "wrong", false);
		waitForToast(string(R.string.user_password));

		AppRunner.login(login, "lina", "123456", true);
		AppRunner.awaitNext();

		// With "remember" ticked, a later start skips the guide and goes from the loading screen
		// straight to home without the login form.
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
		// Tiles and news both load from the server. Waiting for six tiles and at least one news
		// child keeps the checks below from running on a half-filled screen.
		AppRunner.waitFor(() -> grid.getAdapter().getCount() == 6 && exhibition.getChildCount() > 0);
		List<String> tiles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Builds each tile through the adapter, so the check does not depend on which grid
			// cells have been laid out.
			tiles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.jurisdiction_name)).getText().toString());
		}
		assertEquals("[日志, 日程, 公告, 保养, 审批, 报修]", tiles.toString());
		String all = String.join(",", AppRunner.texts(home));
		assertTrue(all, all.contains("泵站智能运维成为行业趋势"));
		assertTrue(all, all.contains("2026中国国际泵阀展览会"));
		assertFalse(all, all.contains("城市排水设施建设加快"));
		assertEquals(6, trade.getChildCount());
	}

	/** The Mine tab of a home screen. */
	private static void mineTab(MaintainHomeActivity home) {
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
	}

	@Test
	public void mineShowsTheName_editedProfileIsSavedAndShownAgain() throws Exception {
		server.list("users").add(com.google.gson.JsonParser.parseString("{id:'1092', username:'zhaomin', password:'123456',"
				+ " mobile:'13800000092', xing:'赵', ming:'敏', sex:'2', email:'zhaomin@example.com', province:'江苏省', type:1}"));
		MaintainHomeActivity home = AppRunner.home("zhaomin", "123456");
		mineTab(home);
		// The shown name is the family and given names joined with no space.
		assertEquals("赵敏", text(home, R.id.mine_name));

		home.findViewById(R.id.mine_head).performClick();
		Activity profile = AppRunner.next();
		AppRunner.waitFor(() -> text(profile, R.id.apd_et_mail).equals("zhaomin@example.com"));
		type(profile, R.id.apd_et_name, "赵敏敏");
		type(profile, R.id.apd_et_mail, "nana@example.com");
		profile.findViewById(R.id.apd_bn_man).performClick();
		android.widget.Spinner province = (android.widget.Spinner) profile.findViewById(R.id.province);
		android.widget.Spinner city = (android.widget.Spinner) profile.findViewById(R.id.city);
		// Both spinners fill from the server, each with two entries in this seed data.
		AppRunner.waitFor(() -> province.getCount() == 2 && city.getCount() == 2);
		province.setSelection(1);
		// Choosing another province reloads the cities. Waiting until the first city belongs to
		// the new province keeps setSelection(1) from landing in the old list.
		AppRunner.waitFor(() -> "浙江省".equals(((java.util.Map<?, ?>) province.getSelectedItem()).get("name"))
				&& city.getCount() == 2 && "杭州市".equals(((java.util.Map<?, ?>) city.getItemAtPosition(0)).get("name")));
		city.setSelection(1);
		AppRunner.idle();
		profile.findViewById(R.id.apd_iv_right).performClick();
		waitForToast(string(R.string.operate_success));
		assertTrue(profile.isFinishing());

		com.google.gson.JsonObject saved = server.find("users", "id", "1092");
		assertEquals("赵敏敏", saved.get("ming").getAsString());
		assertEquals("1", saved.get("sex").getAsString());
		assertEquals("宁波市", saved.get("city").getAsString());
		// Reopening the profile fetches it again, showing that the edits were saved on the server
		// and not only kept on screen.
		home.findViewById(R.id.mine_head).performClick();
		Activity reopened = AppRunner.next();
		AppRunner.waitFor(() -> text(reopened, R.id.apd_et_name).equals("赵敏敏"));
		assertEquals("nana@example.com", text(reopened, R.id.apd_et_mail));
	}

	@Test
	public void aBadEmailIsNotSaved() throws Exception {
		MaintainHomeActivity home = AppRunner.home("wangqiang", "123456");
		mineTab(home);
		home.findViewById(R.id.mine_head).performClick();
		Activity profile = AppRunner.next();
		AppRunner.waitFor(() -> text(profile, R.id.apd_et_name).equals("王强"));
		// A malformed address is refused locally, so the toast is checked at once and the screen
		// stays open.
		type(profile, R.id.apd_et_mail, "not-an-address");
		profile.findViewById(R.id.apd_iv_right).performClick();
		assertEquals(string(R.string.email_error), ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());
	}

	@Test
	public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
		LoginActivity login = AppRunner.toLogin();
		login.findViewById(R.id.tv_forget).performClick();
		Activity forget = AppRunner.next();
		assertTrue(forget instanceof ForgetPWDActivity);

		// A phone with no account is refused when a code is asked for.
		type(forget, R.id.et_phoneNum, "13700000000");
		forget.findViewById(R.id.tv_getCode).performClick();
		waitForToast(string(R.string.user_not_exist));

		// Added only after the first refusal, so that request really meets an unknown phone.
		server.list("users").add(com.google.gson.JsonParser.parseString(
				"{id:'1090', username:'forgetful', password:'old123', mobile:'13800000090', type:1}"));
		String code = requestCode(forget, "13800000090");
		type(forget, R.id.et_validateCode, code);
		type(forget, R.id.et_passwd, "newpass1");
		// Mismatched entries are refused locally before any request, so the toast is checked
		// without waiting.
		type(forget, R.id.et_passwd_duplicate, "newpass2");
		forget.findViewById(R.id.confirm).performClick();
		assertEquals(string(R.string.passwd_inconformity), ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_passwd_duplicate, "newpass1");
		forget.findViewById(R.id.confirm).performClick();
		waitForToast(string(R.string.modify_pwd_success));
		assertTrue(forget.isFinishing());

		AppRunner.login(login, "forgetful", "newpass1", false);
		assertTrue(AppRunner.awaitNext() instanceof MaintainHomeActivity);
	}

	@Test
	public void aPasswordChangeTheServerRefuses_showsItsMessageAndStays() throws Exception {
		LoginActivity login = AppRunner.toLogin();
		login.findViewById(R.id.tv_forget).performClick();
		Activity forget = AppRunner.next();
		type(forget, R.id.et_validateCode, requestCode(forget, "13800000001"));
		type(forget, R.id.et_passwd, "newpass1");
		type(forget, R.id.et_passwd_duplicate, "newpass1");
		forget.findViewById(R.id.confirm).performClick();
		type(forget, R.id.et_passwd, ""); // cleared while the code is checked: the change goes out empty
		// This toast text comes from the server's refusal, not from a local check, and the screen
		// stays open.
		waitForToast("两次密码不一致");
		assertFalse(forget.isFinishing());
	}

	@Test
	public void settingsSwitchesReachTheChatOptions_aboutShowsTheVersion() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		mineTab(home);
		home.findViewById(R.id.setting_layout).performClick();
		Activity settings = AppRunner.next();
		// The chat options are read before tapping, so the test holds whatever the stored flags
		// were.
		boolean sound = EMChatManager.getInstance().getChatOptions().getNoticedBySound();
		boolean vibrate = EMChatManager.getInstance().getChatOptions().getNoticedByVibrate();
		SwitchView soundSwitch = (SwitchView) settings.findViewById(R.id.as_sw_switch1);
		assertEquals(sound, soundSwitch.isOpened());
		// Real touch events go through SwitchView.onTouchEvent and the settings' listener. The
		// asserts then require both the chat option and the switch's own state to flip.
		AppRunner.tap(soundSwitch);
		AppRunner.tap(settings.findViewById(R.id.as_sw_switch2));
		assertEquals(!sound, EMChatManager.getInstance().getChatOptions().getNoticedBySound());
		assertEquals(!vibrate, EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
		assertEquals(!sound, soundSwitch.isOpened());

		settings.findViewById(R.id.as_rl_about).performClick();
		Activity about = AppRunner.next();
		// The version line is "V" followed by the application's version name.
		assertEquals("V" + MaintainApplication.versionName, text(about, R.id.aa_tv_version));
	}

	@Test
	public void logOutReturnsToLogin() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		mineTab(home);
		assertEquals(string(R.string.exit), text(home, R.id.mine_login));
		home.findViewById(R.id.login_layout).performClick();
		assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
		// Logging out clears both the chat login and the stored HTTP cookies.
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		assertEquals(null, MaintainApplication.cookieStore);
	}

	@Test
	public void aNewAvatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
		MaintainHomeActivity home = AppRunner.home("wangqiang", "123456");
		mineTab(home);
		home.findViewById(R.id.mine_head).performClick();
		Activity profile = AppRunner.next();
		AppRunner.waitFor(() -> text(profile, R.id.apd_et_name).equals("王强"));
		// The count is taken before the change, so only an upload made by this test satisfies the
		// wait below.
		int uploads = server.uploads.size();
		profile.findViewById(R.id.apd_iv_head).performClick();
		// The dialog's photo entry starts a gallery pick for a result.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "face.png");
		png(picture);
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = nextForResult(profile);
		// Returns the written picture as the gallery's result data.
		org.robolectric.Shadows.shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
		AppRunner.idle();
		// the crop tool writes the picture where it is told and hands back no data
		org.robolectric.shadows.ShadowActivity.IntentForResult crop = nextForResult(profile);
		android.net.Uri output = crop.intent.getParcelableExtra("output");
		png(new java.io.File(output.getPath()));
		org.robolectric.Shadows.shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// the upload's reply, not only its arrival at the server, gives the profile its new avatar
		AppRunner.waitFor(() -> server.uploads.size() > uploads
				&& server.uploads.containsKey(String.valueOf(((PersonalDataActy) profile).user.getAvatar())));
		AppRunner.idle();
		profile.findViewById(R.id.apd_iv_right).performClick();
		waitForToast(string(R.string.operate_success));
		assertTrue(server.uploads.containsKey(server.find("users", "id", "1003").get("avatar").getAsString()));
	}

	/**
	 * Writes a blank 8 by 8 PNG, enough for a decodable image file.
	 */
	private static void png(java.io.File file) throws Exception {
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Skips permission requests started for a result and returns the first real request. A request
	 * must be pending, since a null result would fail on reading its intent.
	 */
	private static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity activity) {
		org.robolectric.shadows.ShadowActivity.IntentForResult started;
		do {
			started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
		} while (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
		return started;
	}
}
