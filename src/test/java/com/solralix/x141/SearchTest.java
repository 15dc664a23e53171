package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static com.solralix.x141.TestSupport.next;
import static com.solralix.x141.TestSupport.pull;
import static com.solralix.x141.TestSupport.waitFor;
import static com.solralix.x141.TestSupport.waitForTask;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solralix.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public final TestSupport server = new TestSupport();
	private MainSearchActivity activity;
	private ListView list;

	private void search(String key) throws Exception {
		((EditText) activity.findViewById(R.id.search_edit)).setText(key);
		activity.findViewById(R.id.search_button).performClick();
		shadowOf(getMainLooper()).idle();
		waitForTask(activity.getSupportFragmentManager().findFragmentById(R.id.search_content), "mTask");
	}

	@Test
	public void searchPagesReloadsAndClears() throws Exception {
		FTangMainActivity main = Robolectric.buildActivity(FTangMainActivity.class).setup().get();
		main.findViewById(R.id.main_search).performClick();
		activity = Robolectric.buildActivity(MainSearchActivity.class, next(main)).setup().get();
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		PullToRefreshListView pullView = (PullToRefreshListView) activity.findViewById(R.id.main_group_listView);
		list = pullView.getRefreshableView();
		search("DRAGON");
		assertEquals(10, list.getCount());
		list.setSelection(9);
		shadowOf(getMainLooper()).idle();
		ReflectionHelpers.<AbsListView.OnScrollListener> getField(list, "mOnScrollListener").onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getCount() == 12);
		HashSet<Object> names = new HashSet<Object>();
		for (int i = 0; i < 12; i++) {
			names.add(list.getItemAtPosition(i).toString());
		}
		assertEquals(12, names.size());
		list.setSelection(0);
		shadowOf(getMainLooper()).idle();
		pull(pullView);
		waitFor(() -> list.getCount() == 10);
		search("riders");
		assertEquals("Dragon Riders", list.getItemAtPosition(0).toString());
		assertEquals(1, list.getCount());
		search("nothing");
		assertEquals(0, list.getCount());
		search("dragon");
		((EditText) activity.findViewById(R.id.search_edit)).setText("");
		activity.findViewById(R.id.search_button).performClick();
		shadowOf(getMainLooper()).idle();
		list.requestLayout();
		list.layout(0, 0, list.getWidth(), list.getHeight());
		assertEquals(0, list.getCount());
	}

	@Test
	public void pullRefreshesOnlyFromTheTopAndOnceAtATime() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(host, null);
		int[] refreshes = { 0 };
		view.setOnRefreshListener(() -> refreshes[0]++);
		String[] rows = new String[50];
		Arrays.fill(rows, "row");
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, rows));
		host.setContentView(view);
		shadowOf(getMainLooper()).idle();
		pull(view);
		pull(view);
		assertEquals(1, refreshes[0]);
		view.onRefreshComplete();
		view.getRefreshableView().setSelection(20);
		shadowOf(getMainLooper()).idle();
		pull(view);
		assertEquals(1, refreshes[0]);
		view.getRefreshableView().setSelection(0);
		shadowOf(getMainLooper()).idle();
		pull(view);
		assertEquals(2, refreshes[0]);
	}
}
