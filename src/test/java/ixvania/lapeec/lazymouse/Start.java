package ixvania.lapeec.lazymouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, in Robolectric: Splash, then after its second the activity
 * in front, whose class and buttons it prints. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Lets Splash's one-second delay elapse so that it starts the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> front = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// Built from Splash's own Intent, so its extras reach the activity in front.
		Activity activity = Robolectric.buildActivity(front, next).setup().get();
		System.out.println("In front: " + front.getSimpleName() + (splash.isFinishing() ? ", Splash closed" : ""));
		printButtons(activity.getWindow().getDecorView());
	}

	private static void printButtons(View view) {
		if (view instanceof ImageButton) {
			// Every ImageButton needs an id, since looking up the name of no id throws.
			System.out.println("  button " + view.getResources().getResourceEntryName(view.getId()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
