/*
 * Shows a full-screen pager of building images taken from the application's dataList, with a top
 * bar for going back and saving, and a bottom bar shown only when the isShowBottom extra is true.
 * The page count, area and house type for the first image, and imageUrl, are set here;
 * ImagePageChangeListener and ImagePagerAdapter receive the activity and can reach its
 * package-private fields. The image loader and its display options are set up just before the
 * adapter is attached at the end of onCreate.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.BuildingImage;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ImageActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Refers to the application's dataList itself, not a copy, so later changes to that list show
	 * here.
	 */
	List images;
	
	private ViewPager pager;

	LinearLayout backLayout;

	TextView pageIndicator;
	
	TextView areaView;

	TextView houseTypeView;

	RelativeLayout bottomBar;

	RelativeLayout topBar;
	
	ImageLoader imageLoader;

	DisplayImageOptions displayOptions;
	
	Button saveButton;
	
	String imageUrl;
	
	private boolean showBottom;
	
	boolean dirty = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.save_button:
			new AlertDialog.Builder(ImageActivity.this)
			.setPositiveButton("保存至相册", new ImageDialogClickListener(this)).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.images=DiDiBuyHousesApplcation.instance.dataList;
		// getExtras() must not be null, so the starting intent has to carry extras.
		showBottom = getIntent().getExtras().getBoolean("isShowBottom");
		// A window feature has to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.image_gallery);

		this.topBar = ((RelativeLayout) findViewById(R.id.layout_top_bar));
		this.bottomBar = ((RelativeLayout) findViewById(R.id.layout_bottom_bar));
		
		if (showBottom) {
			this.bottomBar.setVisibility(View.VISIBLE);
		} else {
			this.bottomBar.setVisibility(View.GONE);

		}

		this.pager = ((ViewPager) findViewById(R.id.gallery));
		this.backLayout = ((LinearLayout) findViewById(R.id.image_back));
		this.backLayout.setOnClickListener(this);
		this.saveButton=((Button) findViewById(R.id.save_button));
		this.saveButton.setOnClickListener(this);
		

		this.pageIndicator = ((TextView) findViewById(R.id.item_count));

		// An empty list shows 0/0 and leaves imageUrl unset; otherwise the indicator starts at
		// 1/N, for example 1/5.
		if (this.images.size() == 0) {
			this.pageIndicator.setText(0 + "/" + this.images.size());
		} else {
			this.pageIndicator.setText(1 + "/" + this.images.size());
			this.imageUrl = "http://backend.example" + ((BuildingImage) this.images.get(0)).getImagePath();
		}

		this.areaView = ((TextView) findViewById(R.id.layout_area));
		
		// The size check comes first, so get(0) is never called on an empty list.
		if (this.images.size() == 0 || ImageUtils.isEmpty(((BuildingImage)this.images.get(0)).getArea())) {
			this.areaView.setText("");
		} else {
			// Area text already containing 暂无 is shown as is; otherwise the ㎡ unit is appended, so
			// 89 becomes 建筑面积:89㎡.
			if(((BuildingImage)this.images.get(0)).getArea().contains("暂无")){
				this.areaView.setText("建筑面积:"+((BuildingImage)this.images.get(0)).getArea());
			}else{
				this.areaView.setText("建筑面积:"+((BuildingImage)this.images.get(0)).getArea()+"㎡");
			}
		}

		this.houseTypeView = ((TextView) findViewById(R.id.house_type));
		if (this.images.size() == 0 || ImageUtils.isEmpty(((BuildingImage)this.images.get(0)).getHouseType())) {
			this.houseTypeView.setText("");
		} else {
			this.houseTypeView.setText("户型:"+((BuildingImage)this.images.get(0)).getHouseType());
		}

		this.pager.setOnPageChangeListener(new ImagePageChangeListener(this));
		
		imageLoader = ImageLoader.getInstance();
		
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
		
		// Pages are separated by a 30-pixel margin.
		pager.setPageMargin(30);
		
		pager.setAdapter(new ImagePagerAdapter(this));
	}

	
}
