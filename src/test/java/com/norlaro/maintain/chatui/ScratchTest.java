package com.norlaro.maintain.chatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.easemob.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void explore() throws Exception {
		AppRunner.server();
		long t0 = System.currentTimeMillis();
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		System.out.println("HOME in " + (System.currentTimeMillis() - t0));
		home.findViewById(R.id.rb_message).performClick();
		AppRunner.idle(); AppRunner.idle();
		System.out.println("TEXTS " + AppRunner.texts(home));
		System.out.println("EMUSER " + EMChatManager.getInstance().getCurrentUser());
		System.out.println("GROUPS " + EMGroupManager.getInstance().getAllGroups());
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle(); AppRunner.idle();
		System.out.println("MINE " + AppRunner.texts(home));
	}
}
