/*
 * Drives the group search of MainSearchActivity, opened from the main screen, against the rule's
 * server, which matches group names ignoring case and pages them with start and count. send() only
 * types and clicks. search() also idles the looper and waits for the fragment's mTask to finish,
 * so the list already shows the answer when it returns.
 */
package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.*;
import android.widget.*;

import com.solralix.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public final TestSupport server = new TestSupport();
	private MainSearchActivity activity;
	private ListView list;
	private Object fragment;

	private void send(String key) {
		((EditText) activity.findViewById(R.id.search_edit)).setText(key);
		activity.findViewById(R.id.search_button).performClick();
	}

	private void search(String key) throws Exception {
		send(key);
		shadowOf(getMainLooper()).idle();
		waitForTask(fragment, "mTask");
	}

	@Test
	public void searchPagesReloadsFromTheTopAndClears() throws Exception {
		FTangMainActivity main = Robolectric.buildActivity(FTangMainActivity.class).setup().get();
		main.findViewById(R.id.main_search).performClick();
		var controller = Robolectric.buildActivity(MainSearchActivity.class, next(main)).setup();
		activity = controller.get();
		fragment = activity.getSupportFragmentManager().findFragmentById(R.id.search_content);
		// Only the state bits are compared, because softInputMode also carries the adjust bits.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		PullToRefreshListView pullView = (PullToRefreshListView) activity.findViewById(R.id.main_group_listView);
		list = pullView.getRefreshableView();
		search("DRAGON");
		// The first page holds 10 rows and scrolling loads the rest, 12 in all; 12 distinct names
		// show that the second page did not repeat the first.
		assertEquals(10, list.getCount());
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 12);
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < 12; i++) {
			names.add(list.getItemAtPosition(i).toString());
		}
		assertEquals(12, names.size());
		Object task = ReflectionHelpers.getField(fragment, "mTask");
		// A pull while the list is scrolled to the end leaves mTask unchanged, so no reload
		// starts; only a pull at the top reloads the first 10.
		pull(pullView);
		assertSame(task, ReflectionHelpers.getField(fragment, "mTask"));
		list.setSelection(0);
		shadowOf(getMainLooper()).idle();
		pull(pullView);
		waitFor(() -> list.getCount() == 10);
		search("riders");
		assertEquals("Dragon Riders", list.getItemAtPosition(0).toString());
		assertEquals(1, list.getCount());
		// A search for dragon is followed at once by one for nothing. After every AsyncTask thread
		// is idle and its result delivered, the list must still be empty, so the late dragon
		// answer is not shown.
		send("dragon");
		search("nothing");
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		shadowOf(getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		search("dragon");
		send("");
		shadowOf(getMainLooper()).idle();
		// ListView updates getCount only on layout after its data changes, so a layout pass is
		// forced before checking that an empty key cleared the list.
		list.requestLayout();
		list.layout(0, 0, list.getWidth(), list.getHeight());
		assertEquals(0, list.getCount());
		// Recreating the activity in this state must not throw.
		controller.recreate();
	}
}
