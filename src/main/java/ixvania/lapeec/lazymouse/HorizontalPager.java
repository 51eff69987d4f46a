/*
 * Touch events keep the scroll offset in step with mCurrentScreen. A down records where and when
 * the finger landed, each move scrolls by the finger's offset from the current page's origin, and
 * up or cancel ends in snapToScreen. snapToScreen clamps the page, scrolls to it and reports only
 * real changes. onLayout reapplies the current page's offset, so after a resize the same page is
 * still shown.
 */
package ixvania.lapeec.lazymouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children side by side, each a page as large as the pager, starting on page 0; a
 * horizontal swipe moves one page and tells the listener which page is shown.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	private OnScreenSwitchListener mListener;
	/**
	 * Index of the shown page; only snapToScreen changes it, keeping it between 0 and the last
	 * child.
	 */
	private int mCurrentScreen;
	private float mDownX;
	private long mDownTime;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly the pager's own size, so every page fills the pager.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Pages sit at multiples of the width: with width 480, child 2 spans 960 to 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(mCurrentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Positive when the finger moved left, which points to the next page.
		float dx = mDownX - event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo((int) (mCurrentScreen * getWidth() + dx), 0);
			break;
		case MotionEvent.ACTION_UP:
			// A drag past a third of the page, or a fling past the slop, turns the page.
			long time = Math.max(1, event.getEventTime() - mDownTime);
			// The speed is in pixels per second: 300 px over 200 ms gives 300*1000/200 = 1500.
			boolean fling = Math.abs(dx) > mTouchSlop && Math.abs(dx) * 1000 / time > mMinFlingVelocity;
			if (Math.abs(dx) > getWidth() / 3 || fling) {
				snapToScreen(mCurrentScreen + (dx > 0 ? 1 : -1));
			} else {
				snapToScreen(mCurrentScreen);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToScreen(mCurrentScreen);
			break;
		}
		return true;
	}

	private void snapToScreen(int screen) {
		// Out-of-range pages are clamped: with 7 children, 7 becomes 6 and -1 becomes 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(screen * getWidth(), 0);
		// The listener hears only real changes, so a snap back to the same page is silent.
		if (screen != mCurrentScreen) {
			mCurrentScreen = screen;
			if (mListener != null) {
				mListener.onScreenSwitched(screen);
			}
		}
	}
}
