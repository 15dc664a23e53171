/*
 * Tests two screens with Robolectric: the window set-up of DetailActivity, and the grid of
 * EateryContentActivity, whose item clicks start different activities depending on each item's
 * type and content. The gallery test passes five items in an intent, clicks each grid position,
 * pops the started intents in order with next(), and then builds the started activities from them
 * to check what they show.
 */
package com.solralix.x141;

import static com.solralix.x141.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ActivityInfo;
import android.view.*;
import android.widget.*;

import com.solralix.media.PlayerActivity;
import com.solralix.media.VideoFile;
import com.solralix.x141.entity.*;
import com.solralix.x141.utils.DataCarryer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Test
	public void detailShowsItsLayoutUntitledInPortrait() {
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertNotNull(shadowOf(activity).getContentView());
	}

	@Test
	public void galleryOpensPicturesAndVideos() throws Exception {
		ArrayList<XFile> files = new ArrayList<XFile>();
		// These two type-300 items differ only in suffix, yet only the JPG one is expected to
		// carry showlike.
		files.add(new XFile(new JSONObject("{type:300,suffix:JPG,name:a.jpg}")));
		files.add(new XFile(new JSONObject("{type:300,suffix:gif,name:b.gif}")));
		// Only this item has a details entry with url, width and height; the bare item after it
		// has none and is expected to start nothing.
		files.add(new MediaEntity(new JSONObject("{type:200,name:v.mp4,times:90,details:[{'200-102':{url:'v.mp4',width:640,height:360}}]}")));
		files.add(new MediaEntity(new JSONObject("{type:200,name:bare.mp4}")));
		files.add(new XFile(new JSONObject("{type:100,name:note}")));
		StarPoint star = new StarPoint();
		Intent intent = new Intent().putExtra("files", files).putExtra("starpoint", star);
		EateryContentActivity activity = Robolectric.buildActivity(EateryContentActivity.class, intent).setup().get();
		GridView grid = (GridView) shadowOf(activity).getContentView();

		// Each click is followed by its own next(), so every intent popped belongs to the click
		// just made; both pictures carry their grid position as index.
		grid.performItemClick(null, 1, 1);
		Intent gif = next(activity);
		assertEquals(1, gif.getIntExtra("index", -1));
		assertFalse(gif.hasExtra("showlike"));
		grid.performItemClick(null, 0, 0);
		Intent jpg = next(activity);
		assertEquals(0, jpg.getIntExtra("index", -1));
		assertTrue(jpg.getBooleanExtra("showlike", false));
		// assertSame checks identity, so the star and DataCarryer.picFiles must be the very
		// objects passed on, not copies.
		assertSame(star, jpg.getSerializableExtra("starpoint"));
		assertSame(DataCarryer.picFiles, jpg.getSerializableExtra("files"));
		PictureDialogActivity picture = Robolectric.buildActivity(PictureDialogActivity.class, jpg).setup().get();
		assertEquals("a.jpg", ((TextView) shadowOf(picture).getContentView()).getText().toString());

		grid.performItemClick(null, 2, 2);
		Intent play = next(activity);
		VideoFile video = (VideoFile) play.getSerializableExtra("video");
		assertEquals("v.mp4", play.getStringExtra("url"));
		// times 90 gives duration 90, formatted as 01:30 because 90 s is 1 minute 30 seconds;
		// width and height come from the details entry.
		assertEquals("v.mp4 90 640x360 01:30", video.getName() + " " + video.getDuration() + " " + video.getWidth() + "x" + video.getHeight() + " " + video.getFormatedDuration());
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
		assertEquals("v.mp4 01:30 640x360", ((TextView) player.findViewById(R.id.video_info)).getText().toString());

		// next() is null only if neither the bare media item nor the type-100 item started
		// anything, since all earlier intents were already popped.
		grid.performItemClick(null, 3, 3);
		grid.performItemClick(null, 4, 4);
		assertNull(next(activity));
	}
}
