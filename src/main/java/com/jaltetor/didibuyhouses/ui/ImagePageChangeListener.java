/*
 * Updates ImageActivity's caption when the pager lands on a page. It records that image's full URL
 * for the save dialog, shows the page counter, and fills the area and house-type lines from the
 * BuildingImage at that position. The scroll callbacks do nothing.
 */
package com.jaltetor.didibuyhouses.ui;

import android.support.v4.view.ViewPager;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.BuildingImage;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		// ImageDialogClickListener later loads this URL, so it must follow the visible page.
		activity.imageUrl = "http://backend.example"
				+ ((BuildingImage) activity.images.get(position)).getImagePath();
		// The counter is 1-based; for example, position 2 of 8 images shows 3/8.
		activity.pageIndicator.setText((new StringBuilder(String
				.valueOf(position + 1))).append("/")
				.append(activity.images.size()));
		if (ImageUtils.isEmpty(((BuildingImage) activity.images
				.get(position)).getArea())) {
			activity.areaView.setText("");
		} else if (((BuildingImage) activity.images.get(position)).getArea()
				.contains("暂无")) {
			activity.areaView.setText(new StringBuilder("建筑面积:").append(
					((BuildingImage) activity.images.get(position)).getArea())
					.toString());
		} else {
			activity.areaView.setText(new StringBuilder("建筑面积:").append(
					((BuildingImage) activity.images.get(position)).getArea())
					.append("㎡"));
		}
		// An empty house type clears the line instead of leaving the previous page's text.
		if (ImageUtils.isEmpty(((BuildingImage) activity.images
				.get(position)).getHouseType())) {
			activity.houseTypeView.setText("");
		} else {
			activity.houseTypeView
					.setText(new StringBuilder("户型:").append(
							((BuildingImage) activity.images
									.get(position)).getHouseType()));
		}
	}

	ImagePageChangeListener(ImageActivity activity) {
		super();
		this.activity = activity;
	}

	private ImageActivity activity;
}
