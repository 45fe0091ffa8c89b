/*
 * Tests the folder scan on a real directory tree under external storage. One test grants read
 * access before launch, so onCreate scans at once, and checks the rows, the item counts and the
 * intent a row opens. The other leaves access ungranted, denies the prompt and checks that no list
 * appears.
 */
package com.obrimex.allshowguide.Ui;

import static com.obrimex.allshowguide.TestSupport.idle;
import static com.obrimex.allshowguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderUiTest {

    /**
     * Creates an empty file and its folders; the scan looks only at names, so no content is
     * needed.
     */
    private static File video(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void listsOneRowPerVideoFolderAndOpensItsVideos() throws Exception {
        File a = video("Movies", "a.mp4");
        // Upper-case extension, to check that matching ignores case.
        File b = video("Movies", "b.MKV");
        video("DCIM/Camera", "c.3gp");
        // Not a video, so Documents must get no row.
        video("Documents", "notes.txt");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        VideoFolderUi activity = Robolectric.buildActivity(VideoFolderUi.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Two rows: Movies, and Camera, the last segment of DCIM/Camera.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);

        // Scan order depends on listFiles and is not fixed, so the Movies row is found by its text
        // instead of assumed at 0.
        int movies = text(list, 0, R.id.tv_folder).equals("Movies") ? 0 : 1;
        assertEquals("2 items", text(list, movies, R.id.tv_folder2));
        assertEquals("Camera", text(list, 1 - movies, R.id.tv_folder));
        assertEquals("1 items", text(list, 1 - movies, R.id.tv_folder2));

        list.getChildAt(movies).findViewById(R.id.rl_main_images).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainVideosUi.class.getName(), opened.getComponent().getClassName());
        assertEquals("Movies", opened.getStringExtra("title"));
        ArrayList<String> array = opened.getStringArrayListExtra("array");
        // Sorted for the same reason before comparing with a and b.
        Collections.sort(array);
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), array);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void asksForStorageAndListsNothingWhenDenied() throws Exception {
        video("Movies", "a.mp4");
        // No grant, so onCreate requests permission instead of scanning.
        VideoFolderUi activity = Robolectric.buildActivity(VideoFolderUi.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Gives a scan, had one started, time to post an adapter before the check.
        Thread.sleep(100);
        idle();
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
