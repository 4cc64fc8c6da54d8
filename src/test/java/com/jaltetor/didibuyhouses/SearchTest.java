package com.jaltetor.didibuyhouses;

import static com.jaltetor.didibuyhouses.AppRun.back;
import static com.jaltetor.didibuyhouses.AppRun.page;
import static com.jaltetor.didibuyhouses.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.adapter.HouseListAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.ui.AppointmentFragment;
import com.jaltetor.didibuyhouses.ui.ChoiceListFragment;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;
import com.jaltetor.didibuyhouses.ui.SearchResultFragment;
import com.jaltetor.didibuyhouses.ui.HouseMapFragment;
import com.jaltetor.didibuyhouses.ui.SearchConditionListActivity;
import com.jaltetor.didibuyhouses.ui.SearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search form, its condition pickers, the property types and the results list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@BeforeClass
	public static void backend() {
		AppRun.startBackend();
	}


	/** The page now shown in the centre frame, waiting for it to be of this type. */

	private static void click(Fragment page, int id) {
		page.getView().findViewById(id).performClick();
	}


	/** The results list, waiting until it has loaded at least `count` rows. */
	private static ListView results(MainActivity main, int count) {
		ListView list = (ListView) page(main, SearchResultFragment.class).getView().findViewById(R.id.listHousesListView);
		AppRun.waitFor(() -> list.getAdapter().getCount() >= count);
		return list;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((HouseInfo) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	/** Opens the picker for a form row, checks its title, taps an option and comes back. */
	private static void pick(SearchFragment search, int row, int code, String title, int position) {
		click(search, row);
		Intent intent = AppRun.nextStarted();
		assertEquals(code, intent.getIntExtra("searchCondition", 0));
		SearchConditionListActivity picker = AppRun.launch(SearchConditionListActivity.class, intent);
		assertEquals(title, ((TextView) picker.findViewById(R.id.condition_title_view)).getText().toString());
		ListView options = (ListView) picker.findViewById(R.id.search_option_list);
		options.performItemClick(null, position, position);
		assertTrue(picker.isFinishing());
		AppRun.waitFor(() -> true);
	}

	@Test
	public void searchFormPicksConditionsAndSubmits() {
		MainActivity main = AppRun.home();
		main.findViewById(R.id.home_refresh_view).performClick();
		SearchFragment search = page(main, SearchFragment.class);
		pick(search, R.id.area_layout, 101, "区域", 0);
		pick(search, R.id.classify_layout, 102, "类型", 1);
		pick(search, R.id.price_layout, 103, "价格", 8);
		pick(search, R.id.hot_layout, 104, "优惠", 1);
		pick(search, R.id.feature_layout, 105, "特色", 2);
		String picked = "不限 特价房 10000元/平米以上 有优惠活动 地铁沿线";
		assertEquals(picked, labels(search));
		// an index out of range leaves the old pick
		main.sendBroadcast(new Intent("com.jaltetor.didibuyhouse.search.condition.PRICE").putExtra("choice", 9));
		AppRun.waitFor(() -> true);
		assertEquals(picked, labels(search));
		click(search, R.id.submit);
		// without the type, 锦业云筑 would match too; without the price, 凤城国际广场
		assertEquals("[雁塔公馆]", titles(results(main, 1)).toString());
		// back returns to the form, which opens with the saved filter
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		search = page(main, SearchFragment.class);
		assertEquals(picked, labels(search));
		((TextView) search.getView().findViewById(R.id.keyword)).setText("没有这个楼盘");
		click(search, R.id.submit);
		AppRun.waitForToast("没有搜索到哦");
		assertEquals(0, results(main, 0).getAdapter().getCount());
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		search = page(main, SearchFragment.class);
		assertEquals("没有这个楼盘 " + picked, text(search.getView(), R.id.keyword) + " " + labels(search));
		// the form's back icon returns home
		click(search, R.id.search_btn);
		page(main, HouseListFragment.class);
		assertEquals(0, DiDiBuyHousesApplcation.instance.getPageCount());
	}

	private static String labels(SearchFragment search) {
		return text(search.getView(), R.id.area_text) + " " + text(search.getView(), R.id.classify_text) + " "
				+ text(search.getView(), R.id.price_text) + " " + text(search.getView(), R.id.hot_text) + " "
				+ text(search.getView(), R.id.feature_text);
	}

	@Test
	public void propertyTypesOpenTheirResults() {
		MainActivity main = AppRun.home();
		ListView home = (ListView) main.findViewById(R.id.building_list_view);
		shadowOf(home).getHeaderViews().get(0).findViewById(R.id.option8).performClick();
		ChoiceListFragment choice = page(main, ChoiceListFragment.class);
		ListView types = (ListView) choice.getView().findViewById(R.id.choice_listview);
		assertEquals(6, types.getAdapter().getCount());
		types.performItemClick(null, 1, 1);
		ListView list = results(main, 1);
		assertEquals("别墅", text(page(main, SearchResultFragment.class).getView(), R.id.listPriceText));
		assertEquals("[半岛湖畔, 骊山温泉小镇]", titles(list).toString());
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		click(page(main, ChoiceListFragment.class), R.id.choice_back);
		page(main, HouseListFragment.class);
	}


	@Test
	public void resultsListPages() {
		MainActivity main = AppRun.home();
		main.findViewById(R.id.home_refresh_view).performClick();
		click(page(main, SearchFragment.class), R.id.submit);
		ListView list = results(main, 10);
		assertEquals("全部楼盘", text(page(main, SearchResultFragment.class).getView(), R.id.listPriceText));
		assertEquals(10, list.getAdapter().getCount());
		AppRun.scrollToEnd(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 12);
		AppRun.scrollToEnd(list);
		AppRun.waitForToast("已无数据");
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void resultsListActions() {
		MainActivity main = AppRun.home();
		ListView home = (ListView) main.findViewById(R.id.building_list_view);
		shadowOf(home).getHeaderViews().get(0).findViewById(R.id.option1).performClick();
		ListView rows = results(main, 3);
		SearchResultFragment results = page(main, SearchResultFragment.class);
		assertEquals("特价房", text(results.getView(), R.id.listPriceText));
		assertEquals("[雁塔公馆, 凤城国际广场, 纺织城港湾]", titles(rows).toString());
		// the hotline opens the dialer
		click(results, R.id.callLayout);
		Intent dial = AppRun.nextStarted();
		assertEquals(Intent.ACTION_DIAL + " tel:" + DiDiBuyHousesApplcation.hotlinePhone, dial.getAction() + " " + dial.getData());
		// the favourite icon brings up the privilege registration popup
		AppRun.waitFor(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).findViewById(R.id.list_house_favorite).performClick();
		AppRun.waitFor(() -> main.popup != null && main.popup.isShowing());
		main.popup.dismiss();
		// the photo opens the map; back returns to the list
		rows.getChildAt(0).findViewById(R.id.list_house_photo).performClick();
		page(main, HouseMapFragment.class);
		back(main);
		// consult opens the appointment page; back returns
		results(main, 3);
		click(page(main, SearchResultFragment.class), R.id.consultLayout);
		page(main, AppointmentFragment.class);
		back(main);
		// reset opens the search form; its back icon returns to the list
		results(main, 3);
		click(page(main, SearchResultFragment.class), R.id.listResetBtn);
		click(page(main, SearchFragment.class), R.id.search_btn);
		ListView list = results(main, 3);
		assertEquals("特价房", text(page(main, SearchResultFragment.class).getView(), R.id.listPriceText));
		// a tap records the view, asks the follow status and opens the detail page
		list.performItemClick(null, 1, 1);
		HouseDetailFragment detail = page(main, HouseDetailFragment.class);
		assertEquals("凤城国际广场", text(detail.getView(), R.id.detailTitleText));
		assertTrue(DiDiBuyHousesApplcation.instance.isActive());
		List<?> viewed = new BrowsingService().getBrowsingList("http://api.example/backstage/browsing_browsingFind",
				DiDiBuyHousesApplcation.instance.getCurrentCity(), DiDiBuyHousesApplcation.instance.userName, 0, 1);
		assertEquals("凤城国际广场", ((HouseInfo) viewed.get(0)).getTitle());
		back(main);
		// back returns home
		results(main, 3);
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		page(main, HouseListFragment.class);
		assertEquals(0, DiDiBuyHousesApplcation.instance.getPageCount());
	}

	// Rules

	@Test
	public void priceTextRule() {
		String[][] cases = { { "12800", "均价12800元/平米" }, { "9800元/平方米", "均价9800元/平米" },
				{ "1.5万元/平方米", "均价1.5万元/平米" }, { "8000元/平米", "均价8000元/平米" }, { "待定", "均价待定" },
				{ "价格待定", "均价待定" } };
		List<HouseInfo> houses = new ArrayList<HouseInfo>();
		for (String[] c : cases) {
			HouseInfo house = new HouseInfo();
			house.setAveragePrice(c[0]);
			houses.add(house);
		}
		Context context = RuntimeEnvironment.getApplication();
		HouseListAdapter adapter = new HouseListAdapter(context, null, null, false, null);
		adapter.addHouses(houses);
		for (int i = 0; i < cases.length; i++) {
			View row = adapter.getView(i, null, new ListView(context));
			assertEquals(cases[i][1], ((TextView) row.findViewById(R.id.list_house_price)).getText().toString());
		}
	}

	@Test
	public void resultsHeaderNamesTheCondition() {
		MainActivity main = AppRun.home();
		String[] headers = { "全部楼盘", "特价房", "热销楼盘", "现房", "学区房", "地铁沿线", "精装修", "小户型", "住宅", "别墅",
				"公寓", "商铺", "写字楼", "综合体" };
		for (int classify = 0; classify < headers.length; classify++) {
			main.onAction(6, new SearchCondition(0, classify, 0, 0, 0));
			AppRun.waitFor(() -> true);
			assertEquals(headers[classify], text(page(main, SearchResultFragment.class).getView(), R.id.listPriceText));
		}
	}

	@Test
	public void pageStackReturnsInReverseOrder() {
		MainActivity main = AppRun.home();
		main.findViewById(R.id.home_refresh_view).performClick();
		click(page(main, SearchFragment.class), R.id.submit);
		results(main, 10);
		click(page(main, SearchResultFragment.class), R.id.listResetBtn);
		pick(page(main, SearchFragment.class), R.id.area_layout, 101, "区域", 12);
		click(page(main, SearchFragment.class), R.id.submit);
		// 周边: the nearby search, nearest first
		ListView nearby = results(main, 10);
		assertEquals("南大街中心", titles(nearby).get(0));
		assertEquals(4, DiDiBuyHousesApplcation.instance.getPageCount());
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		assertEquals("周边", text(page(main, SearchFragment.class).getView(), R.id.area_text));
		click(page(main, SearchFragment.class), R.id.search_btn);
		assertEquals("全部楼盘", text(page(main, SearchResultFragment.class).getView(), R.id.listPriceText));
		click(page(main, SearchResultFragment.class), R.id.listBackBtn);
		click(page(main, SearchFragment.class), R.id.search_btn);
		page(main, HouseListFragment.class);
		assertEquals(0, DiDiBuyHousesApplcation.instance.getPageCount());
	}

	@Test
	public void conditionPicksOutsideTheirListAreIgnored() {
		MainActivity main = AppRun.home();
		main.findViewById(R.id.home_refresh_view).performClick();
		SearchFragment search = page(main, SearchFragment.class);
		String[][] picks = { { "AREA", "-1" }, { "AREA", "12" }, { "AREA", "13" }, { "CLASSIFY", "13" },
				{ "CLASSIFY", "14" }, { "PRICE", "9" }, { "PRICE", "8" }, { "HOT", "3" }, { "HOT", "2" },
				{ "FEATURE", "7" }, { "FEATURE", "6" }, { "OTHER", "1" } };
		for (String[] p : picks) {
			main.sendBroadcast(new Intent("com.jaltetor.didibuyhouse.search.condition." + p[0])
					.putExtra("choice", Integer.parseInt(p[1])));
		}
		AppRun.waitFor(() -> true);
		assertEquals("周边 综合体 10000元/平米以上 无优惠活动 低密度", labels(search));
	}
}
