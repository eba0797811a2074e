/*
 * Receives the repeating wake-up alarm and schedules or cancels it. setAlaram and CancelAlarm each
 * build a broadcast PendingIntent aimed at this receiver with request code 0, so a cancel matches
 * an alarm set here or by Sactivity. The static fields keep the last context, AlarmManager and
 * player across receiver instances.
 */
package hem.example.anti_theft;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.widget.Toast;

public class AlarmBroadcastReciver extends BroadcastReceiver {
	static AlarmManager am = null;
	static Context con = null;
	static MediaPlayer mp = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"YOUR TAG");
		wl.acquire();
		wl.release();
	}

	/**
	 * Starts now and repeats every 5000 ms. Registering again with an equal PendingIntent replaces
	 * the earlier alarm instead of adding a second one.
	 */
	public void setAlaram(Context context) {
		con = context;

		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent in = new Intent(con, AlarmBroadcastReciver.class);
		PendingIntent pi = PendingIntent.getBroadcast(con, 0, in, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				5000, pi);
		}
		

	
	public void CancelAlarm(Context context) {
		Intent in = new Intent(context, AlarmBroadcastReciver.class);
		Toast.makeText(context, "hai", 1000).show();
		// Matches the alarm set by setAlaram or Sactivity: intent target and request code 0 are
		// the same.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, in,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		if (mp != null)
			mp.release();
	}

}
