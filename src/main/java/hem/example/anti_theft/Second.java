/*
 * Arming screen. On activate it hides its buttons, starts a blinking label and a once-per-second
 * counter, and opens Sactivity after 10 seconds. The exit button asks for the PIN and compares it
 * with the value stored under "pin" in "Login Credentials"; a match ends the process. The counter
 * ticks on a java.util.Timer thread and reaches the view only through runOnUiThread. onDestroy
 * cancels that Timer.
 */
package hem.example.anti_theft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class Second extends Activity {

	Button exit, button1, activateButton;
	SharedPreferences pref;
	final Context context = this;
	String enteredPinText, temp1;
	static int storedPin;
	static int enteredPin;
	static int secondsElapsed = 0;
	Timer myTimer;
	final Handler myHandler = new Handler();
	String storedPinText;
	TextView timerText, blink, mytextscroll;
	Handler handler, handler1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		blink = (TextView) findViewById(R.id.blinktext);
		mytextscroll = (TextView) findViewById(R.id.Textscroll);
		mytextscroll.setSelected(true);
		exit = (Button) findViewById(R.id.exit);
		button1 = (Button) findViewById(R.id.button1);
		timerText = (TextView) findViewById(R.id.timertext);
		activateButton = (Button) findViewById(R.id.activate);
		myTimer = new Timer();
		// The button hides itself and the exit button, so the counter, blink and delayed launch
		// normally start once for each screen.
		activateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				timer();
				blink.setVisibility(View.VISIBLE);
				blinktext();
				nextscreen();
				mytextscroll.setVisibility(View.INVISIBLE);
				activateButton.setVisibility(View.INVISIBLE);
				exit.setVisibility(View.INVISIBLE);

			}

		});
		exit.setOnClickListener(new View.OnClickListener() {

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
						.setPositiveButton("EXIT",
								new DialogInterface.OnClickListener() {
									@SuppressLint("NewApi")
									public void onClick(DialogInterface dialog,
											int which) {
										// Works like the check in Sactivity. The stored PIN is
										// parsed before the entry, and any NumberFormatException
										// leaves pinsParsed false and shows the exception text. An
										// empty entry asks for a PIN instead of reporting a wrong
										// one.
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

										if (enteredPinText.isEmpty()) {
											Toast.makeText(
													getApplicationContext(),
													"Enter your pin",
													1000).show();
										} else if (pinsParsed && storedPin == enteredPin) {
											// Ends this app's process, as Sactivity's
											// QuitApplication does.
											android.os.Process.killProcess(android.os.Process.myPid());

										} else {
											Toast.makeText(
													getApplicationContext(),
													"WrongPin!!! TryAgain",
													1000).show();
										}
									}
								})
						.setNegativeButton("CANCEL",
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
	protected void onDestroy() {
		// Stops further ticks. A cancelled Timer cannot schedule again, so timer() must not run
		// after this.
		myTimer.cancel();
		super.onDestroy();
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
	
	public void blinktext() {
		// Fades from transparent to opaque in 600 ms and back again forever, so one full blink
		// takes 1200 ms. The 20 ms offset delays the first fade.
		Animation a = new AlphaAnimation(0.00f, 1.00f);
		a.setDuration(600);
		a.setStartOffset(20);
		a.setRepeatMode(Animation.REVERSE);
		a.setRepeatCount(Animation.INFINITE);
		blink.startAnimation(a);
	}

	public void nextscreen() {

		handler = new Handler();
		// Runs on the main thread after 10000 ms and starts Sactivity on top, whatever the counter
		// shows.
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(getApplicationContext(), Sactivity.class);
				startActivity(i);
			}
		}, 10000);
	}

	public void timer() {
		// The first tick runs at once and the rest every 1000 ms, all on the Timer's own thread.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 1000);
	}

	final Runnable myRunnable = new Runnable() {
		public void run() {
			timerText.setText(String.valueOf(secondsElapsed));
		}
	};

	/**
	 * The count is a static field, so a later Second in the same process continues from the old
	 * value instead of restarting at 0.
	 */
	private void UpdateGUI() {
		runOnUiThread(new Runnable() { // Run on UI thread is necessary for GUI
										// access
			@Override
			public void run() {
				secondsElapsed++;
				timerText.setText(String.valueOf(secondsElapsed));
			}
		});
	}

}
