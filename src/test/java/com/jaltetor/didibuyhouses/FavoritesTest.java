/*
 * Runs the app against the backend and checks the favourites list (followed buildings) and the
 * browsing history: their order, paging, opening a row, deleting by long-press, and keeping each
 * user's records apart. Each test first passes its own phone number to setCurrentCity; the service
 * calls here take the phone in the same argument slot, so that value picks whose records the
 * screens load. Records are made either through the app (following, or tapping a row) or directly
 * through FocusService and BrowsingService. The tests then switch menu tabs and wait on list
 * counts or toasts, because loading is asynchronous.
 */
package com.jaltetor.didibuyhouses;

import static com.jaltetor.didibuyhouses.AppRun.center;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;
import com.jaltetor.didibuyhouses.ui.BrowseFragment;
import com.jaltetor.didibuyhouses.ui.FavoriteListFragment;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites (the followed buildings) and the browsing history, run from the app's start against
 * the backend stand-in; each test is its own user (phone), so records don't leak between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * The base URL for direct service calls; each test adds an endpoint name to it.
	 */
	private static final String BACKSTAGE = "http://backend.example/backstage/";

	@BeforeClass
	public static void backend() {
		AppRun.startBackend();
	}

	/** From the launcher through the guide to the loaded home list, as the user with this phone. */
	private static MainActivity home(String phone) {
		MainActivity main = AppRun.home();
		// Set after the app starts and before any favourites or history tab opens; those screens
		// read it when they load.
		DiDiBuyHousesApplcation.instance.setCurrentCity(phone);
		homeList(main);
		return main;
	}

	private static ListView homeList(MainActivity main) {
		AppRun.waitFor(() -> center(main) instanceof HouseListFragment);
		ListView list = (ListView) main.findViewById(R.id.building_list_view);
		// More than one row means page 1 has arrived, because position 0 is the header.
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}


	/** Taps a tab of the menu and waits for its list to load (for history, to say it is empty). */
	private static ListView tab(MainActivity main, int tabId, Class<?> screen, int listId, int rows) {
		// Clearing the toasts first means the check below only sees a toast raised by this tab's
		// load.
		ShadowToast.reset();
		main.findViewById(tabId).performClick();
		AppRun.waitFor(() -> screen.isInstance(center(main)));
		ListView list = (ListView) main.findViewById(listId);
		// An empty list has count 0 both before and after loading, so when rows is 0 the wait also
		// needs a toast as a sign the load has finished.
		AppRun.waitFor(() -> list.getCount() == rows && (rows > 0 || ShadowToast.getTextOfLatestToast() != null));
		return list;
	}

	/** Taps the home list's row (1 = first building, under the header) and waits for its detail page. */
	private static HouseInfo viewFromHome(MainActivity main, int row) {
		ListView list = homeList(main);
		// Row numbers count the header as row 0, so row 1 is the first building.
		HouseInfo house = (HouseInfo) list.getAdapter().getItem(row);
		list.performItemClick(null, row, row);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		return house;
	}

	private static String title(ListView list, int position) {
		return ((HouseInfo) list.getAdapter().getItem(position)).getTitle();
	}

	/** Long-presses a row and picks the context menu's only item, which must be "删除". */
	private static void longPressDelete(ListView list, int position) {
		ShadowToast.reset();
		// getChildAt takes a visible-child index, so the adapter position is shifted by the first
		// visible position; true means the long press was handled.
		assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
		// The long press opens an AlertDialog whose list is the context menu.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, menu.getListView().getAdapter().getCount());
		assertEquals("删除", String.valueOf(menu.getListView().getAdapter().getItem(0)));
		menu.getListView().performItemClick(null, 0, 0);
	}


	@Test
	public void favouritesListFollowedBuildingsOpensDeletesAndTogglesMenu() {
		MainActivity main = home("13900000701");
		// Row 2 is the second building; only this one is followed.
		String followed = viewFromHome(main, 2).getTitle();
		main.findViewById(R.id.detailFollowBtn).performClick();
		AppRun.waitForToast("关注成功");
		main.findViewById(R.id.detailBackBtn).performClick();
		// The later building is only viewed, so it is in the history but not in the favourites.
		String later = viewFromHome(main, 1).getTitle();

		// Exactly one favourite is expected, the followed building.
		ListView list = tab(main, R.id.tabFavorites, FavoriteListFragment.class, R.id.favorite_list, 1);
		assertEquals(followed, title(list, 0));
		assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());

		// back_button opens the sliding menu when it is closed and closes it when it is open.
		main.findViewById(R.id.back_button).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.findViewById(R.id.back_button).performClick();
		assertFalse(main.getSlidingMenu().isMenuShowing());

		// a tap records the view, asks the follow status (followed: the button is off) and opens the page
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		assertFalse(main.findViewById(R.id.detailFollowBtn).isEnabled());
		main.findViewById(R.id.detailBackBtn).performClick();
		AppRun.waitFor(() -> center(main) instanceof FavoriteListFragment);
		ListView again = (ListView) main.findViewById(R.id.favorite_list);
		// Returning from the detail page reloads the favourites, still with one row.
		AppRun.waitFor(() -> again.getCount() == 1);

		longPressDelete(again, 0);
		AppRun.waitForToast("删除成功");
		// Deleting the last favourite empties the list, so the empty toast and the empty view
		// appear.
		AppRun.waitForToast("暂无信息");
		assertEquals(0, again.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());

		ListView history = tab(main, R.id.tabMessages, BrowseFragment.class, R.id.browse_list, 2);
		// The followed building comes first because tapping it in the favourites recorded a newer
		// view than the later building's.
		assertEquals(followed, title(history, 0));
		assertEquals(later, title(history, 1));
	}

	@Test
	public void historyListsViewsNewestFirstOpensDeletesAndCountsAtEnd() {
		MainActivity main = home("13900000702");
		// A fresh user has no history, so the wait ends on the empty toast.
		tab(main, R.id.tabMessages, BrowseFragment.class, R.id.browse_list, 0);
		assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_text).getVisibility());

		main.findViewById(R.id.tabHome).performClick();
		String first = viewFromHome(main, 1).getTitle();
		main.findViewById(R.id.detailBackBtn).performClick();
		// Row 3 is viewed last, so it is the newest record.
		String second = viewFromHome(main, 3).getTitle();

		ListView list = tab(main, R.id.tabMessages, BrowseFragment.class, R.id.browse_list, 2);
		// History is newest first: the second view, then the first.
		assertEquals(second, title(list, 0));
		assertEquals(first, title(list, 1));
		AppRun.scrollToEnd(list);
		// At the end, the toast reports how many records there are (2) instead of loading more.
		AppRun.waitForToast("这已经是最近浏览的2条数据了");

		// Opening the older record makes a new view of it, which moves it to the top.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		main.findViewById(R.id.detailBackBtn).performClick();
		AppRun.waitFor(() -> center(main) instanceof BrowseFragment);
		ListView again = (ListView) main.findViewById(R.id.browse_list);
		// the view just made comes first
		AppRun.waitFor(() -> again.getCount() == 2 && first.equals(title(again, 0)));

		longPressDelete(again, 0);
		AppRun.waitForToast("删除成功");
		// After the delete, only the other building remains.
		AppRun.waitFor(() -> again.getCount() == 1);
		assertEquals(second, title(again, 0));
	}

	@Test
	public void favouritesPageByTenOnScrollUntilNoMoreData() {
		String phone = "13900000703";
		MainActivity main = home(phone);
		FocusService follows = new FocusService();
		for (int id = 1; id <= 11; id++) {
			// Follows 11 buildings directly, one per call; addFocus returns 1 for each one that
			// succeeds.
			assertEquals(1, follows.addFocus(BACKSTAGE + "building_updateGzNum", id, phone, ""));
		}
		// The first page holds 10 of the 11.
		ListView list = tab(main, R.id.tabFavorites, FavoriteListFragment.class, R.id.favorite_list, 10);
		// newest first: the last followed leads
		assertEquals(11, ((HouseInfo) list.getAdapter().getItem(0)).getBuildingId());
		AppRun.scrollToEnd(list);
		AppRun.waitFor(() -> list.getCount() == 11);
		// The 11th row, loaded by the scroll, is building 1, the first one followed.
		assertEquals(1, ((HouseInfo) list.getAdapter().getItem(10)).getBuildingId());
		// Clearing the toasts makes sure the wait below sees a new no-data toast.
		ShadowToast.reset();
		AppRun.scrollToEnd(list);
		AppRun.waitForToast("已无数据");
		// The failed load adds no rows.
		assertEquals(11, list.getCount());
	}

	@Test
	public void deleteRefusedWhenGoneAndRecordsArePerUser() {
		String phone = "13900000704";
		MainActivity main = home(phone);
		HouseInfo viewed = viewFromHome(main, 1);
		int id = viewed.getBuildingId();
		main.findViewById(R.id.detailFollowBtn).performClick();
		AppRun.waitForToast("关注成功");

		// the records go elsewhere (another device of this user), then the app's delete is refused
		ListView favourites = tab(main, R.id.tabFavorites, FavoriteListFragment.class, R.id.favorite_list, 1);
		// The record is deleted directly while the app still shows it, so the app's own delete
		// then finds nothing and fails.
		assertTrue(new FocusService().deleteFocus(BACKSTAGE + "focus_focusDlete", id, phone, ""));
		longPressDelete(favourites, 0);
		AppRun.waitForToast("删除操作失败");
		// The failed delete leaves the row in the list.
		assertEquals(1, favourites.getCount());

		ListView history = tab(main, R.id.tabMessages, BrowseFragment.class, R.id.browse_list, 1);
		assertEquals(viewed.getTitle(), title(history, 0));
		// The same steps for the history: the direct delete succeeds and the app's delete is then
		// refused.
		assertTrue(new BrowsingService().deleteBrowsing(BACKSTAGE + "browsing_browsingDlete", id, phone, ""));
		longPressDelete(history, 0);
		AppRun.waitForToast("删除操作失败");
		assertEquals(1, history.getCount());

		// another phone on this device has records of its own
		DiDiBuyHousesApplcation.instance.setCurrentCity("13900000705");
		main.findViewById(R.id.tabFavorites).performClick();
		AppRun.waitFor(() -> center(main) instanceof FavoriteListFragment);
		AppRun.waitForToast("暂无信息");
		assertEquals(0, ((ListView) main.findViewById(R.id.favorite_list)).getCount());
	}
}
