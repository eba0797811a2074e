/*
 * Robolectric tests for AlarmBroadcastReciver. Delivering its broadcast should take a wake lock
 * once and then release it. setAlaram followed by CancelAlarm should schedule, then remove, a
 * repeating wake-up alarm aimed at the receiver itself.
 */
package hem.example.anti_theft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastReciverTest {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmBroadcastTakesAndReleasesAWakeLock() {
		app.sendBroadcast(new Intent(app, AlarmBroadcastReciver.class));
		// The broadcast is delivered on the main looper, so idling the looper runs the receiver
		// before the wake lock is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Held exactly once and no longer held means the receiver acquired the lock and released
		// it before returning.
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());
	}

	@Test
	public void cancelAlarmRemovesTheRepeatingAlarmInANewProcess() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		new AlarmBroadcastReciver().setAlaram(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(5000, alarm.getIntervalMs());
		assertEquals(AlarmBroadcastReciver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Nulling the receiver's static fields mimics a fresh process. The test therefore expects
		// cancelling to work from the passed context alone, not from state left by setAlaram.
		AlarmBroadcastReciver.am = null;
		AlarmBroadcastReciver.con = null;
		new AlarmBroadcastReciver().CancelAlarm(app);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertEquals("hai", ShadowToast.getTextOfLatestToast());
	}
}
