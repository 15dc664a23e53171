/*
 * Checks the three-page ViewPager of FTangMainActivity: tab clicks, the underline under the
 * current tab, and the rebuild on the update broadcast. JUnit creates a new instance for each
 * test, so every test gets a freshly set-up activity from the field initialisers.
 */
package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final FTangMainActivity activity = Robolectric.buildActivity(FTangMainActivity.class).setup().get();
	private final ViewPager pager = (ViewPager) activity.findViewById(R.id.star_ftang_viewpager);

	/**
	 * Encodes the left, middle and right underline as "1" when visible and "0" otherwise, so "010"
	 * means only the middle tab is underlined.
	 */
	private String underlines() {
		String shown = "";
		for (int id : new int[] { R.id.ftang_left, R.id.ftang_mid, R.id.ftang_right }) {
			shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return shown;
	}

	@Test
	public void startsOnTheFirstOfThreePages() {
		for (int id : new int[] { R.id.myftang, R.id.discory, R.id.group, R.id.main_search, R.id.main_message, R.id.main_item }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("100", underlines());
	}

	@Test
	public void tabsAndSwipesShowTheirPageAndUnderline() {
		activity.findViewById(R.id.discory).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("010", underlines());
		activity.findViewById(R.id.group).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("001", underlines());
		// Changing the page directly, as a swipe does, must also move the underline, so the
		// underline follows page changes and not only tab clicks.
		pager.setCurrentItem(0);
		assertEquals("100", underlines());
	}

	@Test
	public void updateBroadcastRebuildsThePagesAndHidesTheMenu() {
		activity.findViewById(R.id.main_item).performClick();
		View page = pager.getChildAt(0);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(FTangMainActivity.UPDATE_MAIN_ACTION));
		// LocalBroadcastManager delivers through the main looper, so the looper is idled before
		// the checks.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.menu_body).getParent()).getVisibility());
		// A different child at page 0 shows the pages were rebuilt rather than kept.
		assertNotSame(page, pager.getChildAt(0));
	}
}
