/*
 * Tests the side menu and the key handling of FTangMainActivity: sign-in through the SignIn dialog
 * from the message and nick rows, the ways the menu opens and closes, avatar drawing, the settings
 * and feedback rows, and quitting with two back presses. Sign-in names go to the rule's server,
 * which hands out user ids. The helpers read the visibility of the menu container and the avatar
 * bitmap.
 */
package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.umeng.fb.FeedbackActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	@Rule
	public final TestSupport server = new TestSupport();
	/**
	 * JUnit constructs the test, and so builds this activity, before the rule's before() starts
	 * the server; only later clicks reach the server.
	 */
	private final FTangMainActivity activity = Robolectric.buildActivity(FTangMainActivity.class).setup().get();

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private int menu() {
		// The menu is shown and hidden through the parent of menu_body, which is also the overlay
		// that is clicked to close it.
		return ((View) view(R.id.menu_body).getParent()).getVisibility();
	}

	private static void signInAs(String name) {
		// The sign-in dialog's view is a single EditText; the name is trimmed, and an empty name
		// does not call back.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private Bitmap avatar() {
		return ((BitmapDrawable) ((ImageView) view(R.id.head_image)).getDrawable()).getBitmap();
	}

	@Test
	public void privateLettersSignInOnlyOnce() throws Exception {
		view(R.id.main_message).performClick();
		signInAs("Ann");
		// The server answers the login for Ann with id 1; the wait covers the request running off
		// the main thread.
		waitFor(() -> "1".equals(SolraLixDragonApp.myuserid));
		assertEquals(activity.getString(R.string.private_letter), hosted(StubActivity.class, next(activity)));
		view(R.id.main_message).performClick();
		// Once signed in, the same row starts StubActivity directly.
		assertEquals(StubActivity.class.getName(), started(activity));
	}

	@Test
	public void keysAndOverlayToggleTheSignedOutMenu() {
		view(R.id.main_item).performClick();
		assertEquals(View.VISIBLE, menu());
		assertEquals(View.VISIBLE, view(R.id.not_login).getVisibility());
		assertEquals(View.GONE, view(R.id.nick_name).getVisibility());
		assertEquals(0xFF9E9E9E, avatar().getPixel(24, 24));
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, menu());
		// MENU toggles the menu, so this second press reopens it and BACK can then be checked to
		// close it.
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, menu());
		view(R.id.main_item).performClick();
		((View) view(R.id.menu_body).getParent()).performClick();
		assertEquals(View.GONE, menu());
	}

	@Test
	public void nickRowSignsInThenOpensTheOwnHomepage() throws Exception {
		View page = ((ViewPager) view(R.id.star_ftang_viewpager)).getChildAt(0);
		view(R.id.main_item).performClick();
		view(R.id.nick_layout).performClick();
		signInAs("Ann");
		// Signing in from the nick row closes the menu and rebuilds the pages, as the changed
		// page-0 child shows.
		waitFor(() -> menu() == View.GONE);
		assertNotSame(page, ((ViewPager) view(R.id.star_ftang_viewpager)).getChildAt(0));
		view(R.id.main_item).performClick();
		assertEquals(View.GONE, view(R.id.not_login).getVisibility());
		assertEquals("Ann ID:1", ((TextView) view(R.id.nick_name)).getText() + " " + ((TextView) view(R.id.uid)).getText());
		waitFor(() -> ((ImageView) view(R.id.head_image)).getDrawable() != null);
		// The server sends a square 48x48 PNG that is opaque everywhere, so a transparent corner
		// with an opaque centre shows that the app masks the image before showing it.
		assertEquals(0, avatar().getPixel(0, 0) >>> 24);
		assertEquals(255, avatar().getPixel(24, 24) >>> 24);
		// When signed in, the same row opens the user's own homepage instead of the dialog.
		view(R.id.nick_layout).performClick();
		assertEquals("Homepage of 1", hosted(MainStubActivity.class, next(activity)));
	}

	@Test
	public void settingRowOpensSettings() {
		view(R.id.main_item).performClick();
		view(R.id.setting).performClick();
		assertEquals(MainSettingActivity.class.getName(), started(activity));
	}

	@Test
	public void feedbackSendsTheNameWithTheUserIdAndTheRemarks() {
		// The user id is set directly, skipping sign-in, and is expected inside the name entry as
		// Bo(7).
		SolraLixDragonApp.myuserid = "7";
		view(R.id.main_item).performClick();
		view(R.id.feedback).performClick();
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next(activity)).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_name)).setText("Bo");
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("bo@example.org");
		feedback.findViewById(R.id.feedback_send).performClick();
		// send logs the contact and remark maps with Map.toString, which writes key=value pairs,
		// so the app must have set those maps by the time send is clicked.
		String sent = ShadowLog.getLogsForTag("UMFeedbackService").get(0).msg;
		for (String part : new String[] { "name=Bo(7)", "email=bo@example.org", "soft name=SolraLix Dragon", "pname=x141" }) {
			assertTrue(sent, sent.contains(part));
		}
	}

	@Test
	public void backTwiceWithinThreeSecondsQuits() {
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
		key(KeyEvent.KEYCODE_BACK);
		Intent quit = next(activity);
		assertTrue(activity.isFinishing());
		// QuitActivity finishes itself as soon as it is created from the quit intent.
		assertTrue(Robolectric.buildActivity(QuitActivity.class, quit).create().get().isFinishing());
		long later = System.currentTimeMillis() + 10000;
		// Each call is more than three seconds after the previous press (10 s later, then 3.5 s
		// after that), so each only shows the toast again: one toast before plus two gives 3.
		FTangMainActivity.buildQuitDialog(activity, later);
		FTangMainActivity.buildQuitDialog(activity, later + 3500);
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
