/*
 * A bitmap drawable that shows a placeholder image and keeps a weak reference to the task loading
 * the real image, so the view it sits on can be matched to that load.
 */
package com.jaltetor.didibuyhouses.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable
{
    private final WeakReference taskReference;

    public AsyncDrawable(Resources paramResources, Bitmap paramBitmap, BitmapLoadTask paramBitmapLoadTask)
    {
        super(paramResources, paramBitmap);
        WeakReference localWeakReference = new WeakReference(paramBitmapLoadTask);
        this.taskReference = localWeakReference;
    }

    /**
     * 返回当前任务
     */
    public final BitmapLoadTask getBitmapTask()
    {
        // Returns null once the task has been garbage collected.
        return (BitmapLoadTask)this.taskReference.get();
    }
}
