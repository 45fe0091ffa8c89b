/*
 * Shows one folder's videos from its intent. It wraps each path in a FilesResponse, keeping the
 * given order. It then hands the rows, the raw paths and the title to the list adapter.
 */
package com.obrimex.allshowguide.Ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Response.FilesResponse;
import com.obrimex.allshowguide.UiAdpater.VideoListAdpater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One folder's videos: "title" is the folder name and "array" its files' paths.
 */
public class MainVideosUi extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        String title = getIntent().getStringExtra("title");
        ArrayList<String> array = getIntent().getStringArrayListExtra("array");
        setTitle(title);

        List<FilesResponse> files = new ArrayList<>();
        for (String path : array)
            files.add(new FilesResponse(new File(path)));

        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The paths and title go along so that a tapped row can open the player with the whole
        // folder for next and previous, as the screen tests check.
        rv_list.setAdapter(new VideoListAdpater(this, files, array, title));
    }
}
