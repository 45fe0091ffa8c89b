/*
 * Lists video files as rows that reuse the folder-row layout, each showing the file name and a
 * Glide thumbnail of the file itself, with the count text hidden. Tapping a row builds an intent
 * for VideoPlayerUi carrying the tapped file's absolute path, the whole FilesList as "array" and
 * the folder title. That intent goes to FBPreLoadAds, which starts it. The FilesResponse entries
 * are copied into an Object list at construction, while FilesList is kept by reference and sent
 * with every tap.
 */
package com.obrimex.allshowguide.UiAdpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrimex.allshowguide.Advertise.FBPreLoadAds;
import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Response.FilesResponse;
import com.obrimex.allshowguide.Ui.VideoPlayerUi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    String title;
    /**
     * VIDEO_ITEM is the one view type that has a layout in onCreateViewHolder.
     */
    private static final int VIDEO_ITEM = 0;
    private static final int NATIVE_AD = 1;
    private static final int StartApp_NATIVE_AD = 2;
    ArrayList<String> FilesList;
    private String TAG = "msg";
    /**
     * Typed as Object so getItemViewType can tell FilesResponse rows apart by instanceof.
     */
    private List<Object> DocumentList = new ArrayList<>();

    List<File> Selectedfiles = new ArrayList<>();



    public VideoListAdpater(Context mContext, List<FilesResponse> documentList, ArrayList<String> FilesList, String title) {
        this.mContext = mContext;

        // The entries are copied, so later changes to the caller's list do not alter these rows.
        this.DocumentList.addAll(documentList);
        this.FilesList = FilesList;
        this.title = title;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        switch (viewType) {
            case VIDEO_ITEM:
                // This is the folder adapter's row layout, so the holder looks up the same view
                // ids under video-specific field names.
                View v1 = layoutInflater.inflate(R.layout.video_folder_list_item, viewGroup, false);
                viewHolder = new ViewHolder(v1);
                break;


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIDEO_ITEM:
                final ViewHolder holder1 = (ViewHolder) holder;

                FilesResponse videoFile = (FilesResponse) DocumentList.get(position);
                // Keeps the text after the last '/', so /sdcard/Movies/clip.mp4 shows as clip.mp4.
                String displayfName = videoFile.getFile().getAbsolutePath().substring(videoFile.getFile().getAbsolutePath().lastIndexOf("/") + 1);
                holder1.txt_file_name.setText(displayfName);
                holder1.txt_file_name.setSelected(true);
                displayfName.substring(Math.max(0, displayfName.lastIndexOf(".")));

                Glide.with(mContext).load("file://" + videoFile.getFile().getAbsolutePath())
                        .placeholder(R.drawable.ic_mp4_document)
                        .into(holder1.img_thumbnail);

                // Video rows have no count, so the layout's second text line is hidden on every
                // bind.
                holder1.txt_item_count.setVisibility(View.GONE);

                holder1.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, VideoPlayerUi.class);
                            // The path comes from the position captured when this row was bound,
                            // not from the holder's current position.
                            intent.putExtra("path", ((FilesResponse) DocumentList.get(position)).getFile().getAbsolutePath());
                            intent.putExtra("array", FilesList);
                            intent.putExtra("title", title);

                            // The ad helper starts the intent itself. The cast needs mContext to
                            // be an Activity; any exception here is only printed.
                            new FBPreLoadAds().ShowIntertistialWithIntentAds((Activity) mContext, intent, new FBPreLoadAds.OnIntertistialAdsListner() {
                                // All callbacks here are empty; the adapter does nothing on ad
                                // events, and the helper is what starts the player intent.
                                @Override
                                public void onAdsLoaded() {

                                }

                                @Override
                                public void onAdsDismissed() {

                                }

                                @Override
                                public void onAdsFailedToLoad(int errorCode) {

                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onLoggingImpression() {

                                }

                                @Override
                                public void onAllEmpty() {

                                }
                            });

                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only FilesResponse entries are added, via the constructor, so every row is VIDEO_ITEM;
        // anything else gets INVALID_TYPE.
        Object obj = DocumentList.get(position);

        if (obj instanceof FilesResponse)
            return VIDEO_ITEM;
        else
            return RecyclerView.INVALID_TYPE;

    }

    @Override
    public int getItemCount() {
        return DocumentList.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it is not stable when rows are added or removed.
        return i;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_file_name, txt_item_count;
        ImageView img_thumbnail;
        LinearLayout ll_main;

        /**
         * These ids come from video_folder_list_item: rl_main_images is the tap target, tv_folder
         * holds the name, tv_folder2 is the hidden count line and iv_image holds the thumbnail.
         */
        public ViewHolder(@NonNull View v) {
            super(v);
            ll_main = v.findViewById(R.id.rl_main_images);
            txt_file_name = v.findViewById(R.id.tv_folder);
            txt_item_count = v.findViewById(R.id.tv_folder2);
            img_thumbnail = v.findViewById(R.id.iv_image);

        }
    }


}
