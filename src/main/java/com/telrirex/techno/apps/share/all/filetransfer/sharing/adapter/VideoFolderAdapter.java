/*
 * Adapts the folder records built by GetVideosFiles.getVideosFolders to a ListView. The list is
 * held by reference, so changes to it show after notifyDataSetChanged, and rows are recycled
 * through convertView.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.VideoItems;

import java.util.List;

/**
 * Lists the folders that hold videos: each row shows the folder's name and how many videos it has.
 */
public class VideoFolderAdapter extends BaseAdapter {
    Context context;
    List<VideoItems> folders;

    public VideoFolderAdapter(Context context, List<VideoItems> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same folder only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse; a recycled row is refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_videofolder_item, parent, false);
        }
        VideoItems folder = folders.get(position);
        ((TextView) convertView.findViewById(R.id.audio_name)).setText(folder.getVideo_name());
        ((TextView) convertView.findViewById(R.id.audio_size)).setText(folder.getFiles_count() + " videos");
        return convertView;
    }
}
