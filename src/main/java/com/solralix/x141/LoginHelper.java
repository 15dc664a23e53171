/*
 * Gates an action behind sign-in. A user whose hasRegist is nonzero gets the callback at once.
 * Otherwise SignIn.ask gets a name, a background "login" request turns the answer into a UserInfo,
 * and that user and its id become app-wide before the callback runs.
 */
package com.solralix.x141;

import android.app.Activity;
import android.view.View;

import com.signin.SignIn;
import com.solralix.x141.entity.UserInfo;
import com.solralix.x141.http.task.BaseTask;

public class LoginHelper {

	/** Runs callback for a signed-in user, else once the user has signed in; a failed sign-in runs nothing. */
	public static void loginMain(Activity activity, final View.OnClickListener callback) {
		if (SolraLixDragonApp.user.getHasRegist() != 0) {
			// The callback gets a null view, so it must not rely on its argument.
			callback.onClick(null);
			return;
		}
		SignIn.ask(activity, new SignIn.Callback() {

			@Override
			public void onName(final String name) {
				new BaseTask<UserInfo>() {

					@Override
					protected UserInfo load() throws Exception {
						return new UserInfo(get("login", "name", name));
					}

					@Override
					protected void onPostExecute(UserInfo user) {
						if (user != null) {
							SolraLixDragonApp.user = user;
							SolraLixDragonApp.myuserid = user.getId();
							callback.onClick(null);
						}
					}
				}.executeA();
			}
		});
	}
}
