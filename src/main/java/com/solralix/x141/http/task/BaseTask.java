package com.solralix.x141.http.task;

import android.os.AsyncTask;

import com.solralix.x141.R;
import com.solralix.x141.SolraLixDragonApp;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** A request to the server at the setting server_url; a failure hands null to onPostExecute. */
public abstract class BaseTask<Result> extends AsyncTask<Void, Void, Result> {

	protected abstract Result load() throws Exception;

	@Override
	protected Result doInBackground(Void... params) {
		try {
			return load();
		} catch (Exception e) {
			return null;
		}
	}

	public void executeA(Void... params) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	/** GETs path with the query of names and values given in turn, and reads the JSON answer. */
	protected static JSONObject get(String path, String... query) throws Exception {
		StringBuilder url = new StringBuilder(SolraLixDragonApp.app.getString(R.string.server_url)).append(path).append('?');
		for (int i = 0; i < query.length; i += 2) {
			url.append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8")).append('&');
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			connection.disconnect();
		}
	}
}
