/*
 * Shows one building on a Baidu MapView. onCreateView reads the HouseInfo from the arguments,
 * titles the screen, places a MarkerOverlay at the building's position, then centres and zooms the
 * map there. The back button pops the page stack and asks listener to open the previous page. The
 * fragment's resume, pause and view teardown are passed on to the MapView.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.MarkerOverlay;

/**
 * 楼盘地图: the building passed under "houseDetails" as a marker; a tap on it shows its popup.
 */
public final class HouseMapFragment extends CallbackFragment {

	private MapView mapView;

	public static HouseMapFragment newInstance(Bundle bundle) {
		HouseMapFragment fragment = new HouseMapFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_map, null);
		HouseInfo house = (HouseInfo) getArguments().getSerializable("houseDetails");
		((TextView) view.findViewById(R.id.map_title)).setText(house.getTitle());
		view.findViewById(R.id.map_back).setOnClickListener(this);
		mapView = (MapView) view.findViewById(R.id.map_view);
		// GeoPoint takes whole microdegrees, and the cast truncates, so latitude 39.1234567
		// becomes 39123456.
		GeoPoint point = new GeoPoint((int) (house.getLatitude() * 1E6), (int) (house.getLongitude() * 1E6));
		MarkerOverlay overlay = new MarkerOverlay(getActivity(), getResources().getDrawable(R.drawable.map_marker),
				mapView, house, point, listener);
		overlay.addItem(new OverlayItem(point, house.getTitle(), house.getAddress()));
		mapView.getOverlays().add(overlay);
		// The marker item and the map centre use the same point, so the marker is in view when the
		// map opens.
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(15);
		// Redraws the map so the newly added overlay appears.
		mapView.refresh();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.map_back) {
			// Null data selects the one-argument onAction.
			HouseRequest request = DiDiBuyHousesApplcation.instance.popPage();
			if (request.getData() == null) {
				listener.onAction(request.getPageId());
			} else {
				listener.onAction(request.getPageId(), request.getData());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		// The map is paused before the fragment's own pause, the reverse of onResume, where it
		// resumes after super.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Destroyed together with the view, since onCreateView builds a fresh MapView each time.
		mapView.destroy();
		super.onDestroyView();
	}
}
