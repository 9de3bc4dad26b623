/*
 * Checks that the people picker from the upkeep module also works inside the monitoring record
 * filter. From the monitoring tile the test opens the first project's records, then the filter and
 * its operator picker. The pick is handed back to the filter, and the filter's operator field must
 * then show the chosen name.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.bean.JurisdictionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13 the upkeep people picker reused by the monitoring record filter. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepReuseTest {

	@Before
	public void setUp() throws Exception {
		UpkeepDriver.server();
	}

	@Test
	public void recordFilterPicksAnOperatorAmongThoseWhoLeftRecords() throws Exception {
		MaintainHomeActivity home = home("zhangwei");
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// The loop keeps the last tile named 监控, and tile stays -1 if none matches.
		int tile = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("监控".equals(((JurisdictionInfo) grid.getAdapter().getItem(i)).getName())) {
				tile = i;
			}
		}
		grid.performItemClick(null, tile, tile);
		Activity monitoring = AppRunner.next();
		Activity projects = open(monitoring.findViewById(R.id.layout_copys));
		// Row 0 is the first project. Its records screen arrives after a server reply, so it is
		// taken with started.
		tapRowAt((AbsListView) projects.findViewById(R.id.listView), 0);
		Activity records = started();
		Activity filter = open(records.findViewById(R.id.iv_right));
		Activity picker = open(filter.findViewById(R.id.layout_person));
		assertEquals(string(R.string.check_operaer), text(picker, R.id.tv_title));
		tapRow((AbsListView) picker.findViewById(R.id.plistview), "李娜");
		back(filter, picker);
		assertEquals("李娜", text(filter, R.id.tv_operator));
		assertTrue(picker.isFinishing());
	}
}
