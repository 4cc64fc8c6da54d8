/*
 * Builds the side menu's tab bar and turns each tab tap into a content switch in MainActivity. A
 * tab that opens a page builds a new fragment, stores it in currentFragment, marks only its own
 * tab selected, clears the application's pages and sets isReady to false. The shared code after
 * the switch then passes currentFragment to MainActivity.switchFragment. Tapping a tab that is
 * already selected only calls showContent. onCreateView must run before any click, because it
 * looks up every tab view and selects the home tab.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public final class TabBarFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout tabAccount;
	private RelativeLayout tabFavorites;
	private RelativeLayout tabMessages;
	private RelativeLayout tabMine;
	private RelativeLayout tabRecommend;
	private RelativeLayout tabCall;
	private RelativeLayout tabHome;
	private RelativeLayout tabBrowser;
	
	private RelativeLayout tabNotes;
	private TextView phoneText;
	/**
	 * Starts as null, but the selectHomeTab call in onCreateView fills it. After that it is
	 * non-null when the account case reads isAdded on it.
	 */
	private Fragment currentFragment = null;
	
	/**
	 * 选择房源列表标签
	 */
	private void selectHomeTab() {
		/*在首页添加fragment*/
		this.currentFragment = HouseListFragment.newInstance((Bundle) null);
		// Only the home tab is marked selected and the other eight are cleared, so exactly one tab
		// is highlighted.
		this.tabHome.setSelected(true);
		this.tabAccount.setSelected(false);
		this.tabFavorites.setSelected(false);
		this.tabMessages.setSelected(false);
		this.tabNotes.setSelected(false);
		this.tabRecommend.setSelected(false);
		this.tabCall.setSelected(false);
		this.tabBrowser.setSelected(false);
		this.tabMine.setSelected(false);
		// Every tab that replaces the content repeats these two steps before the switch at the end
		// of onClick.
		DiDiBuyHousesApplcation.instance.clearPages();
		DiDiBuyHousesApplcation.instance.isReady = false;
	}
	

	/**
	 * Puts whatever getCurrentCity returns into the phone label. onCreateView calls it once while
	 * building the view.
	 */
	public final void refreshPhoneText() {
		// When ImageUtils.isEmpty rejects the current city value, it replaces the text; otherwise the
		// previous text stays.
		if (!ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.getCurrentCity())) {
			this.phoneText.setText(DiDiBuyHousesApplcation.instance
					.getCurrentCity());
		}
	}

	@Override
	public final void onClick(View view) {
		// Each case either returns early or breaks to the shared switch. It returns early for a
		// repeated tap, for the call tab, and for the account tab when its fragment is already
		// added.
		switch (view.getId()) {
		/*首页*/
		case R.id.tabHome:
			// Tapping the tab that is already selected calls MainActivity.instance.getSlidingMenu().showContent() and
			// skips the switch below.
			if (this.tabHome.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			this.selectHomeTab();
			break;
		case R.id.tabNotes:
			if (this.tabNotes.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			// A new coupon list is built on every tap with no arguments, so nothing is kept from
			// an earlier visit.
			CouponListFragment houseListFragment = new CouponListFragment();
			houseListFragment.setArguments(null);
			this.currentFragment = houseListFragment;
			
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(false);
			this.tabMessages.setSelected(false);
			this.tabMine.setSelected(false);
			this.tabRecommend.setSelected(false);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(false);
			this.tabNotes.setSelected(true);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		/*帐号*/
		case R.id.tabAccount:
			if (this.tabAccount.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			// Only a notice is shown. currentFragment is left as it was, so the switch below gets
			// the last chosen fragment again (unless it is still shown: then only the menu closes).
			if(ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.getCurrentCity())) {
				ImageUtils.showToast(getActivity(), "亲，成功预约后才会显示您的信息哦");
			} else {
				ImageUtils.showToast(getActivity(), "您现在使用的电话号码是"
						+ DiDiBuyHousesApplcation.instance.getCurrentCity());
			}
			// The account tab clears pages and resets isReady even though it keeps the previous
			// fragment.
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			if (this.currentFragment.isAdded()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			break;
		/*收藏*/
		case R.id.tabFavorites:
			if (this.tabFavorites.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			// Favorites, messages, mine and recommend follow the home pattern: a new fragment, one
			// highlighted tab, pages cleared, and isReady false.
			this.currentFragment = FavoriteListFragment
					.newInstance((Bundle) null);
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(true);
			this.tabMessages.setSelected(false);
			this.tabMine.setSelected(false);
			this.tabRecommend.setSelected(false);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(false);
			this.tabNotes.setSelected(false);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		case R.id.tabMessages:
			if (this.tabMessages.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			this.currentFragment = BrowseFragment
					.newInstance((Bundle) null);
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(false);
			this.tabMessages.setSelected(true);
			this.tabMine.setSelected(false);
			this.tabRecommend.setSelected(false);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(false);
			this.tabNotes.setSelected(false);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		case R.id.tabMine:
			if (this.tabMine.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			ReserveListFragment reserveListFragment = new ReserveListFragment();
			reserveListFragment.setArguments(null);
			this.currentFragment = reserveListFragment;
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(false);
			this.tabMessages.setSelected(false);
			this.tabMine.setSelected(true);
			this.tabRecommend.setSelected(false);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(false);
			this.tabNotes.setSelected(false);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		case R.id.tabRecommend:
			if (this.tabRecommend.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			Bundle recommendBundle = null;
			this.currentFragment = ShareFragment.newInstance(recommendBundle);
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(false);
			this.tabMessages.setSelected(false);
			this.tabMine.setSelected(false);
			this.tabRecommend.setSelected(true);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(false);
			this.tabNotes.setSelected(false);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		/*电话*/
		case R.id.tabCall:
			// ACTION_DIAL opens the dialer with hotlinePhone filled in and does not place the call
			// itself. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DiDiBuyHousesApplcation.hotlinePhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			DiDiBuyHousesApplcation.instance.clearPages();
			// Unlike the other tabs, this one sets isReady to true. It also returns before the
			// switch, so currentFragment and the highlighted tab stay as they were.
			DiDiBuyHousesApplcation.instance.isReady = true;
			return;
		/*浏览器*/
		case R.id.tabBrowser:
			if (this.tabBrowser.isSelected()) {
				MainActivity.instance.getSlidingMenu().showContent();
				return;
			}
			// BrowserFragment reads the selected city in its own onCreate, so each new instance
			// loads the city that is current when it is created.
			BrowserFragment browserFragment = new BrowserFragment();
			browserFragment.setArguments(null);
			this.currentFragment = browserFragment;
			
			this.tabHome.setSelected(false);
			this.tabAccount.setSelected(false);
			this.tabFavorites.setSelected(false);
			this.tabMessages.setSelected(false);
			this.tabMine.setSelected(false);
			this.tabRecommend.setSelected(false);
			this.tabCall.setSelected(false);
			this.tabBrowser.setSelected(true);
			this.tabNotes.setSelected(false);
			DiDiBuyHousesApplcation.instance.clearPages();
			DiDiBuyHousesApplcation.instance.isReady = false;
			break;
		default:
			break;
		}
		
		if (this.currentFragment != null) {
			Fragment fragment = currentFragment;
			// getActivity is null when this fragment is not attached. The switch is then skipped,
			// while currentFragment and the tab highlight have already changed.
			if (getActivity() != null) {
				((MainActivity) getActivity()).switchFragment(fragment);
			}
		}
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves it to the fragment manager to add the returned
		// view to the container.
		View view = inflater.inflate(R.layout.fragment_tab_bar, container, false);

		/*帐号*/
		this.tabAccount = (RelativeLayout) view.findViewById(R.id.tabAccount);
		this.tabAccount.setOnClickListener(this);
		
		this.tabNotes = (RelativeLayout) view.findViewById(R.id.tabNotes);
		this.tabNotes.setOnClickListener(this);
		
		/*收藏*/
		this.tabFavorites = (RelativeLayout) view
				.findViewById(R.id.tabFavorites);
		this.tabFavorites.setOnClickListener(this);
		
		this.tabMessages = (RelativeLayout) view
				.findViewById(R.id.tabMessages);
		this.tabMessages.setOnClickListener(this);
		
		/*预约*/
		this.tabMine = (RelativeLayout) view.findViewById(R.id.tabMine);
		this.tabMine.setOnClickListener(this);
		
		this.tabRecommend = (RelativeLayout) view
				.findViewById(R.id.tabRecommend);
		this.tabRecommend.setOnClickListener(this);
		
		/*电话*/
		this.tabCall = (RelativeLayout) view.findViewById(R.id.tabCall);
		this.tabCall.setOnClickListener(this);
		
		/*首页*/
		this.tabHome = (RelativeLayout) view.findViewById(R.id.tabHome);
		this.tabHome.setOnClickListener(this);
		
		/*浏览器*/
		this.tabBrowser = (RelativeLayout) view.findViewById(R.id.tabBrowser);
		this.tabBrowser.setOnClickListener(this);
		
		// The browser tab stays visible only if isRefreshing is true when the view is built.
		// Nothing here checks the flag again later.
		if (!DiDiBuyHousesApplcation.instance.isRefreshing) {
			tabBrowser.setVisibility(View.GONE);
		}
		
		this.phoneText = (TextView) view.findViewById(R.id.tv_phone);
		// The label is filled before the home tab is selected. If the city value is empty, the
		// layout's own text stays.
		this.refreshPhoneText();

		// This only records the home list fragment and its highlight. onCreateView makes no
		// switchFragment call.
		this.selectHomeTab();
		return view;
	}
}
