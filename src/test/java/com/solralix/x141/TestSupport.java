/*
 * Starts the HTTP server around each test as a JUnit rule, and offers static helpers for
 * Robolectric tests. The waiting helpers alternate main-looper time with real sleep, so AsyncTask
 * threads and their results on the main thread both make progress. The other helpers scroll or
 * pull lists, pop started intents and read what a started activity shows.
 */
package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A rule that runs the server stand-in, with stubs/data.txt, on the port of the setting server_url. */
final class TestSupport extends ExternalResource {
	private HttpServer server;

	@Override
	protected void before() throws Exception {
		// server_url must carry an explicit port, because Uri.getPort gives -1 otherwise.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		// StubServer is in the unnamed package, which a named package cannot import, so it is
		// loaded by name; start is static, hence the null receiver.
		server = (HttpServer) Class.forName("StubServer").getMethod("start", int.class, String.class).invoke(null, port, "stubs/data.txt");
	}

	@Override
	protected void after() {
		// Stopping with no delay frees the port for the next test's server.
		server.stop(0);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 10 ms looper time plus 10 ms sleep, about 3 s of real time; the
		// assert after the loop fails the test if the condition never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the task in owner's field has answered. */
	static void waitForTask(Object owner, String field) throws InterruptedException {
		// The field is read again each round, so a task replaced in the meantime is followed;
		// FINISHED is set only after onPostExecute has run.
		waitFor(() -> ReflectionHelpers.<AsyncTask<?, ?, ?>> getField(owner, field).getStatus() == AsyncTask.Status.FINISHED);
	}

	/** The list shows its last row and comes to rest. */
	static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(getMainLooper()).idle();
		// setSelection reports no scroll-state change, so the list's own listener is told directly
		// that scrolling has come to rest.
		ReflectionHelpers.<AbsListView.OnScrollListener> getField(list, "mOnScrollListener").onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger's pull down by 390 px. */
	static void pull(View view) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Down at y 10, then move and up at y 400, give the 390 px drag; x stays at 10.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
		}
	}

	static Intent next(Activity activity) {
		// Pops the next started intent, or gives null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String started(Activity activity) {
		return next(activity).getComponent().getClassName();
	}

	/** The text that the fragment hosted by a StubActivity shows. */
	static String hosted(Class<? extends StubActivity> host, Intent intent) {
		Activity activity = Robolectric.buildActivity(host, intent).setup().get();
		ViewGroup fragmentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Expects the fragment's root view as the first child of the content frame, with a
		// TextView as its first child.
		return ((TextView) fragmentView.getChildAt(0)).getText().toString();
	}
}
