/*
 * Loads one image off the UI thread and shows it only if its view still points at this task. The
 * bitmap comes from the loader's shared processor. Its centre is cropped, combined with the
 * loader's placeholder, cached in memory under the URL string and returned. On the UI thread the
 * displayer then shows either the result or the fail bitmap.
 */
package com.jaltetor.didibuyhouses.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.lang.ref.WeakReference;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.core.AsyncTask;

import com.app.common.util.ImageUtils;

final class BitmapLoadTask extends AsyncTask {
    /**
     * Weak, so a pending load does not keep a discarded view alive.
     */
    private final WeakReference imageViewRef;
    private final BitmapDisplayConfig displayConfig;
    private ImageLoader imageLoader;
	/**
	 * The URL of this load, set when loading starts; display compares it to skip repeated requests
	 * for the same view.
	 */
	Object data;

	public BitmapLoadTask(ImageLoader imageLoader,View imageView,BitmapDisplayConfig displayConfig) {
		this.imageLoader = imageLoader;
		this.imageViewRef = new WeakReference(imageView);
		this.displayConfig = displayConfig;
	}

	private Bitmap loadBitmap(Object... params) {
		data = params[0];
		String str = String.valueOf(data);
		Object paramPauseLock = imageLoader.pauseLock;
		synchronized (paramPauseLock)
		{
		}
		boolean bool = isCancelled();
		Bitmap localBitmap = null;
		if (!bool)
		{
			View localImageView = getImageView();
			if (localImageView != null)
			{
				if(imageLoader.bitmapProcess!=null){
					localBitmap = imageLoader.bitmapProcess.getBitmap(str, displayConfig);
				}
			}
		}
		
		Bitmap bitmap = null;
		
		// 截取图片中间部分
		if (localBitmap != null) {
			int i = localBitmap.getWidth();
			int j = localBitmap.getHeight();
			int l = i / 2;
			int i1 = j / 2;
			Matrix localMatrix = new Matrix();
			localMatrix.postScale(1.0F, 1.0F);
			// Keeps the central half in each direction: for 400x300 the crop starts at (100, 75)
			// and is 200x150, and the unit scale leaves its size unchanged.
			bitmap = Bitmap.createBitmap(localBitmap, i / 4, j / 4, l, i1,localMatrix, true);
		}
		// The combined result stays local to this task and goes into the memory cache under the
		// URL, so later display calls hit it.
		Bitmap combined = ImageUtils.combine(bitmap,imageLoader.placeholderBitmap);
		if (combined != null)
			imageLoader.memCache.addToMemoryCache(str,combined);
		// The uncropped source is recycled once cropping is done, since only the combined copy is
		// cached and returned.
		if (localBitmap != null && (!localBitmap.isRecycled()))
			localBitmap.recycle();
		return combined;
	}
	/**
     * 获取控件引用
     */
    private View getImageView()
    {
        View localObject = (View)this.imageViewRef.get();
        // Yields null when the view's drawable now belongs to another task, for example after the
        // view was reused for a different URL, so a stale result is not shown.
        if (this != ImageLoader.getBitmapTask(localObject))
            localObject = null;
        return localObject;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        return loadBitmap(paramArrayOfObject);
    }

    @Override
    protected final void onCancelled(Object paramObject)
    {
        super.onCancelled((Bitmap)paramObject);
        synchronized (imageLoader.pauseLock)
        {
            // Wakes any threads waiting on the shared pause lock.
            imageLoader.pauseLock.notifyAll();
            return;
        }
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        Bitmap paramBitmap = (Bitmap)paramObject;
        // A cancelled task is treated like a failed one, so a still-bound view gets the fail
        // bitmap.
        if (isCancelled())
            paramBitmap = null;
        View localImageView = getImageView();
        if ((paramBitmap != null) && (localImageView != null))
        {
            imageLoader.config.displayer.loadCompletedisplay(localImageView, paramBitmap, this.displayConfig);
        }
        else if ((paramBitmap == null) && (localImageView != null))
        {
            imageLoader.config.displayer.loadFailDisplay(localImageView, this.displayConfig.getLoadfailBitmap());
        }
    }
	
}
