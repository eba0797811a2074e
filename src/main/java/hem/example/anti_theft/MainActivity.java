/*
 * Collects a pin on the launch screen and stores it in private shared preferences under "Login
 * Credentials"/"pin". Only after that does it open Second; an empty field shows a toast and the
 * screen stays put.
 */
package hem.example.anti_theft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity {
	EditText userpin;
	Button save;
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		userpin = (EditText) findViewById(R.id.userpin);
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String pin = userpin.getText().toString();
				if (pin.isEmpty()) {
					Toast.makeText(getApplicationContext(), "Enter your pin",
							1000).show();
				} else {
					// commit() writes synchronously, so the pin is saved before Second starts;
					// each save overwrites the previous pin.
					getSharedPreferences("Login Credentials",
							Context.MODE_PRIVATE).edit().putString("pin", pin)
							.commit();
					startActivity(new Intent(context, Second.class));
				}
			}
		});
	}
}
