/*
 * Binds image URLs to views through one process-wide loader. Each display call builds or reuses a
 * display config for the given loading and fallback bitmaps. The first call also creates the
 * memory cache, thread pool and bitmap processor. It then shows a cached image at once or starts a
 * background task. The placeholder drawable put on the view holds that task, which is how a later
 * call on the same view finds it and either keeps it or cancels it.
 */
package com.jaltetor.didibuyhouses.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.app.common.util.ImageUtils;

import net.tsz.afinal.bitmap.core.BitmapCache;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.core.BitmapProcess;
import net.tsz.afinal.bitmap.display.SimpleDisplayer;
import net.tsz.afinal.bitmap.download.SimpleDownloader;
import net.tsz.afinal.utils.Utils;

/**
 * 通用图片加载工具类
 */
public final class ImageLoader {
    /**
     * Created once from the application context, so the loader does not hold an activity.
     */
    private static ImageLoader instance;
    private Context appContext;
    private boolean pauseWork=false;
    private boolean exitWork=false;
    /**
     * Monitor shared with every task; cancelled tasks notify on it.
     */
    final Object pauseLock=new Object();
    private boolean initialized=false;
    LoaderConfig config;
    BitmapProcess bitmapProcess;
    /**
     * Overwritten on each display call and read by background tasks when they combine their
     * result, so it is shared by all loads in flight.
     */
    Bitmap placeholderBitmap;
    BitmapCache memCache;
    private ExecutorService executor;
    /**
     * Display configs keyed by the string forms of the loading and fallback bitmaps, with "null"
     * for a missing one, so repeated calls with the same pair reuse one config.
     */
    private HashMap displayConfigs=new HashMap();
    
    private ImageLoader(Context paramContext)
    {
        appContext = paramContext;
        config = new LoaderConfig(this, paramContext);
        String str = Utils.getDiskCacheDir(paramContext, "afinalCache").getAbsolutePath();
        if (!TextUtils.isEmpty(str))
        {
            config.diskCachePath = str;
        }
        SimpleDisplayer localSimpleDisplayer = new SimpleDisplayer();
        config.displayer = localSimpleDisplayer;
        SimpleDownloader localSimpleDownloader = new SimpleDownloader();
        config.downloader = localSimpleDownloader;
    }
    
    /**
     * Synchronized so concurrent first calls still create just one instance.
     */
    public static synchronized ImageLoader getInstance(Context paramContext)
    {
        if (instance == null)
            instance = new ImageLoader(paramContext.getApplicationContext());
        return instance;
    }
    
    /**
     * Reads the ImageView's drawable, or the background of any other view; returns null for a null
     * view or a drawable that is not an AsyncDrawable.
     */
    static BitmapLoadTask getBitmapTask(View paramImageView)
    {
        if (paramImageView != null)
        {
        	
            Object backgroundOrDrawable;
            if (paramImageView instanceof ImageView) {
            	backgroundOrDrawable =((ImageView)paramImageView).getDrawable();
			}
            else {
            	backgroundOrDrawable =paramImageView.getBackground();
			}
            
            if ((backgroundOrDrawable instanceof AsyncDrawable))
            {
                BitmapLoadTask localBitmapLoadTask = ((AsyncDrawable)backgroundOrDrawable).getBitmapTask();
                return localBitmapLoadTask;
            }
        }
        return null;
    }
	
