/*
 * Exercises the station map screen that is opened from the home screen. The screen first shows one
 * count marker per city; tapping that marker zooms in and shows one marker per station, and
 * tapping a station selects it. markers, stations and tap read private fields by reflection, from
 * BaiduMap and from the map activity. label turns a marker's serialized "info" extra into text
 * that the tests compare. The search box then replaces the markers with those of its result.
 */
package com.norlaro.maintain.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.map.MapProjectDetails;
import com.norlaro.maintain.map.info.MapProjectInfo;
import com.norlaro.maintain.map.info.MapProjectNumInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The station map: counts per city, the stations' markers, a station's details, a search. */
@RunWith(RobolectricTestRunner.class)
public class StationMapJobsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
	}

	/** The markers on the map (the map stand-in draws nothing; its overlays are what would be drawn). */
	@SuppressWarnings("unchecked")
	private static List<Marker> markers(BaiduMap map) {
		List<Marker> markers = new ArrayList<Marker>();
		try {
			// Every overlay is cast to Marker, so any other kind of overlay in the list would fail
			// the test with a ClassCastException.
			Field overlays = BaiduMap.class.getDeclaredField("overlays");
			overlays.setAccessible(true);
			for (Overlay overlay : (List<Overlay>) overlays.get(map)) {
				markers.add((Marker) overlay);
			}
		} catch (ReflectiveOperationException e) {
			// Reflection errors become assertion failures, so callers need not declare them,
			// including inside waitFor lambdas.
			throw new AssertionError(e);
		}
		return markers;
	}

	/** How many stations' markers the map screen holds for when it is zoomed in. */
	private static int stations(Activity map) {
		try {
			// getDeclaredField looks only at the activity's own class, not at its superclasses.
			Field list = map.getClass().getDeclaredField("projectOptionList");
			list.setAccessible(true);
			return ((List<?>) list.get(map)).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A touch on a marker: the map SDK hands it to the map's marker listener. */
	private static void tap(BaiduMap map, Marker marker) throws Exception {
		// This calls the listener that the screen registered, as a real touch on the marker would.
		Field listener = BaiduMap.class.getDeclaredField("markerListener");
		listener.setAccessible(true);
		((BaiduMap.OnMarkerClickListener) listener.get(map)).onMarkerClick(marker);
		// Work posted by the listener has run before the caller asserts.
		AppRunner.idle();
	}

	private static String label(Marker marker) {
		Object info = marker.getExtraInfo().getSerializable("info");
		// A count marker gives its city followed by its count, e.g. "南京市" with 2 gives "南京市2". Any
		// other info is cast to a station and gives its name.
		return info instanceof MapProjectNumInfo ? ((MapProjectNumInfo) info).getCity() + ((MapProjectNumInfo) info).getCount()
				: ((MapProjectInfo) info).getName();
	}

	private static List<String> labels(BaiduMap map) {
		List<String> labels = new ArrayList<String>();
		for (Marker marker : markers(map)) {
			labels.add(label(marker));
		}
		return labels;
	}

	@Test
	public void withLocationOffNavigationAndNearbySearchAskToTurnItOn() throws Exception {
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is off, so both location-based buttons must stop at a toast.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity map = Monitoring.fromHome("站点分布");
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		AppRunner.waitFor(() -> labels(baidu).equals(Arrays.asList("南京市2")));
		AppRunner.waitFor(() -> stations(map) == 2);
		// The first tap on the city marker zooms in to the stations; the second tap selects the
		// first station.
		tap(baidu, markers(baidu).get(0));
		tap(baidu, markers(baidu).get(0));
		assertEquals("泵站名称：城东一号泵站", Monitoring.text(map, R.id.project_text));
		for (int button : new int[] {R.id.guide, R.id.search_around}) {
			map.findViewById(button).performClick();
			assertEquals("请先打开定位开关", ShadowToast.getTextOfLatestToast());
			// No dialog is left showing, so the action ends at the toast.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void stationsShowAsCityCountsThenMarkers_aStationsDetailsOpen_aSearchFindsByName() throws Exception {
		Activity map = Monitoring.fromHome("站点分布");
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		AppRunner.waitFor(() -> "公司共有2个泵站，您负责2个泵站".equals(Monitoring.text(map, R.id.project_text)));
		AppRunner.waitFor(() -> labels(baidu).equals(Arrays.asList("南京市2")));
		AppRunner.waitFor(() -> stations(map) == 2);

		// An empty query matches every station, which gives 2 here.
		Monitoring.send(map, R.id.search, "");
		AppRunner.waitFor(() -> "共找到2个泵站".equals(Monitoring.text(map, R.id.project_text)));
		tap(baidu, markers(baidu).get(0));
		// The city marker zooms the map to level 12, and then one marker is shown per station.
		assertEquals(12f, baidu.getMapStatus().zoom, 0);
		assertEquals(Arrays.asList("城东一号泵站", "河西二号泵站"), labels(baidu));

		tap(baidu, markers(baidu).get(0));
		assertEquals("泵站名称：城东一号泵站", Monitoring.text(map, R.id.project_text));
		assertEquals(View.VISIBLE, map.findViewById(R.id.guide_search).getVisibility());
		map.findViewById(R.id.details).performClick();
		MapProjectDetails details = (MapProjectDetails) AppRunner.next();
		AppRunner.waitFor(() -> details.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("城东一号泵站", "监控中", "江苏省南京市", "南京市江宁区东山街道", "2", "1", "1"),
				Arrays.asList(Monitoring.text(details, R.id.project_name), Monitoring.text(details, R.id.title),
						Monitoring.text(details, R.id.city), Monitoring.text(details, R.id.address), Monitoring.text(details, R.id.upkeep_num),
						Monitoring.text(details, R.id.alarm_num), Monitoring.text(details, R.id.fault_num)));

		// A part of one station's name finds just that station, and the map goes back to a city
		// count of 1.
		Monitoring.send(map, R.id.search, "河西");
		AppRunner.waitFor(() -> "共找到1个泵站".equals(Monitoring.text(map, R.id.project_text)));
		// the old markers go: only the result's count is shown
		assertEquals(Arrays.asList("南京市1"), labels(baidu));
	}
}
