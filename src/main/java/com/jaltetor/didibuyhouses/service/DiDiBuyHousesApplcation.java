/*
 * Process-wide state kept on the Application. onCreate publishes the instance to a static field,
 * loads seven option arrays from resources, sets up the map manager and configures a location
 * client whose listener overwrites latitude, longitude and address on each fix. Screens read and
 * write the public fields directly, and the page stack is a LinkedList used last-in first-out.
 * Nothing here synchronizes access to these fields.
 */
package com.jaltetor.didibuyhouses.service;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.database.DatabaseHelper;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.ui.TabBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The application: shared state of all screens. It keeps the open activities, the page stack that
 * back navigation pops, the option lists, the located position and the user's phone and MAC.
 */
public class DiDiBuyHousesApplcation extends Application {

	/**
	 * Null until onCreate assigns it, so static helpers that read it fail if they run earlier.
	 */
	public static DiDiBuyHousesApplcation instance;

	/** 客服热线 */
	public static String hotlinePhone = "4000000000";

	/** State shared by every UserPhoneStore. */
	public static final class AppState {
		public static DatabaseHelper dbHelper;
	}

	public final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * The end of the list is the top: pushPage appends and popPage removes the last entry.
	 */
	private final LinkedList<HouseRequest> pages = new LinkedList<HouseRequest>();

	/**
	 * Filled in onCreate from string-array resources; SearchCondition indexes them by position, so
	 * the resource order defines what each stored index means.
	 */
	public String[] areaOptions;
	public String[] roomOptions;
	public String[] priceOptions;
	public String[] promotionOptions;
	public String[] featureOptions;
	public String[] distanceOptions;
	public String[] propertyTypeOptions;

	public LocationClient locationClient;
	public double latitude;
	public double longitude;
	/** The located address; "西安" until the first fix. */
	public String address = "西安";
	/** The last verification code fetched by the privilege registration. */
	public String lastAddress;
	/** Set once the location is shown by the home list. */
	public boolean hasLocation;
	public boolean isEnabled;
	public boolean isReady;
	/** Shows the browser tab. */
	public boolean isRefreshing;

	/** The user's phone: read here and through getCurrentCity. */
	public String userPhone;
	/** The device's MAC address, sent to the services with the phone. */
	public String userName;

	public TabBarFragment uiController;
	public WebView webView;
	public List dataList;
	public File cacheDir;

	private SearchCondition currentFilter;
	private int selectedIndex;
	private String selectedCity;
	private boolean active;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		cacheDir = getCacheDir();
		areaOptions = getResources().getStringArray(R.array.area_options);
		roomOptions = getResources().getStringArray(R.array.room_options);
		priceOptions = getResources().getStringArray(R.array.price_options);
		promotionOptions = getResources().getStringArray(R.array.promotion_options);
		featureOptions = getResources().getStringArray(R.array.feature_options);
		distanceOptions = getResources().getStringArray(R.array.distance_options);
		propertyTypeOptions = getResources().getStringArray(R.array.property_type_options);

		// The map key check refuses here: there is no key and no licence service.
		new BMapManager(this).init(null, new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int state) {
			}

			@Override
			public void onGetPermissionState(int state) {
			}
		});

		// Built on the application context, so the client is not tied to any activity.
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The "all" address type makes fixes carry an address string, and bd09ll gives Baidu-datum
		// coordinates, so distances must be computed only between points in that same system. The
		// scan span asks for a fix every 5000 ms.
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		// Fixes reach this listener only once locationClient has been started.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// A fix without an address keeps the previous one, so address keeps its initial
				// text until some fix carries an address.
				if (location.getAddrStr() != null) {
					address = location.getAddrStr();
				}
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
	}

	public String getCurrentCity() {
		return userPhone;
	}

	public void setCurrentCity(String phone) {
		this.userPhone = phone;
	}

	public SearchCondition getCurrentFilter() {
		return currentFilter;
	}

	public void setCurrentFilter(SearchCondition filter) {
		this.currentFilter = filter;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/** The city page the browser tab opens; none is set, so it opens its start page. */
	public String getSelectedCity() {
		return selectedCity;
	}

	/** Whether the building last opened may still be followed. */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void pushPage(HouseRequest page) {
		pages.add(page);
	}

	/** The page pushed last, taken off the stack. */
	public HouseRequest popPage() {
		// removeLast throws NoSuchElementException on an empty stack; check getPageCount first.
		return pages.removeLast();
	}

	public void clearPages() {
		pages.clear();
	}

	public int getPageCount() {
		return pages.size();
	}

	/** Finishes every open activity; MainActivity ends the process as it goes. */
	public void exitApp() {
		// Iterates over a copy, so activities can change while the loop finishes them without
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
