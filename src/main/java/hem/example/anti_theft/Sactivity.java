/*
 * Watches the accelerometer and, when the device moves, plays a looping alarm tone and schedules a
 * repeating wake-up broadcast to AlarmBroadcastReciver. onCreate builds the shared PendingIntent
 * pi, loads the player and registers the listener. Each reading maps the x acceleration to a
 * screen position, takes the first positive position as the reference, and triggers when the
 * position leaves a band of 2 around it. The button opens a PIN dialog that compares the entry
 * with the value stored under "pin" in "Login Credentials"; on a match it cancels the alarm and
 * ends the process.
 */
package hem.example.anti_theft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Sactivity extends Activity {
	public float x, y, z;
	float referencePosition, currentPosition, ownc;
	private static SensorManager sensorService;
	private Sensor sensor;
	int xpoint;
	int ypoint;
	float radius;
	TextView tv1;
	LinearLayout ll;
	int referenceTaken = 0;
	SharedPreferences pref;
	final Context context = this;
	public float a, b;
	String enteredPinText, temp1;
	String storedPinText;

	public MediaPlayer mp;
	static int storedPin;
	static int enteredPin;
	static int unusedCounter;
	Button click;
	boolean alarmDisabled = false;
	PendingIntent pi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sactivity);
		// Uses the same target and request code 0 as AlarmBroadcastReciver, so pi names the one
		// alarm that both this activity and CancelAlarm can cancel.
		Intent in = new Intent(this, AlarmBroadcastReciver.class);
		pi = PendingIntent.getBroadcast(this, 0, in,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mp = MediaPlayer.create(getApplicationContext(), R.raw.audio);

		tv1 = (TextView) findViewById(R.id.textView1);
		ll = (LinearLayout) findViewById(R.id.llo);
		click = (Button) findViewById(R.id.button1);
		sensorService = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorService.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer there is nothing to watch, so the activity tells the user and
		// closes.
		if (sensor != null) {
			sensorService.registerListener(mySensorEventListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			Log.i("Compass MainActivity", "Registerered TYPE_ACCELEROMETER Sensor");
		} else {
			Log.e("Compass MainActivity",
					"Registerered TYPE_ACCELEROMETER Sensor");
			Toast.makeText(this, "TYPE_ACCELEROMETER Sensor not found",
					Toast.LENGTH_LONG).show();
			finish();
		}
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.mypromt, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder.setView(promptsView);

				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("Deactive",
								new DialogInterface.OnClickListener() {
									@SuppressLint("NewApi")
									public void onClick(DialogInterface dialog,
											int which) {
										// pinsParsed stays false if either parse throws. The
										// stored PIN is parsed first, so an empty stored value
										// fails before the entry is read. Both are compared as
										// ints, so an entry of 0123 matches a stored 123.
										boolean pinsParsed = false;
										try {
											enteredPinText = userInput.getText()
													.toString();
											pref = getSharedPreferences(
													"Login Credentials",
													Context.MODE_PRIVATE);
											storedPinText = pref
													.getString("pin", "")
													.toString();
											storedPin = Integer.parseInt((pref
													.getString("pin", "")
													.toString()));
											enteredPin = Integer
													.parseInt(userInput
															.getText()
															.toString());
											pinsParsed = true;
										} catch (NumberFormatException n) {

											Toast.makeText(
													getApplicationContext(),
													"" + n, 1000).show();
										}

										// enteredPinText is set before either parse, so it is non-null
										// whenever this is reached.
										if (enteredPinText.isEmpty()) {
											Toast.makeText(
													getApplicationContext(),
													"Enter your pin",
													1000).show();
										}else if (pinsParsed && storedPin == enteredPin) {
											QuitApplication();

										} else {
											Toast.makeText(
													getApplicationContext(),
													"WrongPin!!! TryAgain",
													1000).show();
										}
									}
								})

						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

		});

		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	private SensorEventListener mySensorEventListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor arg0, int arg1) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Measured sizes are 0 until layout, which makes radius 0 and a equal to 0. The
			// reference therefore waits for a laid-out screen, because it needs a positive a.
			xpoint = ll.getMeasuredWidth() / 2;
			ypoint = ll.getMeasuredHeight() / 2;
			radius = (float) (Math.max(xpoint, ypoint) * .6);

			x = event.values[0];
			// Worked example: with a 400 by 600 layout, xpoint is 200 and radius is 180. An x of 0
			// gives a = 200, and an x of -2 gives about 206.3.
			a = (float) (xpoint + radius * Math.sin(-x / 180.0 * 3.143));
			currentPosition = a;
			// the first positive reading becomes the reference position
			if (referenceTaken == 0 && (int) a > 0) {
				referencePosition = a;
				referenceTaken = 1;
			}
			tv1.setText("A:" + a + "  B:" + b + currentPosition + ownc);
			if (!alarmDisabled) {
				// Compares truncated ints, so with reference 200 any reading from 198 to 202 is
				// quiet and 206 triggers. Each out-of-band reading registers the alarm again,
				// replacing the earlier one for pi. The tone is started only if it is not already
				// playing.
				if (((int) currentPosition < ((int) referencePosition - 2))
						|| ((int) currentPosition > ((int) referencePosition + 2))) {
					AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis(), 5000, pi);

					if (!mp.isPlaying()) {
						mp.start();
						mp.setLooping(true);
					}
				}
			} else {
				// In this branch, each reading cancels the scheduled broadcast and stops the tone.
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);
				if (mp.isPlaying())
					mp.stop();
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Stops sensor readings once the activity is gone. The repeating alarm is cancelled only
		// by QuitApplication or CancelAlarm.
		sensorService.unregisterListener(mySensorEventListener);
		super.onDestroy();
	}

	/**
	 * Called from the PIN dialog only after the entered PIN matches the stored one.
	 */
	public void QuitApplication() {
		// The repeating wake-up alarm would outlive the process, so it is cancelled first.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		android.os.Process.killProcess(android.os.Process.myPid());
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startActivity(startMain);

	}
}
