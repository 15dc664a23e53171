// Stand-in for the sign-in service: a plain dialog that asks for a name. The app's server signs
// that name in.
package com.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

public class SignIn {

	public interface Callback {
		void onName(String name);
	}

	public static void ask(Activity activity, final Callback callback) {
		final EditText name = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle("Sign in")
				.setView(name)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (name.getText().toString().trim().length() > 0) {
							callback.onName(name.getText().toString().trim());
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
