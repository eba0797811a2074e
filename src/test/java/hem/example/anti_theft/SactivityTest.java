/*
 * Robolectric tests for Sactivity, driven by a shadow accelerometer. A large change in x is
 * expected to schedule a 5-second repeating wake-up alarm aimed at AlarmBroadcastReciver and to
 * start a looping sound. A destroyed screen should ignore readings, and a missing sensor should
 * close the screen. The deactivate dialog should accept only the stored pin, and volume keys
 * should be reported as handled.
 */
package hem.example.anti_theft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SactivityTest {
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	ActivityController<Sactivity> controller;
	Sactivity activity;

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration with no preparation delay, because
		// Robolectric's shadow player rejects sources it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private void start(boolean withAccelerometer) {
		controller = Robolectric.buildActivity(Sactivity.class);
		activity = controller.get();
		// The sensor must be added before setup() so it already exists when the activity looks for
		// it during creation.
		if (withAccelerometer)
			shadowOf(sensors()).addSensor(accelerometer);
		controller.setup();
		PinDialog.storePin(activity, "1234");
	}

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	private void read(float x) {
		// Each reading keeps y at 0 and z at 9.8, so only x changes between calls.
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build());
	}

	private ShadowAlarmManager.ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
	}

	@Test
	public void movementStartsTheAlarmAndTheLoopingSound() {
		start(true);
		read(0);
		// A step from 0 to 0.5 must leave everything idle, while the jump to 10 below must trigger
		// the alarm and sound.
		read(0.5f);
		assertNull(alarm());
		assertFalse(activity.mp.isPlaying());

		read(10);
		ShadowAlarmManager.ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(5000, alarm.getIntervalMs());
		assertEquals(AlarmBroadcastReciver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(activity.mp.isPlaying());
		assertTrue(activity.mp.isLooping());
	}

	@Test
	public void aDestroyedScreenNoLongerWatches() {
		start(true);
		controller.destroy();
		// With the screen destroyed, the same 0-to-10 jump that triggers in the first test must
		// schedule nothing.
		read(0);
		read(10);
		assertNull(alarm());
	}

	@Test
	public void withoutAccelerometerTheScreenCloses() {
		start(false);
		assertEquals("TYPE_ACCELEROMETER Sensor not found", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deactiveChecksThePin() {
		start(true);
		read(0);
		read(10);
		PinDialog.enter(activity, R.id.button1, "99");
		assertEquals("WrongPin!!! TryAgain", ShadowToast.getTextOfLatestToast());
		PinDialog.enter(activity, R.id.button1, "");
		assertEquals("Enter your pin", ShadowToast.getTextOfLatestToast());
		// Neither a wrong pin nor an empty one may kill the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		PinDialog.enter(activity, R.id.button1, "1234");
		// The stored 1234 is expected to kill the process, send the user to the home screen and
		// leave no alarm scheduled.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertNull(alarm());
	}

	@Test
	public void volumeKeysAreConsumed() {
		start(true);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}
}
