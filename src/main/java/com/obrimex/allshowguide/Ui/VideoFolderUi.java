/*
 * Finds video files on external storage and hands them to the folder adapter. Once read permission
 * is present, or granted from the prompt, a background thread walks the whole tree. It gathers
 * every video file and the distinct names of the folders holding them, then sets the adapter on
 * the main thread. A denial leaves the list without an adapter.
 */
package com.obrimex.allshowguide.Ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Response.FilesResponse;
import com.obrimex.allshowguide.UiAdpater.VideoFolderAdpater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The folder list: scans external storage for video files and lists one row per folder name.
 */
public class VideoFolderUi extends Activity {

    /**
     * Matched in onRequestPermissionsResult so only this screen's request triggers a scan.
     */
    private static final int REQUEST_READ_STORAGE = 101;
    /**
     * Compared against the lower-cased file name, so these must stay lower case.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".ts", ".m4v"};

    private RecyclerView rv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            scanVideos();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check;
        // anything but a grant scans nothing.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            scanVideos();
    }

    private void scanVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FilesResponse> files = new ArrayList<>();
                final ArrayList<String> folderNames = new ArrayList<>();
                // The walk runs on this worker thread; both lists are read only after it returns.
                collectVideos(Environment.getExternalStorageDirectory(), files, folderNames);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_list.setAdapter(new VideoFolderAdpater(VideoFolderUi.this, files, folderNames));
                    }
                });
            }
        }).start();
    }

    /**
     * Depth-first: subfolders are entered as met, so order follows listFiles, which is not fixed.
     * Folder names are deduplicated by name alone, so two directories both named Camera add one
     * name while all their files still go to files.
     */
    private static void collectVideos(File dir, List<FilesResponse> files, ArrayList<String> folderNames) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable path or a non-directory, which ends that branch
        // quietly.
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory()) {
                collectVideos(child, files, folderNames);
            } else if (isVideo(child.getName())) {
                files.add(new FilesResponse(child));
                String folder = child.getParentFile().getName();
                if (!folderNames.contains(folder))
                    folderNames.add(folder);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps case folding independent of the device language, so b.MKV becomes
        // b.mkv and matches .mkv.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension))
                return true;
        }
        return false;
    }
}
