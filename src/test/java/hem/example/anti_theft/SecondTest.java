/*
 * Robolectric tests for Second. Activating should show a running seconds counter, hide the other
 * controls and open Sactivity ten seconds later. Exiting should kill the process only for the
 * stored pin, and volume keys should be reported as handled.
 */
package hem.example.anti_theft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondTest {
	Second activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Second.class).setup().get();
		PinDialog.storePin(activity, "1234");
	}

	@Test
	public void activateCountsUpAndOpensSactivityAfterTenSeconds() throws Exception {
		activity.findViewById(R.id.activate).performClick();
		// The sleep gives real time for at least one counter tick; idle() then runs whatever that
		// tick posted to the main looper, and cancelling myTimer stops further ticks.
		Thread.sleep(1500);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		activity.myTimer.cancel();
		String seconds = ((TextView) activity.findViewById(R.id.timertext)).getText().toString();
		assertTrue(seconds, Integer.parseInt(seconds) >= 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.blinktext).getVisibility());
		for (int id : new int[] { R.id.Textscroll, R.id.activate, R.id.exit })
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());

		// The looper's clock is simulated and not moved by the real sleep, so nine seconds must
		// leave the launch pending and the tenth must fire it.
		looper.idleFor(Duration.ofSeconds(9));
		assertNull(shadowOf(activity).getNextStartedActivity());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(Sactivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitChecksThePin() {
		PinDialog.enter(activity, R.id.exit, "99");
		assertEquals("WrongPin!!! TryAgain", ShadowToast.getTextOfLatestToast());
		PinDialog.enter(activity, R.id.exit, "");
		assertEquals("Enter your pin", ShadowToast.getTextOfLatestToast());
		// A wrong or empty pin must not kill the process; only 1234, stored in setUp, does.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		PinDialog.enter(activity, R.id.exit, "1234");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void volumeKeysAreConsumed() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}
}
