/*
 * Drives the folder screen and the player from hand-built intents, with no storage scan. The paths
 * need not exist: the folder screen shows names taken from the path strings, and the VideoView
 * shadow records whatever path it is given. One test follows a row tap to the player's intent, one
 * checks a name without an extension, and one steps next and previous past both ends of a
 * two-video folder.
 */
package com.obrimex.allshowguide.Ui;

import static com.obrimex.allshowguide.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Shared by the tests: two paths in one folder, a at index 0 and b at index 1.
     */
    private final ArrayList<String> array = new ArrayList<>(Arrays.asList("/sdcard/Movies/a.mp4", "/sdcard/Movies/b.mp4"));

    @Test
    public void folderScreenListsItsVideosAndOpensThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainVideosUi.class)
                .putExtra("title", "Movies").putStringArrayListExtra("array", array);
        MainVideosUi activity = Robolectric.buildActivity(MainVideosUi.class, intent).setup().get();
        assertEquals("Movies", activity.getTitle().toString());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // One row per path, in the intent's order.
        assertEquals(2, list.getChildCount());
        assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_folder)).getText().toString());
        assertEquals("b.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.tv_folder)).getText().toString());

        // Row 1 is b.mp4, so the player must receive b's path plus the unchanged list and title.
        list.getChildAt(1).findViewById(R.id.rl_main_images).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerUi.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/Movies/b.mp4", opened.getStringExtra("path"));
        assertEquals(array, opened.getStringArrayListExtra("array"));
        assertEquals("Movies", opened.getStringExtra("title"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderScreenListsAVideoNamedWithoutADot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainVideosUi.class)
                .putExtra("title", "Movies").putStringArrayListExtra("array", new ArrayList<>(Arrays.asList("/sdcard/Movies/clip")));
        MainVideosUi activity = Robolectric.buildActivity(MainVideosUi.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The name is shown as it stands; no dot is needed.
        assertEquals("clip", ((TextView) list.getChildAt(0).findViewById(R.id.tv_folder)).getText().toString());
    }

    @Test
    public void playerPlaysThePathAndStepsThroughTheFolder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerUi.class)
                .putExtra("path", "/sdcard/Movies/a.mp4").putStringArrayListExtra("array", array).putExtra("title", "Movies");
        VideoPlayerUi activity = Robolectric.buildActivity(VideoPlayerUi.class, intent).setup().get();
        assertEquals("Movies", activity.getTitle().toString());
        VideoView videoView = activity.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals("/sdcard/Movies/a.mp4", video.getVideoPath());
        // The shadow reports playing because play calls start right after setting the path.
        assertTrue(videoView.isPlaying());

        // MediaController's buttons are framework views, found through the system ids next and
        // prev.
        int next = Resources.getSystem().getIdentifier("next", "id", "android");
        int prev = Resources.getSystem().getIdentifier("prev", "id", "android");
        // Trace from index 0: prev stays at a, next moves to b, next at the last index stays at b,
        // prev returns to a.
        activity.mediaController.findViewById(prev).performClick();
        assertEquals("/sdcard/Movies/a.mp4", video.getVideoPath());
        activity.mediaController.findViewById(next).performClick();
        assertEquals("/sdcard/Movies/b.mp4", video.getVideoPath());
        activity.mediaController.findViewById(next).performClick();
        assertEquals("/sdcard/Movies/b.mp4", video.getVideoPath());
        activity.mediaController.findViewById(prev).performClick();
        assertEquals("/sdcard/Movies/a.mp4", video.getVideoPath());
    }
}
