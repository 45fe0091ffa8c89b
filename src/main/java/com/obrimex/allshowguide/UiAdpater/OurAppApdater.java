/*
 * Fills RecyclerView rows inflated from list_appstore with app entries, one per item, showing the
 * appname and a Glide-loaded icon. The icon URL is a fixed base plus the entry's appicon path. A
 * tap on the icon launches a store details view for the entry's applink, and retries with the web
 * store URL if that launch fails. Binding and counting both read the list reference handed to the
 * constructor, so changes the caller makes to that list appear on the next bind.
 */
package com.obrimex.allshowguide.UiAdpater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrimex.allshowguide.R;
import com.obrimex.allshowguide.Response.OurAppsResponse;

import java.util.ArrayList;
import java.util.List;

public class OurAppApdater extends RecyclerView.Adapter<OurAppApdater.MyViewHolder> {
    private Activity activity;
    SparseBooleanArray mSparseBooleanArray;
    List<OurAppsResponse.AppdetailDatum> appList = new ArrayList<>();
    private LayoutInflater inflater;

    public OurAppApdater(Activity activity, List<OurAppsResponse.AppdetailDatum> appList) {
        this.activity = activity;
        this.appList = appList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(appList.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.txtname.setText(appList.get(position).appname);
        // A TextView runs a marquee only while selected, so this lets a long name scroll when the
        // layout asks for marquee ellipsizing.
        holder.txtname.setSelected(true);

        // Spaces become %20 so a path like "app logo.png" forms a usable URL, and no other
        // character is escaped.
        String img = "http://catalog.example/admin/" + appList.get(position).appicon.replace(" ", "%20");
        Log.e("msg", img);
        Glide.with(activity).load(img).into(holder.imgIcon);

        // The click reads appList at the position captured when this row was bound, not the
        // holder's current position.
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no activity resolves the market: URI, startActivity throws
                    // ActivityNotFoundException and the handler opens the https store page for the
                    // same id.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appList.get(position).applink)));
                } catch (ActivityNotFoundException anfe) {
                    // no store app installed, open the store page in the browser
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).applink)));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift when the list changes order or size.
        return i;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtname;
        public int position;

        public MyViewHolder(View view) {
            super(view);
            position = getAdapterPosition();
            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);
        }
    }
}
