package com.norlaro.maintain.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorChooseProject;
import com.norlaro.maintain.monitoring.onlinemonitoring.OnLineMonitoringActiviy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online monitoring: a project's monitored devices, a device's live view and control, its curve, switching device. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMonitoringJobsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
	}

	@Test
	public void chooseAProjectAndSeeItsMonitoredDevices() throws Exception {
		Activity hub = Monitoring.fromHome("监控");
		hub.findViewById(R.id.layout_launchs).performClick();
		Activity choose = AppRunner.next();
		assertTrue(choose instanceof MonitorChooseProject);
		Monitoring.tapRow(choose, R.id.listView, "城东一号泵站");
		AppRunner.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity online = AppRunner.next();
		assertTrue(online instanceof OnLineMonitoringActiviy);
		AppRunner.waitFor(() -> Monitoring.text(online, R.id.monitor_search_results).equals("2条"));
		System.out.println(Monitoring.rows(online, R.id.listView));
		System.out.println(AppRunner.texts(online));
	}
}
