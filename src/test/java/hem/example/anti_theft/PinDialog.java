package hem.example.anti_theft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAlertDialog;

/** Opens a screen's pin dialog with its button, types the pin and presses the dialog's first button. */
final class PinDialog {
	static void enter(Activity activity, int buttonId, String pin) {
		activity.findViewById(buttonId).performClick();
		// The latest dialog is the one the click just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(pin);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work posted by the dialog button, such as toasts, process kills and activity
		// starts, run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes the same file and key as MainActivity, so screens can be tested without going through
	 * it.
	 */
	static void storePin(Activity activity, String pin) {
		activity.getSharedPreferences("Login Credentials", Activity.MODE_PRIVATE)
				.edit().putString("pin", pin).commit();
	}
}
