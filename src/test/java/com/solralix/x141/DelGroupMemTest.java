/*
 * Robolectric tests of DelGroupMemActivity run with the TestSupport rule. Each test starts the
 * activity with a group and, in some tests, a preloaded member list. It then drives row selection,
 * pull-to-refresh and the confirm dialog, and waits for toasts, broadcasts and adapter counts.
 */
package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;

import com.solralix.x141.entity.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DelGroupMemTest {
	@Rule
	public final TestSupport server = new TestSupport();

	/**
	 * Passes the group as a Ftuan holding only the id; a null list, as in the first test, leads
	 * the activity to load a first page of 10 members itself.
	 */
	private static DelGroupMemActivity start(int ftid, ArrayList<UserInfo> list) throws Exception {
		Intent intent = new Intent().putExtra("ftuan", new Ftuan(new JSONObject().put("id", ftid))).putExtra("list", list);
		return Robolectric.buildActivity(DelGroupMemActivity.class, intent).setup().get();
	}

	private static ArrayList<UserInfo> firstThree() throws Exception {
		ArrayList<UserInfo> members = new ArrayList<UserInfo>();
		for (String id : new String[] { "1", "2", "3" }) {
			members.add(new UserInfo(new JSONObject().put("id", id)));
		}
		return members;
	}

	private static void toastIs(int text) throws Exception {
		// Waits until the latest toast's text equals the given string resource.
		waitFor(() -> RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void selectAndConfirm(DelGroupMemActivity activity, int... rows) {
		for (int row : rows) {
			activity.listView.getChildAt(row).performClick();
		}
		// Runs the main looper so the row clicks and their broadcasts are handled before
		// confirming.
		shadowOf(getMainLooper()).idle();
		activity.selectOkButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog message must name the selected count between spaces, e.g. " 2 " for two rows.
		assertTrue(shadowOf(dialog).getMessage().toString().contains(" " + rows.length + " "));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void removesTheSelectedMembers() throws Exception {
		DelGroupMemActivity activity = start(1, null);
		waitFor(() -> activity.groupDelAdapter.getCount() == 10);
		selectAndConfirm(activity, 0, 1);
		toastIs(R.string.kick_success);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.solralix.group.delmember.action".equals(i.getAction())));
		assertTrue(GroupMemberActivity.hasDelMember);
		// After members 1 and 2 are removed, the list is still 10 long and starts with member 3.
		assertEquals(10, activity.groupDelAdapter.getCount());
		assertEquals("3", activity.groupDelAdapter.getInfos().get(0).getId());
	}

	@Test
	public void givenMembersPageOnPullAndNeedASelection() throws Exception {
		DelGroupMemActivity activity = start(1, firstThree());
		assertEquals(3, activity.groupDelAdapter.getCount());
		// A given list means no member request is made at start.
		assertNull(activity.ftMembersTask);
		pull(activity.refreshListView);
		// The first pull adds a page of 6 to the 3 given; the second finds no more data, and the
		// count stays 9.
		waitFor(() -> activity.groupDelAdapter.getCount() == 9);
		pull(activity.refreshListView);
		toastIs(R.string.no_more_data);
		assertEquals(9, activity.groupDelAdapter.getCount());
		// No row is selected, so confirming shows the select_none toast.
		activity.selectOkButton.performClick();
		toastIs(R.string.select_none);
	}

	@Test
	public void removingFromAnUnknownGroupFails() throws Exception {
		// Removal fails for group 99, so the kick_fail toast shows and hasDelMember stays false.
		DelGroupMemActivity activity = start(99, firstThree());
		shadowOf(getMainLooper()).idle();
		selectAndConfirm(activity, 0);
		toastIs(R.string.kick_fail);
		assertFalse(GroupMemberActivity.hasDelMember);
	}
}