	public void display(View paramImageView, String paramString, Bitmap placeholderBitmap,Bitmap loadingBitmap, Bitmap fallbackBitmap)
    {
        BitmapDisplayConfig localBitmapDisplayConfig=(BitmapDisplayConfig) displayConfigs.get(String.valueOf(loadingBitmap)+"_"+String.valueOf(fallbackBitmap));
        if(null==localBitmapDisplayConfig){
        	localBitmapDisplayConfig=new BitmapDisplayConfig();
        	localBitmapDisplayConfig.setAnimation(config.defaultConfig.getAnimation());
        	localBitmapDisplayConfig.setAnimationType(config.defaultConfig.getAnimationType());
        	localBitmapDisplayConfig.setBitmapHeight(config.defaultConfig.getBitmapHeight());
        	localBitmapDisplayConfig.setBitmapWidth(config.defaultConfig.getBitmapWidth());
        	localBitmapDisplayConfig.setLoadfailBitmap(config.defaultConfig.getLoadfailBitmap());
        	localBitmapDisplayConfig.setLoadingBitmap(config.defaultConfig.getLoadingBitmap());
        	// These override the default loading and fail bitmaps copied just above.
        	localBitmapDisplayConfig.setLoadingBitmap(loadingBitmap);
        	localBitmapDisplayConfig.setLoadfailBitmap(fallbackBitmap);
        	displayConfigs.put(String.valueOf(loadingBitmap)+"_"+String.valueOf(fallbackBitmap), localBitmapDisplayConfig);
        }
        this.placeholderBitmap=placeholderBitmap;

        // Built on the first display call rather than in the constructor; the memory cache gets
        // the 0.3 fraction passed to setMemCacheSizePercent and the pool gets threadCount threads,
        // 3 by default.
        if ((!initialized) && (!initialized))
        {
            BitmapCache.ImageCacheParams localImageCacheParams = new BitmapCache.ImageCacheParams(config.diskCachePath);
            LoaderConfig localLoaderConfig1 = config;
            LoaderConfig localLoaderConfig2 = config;
            float f = 0.3F;
            localImageCacheParams.setMemCacheSizePercent(appContext, f);
            LoaderConfig localLoaderConfig3 = config;
            boolean bool = config.recycleImmediately;
            localImageCacheParams.setRecycleImmediately(bool);
            BitmapCache localBitmapCache = new BitmapCache(localImageCacheParams);
            this.memCache = localBitmapCache;
            int j = config.threadCount;
            ExecutorService localExecutorService = Executors.newFixedThreadPool(j, new PriorityThreadFactory(this));
            this.executor = localExecutorService;
            BitmapProcess localBitmapProcess = new BitmapProcess(config.downloader, this.memCache);
            this.bitmapProcess = localBitmapProcess;
            this.initialized = true;
        }
        // An empty URL or a null view leaves the view untouched, though the config and placeholder
        // are already stored.
        if ( (!TextUtils.isEmpty(paramString)) && (paramImageView != null))
        {
            if (localBitmapDisplayConfig == null)
                localBitmapDisplayConfig = config.defaultConfig;

            Bitmap localObject = null;
            if (this.memCache != null)
                localObject = this.memCache.getBitmapFromMemoryCache(paramString);
            // On a cache hit the image is combined with the placeholder and set at once, with no
            // task.
            if (localObject != null){
            	Bitmap bitmap = ImageUtils.combine(localObject,placeholderBitmap);
                if ((paramImageView instanceof ImageView))
                    ((ImageView)paramImageView).setImageBitmap(bitmap);
                else
                    paramImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
            else{
            	int needThink = 1;
            	BitmapLoadTask localObject2 = getBitmapTask(paramImageView);
            	if (localObject2 != null){
            		Object olddata = localObject2.data;
            		// A load of the same URL already running on this view is left alone; a load of
            		// a different URL is cancelled before the new task replaces it.
            		if (olddata != null && olddata.equals(paramString)) {
            			needThink = 0;
					}else{
						localObject2.cancel(true);
					}
            	}
            	if (needThink != 0) {
                    BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, paramImageView, localBitmapDisplayConfig);
                    // The loading bitmap shows while the task runs, and the drawable ties the view
                    // to the task so getBitmapTask and getImageView can match them.
                    AsyncDrawable asyncDrawable = new AsyncDrawable(appContext.getResources(), localBitmapDisplayConfig.getLoadingBitmap(), bitmapLoadTask);
                    if ((paramImageView instanceof ImageView))
                        ((ImageView)paramImageView).setImageDrawable(asyncDrawable);
                    else
                        paramImageView.setBackgroundDrawable(asyncDrawable);
                    // Runs on the loader's own pool, with the URL as the task's single parameter.
                    bitmapLoadTask.executeOnExecutor(executor, paramString);
                }
            }
        }
    }

}
