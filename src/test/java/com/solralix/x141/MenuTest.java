package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.hosted;
import static com.solralix.x141.TestSupport.next;
import static com.solralix.x141.TestSupport.started;
import static com.solralix.x141.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	@Rule
	public final TestSupport server = new TestSupport();
	private final FTangMainActivity activity = Robolectric.buildActivity(FTangMainActivity.class).setup().get();

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private int menu() {
		return ((View) activity.findViewById(R.id.menu_body).getParent()).getVisibility();
	}

	private static void signInAs(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private Bitmap avatar() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.head_image)).getDrawable()).getBitmap();
	}

	@Test
	public void privateLettersSignInOnlyOnce() throws Exception {
		click(R.id.main_message);
		signInAs("Ann");
		waitFor(() -> SolraLixDragonApp.user.getHasRegist() != 0);
		assertEquals("1", SolraLixDragonApp.myuserid);
		assertEquals(activity.getString(R.string.private_letter), hosted(StubActivity.class, next(activity)));
		click(R.id.main_message);
		assertEquals(StubActivity.class.getName(), started(activity));
	}

	@Test
	public void cancelledSignInRunsNothing() {
		click(R.id.main_message);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(next(activity));
		assertEquals(0, SolraLixDragonApp.user.getHasRegist());
	}

	@Test
	public void menuKeysAndOverlayToggleTheSignedOutMenu() {
		click(R.id.main_item);
		assertEquals(View.VISIBLE, menu());
		assertEquals(View.VISIBLE, visibility(R.id.not_login));
		assertEquals(View.GONE, visibility(R.id.nick_name));
		assertEquals(0xFF9E9E9E, avatar().getPixel(24, 24));
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, menu());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, menu());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, menu());
		click(R.id.main_item);
		((View) activity.findViewById(R.id.menu_body).getParent()).performClick();
		assertEquals(View.GONE, menu());
	}

	@Test
	public void nickRowSignsInThenOpensTheOwnHomepage() throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.star_ftang_viewpager);
		View page = pager.getChildAt(0);
		click(R.id.main_item);
		click(R.id.nick_layout);
		signInAs("Ann");
		waitFor(() -> menu() == View.GONE);
		assertNotSame(page, pager.getChildAt(0));
		click(R.id.main_item);
		assertEquals(View.GONE, visibility(R.id.not_login));
		assertEquals("Ann", ((TextView) activity.findViewById(R.id.nick_name)).getText().toString());
		assertEquals("ID:1", ((TextView) activity.findViewById(R.id.uid)).getText().toString());
		waitFor(() -> ((ImageView) activity.findViewById(R.id.head_image)).getDrawable() != null);
		assertEquals(0, Color.alpha(avatar().getPixel(0, 0)));
		assertEquals(255, Color.alpha(avatar().getPixel(24, 24)));
		click(R.id.nick_layout);
		assertEquals("Homepage of 1", hosted(MainStubActivity.class, next(activity)));
		assertEquals(View.GONE, menu());
	}

	@Test
	public void settingRowOpensSettings() {
		click(R.id.main_item);
		click(R.id.setting);
		assertEquals(MainSettingActivity.class.getName(), started(activity));
	}

	@Test
	public void feedbackSendsTheNameWithTheUserIdAndTheRemarks() {
		SolraLixDragonApp.myuserid = "7";
		click(R.id.main_item);
		click(R.id.feedback);
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next(activity)).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_name)).setText("Bo");
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("bo@example.org");
		feedback.findViewById(R.id.feedback_send).performClick();
		String sent = ShadowLog.getLogsForTag("UMFeedbackService").get(0).msg;
		for (String part : new String[] { "name=Bo(7)", "email=bo@example.org", "soft name=SolraLix Dragon", "pname=x141" }) {
			assertTrue(sent, sent.contains(part));
		}
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void backTwiceWithinThreeSecondsQuits() {
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
		key(KeyEvent.KEYCODE_BACK);
		Intent quit = next(activity);
		assertTrue(quit.getBooleanExtra("quit", false) && activity.isFinishing());
		assertTrue(Robolectric.buildActivity(QuitActivity.class, quit).create().get().isFinishing());
		long later = System.currentTimeMillis() + 10000;
		FTangMainActivity.buildQuitDialog(activity, later);
		FTangMainActivity.buildQuitDialog(activity, later + 3500);
		assertEquals(3, ShadowToast.shownToastCount());
		assertNull(next(activity));
	}
}
