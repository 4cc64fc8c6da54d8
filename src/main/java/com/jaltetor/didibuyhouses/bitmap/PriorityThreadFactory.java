/*
 * Creates loader pool threads at priority 4, one below the normal 5, so they run below
 * normal-priority threads.
 */
package com.jaltetor.didibuyhouses.bitmap;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory
{

	PriorityThreadFactory(ImageLoader imageloader)
	{

	}

	@Override
	public final Thread newThread(Runnable paramRunnable)
	{
		Thread localThread = new Thread(paramRunnable);
		localThread.setPriority(4);
		return localThread;
	}
}
