/*
 * Gives the image pager one page per entry in the activity's images list. Each page inflates a
 * photo view with a progress bar, starts its image load, and wires a tap on the photo to the bar
 * toggle.
 */
package com.jaltetor.didibuyhouses.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.BuildingImage;
import com.jaltetor.didibuyhouses.photoview.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {
    ImageActivity activity;

    ImagePagerAdapter(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return activity.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup view, int position) {
        String imageurl = ((BuildingImage) activity.images.get(position)).getImagePath();
		String url = "http://app.example" + imageurl;
		View imageLayout = activity.getLayoutInflater().inflate(R.layout.pager_image_item, null);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.iv_image);
        ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressbar);

        imageView.setOnPhotoTapListener(new ImageBarToggleListener(this));
        
        activity.imageLoader.loadImage(url, activity.displayOptions, new ImageLoadCallback(this, progressBar, imageView));

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page object, so an identity
        // check pairs a view with its page, and destroyItem removes that same view.
        return view == object;
    }
}
