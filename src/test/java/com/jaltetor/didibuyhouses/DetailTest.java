/*
 * Drives the app under Robolectric from its home list into a building's detail page, and checks
 * following, dialing, consulting, back navigation, the image gallery, the related lists, the map
 * popup and the failures when the backend is stopped. Each test starts from AppRun.home() and
 * reaches a detail page through openDetail, which finds a list row by title, taps it and waits for
 * the page. The detail WebView shows no page under test, so link() fetches the loaded URL over
 * HTTP and pulls out a link's href. follow() then hands that href to the WebView's client as if
 * the user had tapped it. The results depend on the buildings, prices and follow records the
 * backend serves.
 */
package com.jaltetor.didibuyhouses;

import static com.jaltetor.didibuyhouses.AppRun.center;
import static com.jaltetor.didibuyhouses.AppRun.page;
import static com.jaltetor.didibuyhouses.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jaltetor.backend.Backend;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.ui.AppointmentFragment;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;
import com.jaltetor.didibuyhouses.ui.RelatedHouseListFragment;
import com.jaltetor.didibuyhouses.ui.SearchResultFragment;
import com.jaltetor.didibuyhouses.ui.HouseMapFragment;
import com.jaltetor.didibuyhouses.ui.ImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The building detail page, its gallery, the related lists and the map. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Runs once before any test in the class, so every test talks to the same backend.
	 */
	@BeforeClass
	public static void backend() {
		// Must come first: every helper below fetches from this backend or waits on screens that
		// it fills.
		AppRun.startBackend();
	}




	/** Taps the row of the building with this name and waits for its detail page. */
	private static HouseDetailFragment openDetail(MainActivity main, ListView list, String name) {
		// Scans every adapter position, not only the visible rows; items that are not HouseInfo,
		// such as a header row, fail the instanceof test and are skipped.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof HouseInfo && ((HouseInfo) item).getTitle().equals(name)) {
				// A null view is enough because the click goes to the list's item-click listener
				// with the position as both position and id.
				list.performItemClick(null, i, i);
				HouseDetailFragment detail = page(main, HouseDetailFragment.class);
				// Checking the title catches a detail page that opened for a different building
				// than the row that was tapped.
				assertEquals(name, text(detail.getView(), R.id.detailTitleText));
				return detail;
			}
		}
		// Reached only when no row has exactly this title, so a wrong name fails here and not
		// later on a null page.
		throw new AssertionError("no row " + name);
	}

	private static HouseDetailFragment openFromHome(MainActivity main, String name) {
		return openDetail(main, (ListView) main.findViewById(R.id.building_list_view), name);
	}


	/**
	 * Reads the whole response as UTF-8, and try-with-resources closes the stream even if the read
	 * fails.
	 */
	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The href of the detail page's link named `text`, as the stand-in serves the page. */
	private static String link(HouseDetailFragment detail, String text) throws Exception {
		WebView web = (WebView) detail.getView().findViewById(R.id.detailWebView);
		// The page is fetched again from its last loaded URL and scanned for the first anchor
		// whose text is exactly `text`; for example href="x">户型图< yields x.
		Matcher m = Pattern.compile("href=\"([^\"]*)\">" + text + "<").matcher(get(shadowOf(web).getLastLoadedUrl()));
		// The link text is the failure message, so a missing link is named in the report.
		assertTrue(text, m.find());
		return m.group(1);
	}

	/** Back from a detail page opened from the home list: the home list again. */
	private static void backHome(MainActivity main, HouseDetailFragment detail) {
		detail.getView().findViewById(R.id.detailBackBtn).performClick();
		page(main, HouseListFragment.class);
		// A count above 1 means page 1 has loaded, because position 0 is the header row that
		// exists even before any data arrives.
		AppRun.waitFor(() -> ((ListView) main.findViewById(R.id.building_list_view)).getCount() > 1);
	}

	/** Plays the page's part: the user follows the link, the page hands it to its WebViewClient. */
	private static void follow(HouseDetailFragment detail, String text) throws Exception {
		WebView web = (WebView) detail.getView().findViewById(R.id.detailWebView);
		// True means the client handled the link itself (opening a screen or an activity) instead
		// of letting the WebView navigate; the tests then look for that screen or intent.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(detail, text)));
	}

	private static void tap(View view, int x, int y) {
		// The down and up events share one down time and are 50 ms apart, which reads as a tap and
		// not a long press; x and y are in the view's own coordinates.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Runs the view's animation to its end (telling its listener) and returns the alpha it ends at. */
	private static float endAlpha(View view) {
		Animation animation = view.getAnimation();
		Transformation t = new Transformation();
		long now = AnimationUtils.currentAnimationTimeMillis();
		// The first call fixes the animation's start time at now.
		animation.getTransformation(now, t);
		// The second call is one millisecond past the duration, which ends the animation, tells
		// its listener, and leaves the final alpha in t.
		animation.getTransformation(now + animation.getDuration() + 1, t);
		return t.getAlpha();
	}


	@Test
	public void detailPageFollowsCallsConsultsAndGoesBack() {
		MainActivity main = AppRun.home();
		HouseDetailFragment detail = openFromHome(main, "南大街中心");
		WebView web = (WebView) detail.getView().findViewById(R.id.detailWebView);
		// The detail page loads the building's own HTML page; here that is the page for building
		// 3.
		assertEquals("http://app-server.example/building/3.html", shadowOf(web).getLastLoadedUrl());
		ImageView followButton = (ImageView) detail.getView().findViewById(R.id.detailFollowBtn);
		assertTrue(followButton.isEnabled());
		// A successful follow shows the toast, disables the button and swaps in the gray drawable,
		// so the same building can't be followed twice.
		followButton.performClick();
		AppRun.waitForToast("关注成功");
		assertFalse(followButton.isEnabled());
		assertEquals(R.drawable.house_detail_favorite_gray,
				shadowOf(followButton.getDrawable()).getCreatedFromResId());

		// The call row opens the dialer with ACTION_DIAL and the number filled in, and does not
		// place the call.
		detail.getView().findViewById(R.id.callLayout).performClick();
		Intent dial = AppRun.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		// a link the page followed by itself: back steps back in the page first
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://app-server.example/building/3.html#activity");
		// With history to go back to, the tap makes one goBack on the WebView and the fragment
		// stays as the center page.
		detail.getView().findViewById(R.id.detailBackBtn).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(center(main) == detail);
		// After that one step back there is no earlier entry, so this back tap leaves the detail
		// page for the home list.
		backHome(main, detail);

		// the stand-in keeps the follow: the same building can't be followed again
		detail = openFromHome(main, "南大街中心");
		// The follow is read from the backend when the page opens, so it stays in force after
		// leaving and reopening the page.
		assertFalse(detail.getView().findViewById(R.id.detailFollowBtn).isEnabled());
		web = (WebView) detail.getView().findViewById(R.id.detailWebView);
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://app-server.example/building/3.html#activity");
		// Consulting replaces the detail page with the appointment page even though the WebView
		// history could still go back.
		detail.getView().findViewById(R.id.consultLayout).performClick();
		page(main, AppointmentFragment.class);
		// the left page's history went with it: the back key returns to the page
		AppRun.back(main);
		// The title shows that the back key rebuilt the same building's detail page, not some
		// other page.
		assertEquals("南大街中心", text(page(main, HouseDetailFragment.class).getView(), R.id.detailTitleText));
	}

	@Test
	public void galleryShowsLayoutDiagramsAndEffectImages() throws Exception {
		MainActivity main = AppRun.home();
		HouseDetailFragment detail = openFromHome(main, "曲江紫汀苑");
		// Tapping the floor-plan link starts ImageActivity through an intent; the test launches
		// that activity itself from the intent it recorded.
		follow(detail, "户型图");
		ImageActivity gallery = AppRun.launch(ImageActivity.class, AppRun.nextStarted());
		View root = gallery.getWindow().getDecorView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_bottom_bar).getVisibility());
		// The counter reads current/total and counts from 1, so "1/3" is the first of three
		// images.
		assertEquals("1/3", text(root, R.id.item_count));
		assertEquals("建筑面积:128㎡", text(root, R.id.layout_area));
		assertEquals("户型:三室两厅两卫", text(root, R.id.house_type));

		// saving the first page, before any paging
		root.findViewById(R.id.save_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitForToast("已保存至相册");
		// Exactly one insert into the content resolver shows that the image was saved once.
		assertEquals(1, shadowOf(gallery.getContentResolver()).getInsertStatements().size());

		ViewPager pager = (ViewPager) root.findViewById(R.id.gallery);
		// Waits until the first page's image has loaded before moving to another page.
		AppRun.waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_image)).getDrawable() != null);
		// Item 2 is the third image (counting from 0), so the counter reads "3/3" and the captions
		// change to that image's area and type.
		pager.setCurrentItem(2);
		assertEquals("3/3", text(root, R.id.item_count));
		assertEquals("建筑面积:暂无", text(root, R.id.layout_area));
		assertEquals("户型:复式", text(root, R.id.house_type));

		// a tap on the picture fades the bars out, the next one back in
		View top = root.findViewById(R.id.layout_top_bar);
		pager.getChildAt(0).findViewById(R.id.iv_image).performClick();
		// The first tap fades the top bar to alpha 0 and disables saving while the bars are
		// hidden.
		assertEquals(0f, endAlpha(top), 0.01f);
		assertFalse(root.findViewById(R.id.save_button).isEnabled());
		pager.getChildAt(0).findViewById(R.id.iv_image).performClick();
		// The second tap fades the bar back to alpha 1 and enables saving again.
		assertEquals(1f, endAlpha(top), 0.01f);
		assertTrue(root.findViewById(R.id.save_button).isEnabled());
		root.findViewById(R.id.image_back).performClick();
		// The back button finishes the gallery activity.
		assertTrue(gallery.isFinishing());

		follow(detail, "效果图");
		root = AppRun.launch(ImageActivity.class, AppRun.nextStarted()).getWindow().getDecorView();
		// The effect-image gallery hides the bottom bar, which holds the area and type captions;
		// the counter still works.
		assertEquals(View.GONE, root.findViewById(R.id.layout_bottom_bar).getVisibility());
		assertEquals("1/3", text(root, R.id.item_count));
		((ViewPager) root.findViewById(R.id.gallery)).setCurrentItem(1);
		assertEquals("2/3", text(root, R.id.item_count));
	}

	@Test
	public void relatedListsAroundTheBuildingAndAtItsPrice() throws Exception {
		MainActivity main = AppRun.home();
		// The "周边楼盘" link opens a list page inside MainActivity, not a new activity.
		follow(openFromHome(main, "南大街中心"), "周边楼盘");
		RelatedHouseListFragment around = page(main, RelatedHouseListFragment.class);
		assertEquals("周边楼盘", text(around.getView(), R.id.title_text));
		ListView list = (ListView) around.getView().findViewById(R.id.lv_houses);
		// The first page holds 10 rows.
		AppRun.waitFor(() -> list.getCount() == 10);
		// nearest first, from the building itself
		assertEquals("南大街中心", ((HouseInfo) list.getItemAtPosition(0)).getTitle());
		assertEquals("长乐华府", ((HouseInfo) list.getItemAtPosition(1)).getTitle());
		AppRun.scrollToEnd(list);
		// A scroll to the end fetches the next page, which adds the last 2 buildings (10 + 2 =
		// 12).
		AppRun.waitFor(() -> list.getCount() == 12);
		assertEquals("骊山温泉小镇", ((HouseInfo) list.getItemAtPosition(11)).getTitle());

		AppRun.scrollToEnd(list);
		// A further scroll finds nothing more and shows the no-data toast; the list keeps its 12
		// rows.
		AppRun.waitForToast("已无数据");

		HouseDetailFragment detail = openDetail(main, list, "长乐华府");
		// the tap recorded the view: the stand-in's newest view of this device
		assertTrue(get("http://app.example/backstage/browsing_browsingFind?pageSize=1&browsing.mac="
				+ URLEncoder.encode(DiDiBuyHousesApplcation.instance.userName, "UTF-8")).contains("\"buildingName\":\"长乐华府\""));
		assertTrue(detail.getView().findViewById(R.id.detailFollowBtn).isEnabled());
		detail.getView().findViewById(R.id.detailBackBtn).performClick();
		around = page(main, RelatedHouseListFragment.class);
		// From the related list you can reach the appointment page, and its back button returns to
		// the related list.
		around.getView().findViewById(R.id.btn_order).performClick();
		page(main, AppointmentFragment.class).getView().findViewById(R.id.reserve_back).performClick();
		around = page(main, RelatedHouseListFragment.class);
		// The related list's back button returns to the detail page it was opened from.
		around.getView().findViewById(R.id.btn_back).performClick();
		detail = page(main, HouseDetailFragment.class);
		assertEquals("南大街中心", text(detail.getView(), R.id.detailTitleText));

		// 1.5万元/平方米 is 15000, the level "10000元/平米以上"
		backHome(main, detail);
		// 锦业云筑's price is 1.5万元/平方米, which parsePriceLevel turns into level 8; the same-price list
		// is queried at that level.
		follow(openFromHome(main, "锦业云筑"), "同价位楼盘");
		View samePrice = page(main, RelatedHouseListFragment.class).getView();
		assertEquals("同价位楼盘", text(samePrice, R.id.title_text));
		ListView list2 = (ListView) samePrice.findViewById(R.id.lv_houses);
		AppRun.waitFor(() -> list2.getCount() > 0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list2.getCount(); i++) {
			names.append(((HouseInfo) list2.getItemAtPosition(i)).getTitle()).append(' ');
		}
		// The list includes the building itself, and the order is the backend's order.
		assertEquals("曲江紫汀苑 雁塔公馆 南大街中心 凤城十路悦府 锦业云筑 ", names.toString());
	}

	@Test
	public void mapShowsTheBuildingAndItsPopupOpensTheDetail() {
		MainActivity main = AppRun.home();
		// option1 leads to the search results page, not a detail page.
		main.findViewById(R.id.option1).performClick(); // 特价房
		ListView results = (ListView) page(main, SearchResultFragment.class).getView().findViewById(R.id.listHousesListView);
		AppRun.waitFor(() -> results.getChildCount() > 0);
		// Tapping a result's photo opens the map page for that building, not its detail page.
		results.getChildAt(0).findViewById(R.id.list_house_photo).performClick();
		HouseMapFragment mapPage = page(main, HouseMapFragment.class);
		assertEquals("雁塔公馆", text(mapPage.getView(), R.id.map_title));

		MapView map = (MapView) mapPage.getView().findViewById(R.id.map_view);
		// GeoPoint takes microdegrees, so 34223000 and 108947000 are 34.223 and 108.947; they are
		// converted to the marker's pixel position on the map.
		Point marker = map.i().toPixels(new GeoPoint(34223000, 108947000), null);
		// A tap on the marker opens the info popup with the title, distance and average price.
		tap(map, marker.x, marker.y);
		View info = main.findViewById(R.id.info);
		assertEquals("雁塔公馆", text(info, R.id.title));
		assertEquals("距离：4.0km", text(info, R.id.distance));
		assertEquals("均价：12800元/平米", text(info, R.id.avgPrice));
		// the picture arrives from the stand-in (160x120) in place of the 48x48 default
		ImageView image = (ImageView) info.findViewById(R.id.house_image);
		// The popup first shows a 48x48 default picture; a width of 160 shows that the downloaded
		// one has replaced it.
		AppRun.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);

		// The popup has to be laid out before its edges can be used to work out a tap point.
		AppRun.waitFor(() -> info.getWidth() > 0);
		// Taps 5 px above the middle of the popup's bottom edge, so the tap lands inside the popup
		// and opens the detail page.
		tap(map, info.getLeft() + info.getWidth() / 2, info.getTop() + info.getHeight() - 5);
		HouseDetailFragment detail = page(main, HouseDetailFragment.class);
		assertEquals("雁塔公馆", text(detail.getView(), R.id.detailTitleText));
		detail.getView().findViewById(R.id.detailBackBtn).performClick();
		// Back from the detail page returns to the map, and the map's back button returns to the
		// search results.
		page(main, HouseMapFragment.class).getView().findViewById(R.id.map_back).performClick();
		page(main, SearchResultFragment.class);
	}

	@Test
	public void withTheServerDownFollowAndGalleryFail() throws Exception {
		MainActivity main = AppRun.home();
		HouseDetailFragment detail = openFromHome(main, "丰庆花园");
		// The href is read before the backend stops, because link() fetches the page over HTTP.
		String effects = link(detail, "效果图");
		Backend.stop();
		try {
			detail.getView().findViewById(R.id.detailFollowBtn).performClick();
			AppRun.waitForToast("关注失败！请检查网络");
			// A failed follow leaves the button enabled so the user can try again.
			assertTrue(detail.getView().findViewById(R.id.detailFollowBtn).isEnabled());
			WebView web = (WebView) detail.getView().findViewById(R.id.detailWebView);
			// The return value is not checked; what matters is that the client still starts the
			// gallery even though the image list can't be fetched.
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, effects);
			AppRun.waitForToast("获取图集信息失败");
			// With no images fetched, the gallery counter reads "0/0".
			assertEquals("0/0", text(AppRun.launch(ImageActivity.class, AppRun.nextStarted()).getWindow().getDecorView(), R.id.item_count));
		} finally {
			// The backend is restarted in finally so later tests still have it even if this one
			// fails.
			Backend.start();
		}
	}

	@Test
	public void priceLevelsFollowThePriceOptions() {
		// The pairs show the upper bounds are inclusive: 4000 is level 1 and 4001 is level 2,
		// 10000 is level 7 and 10001 is level 8. "1.5万" counts as 15000 (level 8), and text with
		// no number, "待定", gives 0.
		String[] prices = { "4000", "4001", "5000", "7600", "9800元/平方米", "10000", "10001", "1.5万元/平方米", "待定" };
		int[] levels = { 1, 2, 2, 5, 7, 7, 8, 8, 0 };
		for (int i = 0; i < prices.length; i++) {
			// parsePriceLevel is a private static method, so it is called by reflection with its
			// String parameter type.
			assertEquals(prices[i], levels[i], (int) ReflectionHelpers.callStaticMethod(HouseDetailFragment.class,
					"parsePriceLevel", ClassParameter.from(String.class, prices[i])));
		}
	}
}
