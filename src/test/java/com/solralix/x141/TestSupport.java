package com.solralix.x141;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

final class TestSupport {
	private static HttpServer server;

	/** A fresh server stand-in on the port of the setting server_url, with stubs/data.txt. */
	static void startServer() throws Exception {
		if (server != null) {
			server.stop(0);
		}
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		server = (HttpServer) Class.forName("StubServer").getMethod("start", int.class, String.class).invoke(null, port, "stubs/data.txt");
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
