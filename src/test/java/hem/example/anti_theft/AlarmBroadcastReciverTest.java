package hem.example.anti_theft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastReciverTest {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmBroadcastTakesAndReleasesAWakeLock() {
		app.sendBroadcast(new Intent(app, AlarmBroadcastReciver.class));
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());
	}
}
