/*
 * Shows the first-run guide: three full-screen images in a ViewPager, with a row of dot views that
 * track the page and can be tapped to jump to it. The dot for the current page is the disabled
 * one, and currentPage records which it is; both page swipes and dot taps go through selectDot. A
 * finish button, shown on the last page, opens MainActivity and closes this screen. The activity
 * is added to the application's activities list in onCreate and removed in onDestroy.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.BannerPagerAdapter;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private static final int[] guideImages = { R.drawable.one, R.drawable.two,
			R.drawable.three };

	private ImageView[] dots;

	private ImageView finishButton;

	private ViewPager pager;

	private BannerPagerAdapter pagerAdapter;

	private int currentPage;

	private List views;

	private void initDots() {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.point_layout);
		// point_layout must hold at least as many ImageView children as there are guide images;
		// each dot's tag keeps its index for onClick.
		this.dots = new ImageView[guideImages.length];

		for (int i = 0; i < guideImages.length; i++) {
			this.dots[i] = (ImageView) dotLayout.getChildAt(i);
			this.dots[i].setEnabled(true);
			this.dots[i].setOnClickListener(this);
			this.dots[i].setTag(Integer.valueOf(i));
		}

		this.currentPage = 0;
		this.dots[this.currentPage].setEnabled(false);
	}

	private void selectDot(int position) {
		// Out-of-range or unchanged positions return early, so repeated calls for the same page
		// change nothing.
		if ((position < 0) || (position > guideImages.length - 1)
				|| (this.currentPage == position)) {
			return;
		}
		// Example: on page 0, selecting 2 disables dot 2, re-enables dot 0 and sets currentPage to
		// 2.
		this.dots[position].setEnabled(false);
		this.dots[this.currentPage].setEnabled(true);

		this.currentPage = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_guide:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			// Any other clicked view is a dot, whose Integer tag is the page to show.
			int position = ((Integer) v.getTag()).intValue();
			if ((position >= 0) && (position < guideImages.length)) {
				this.pager.setCurrentItem(position);
			}

			selectDot(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide);

		DiDiBuyHousesApplcation.instance.activities.add(this);

		this.views = new ArrayList();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView view = new ImageView(this);
			view.setLayoutParams(layoutParams);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(guideImages[i]);
			this.views.add(view);
		}

		this.pager = ((ViewPager) findViewById(R.id.guide));
		this.pagerAdapter = new BannerPagerAdapter(this.views);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);
		this.finishButton = ((ImageView) findViewById(R.id.finish_guide));
		this.finishButton.setOnClickListener(this);

		initDots();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DiDiBuyHousesApplcation.instance.activities.remove(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
		// Once shown, the finish button stays visible; nothing here hides it again.
		if (position == guideImages.length - 1)
			this.finishButton.setVisibility(View.VISIBLE);
	}
}
