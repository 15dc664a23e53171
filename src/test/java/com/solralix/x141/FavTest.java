package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.hosted;
import static com.solralix.x141.TestSupport.next;
import static com.solralix.x141.TestSupport.waitFor;
import static com.solralix.x141.TestSupport.waitForTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solralix.x141.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	private static void scrollToEnd(FavActivity activity) {
		activity.favListView.setSelection(activity.favListView.getCount() - 1);
		shadowOf(getMainLooper()).idle();
		ReflectionHelpers.<AbsListView.OnScrollListener> getField(activity.favListView, "mOnScrollListener").onScrollStateChanged(activity.favListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void ownerSeesDaysExpandedAndPagesOnScroll() throws Exception {
		SolraLixDragonApp.user = new UserInfo(new JSONObject().put("id", "1"));
		FavActivity activity = start("1");
		assertEquals(activity.getString(R.string.my_fav), text(activity, R.id.title));
		assertEquals(10, activity.favAdapter.getGroupCount());
		for (int i = 0; i < 10; i++) {
			assertTrue(activity.favListView.isGroupExpanded(i));
		}
		assertEquals(View.GONE, activity.vipLayout.getVisibility());
		assertEquals("2026-11-12", activity.favAdapter.getGroup(0).getDay());
		assertEquals(2, activity.favAdapter.getChildrenCount(0));
		scrollToEnd(activity);
		waitFor(() -> activity.favAdapter.getGroupCount() == 12);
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
		Object task = ReflectionHelpers.getField(activity, "task");
		scrollToEnd(activity);
		assertSame(task, ReflectionHelpers.getField(activity, "task"));
		activity.findViewById(R.id.become_vip).performClick();
		assertEquals(activity.getString(R.string.buy_vip), hosted(StubActivity.class, next(activity)));
		activity.findViewById(R.id.close_vip_layout).performClick();
		assertEquals(View.GONE, activity.vipLayout.getVisibility());
	}

	@Test
	public void noFavouritesShowThePrompt() throws Exception {
		FavActivity activity = start("3");
		assertEquals(activity.getString(R.string.fav_rec), ((TextView) activity.footerView).getText().toString());
	}
}
