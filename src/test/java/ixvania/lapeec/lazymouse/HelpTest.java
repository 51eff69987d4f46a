/*
 * Opens Help and drives its pager with synthetic swipes. After each swipe the tests check two
 * things: that exactly one tab pair shows the lit page, and that the scroll offset is at that
 * page's origin.
 */
package ixvania.lapeec.lazymouse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	Help help;
	HorizontalPager pager;

	@Before
	public void openHelp() {
		help = Robolectric.buildActivity(Help.class).setup().get();
		// Idling the main looper lets posted work run, so the pager has been laid out with a real
		// width.
		shadowOf(Looper.getMainLooper()).idle();
		pager = help.findViewById(R.id.horizontal_pager);
	}

	/** Drags a finger across most of the pager's width, to the left when left is true. */
	private void swipe(boolean left) {
		// With width 480, a left swipe goes from 432 to 48, so dx is 384: past a third of 480, it
		// turns the page by distance alone.
		float from = pager.getWidth() * (left ? 0.9f : 0.1f), to = pager.getWidth() - from;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, 100, 0));
	}

	/** Checks that tab number lit shows "on" and every other tab shows "off". */
	private void assertTab(int lit) {
		for (int n = 1; n <= 7; n++) {
			View on = help.findViewById(help.getResources().getIdentifier("tab" + n + "on", "id", help.getPackageName()));
			View off = help.findViewById(help.getResources().getIdentifier("tab" + n + "off", "id", help.getPackageName()));
			assertEquals("tab" + n + "on", n == lit ? View.VISIBLE : View.INVISIBLE, on.getVisibility());
			assertEquals("tab" + n + "off", n == lit ? View.INVISIBLE : View.VISIBLE, off.getVisibility());
		}
		// Page n must start at (n-1) widths: tab 3 means scrollX is twice the width.
		assertEquals((lit - 1) * pager.getWidth(), pager.getScrollX());
	}

	@Test
	public void swipeMovesOnePageAndLightsItsTab() {
		assertTrue(pager.getWidth() > 0);
		assertTab(1);
		swipe(true);
		assertTab(2);
		swipe(false);
		assertTab(1);
	}

	@Test
	public void swipeStopsAtFirstAndLastPage() {
		swipe(false);
		assertTab(1);
		for (int page = 2; page <= 7; page++) {
			swipe(true);
			assertTab(page);
		}
		// A further left swipe on the last page stays there, because snapToScreen clamps to the
		// last child.
		swipe(true);
		assertTab(7);
	}
}
