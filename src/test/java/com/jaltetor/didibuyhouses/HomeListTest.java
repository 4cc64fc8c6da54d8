/*
 * Checks the home list against the backend: nearby mode with paging, city mode outside Xi'an,
 * picking a distance, the header options, the filter panel, and what a tap on a building does.
 * Before launching, tests set system properties for address and coordinates to change the location
 * the app sees, and @After clears them. Distance picks arrive either through DistanceListActivity
 * or as a broadcast to the list. Rows are checked as title|price|distance strings built from a
 * fresh adapter view, and waits cover the asynchronous page loads.
 */
package com.jaltetor.didibuyhouses;

import static com.jaltetor.didibuyhouses.AppRun.center;
import static com.jaltetor.didibuyhouses.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;
import com.jaltetor.didibuyhouses.ui.ChoiceListFragment;
import com.jaltetor.didibuyhouses.ui.DistanceListActivity;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;
import com.jaltetor.didibuyhouses.ui.SearchResultFragment;
import com.jaltetor.didibuyhouses.ui.LogoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The home list against the backend stand-in - nearby mode and paging, city mode, the
 * distance choice, the header and filter panel, and a tap on a building.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	/**
	 * The broadcast action the home list receives; the "distance" extra carries the option index,
	 * which is valid from 0 to 2.
	 */
	private static final String DISTANCE = "com.jaltetor.didibuyhouse.home.DISTANCE";

	@BeforeClass
	public static void backend() {
		AppRun.startBackend();
	}

	/**
	 * Runs after every test, so a location set by one test does not carry over into the next one's
	 * launch.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("didibuy.location.address");
		System.clearProperty("didibuy.location.latitude");
		System.clearProperty("didibuy.location.longitude");
	}

	/** A later launch: LogoActivity goes straight to MainActivity; waits for the home list's page 1. */
	private static MainActivity home() {
		MainActivity main = AppRun.home();
		awaitHome(main);
		return main;
	}

	private static void awaitHome(MainActivity main) {
		// The list view can still be missing before the fragment is built, so it is checked for
		// null; a count above 1 means the header plus at least one building.
		AppRun.waitFor(() -> center(main) instanceof HouseListFragment && list(main) != null
				&& list(main).getAdapter().getCount() > 1);
	}


	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.building_list_view);
	}

	/** A row's title|price and its building's distance. */
	private static String row(ListView list, int position) {
		// Builds a fresh row view from the adapter, so positions that are off screen can be read
		// too.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.grid_title) + "|" + text(row, R.id.grid_price) + "|"
				+ ((HouseInfo) list.getAdapter().getItem(position)).getDistance();
	}


	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Running the main looper's queue lets work posted by the click finish before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}



	private static void broadcastDistance(MainActivity main, int index) {
		main.sendBroadcast(new Intent(DISTANCE).putExtra("distance", index));
		// Idling the looper delivers the broadcast to its receiver before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(MainActivity main) {
		AppRun.back(main);
		// Going back reloads the home list, so the test waits for page 1 again.
		awaitHome(main);
	}

	@Test
	public void homeListShowsNearbyPagesWithPriceAndDistance() {
		MainActivity main = home();
		ListView list = list(main);
		assertEquals("周边", text(main.getWindow().getDecorView(), R.id.distance_text_view));
		// header + page 1 of 10, nearest first, prices by the rule, distances from the location
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("南大街中心|均价16800元/平米|454m", row(list, 1));
		assertEquals("长乐华府|均价9800元/平米|2.8km", row(list, 2));
		assertEquals("锦业云筑|均价1.5万元/平米|8.3km", row(list, 7));
		AppRun.scrollToEnd(list);
		// The second page adds the last 2 buildings, making 13 rows.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 13);
		// Row 1 is unchanged, so the second page was appended and did not replace the first.
		assertEquals("南大街中心|均价16800元/平米|454m", row(list, 1));
		assertEquals("骊山温泉小镇|均价待定|27.6km", row(list, 12));
		AppRun.scrollToEnd(list);
		// A third scroll finds no more data and the count stays at 13.
		AppRun.waitForToast("已无数据");
		assertEquals(13, list.getAdapter().getCount());
	}

	@Test
	public void aLocationArrivingSecondsLateStillGivesTheNearbyListAtStartAndRestart() {
		DiDiBuyHousesApplcation app = DiDiBuyHousesApplcation.instance;
		// Replaces the location client with one whose start() sets the coordinates and address on
		// a background thread only after 3 seconds, so the app must wait for the fix before
		// loading the nearby list.
		app.locationClient = new LocationClient(app) {
			@Override
			public void start() {
				new Thread(() -> {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						return;
					}
					app.latitude = 34.2590;
					app.longitude = 108.9470;
					app.address = "陕西省西安市雁塔区长安南路";
				}).start();
			}
		};
		MainActivity main = home();
		assertEquals("周边", text(main.getWindow().getDecorView(), R.id.distance_text_view));
		assertEquals("南大街中心|均价16800元/平米|454m", row(list(main), 1));
		// back in the app with the address unresolved: the retry waits for the fix as well
		app.address = "西安";
		app.isEnabled = false;
		// onRestart is protected, so it is called by reflection; the retry it starts sets
		// isEnabled once the late fix arrives.
		ReflectionHelpers.callInstanceMethod(main, "onRestart");
		AppRun.waitFor(() -> app.isEnabled);
		assertEquals("周边", text(main.getWindow().getDecorView(), R.id.distance_text_view));
	}

	@Test
	public void outsideXianTheListIsTheCityWideNameSearch() {
		// An address outside Xi'an switches the home list to the city-wide mode, shown by the "西安"
		// label.
		System.setProperty("didibuy.location.address", "北京市海淀区中关村大街");
		MainActivity main = home();
		ListView list = list(main);
		assertEquals("西安", text(main.getWindow().getDecorView(), R.id.distance_text_view));
		// the name search's order, not the nearest first
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("曲江紫汀苑|均价14500元/平米|7.2km", row(list, 1));
		// not nearby: the label opens no distance list
		click(main, R.id.distance_text_view);
		// In city mode the label does not start DistanceListActivity.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}

	@Test
	public void distancePickReloadsPageOneWithinIt() {
		MainActivity main = home();
		click(main, R.id.distance_text_view);
		Intent next = AppRun.nextStarted();
		assertEquals(DistanceListActivity.class.getName(), next.getComponent().getClassName());
		DistanceListActivity distances = AppRun.launch(DistanceListActivity.class, next);
		ListView options = (ListView) distances.findViewById(R.id.search_city_list);
		// There are three distance options; index 1 is the 10 km one.
		assertEquals(3, options.getAdapter().getCount());
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
		assertTrue(distances.isFinishing());
		AppRun.waitForToast("您选择了10公里以内");
		// The pick is stored as the selected index in the application.
		assertEquals(1, DiDiBuyHousesApplcation.instance.getSelectedIndex());
		// the eight buildings within 10 km
		AppRun.waitFor(() -> list(main).getAdapter().getCount() == 9);
		assertEquals("凤城十路悦府|均价10500元/平米|9.6km", row(list(main), 8));
	}

	@Test
	public void headerOptionsFilterPanelAndHotline() {
		MainActivity main = home();
		// Options 1 to 7 each open the search results with that model type, area 12, and page
		// count 1; going back sets the page count to 0.
		for (int option = 1; option <= 7; option++) {
			View header = list(main).getAdapter().getView(0, null, list(main));
			header.findViewById(optionId(option)).performClick();
			AppRun.waitFor(() -> center(main) instanceof SearchResultFragment);
			SearchCondition condition = (SearchCondition) center(main).getArguments().getSerializable("searchCondition");
			assertEquals(option, condition.getModelType());
			assertEquals(12, condition.getArea());
			assertEquals(1, DiDiBuyHousesApplcation.instance.getPageCount());
			back(main);
			assertEquals(0, DiDiBuyHousesApplcation.instance.getPageCount());
		}
		// the filter panel: once the header scrolls away, the toggle shows and hides it; its option 8
		// opens the property types
		View top = main.findViewById(R.id.top_filter_panel);
		View panel = main.findViewById(R.id.bottom_filter_panel);
		// Drags the list until the header has scrolled away and the top filter panel shows.
		AppRun.drag(list(main), () -> top.getVisibility() == View.VISIBLE);
		click(main, R.id.toggle_filter_view);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(main, R.id.toggle_filter_view);
		assertEquals(View.GONE, panel.getVisibility());
		// option8 in the panel opens the property-type choice page, not the search results.
		panel.findViewById(R.id.option8).performClick();
		AppRun.waitFor(() -> center(main) instanceof ChoiceListFragment);
		assertEquals(1, DiDiBuyHousesApplcation.instance.getPageCount());
		back(main);
		click(main, R.id.home_call_view);
		Intent dial = AppRun.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + DiDiBuyHousesApplcation.hotlinePhone, dial.getDataString());
	}

	private static int optionId(int option) {
		// Maps option 1 to 8 onto its view id; any other value goes outside the array and throws.
		return new int[] { R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5,
				R.id.option6, R.id.option7, R.id.option8 }[option - 1];
	}

	@Test
	public void tapOnABuildingRecordsItAndOpensItsDetailPage() {
		MainActivity main = home();
		ListView list = list(main);
		// the header row itself opens nothing
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(center(main) instanceof HouseListFragment);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		// The detail page gets the tapped HouseInfo as the "houseDetails" argument.
		HouseInfo house = (HouseInfo) center(main).getArguments().getSerializable("houseDetails");
		assertEquals("南大街中心", house.getTitle());
		// isActive is true here for an unfollowed building, and false in the last test for a
		// followed one.
		assertTrue(DiDiBuyHousesApplcation.instance.isActive());
		assertEquals(1, DiDiBuyHousesApplcation.instance.getPageCount());
		// Page 0 with size 1 returns only the newest history record, which must be the building
		// just tapped.
		List<?> viewed = new BrowsingService().getBrowsingList("http://backend.example/backstage/browsing_browsingFind",
				DiDiBuyHousesApplcation.instance.getCurrentCity(), DiDiBuyHousesApplcation.instance.userName, 0, 1);
		assertEquals(house.getBuildingId(), ((HouseInfo) viewed.get(0)).getBuildingId());
	}

	@Test
	public void outOfRangeDistanceIgnoredAndAPickReplacesTheAppendedPages() {
		MainActivity main = home();
		AppRun.scrollToEnd(list(main));
		AppRun.waitFor(() -> list(main).getAdapter().getCount() == 13);
		int toasts = ShadowToast.shownToastCount();
		// Indexes 3 and -1 are outside 0 to 2; neither shows a toast nor changes the selected
		// index.
		broadcastDistance(main, 3);
		broadcastDistance(main, -1);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(0, DiDiBuyHousesApplcation.instance.getSelectedIndex());
		broadcastDistance(main, 2);
		AppRun.waitForToast("您选择了1000公里以内");
		// Picking index 2 loads page 1 again and replaces the 13 appended rows with 11.
		AppRun.waitFor(() -> list(main).getAdapter().getCount() == 11);
		assertEquals("南大街中心|均价16800元/平米|454m", row(list(main), 1));
	}

	@Test
	public void farFromEveryBuildingAnEmptyFirstPageIsToldApart() {
		// Coordinates far from every building, so even the 10 km option finds nothing.
		System.setProperty("didibuy.location.latitude", "39.9");
		System.setProperty("didibuy.location.longitude", "116.4");
		MainActivity main = home();
		assertEquals("周边", text(main.getWindow().getDecorView(), R.id.distance_text_view));
		broadcastDistance(main, 1);
		AppRun.waitForToast("暂无优惠信息");
		// The empty result shows its own toast and leaves only the header row.
		assertEquals(1, list(main).getAdapter().getCount());
	}

	@Test
	public void aFollowedBuildingOpensWithTheFollowButtonOff() {
		MainActivity main = home();
		ListView list = list(main);
		HouseInfo house = (HouseInfo) list.getAdapter().getItem(2);
		// The follow is made directly for the same user values the app uses, so the app sees it
		// when the page opens.
		new FocusService().addFocus("http://backend.example/backstage/building_updateGzNum", house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(), DiDiBuyHousesApplcation.instance.userName);
		// Set true first, so the change to false comes from opening the followed building.
		DiDiBuyHousesApplcation.instance.setActive(true);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		assertFalse(DiDiBuyHousesApplcation.instance.isActive());
	}
}
