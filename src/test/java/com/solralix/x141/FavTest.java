/*
 * Tests FavActivity against the rule's HTTP server, which answers favourites ten days per page,
 * newest day first. start() opens the screen for a uid with the nick Ann and blocks until the
 * activity's task field has finished its first load. Each test then checks the title, the VIP
 * banner, paging on scroll or the empty prompt.
 */
package com.solralix.x141;

import static com.solralix.x141.TestSupport.*;
import static org.junit.Assert.*;

import android.content.*;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.*;

import com.solralix.x141.entity.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavTest {
	@Rule
	public final TestSupport server = new TestSupport();

	private static FavActivity start(String uid) throws Exception {
		Intent intent = new Intent().putExtra("uid", uid).putExtra("nick", "Ann");
		FavActivity activity = Robolectric.buildActivity(FavActivity.class, intent).setup().get();
		waitForTask(activity, "task");
		return activity;
	}

	private static String text(FavActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void ownerSeesDaysExpandedAndPagesOnScroll() throws Exception {
		// Giving the signed-in user the same id as the shown uid is what turns this into the
		// owner's view.
		SolraLixDragonApp.user = new UserInfo(new JSONObject().put("id", "1"));
		FavActivity activity = start("1");
		assertEquals(activity.getString(R.string.my_fav), text(activity, R.id.title));
		// The first answer holds at most 10 days; the 12 reached after scrolling means the second
		// page added the remaining 2.
		assertEquals(10, activity.favAdapter.getGroupCount());
		for (int i = 0; i < 10; i++) {
			assertTrue(activity.favListView.isGroupExpanded(i));
		}
		assertEquals(View.GONE, activity.vipLayout.getVisibility());
		// Group 0 is the newest day because the server sorts days in reverse order.
		assertEquals("2026-11-12", activity.favAdapter.getGroup(0).getDay());
		assertEquals(2, activity.favAdapter.getChildrenCount(0));
		scrollToEnd(activity.favListView);
		waitFor(() -> activity.favAdapter.getGroupCount() == 12);
		// The update broadcast reloads from the first page, so the count falls back from 12 to 10.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(FavActivity.UPDATE_ACTION));
		waitFor(() -> activity.favAdapter.getGroupCount() == 10);
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void othersWithoutVipSeeTheBannerAndOnePage() throws Exception {
		FavActivity activity = start("1");
		assertEquals("Favourites of Ann", text(activity, R.id.title));
		assertEquals(View.VISIBLE, activity.vipLayout.getVisibility());
		// The task is compared by identity after scrolling: the same object means no further page
		// was requested for this viewer.
		Object task = ReflectionHelpers.getField(activity, "task");
		scrollToEnd(activity.favListView);
		assertSame(task, ReflectionHelpers.getField(activity, "task"));
		activity.findViewById(R.id.become_vip).performClick();
		assertEquals(activity.getString(R.string.buy_vip), hosted(StubActivity.class, next(activity)));
		activity.findViewById(R.id.close_vip_layout).performClick();
		assertEquals(View.GONE, activity.vipLayout.getVisibility());
	}

	@Test
	public void noFavouritesShowThePrompt() throws Exception {
		FavActivity activity = start("3");
		// uid 3 has no favourites, so the footer shows the fav_rec text instead of rows.
		assertEquals(activity.getString(R.string.fav_rec), ((TextView) activity.footerView).getText().toString());
	}
}
