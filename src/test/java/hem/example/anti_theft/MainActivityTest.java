/*
 * Robolectric tests for MainActivity. The launcher intent must resolve to it, a typed pin must
 * reach shared preferences and open Second, and an empty pin must save nothing, show a prompt and
 * start nothing.
 */
package hem.example.anti_theft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the manifest makes MainActivity the launcher entry, then builds the activity
		// from that same intent.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/**
	 * Types the pin, clicks save and returns what was stored under "pin", or null when nothing was
	 * written.
	 */
	private String savePin(MainActivity activity, String pin) {
		((EditText) activity.findViewById(R.id.userpin)).setText(pin);
		activity.findViewById(R.id.save).performClick();
		return activity.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE)
				.getString("pin", null);
	}

	@Test
	public void launcherSavesThePinAndOpensSecond() {
		MainActivity activity = launch();
		assertEquals("1234", savePin(activity, "1234"));
		assertEquals(Second.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyPinIsNotSaved() {
		MainActivity activity = launch();
		// Preferences start empty in each test, so null shows the empty pin was never written.
		assertNull(savePin(activity, ""));
		assertEquals("Enter your pin", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
