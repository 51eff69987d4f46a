package ixvania.lapeec.lazymouse;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Runs the framework's own showDialog, which creates a dialog's content before onPrepareDialog,
 * as a device does; Robolectric's ShadowActivity skips that step.
 */
@Implements(Activity.class)
public class DialogShadow extends ShadowActivity {

	@RealObject
	Activity activity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// Direct reaches Activity's own method; a plain call would land in this shadow again and
		// recurse.
		return reflector(ActivityReflector.class, activity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
