/*
 * Binds folder rows, Model_Photo in its folder role, to the adapter_photosfolder layout. Each row
 * shows folder_name as text and loads folder_pic as its cover with Glide. getHumanReadableSize
 * turns byte counts into text using the app's unit format strings.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

    /**
     * A single field that is reassigned on each getView, so it holds the holder of the last row
     * that was bound.
     */
    ViewHolder viewHolder;
    List<Model_Photo> items = new ArrayList<>();
    Context context;

    public PhotoFolderAdapter(Context context, List<Model_Photo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null items list throws inside the try, so the count stays 0.
        int count = 0;
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
            ;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Model_Photo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated only when none is recycled; a recycled view gets its holder back
        // from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_photosfolder, parent, false);

            viewHolder.tv_foldern = (TextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Model_Photo iData = items.get(position);


        viewHolder.tv_foldern.setText(iData.getFolder_name());

        Glide.with(this.context).load("file://" + iData.getFolder_pic()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.iv_image);

        return convertView;
    }

    /**
     * Picks the unit by thresholds of 1024 and divides as double, so 1536 bytes gives 1.5 KiB and
     * 1572864 bytes 1.5 MiB.
     */
    private String getHumanReadableSize(long size) {
        final String sizeText;
        if (size < 1024) {
            sizeText = String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {
            sizeText = String.format(context.getString(R.string.app_size_kib), (double) size / 1024);
        } else if (size < Math.pow(1024, 3)) {
            sizeText = String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
        } else {
            // Anything at or above 1024^3 bytes is shown in GiB; for example 3221225472 bytes
            // gives 3.0.
            sizeText = String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
        }
        return sizeText;
    }

    /**
     * tv_foldersize is never assigned in getView, so only the name and image views are filled.
     */
    private static class ViewHolder {
        TextView tv_foldern;
        TextView tv_foldersize;
        ImageView iv_image;
    }

}
