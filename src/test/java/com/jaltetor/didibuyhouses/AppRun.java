/*
 * Drives the app under Robolectric for the tests. Background threads post to the main looper,
 * which Robolectric runs only when told to, so the helpers idle that looper in a loop with short
 * sleeps until the screen reaches the expected state. home() sets up a returning launch and waits
 * for the home list. drag and scrollToEnd send real touch events so the list's own scroll listener
 * fires. screen flattens a view tree into indented text for assertions.
 */
package com.jaltetor.didibuyhouses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.ui.LogoActivity;

import com.jaltetor.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the app as Robolectric hosts it, against the backend stand-in, waiting for
 * its background threads, and prints what a screen shows.
 */
public final class AppRun {

	private AppRun() {
	}

	public static void startBackend() {
		Backend.start();
	}

	/** Idles the main looper until the condition holds (background threads post to it). */
	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 15 seconds of wall time, so a condition that never holds fails the test
		// instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs everything posted so far, letting background replies reach their handlers
			// before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The sleep gives worker threads time to finish their network calls between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the app started, waiting for it. */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		// The one-slot array lets the lambda hand back the intent it took. getNextStartedActivity
		// consumes the intent, so each started activity is returned once.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start and resume, so its views exist when it is
		// returned.
		return controller.setup().get();
	}

	/** A later launch (the guide was seen): LogoActivity, then MainActivity with its home list loaded. */
	public static MainActivity home() {
		// Setting false makes SplashThread report a later launch, so the logo screen goes on to
		// MainActivity instead of the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		launch(LogoActivity.class, null);
		// Robolectric records the started intent but does not start the activity, so the intent is
		// launched here by hand.
		MainActivity main = launch(MainActivity.class, nextStarted());
		ListView list = (ListView) main.findViewById(R.id.building_list_view);
		// Waits for more than one row; a single row does not count as loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return main;
	}

	/** Presses the back key on the main screen and runs what it posts; true when the app took it. */
	public static boolean back(MainActivity main) {
		// onKeyDown returns true when the activity consumed the key.
		boolean handled = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}

	/**
	 * Drags the list up with a finger from its lowest row, at least 200 pixels and on until the
	 * condition holds, then lets go: the list comes to rest.
	 */
	public static void drag(ListView list, BooleanSupplier until) {
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// Starts 10 pixels above whichever is lower, the list's height or its last child's bottom,
		// so the touch lands on a row inside the list.
		float y = Math.min(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom()) - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Makes at least 10 moves of 20 pixels (200 pixels) and at most 500, stopping early once
		// the condition holds. The finger moves up, so the list scrolls toward later rows.
		for (int i = 0; i < 500 && (i < 10 || !until.getAsBoolean()); i++) {
			y -= 20;
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y, 0));
		// Letting go and then running a second of looper time lets the list settle into the idle
		// scroll state, which is when the results list asks for another page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Drags the list to its last row; coming to rest there asks for the next page, which may
	 * already have come in, below the rows shown.
	 */
	public static void scrollToEnd(ListView list) {
		int last = list.getCount() - 1;
		drag(list, () -> list.getLastVisiblePosition() == last);
		// Fails if 500 moves never brought the last row into view.
		assertEquals(last, list.getLastVisiblePosition());
	}

	/** The page shown in the middle, once pending work on the main thread is done. */
	public static Fragment center(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
	}

	/** The page in the middle once it is a type and has its view, waiting for it. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
		// Checks both the type and the view, because a fragment can sit in the frame before its
		// onCreateView has run.
		waitFor(() -> type.isInstance(center(main)) && center(main).getView() != null);
		return (T) center(main);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits until the latest toast has this text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The visible texts of the view tree, one line each, indented by depth. */
	public static String screen(View view) {
		StringBuilder out = new StringBuilder();
		print(view, 0, out);
		return out.toString();
	}

	private static void print(View view, int depth, StringBuilder out) {
		// Views that are invisible or gone are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Two spaces per level below the root, so a text one level down prints as "  text";
			// empty texts are left out.
			out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), depth + 1, out);
			}
		}
	}
}
