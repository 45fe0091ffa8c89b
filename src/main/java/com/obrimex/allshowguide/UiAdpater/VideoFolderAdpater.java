/*
 * Shows one row per folder name. Each row carries the name, the count of DocumentList files whose
 * parent directory has that name, and a Glide thumbnail of the first such file. Tapping a row
 * rebuilds the matching path list and builds an intent for MainVideosUi with the folder name as
 * "title" and the paths as "array", then passes it to FBPreLoadAds. Matching compares only the
 * parent directory's bare name, not its full path, so same-named folders in different places count
 * the same files. The folder names are copied once at construction, while DocumentList is held by
 * reference and read on every bind and tap.
 */
package com.obrimex.allshowguide.UiAdpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.obrimex.allshowguide.Ui.MainVideosUi;

import java.util.ArrayList;
import java.util.List;

public class VideoFolderAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    private List<FilesResponse> DocumentList;

    /**
     * FOLDER_ITEM is the only view type that onCreateViewHolder inflates, and getItemViewType
     * returns it for String rows.
     */
    private static final int FOLDER_ITEM = 0;

    /**
     * Typed as Object so getItemViewType can sort rows by instanceof; the constructor fills it
     * only with the folder-name Strings.
     */
    ArrayList<Object> TotalFolder = new ArrayList<>();

    public VideoFolderAdpater(Context mContext, List<FilesResponse> documentList, ArrayList<String> folderList) {
        this.mContext = mContext;
        this.DocumentList = documentList;
        // The names are copied, so later changes to folderList do not change the rows.
        TotalFolder.addAll(folderList);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        // Only the FOLDER_ITEM type has a layout. The constructor adds only String names, so every
        // row maps to it.
        switch (viewType) {
            case FOLDER_ITEM:

                View v1 = layoutInflater.inflate(R.layout.video_folder_list_item, viewGroup, false);
                viewHolder = new ViewHolder(v1);

                break;

        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            case FOLDER_ITEM:

                final ViewHolder holder1 = (ViewHolder) holder;
                final String folderName = (String) TotalFolder.get(position);
                holder1.tv_folder.setText(folderName);
                holder1.tv_folder.setSelected(true);

                // For example, folderName "Camera" with files /a/Camera/x.mp4 and /b/Camera/y.mp4
                // gives two matches, the label "2 items" and a thumbnail taken from
                // /a/Camera/x.mp4.
                ArrayList<String> tempFileList = new ArrayList<>();

                for (int i = 0; i < DocumentList.size(); i++) {
                    if (TextUtils.equals(folderName, DocumentList.get(i).getFile().getParentFile().getName())) {
                        tempFileList.add(DocumentList.get(i).getFile().getAbsolutePath());
                    }
                }
                holder1.tv_folder2.setText(tempFileList.size() + " items");

                // Index 0 needs at least one file in DocumentList whose parent directory name
                // equals folderName; the placeholder shows until the local file loads.
                Glide.with(mContext).load("file://" + tempFileList.get(0))
                        .placeholder(R.drawable.ic_folder_img)
                        .into(holder1.iv_image);


                // The path string has already been passed to Glide, so clearing the list does not
                // change the pending load.
                tempFileList.clear();

                // Both icons are set on every bind, so a recycled holder always shows setimage1
                // and never setimage.
                holder1.setimage.setVisibility(View.GONE);
                holder1.setimage1.setVisibility(View.VISIBLE);


                holder1.rl_main_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The path list is rebuilt at tap time because the bind-time list was
                            // cleared, so it reflects DocumentList when the row is tapped.
                            ArrayList<String> tempFileList = new ArrayList<>();
                            for (int i = 0; i < DocumentList.size(); i++) {
                                if (TextUtils.equals(folderName, DocumentList.get(i).getFile().getParentFile().getName())) {
                                    tempFileList.add(DocumentList.get(i).getFile().getAbsolutePath());
                                }
                            }

                            // If no file matches the folder name, the tap launches nothing.
                            if (tempFileList.size() != 0) {
                                Intent intent = new Intent(mContext, MainVideosUi.class);
                                intent.putExtra("title", folderName);
                                intent.putStringArrayListExtra("array", tempFileList);

                                // The ad helper starts the intent itself. The cast needs mContext
                                // to be an Activity; any exception here, including a failed cast,
                                // is only printed.
                                new FBPreLoadAds().ShowIntertistialWithIntentAds((Activity) mContext, intent, new FBPreLoadAds.OnIntertistialAdsListner() {
                                    // Every callback in this listener is empty, so the adapter
                                    // reacts to no ad event and leaves the launch to the helper.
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

                            }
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
        // Rows that are not Strings get INVALID_TYPE, which has no layout in onCreateViewHolder.
        Object obj = TotalFolder.get(position);
        if (obj instanceof String)
            return FOLDER_ITEM;
        else
            return RecyclerView.INVALID_TYPE;

    }

    @Override
    public int getItemCount() {
        return TotalFolder.size();
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they move with any insertion or removal before a row.
        return i;
    }

    /**
     * Holds a folder row's views, with rl_main_images as the click target for the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_folder, tv_folder2;
        ImageView iv_image, setimage, setimage1;
        LinearLayout rl_main_images;

        public ViewHolder(@NonNull View v) {
            super(v);

            rl_main_images = v.findViewById(R.id.rl_main_images);
            tv_folder = v.findViewById(R.id.tv_folder);
            tv_folder2 = v.findViewById(R.id.tv_folder2);
            iv_image = v.findViewById(R.id.iv_image);
            setimage = v.findViewById(R.id.setimage);
            setimage1 = v.findViewById(R.id.setimage1);

        }
    }
}
