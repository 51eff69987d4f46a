/*
 * Drives Main and Splash under Robolectric with real sockets. Multicast announcements on the host
 * play computers being found, and a loopback ServerSocket on MouseMain's port plays the server.
 * Background work is awaited with waitFor, which idles the main looper between short sleeps.
 * Dialogs are matched by the title of the latest alert.
 */
package ixvania.lapeec.lazymouse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import com.google.ads.AdView;
import java.lang.management.ManagementFactory;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked once more after the loop, so a timeout fails through
		// assertTrue.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean showsTitle(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog still showing counts, so a dismissed earlier dialog with the same title
		// does not match.
		return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void splashOpensMainAfterOneSecond() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Advancing the clock by one second runs Splash's delayed start of Main.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void helpContactAndBack() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.bthelpclick).performClick();
		assertEquals(Help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.btcontactclick).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("] Bug report"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("describe the details of your problem"));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on Main moves the task to the back, as the assertion requires, instead of closing
		// it.
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void adBannerLoadsAndIsReleased() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		AdView ad = controller.get().findViewById(R.id.ad2);
		assertEquals("Ad", ad.getText().toString());
		// Walking the lifecycle to destroy runs the banner's release path; the test passes if
		// nothing throws.
		controller.pause().stop().destroy();
	}

	@Test
	public void findComputerListsEachAnsweringNameOnce() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Thread announcer = new Thread(() -> {
			try (MulticastSocket socket = new MulticastSocket()) {
				// A time-to-live of 0 keeps the announcements on this machine.
				socket.setTimeToLive(0);
				InetAddress group = InetAddress.getByName("239.2.37.221");
				// Two computers, taking turns so that each try can hear either, then silent, so
				// that the last tries of the search go unanswered.
				for (int i = 0; i < 15; i++) {
					String name = i % 2 == 0 ? "alpha" : "beta";
					// Sent to the same group and port that MouseServer announces to.
					socket.send(new DatagramPacket(name.getBytes(), name.length(), group, 2021));
					Thread.sleep(40);
				}
			} catch (Exception e) {
			}
		});
		try {
			main.findViewById(R.id.btmouseclick).performClick();
			// The announcer starts after the click, so its packets arrive while the search runs.
			announcer.start();
			waitFor(() -> showsTitle("Select Computer"));
		} finally {
			// Interrupting ends the sleep between sends, and join waits until the socket is closed
			// before the next search.
			announcer.interrupt();
			announcer.join();
		}
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] names = shadowOf(list).getItems();
		// Arrival order varies, so the names are sorted before comparing.
		Arrays.sort(names);
		assertArrayEquals(new CharSequence[] {"alpha", "beta"}, names);

		shadowOf(list).clickOnItem(0);
		Intent mouse = shadowOf(main).getNextStartedActivity();
		assertEquals(MouseMain.class.getName(), mouse.getComponent().getClassName());
		// Announcements never leave the host, so the chosen address must belong to one of its own
		// interfaces.
		assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(mouse.getStringExtra("serverIP"))));

		// A later search with no computer answering lists nothing from the earlier one, and closes
		// the socket of each unanswered try.
		// Sockets that are no longer referenced are collected first, so that only this search counts.
		System.gc();
		// The pause gives the collector time to finish before the descriptor count is taken.
		Thread.sleep(500);
		long open = openFiles();
		main.findViewById(R.id.btmouseclick).performClick();
		waitFor(() -> showsTitle("Connection failed"));
		// Fewer than five new descriptors shows that the unanswered tries closed their sockets.
		assertTrue(openFiles() - open < 5);
	}

	static long openFiles() {
		// The cast assumes a Unix-like JVM that exposes open-descriptor counts.
		return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	@Test
	public void connectByAddressOpensMouseAndFailsWithoutServer() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Listening on loopback at MouseMain's port lets the connect attempt succeed.
		try (ServerSocket server = new ServerSocket(37469, 5, InetAddress.getByName("127.0.0.1"))) {
			connect(main, "127.0.0.1");
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		}
		Intent mouse = shadowOf(main).getNextStartedActivity();
		assertEquals(MouseMain.class.getName(), mouse.getComponent().getClassName());
		assertEquals("127.0.0.1", mouse.getStringExtra("serverIP"));

		// The dialog shows the last address used, and connecting with an empty address ends in
		// "Connection failed" with no activity started.
		assertEquals("127.0.0.1", connect(main, ""));
		waitFor(() -> showsTitle("Connection failed"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Opens the address dialog, types the address over the one shown, and taps Connect. */
	private static String connect(Main main, String address) {
		main.findViewById(R.id.btipclick).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The address field is looked up by id 0.
		EditText input = dialog.findViewById(0);
		String shown = input.getText().toString();
		input.setText(address);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the Connect button posted.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}
}
