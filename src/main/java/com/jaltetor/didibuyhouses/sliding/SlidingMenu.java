/*
 * FrameLayout with the menu at child index 0 and the content added after it, so the content draws
 * on top. Every setter ends in applyState, which shows or hides the menu and sets the content's
 * translationX; onLayout repeats the translation once the width is known. While the menu shows, a
 * down on the shifted content is intercepted, and an up on that same strip returns to the content.
 * setFadeDegree, setBehindScrollScale and setTouchModeAbove only validate their argument.
 */
package com.jaltetor.didibuyhouses.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu view behind and the content view above it. While the menu shows, the content is
 * moved aside so that only behindOffset pixels of it stay in sight, and a tap on that strip shows
 * the content again. There are no drag gestures: the menu opens and closes at once.
 */
public class SlidingMenu extends FrameLayout {

	/** Menu on the left (the content moves right to uncover it). */
	private static final int MODE_LEFT = 0;
	/** Menu on the right (the content moves left to uncover it). */
	private static final int MODE_RIGHT = 1;

	private View behindView;
	private View aboveView;

	private int mode = MODE_LEFT;
	/** Width of the content strip left in sight while the menu shows, in pixels. */
	private int behindOffset;
	private Drawable shadowDrawable;

	private boolean menuShowing;
	/**
	 * Set when a down on the strip is intercepted, so the rest of that gesture comes to
	 * onTouchEvent.
	 */
	private boolean stripPressed;

	public SlidingMenu(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	/**
	 * Puts the menu view behind the content, in place of any earlier one.
	 */
	public void setMenu(View view, ViewGroup.LayoutParams params) {
		if (behindView != null) {
			// Removing the old menu first keeps a single view at index 0.
			removeView(behindView);
		}
		behindView = view;
		if (view == null) {
			return;
		}
		FrameLayout.LayoutParams lp = params == null
				? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
				: new FrameLayout.LayoutParams(params);
		// Index 0 keeps the menu under the content even when the content was added first.
		addView(view, 0, lp);
		applyBehindParams();
		applyState();
	}

	/**
	 * Puts the content view above the menu, in place of any earlier one.
	 */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		if (aboveView != null) {
			removeView(aboveView);
		}
		aboveView = view;
		if (view == null) {
			return;
		}
		if (params == null) {
			params = view.getLayoutParams();
		}
		FrameLayout.LayoutParams lp = params == null
				? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
				: (params instanceof FrameLayout.LayoutParams
						? (FrameLayout.LayoutParams) params
						: new FrameLayout.LayoutParams(params));
		addView(view, lp);
		applyState();
	}

	/**
	 * Sets which side the menu is on: 0 left, 1 right (2, both sides, is taken as left).
	 */
	public void setMode(int mode) {
		this.mode = mode == MODE_RIGHT ? MODE_RIGHT : MODE_LEFT;
		// Both the margins and the sign of the shift depend on mode, so both are applied again.
		applyBehindParams();
		applyState();
	}

	/**
	 * Checks the fade degree of the menu (0..1); with no sliding, the menu never fades.
	 */
	public void setFadeDegree(float degree) {
		// Only validates; nothing is stored. NaN passes both checks, since every comparison with
		// NaN is false.
		if (degree < 0f || degree > 1f) {
			throw new IllegalArgumentException("The fade degree must be between 0 and 1");
		}
	}

	/**
	 * Sets the behind offset from a dimension resource: the width of the content strip that stays
	 * in sight while the menu shows.
	 */
	public void setBehindOffsetRes(int resId) {
		// Rounded to whole pixels for the current density; 60dp at density 2 gives 120.
		this.behindOffset = getResources().getDimensionPixelSize(resId);
		applyBehindParams();
		applyState();
	}

	/**
	 * Checks the behind scroll scale (0..1), how far the menu would scroll along while sliding.
	 */
	public void setBehindScrollScale(float scale) {
		if (scale < 0f || scale > 1f) {
			throw new IllegalArgumentException("The behind scroll scale must be between 0 and 1");
		}
	}

	/**
	 * Checks the touch mode above (0 margin, 1 fullscreen, 2 none), where a drag would open the
	 * menu; with no drag gestures, none does.
	 */
	public void setTouchModeAbove(int touchMode) {
		if (touchMode < 0 || touchMode > 2) {
			throw new IllegalArgumentException("The touch mode must be 0, 1 or 2");
		}
	}

