/*
 * Checks MouseMain's wire output against a loopback ServerSocket that acts as the computer. A drag
 * must arrive as MOVE lines whose sum equals the whole-pixel drag, and a tap as CLICK. With no
 * listener, the activity must toast and finish.
 */
package ixvania.lapeec.lazymouse;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MouseMainTest {

	private static MouseMain open() {
		Intent intent = new Intent().putExtra("serverIP", "127.0.0.1");
		return Robolectric.buildActivity(MouseMain.class, intent).setup().get();
	}

	private static void touch(View pad, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void dragMovesAndTapClicks() throws Exception {
		// The server listens before the activity opens, so the activity's connection lands here.
		try (ServerSocket server = new ServerSocket(37469, 5, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(5000);
			View pad = open().findViewById(R.id.pad);
			try (Socket computer = server.accept()) {
				computer.setSoTimeout(5000);
				touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
				// Casting truncates 30.5 to 30 and lastX becomes 40, so the next move to 70.5 also
				// gives 30: x totals 60, and y totals 20+20=40.
				touch(pad, MotionEvent.ACTION_MOVE, 40.5f, 30);
				touch(pad, MotionEvent.ACTION_MOVE, 70.5f, 50);
				touch(pad, MotionEvent.ACTION_UP, 70.5f, 50);
				// A down and up with no move between them leaves moved false, so a CLICK is sent.
				touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
				touch(pad, MotionEvent.ACTION_UP, 100, 100);

				BufferedReader in = new BufferedReader(new InputStreamReader(computer.getInputStream()));
				int x = 0, y = 0;
				String line;
				// All MOVE lines are summed; the first other line must be the tap's CLICK.
				while ((line = in.readLine()).startsWith("MOVE ")) {
					String[] move = line.split(" ");
					x += Integer.parseInt(move[1]);
					y += Integer.parseInt(move[2]);
				}
				assertEquals(60, x);
				assertEquals(40, y);
				assertEquals("CLICK", line);
			}
		}
	}

	@Test
	public void closesWhenNoServerListens() throws Exception {
		// Nothing listens on the port, so the connect fails, the toast shows and the activity
		// finishes.
		MouseMain mouse = open();
		MainTest.waitFor(mouse::isFinishing);
		assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
	}
}
