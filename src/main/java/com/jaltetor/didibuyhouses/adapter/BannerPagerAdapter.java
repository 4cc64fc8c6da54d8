/*
 * Supplies a ViewPager with a list of ready-made page views, where each list element is also the
 * key for its page. instantiateItem adds the view for a position to the pager and returns that
 * same view, and destroyItem removes it. isViewFromObject then matches a view to its key by
 * identity. No pager state is saved or restored.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
	
	private List pages;
	
	public BannerPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager asks for no items rather than failing.
		return (pages != null) ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View)pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		//Intentionally empty
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
