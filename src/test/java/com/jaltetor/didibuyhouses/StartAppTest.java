package com.jaltetor.didibuyhouses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.jaltetor.didibuyhouses.ui.GuideActivity;
import com.jaltetor.didibuyhouses.ui.LogoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: LogoActivity, the guide on a first launch, then MainActivity with the home list and
 * the tab menu; a later launch goes straight to MainActivity. Run alone, it is the README's start
 * command and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@BeforeClass
	public static void backend() {
		AppRun.startBackend();
	}

	@Test
	public void firstLaunchShowsGuideThenHomeLaterLaunchGoesHome() {
		LogoActivity logo = AppRun.launch(LogoActivity.class, null);
		System.out.println("== LogoActivity\n" + AppRun.screen(logo.getWindow().getDecorView()));
		Intent next = AppRun.nextStarted();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());

		GuideActivity guide = AppRun.launch(GuideActivity.class, next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide);
		assertEquals(3, pager.getAdapter().getCount());
		View finish = guide.findViewById(R.id.finish_guide);
		pager.setCurrentItem(2);
		System.out.println("== GuideActivity, page 3 of " + pager.getAdapter().getCount() + ", finish button shown\n"
				+ AppRun.screen(guide.getWindow().getDecorView()));
		assertEquals(View.VISIBLE, finish.getVisibility());
		finish.performClick();
		next = AppRun.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = AppRun.launch(MainActivity.class, next);
		ListView list = (ListView) main.findViewById(R.id.building_list_view);
		// the header row is the category panel; the buildings follow
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertTrue(main.findViewById(R.id.tabHome).isSelected());
		System.out.println("== MainActivity: the home list\n" + AppRun.screen(main.getWindow().getDecorView()));
		main.getSlidingMenu().toggle();
		System.out.println("== MainActivity: the sliding tab menu\n" + AppRun.screen(main.getWindow().getDecorView()));

		AppRun.launch(LogoActivity.class, null);
		next = AppRun.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		System.out.println("== a later launch: LogoActivity -> " + next.getComponent().getShortClassName());
	}
}