	/**
	 * Sets the shadow drawn along the content's edge next to the menu, from a drawable resource.
	 */
	public void setShadowDrawable(int resId) {
		this.shadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	/**
	 * Would turn the menu's fade on or off; with no sliding, the menu never fades.
	 */
	public void setFadeEnabled(boolean enabled) {
	}

	/**
	 * Shows the menu.
	 */
	public void showMenu() {
		menuShowing = true;
		applyState();
	}

	/**
	 * Shows the content (hides the menu).
	 */
	public void showContent() {
		menuShowing = false;
		applyState();
	}

	/**
	 * Shows the menu if the content shows, and the content otherwise.
	 */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** The menu takes the whole width less the behind offset, on its own side. */
	private void applyBehindParams() {
		if (behindView == null) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behindView.getLayoutParams();
		// A right menu leaves its free margin on the left: with width 1080 and offset 120 the menu
		// spans 120..1080 and the content strip stays in sight at 0..120.
		if (mode == MODE_RIGHT) {
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.leftMargin = behindOffset;
			lp.rightMargin = 0;
		} else {
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.leftMargin = 0;
			lp.rightMargin = behindOffset;
		}
		behindView.setLayoutParams(lp);
	}

	/** How far the content moves aside while the menu shows. */
	private int contentShift() {
		// max keeps the shift at zero when the offset is wider than the view, or before layout,
		// when getWidth is 0. Worked: width 1080 and offset 120 give 960, negated for a right
		// menu.
		int shift = Math.max(0, getWidth() - behindOffset);
		return mode == MODE_RIGHT ? -shift : shift;
	}

	private void applyState() {
		if (behindView != null) {
			// INVISIBLE keeps the menu measured and laid out, so showing it needs no new layout
			// pass.
			behindView.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		if (aboveView != null) {
			// translationX moves only where the content is drawn and touched, not its layout, so
			// no relayout is needed.
			aboveView.setTranslationX(menuShowing ? contentShift() : 0f);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The shift depends on the width, known only now.
		if (aboveView != null) {
			aboveView.setTranslationX(menuShowing ? contentShift() : 0f);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable == null || aboveView == null || !menuShowing) {
			return;
		}
		// The shadow takes its intrinsic width; a drawable without one, such as a plain color,
		// draws nothing.
		int width = shadowDrawable.getIntrinsicWidth();
		if (width <= 0) {
			return;
		}
		int edge;
		if (mode == MODE_RIGHT) {
			// The content's moved edge facing the menu: its right edge for a right menu, its left
			// edge otherwise, with the shadow placed just outside the content, over the menu.
			edge = (int) (aboveView.getRight() + aboveView.getTranslationX());
			shadowDrawable.setBounds(edge, aboveView.getTop(), edge + width, aboveView.getBottom());
		} else {
			edge = (int) (aboveView.getLeft() + aboveView.getTranslationX());
			shadowDrawable.setBounds(edge - width, aboveView.getTop(), edge, aboveView.getBottom());
		}
		shadowDrawable.draw(canvas);
	}

	/** Whether a touch falls on the strip of content left in sight beside the open menu. */
	private boolean onContentStrip(MotionEvent event) {
		if (aboveView == null) {
			return false;
		}
		// Uses the translated bounds, so with a left menu, width 1080 and offset 120 the strip
		// starts at x 960; only x is checked, not y.
		float left = aboveView.getLeft() + aboveView.getTranslationX();
		float right = aboveView.getRight() + aboveView.getTranslationX();
		return event.getX() >= left && event.getX() < right;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only the down is checked here; returning true takes the rest of the gesture from the
		// content's children, so they never see the tap.
		if (menuShowing && event.getActionMasked() == MotionEvent.ACTION_DOWN && onContentStrip(event)) {
			stripPressed = true;
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures not taken over here go to FrameLayout as usual.
		if (!stripPressed) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			stripPressed = false;
			// The up must also land on the strip, so a press that slides onto the menu leaves it
			// open.
			if (onContentStrip(event)) {
				showContent();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stripPressed = false;
			break;
		default:
			break;
		}
		// Every event of a taken-over gesture is consumed, moves included, and they do nothing.
		return true;
	}
}
