/*
 * Holds two member requests run through BaseTask. One loads a page of a group's members and hands
 * the parsed UserInfo list and the answer's total to a listener. The other sends the ids of the
 * selected members for removal and reports whether the server answered ok.
 */
package com.solralix.x141.http.task;

import android.content.Context;

import com.solralix.x141.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class FanTuanMemberTask {

	public interface onGetMemberListener {
		void onGetMembers(ArrayList<UserInfo> infos, int totalMembers);
	}

	public interface onRemoveMemberListener {
		void onRemoveMember(boolean success);
	}

	/** A page of the group's members after the member id start ("0": from the first). */
	public static class GetFTMembersTask extends BaseTask<JSONObject> {
		private final String ftid, start;
		private final onGetMemberListener listener;

		public GetFTMembersTask(Context context, String ftid, String start, onGetMemberListener listener, int mode) {
			this.ftid = ftid;
			this.start = start;
			this.listener = listener;
		}

		@Override
		protected JSONObject load() throws Exception {
			return get("members", "ftid", ftid, "start", start);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A failed request calls no listener, so the caller gets no callback for it.
			if (result == null) {
				return;
			}
			ArrayList<UserInfo> infos = new ArrayList<UserInfo>();
			JSONArray members = result.optJSONArray("members");
			for (int i = 0; i < members.length(); i++) {
				infos.add(new UserInfo(members.optJSONObject(i)));
			}
			// totalMembers comes from the answer's "total", 0 when absent, not from the length of
			// this page.
			listener.onGetMembers(infos, result.optInt("total"));
		}
	}

	/** Removes the selected members of the list from the group. */
	public static class RemoveMemberTask extends BaseTask<Boolean> {
		private final String ftid;
		private final StringBuilder ids = new StringBuilder();
		private final onRemoveMemberListener listener;

		public RemoveMemberTask(Context context, String ftid, ArrayList<UserInfo> members, onRemoveMemberListener listener) {
			this.ftid = ftid;
			this.listener = listener;
			for (UserInfo member : members) {
				if (member.isSelected()) {
					// Builds a comma list: members 1 and 2 selected and 3 not give "1,2". With
					// none selected it stays empty, and the request still goes out.
					ids.append(ids.length() == 0 ? "" : ",").append(member.getId());
				}
			}
		}

		@Override
		protected Boolean load() throws Exception {
			// A missing "ok" throws, which BaseTask turns into null.
			return get("remove", "ftid", ftid, "ids", ids.toString()).getBoolean("ok");
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// A null result from a failed request counts as false, so this listener always hears
			// back.
			listener.onRemoveMember(Boolean.TRUE.equals(success));
		}
	}
}
