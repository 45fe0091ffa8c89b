/*
 * Plays one video in a VideoView and tracks its index in the folder's path list, so the
 * controller's next and previous buttons move the index and play the neighbouring path.
 */
package com.obrimex.allshowguide.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obrimex.allshowguide.R;

import java.util.ArrayList;

/**
 * Plays "path"; the controller's next and previous buttons step through the folder's "array".
 */
public class VideoPlayerUi extends Activity {

    /**
     * Package-visible so tests can reach its next and previous buttons.
     */
    MediaController mediaController;
    private VideoView videoView;
    private ArrayList<String> array;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        String path = getIntent().getStringExtra("path");
        array = getIntent().getStringArrayListExtra("array");
        setTitle(getIntent().getStringExtra("title"));
        // The index that next and previous start from; a path listed twice gives its first
        // occurrence.
        position = array.indexOf(path);

        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last path: with two paths at index 1, next does nothing.
                if (position < array.size() - 1)
                    play(array.get(++position));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0, so previous on the first video keeps it playing.
                if (position > 0)
                    play(array.get(--position));
            }
        });
        videoView.setMediaController(mediaController);
        play(path);
    }

    /**
     * Each call replaces the current source and starts it playing.
     */
    private void play(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }
}
