/*
 * Shows photos as a list of Model_Photo rows, loading each thumbnail with Glide and toggling
 * selection when an image is tapped. Selection is kept in step in three places: the row's
 * isImageSel flag, the shared path list LoadAllGetData.list_path, and the running byte total in
 * MediaItem. The size of list_path is written to AllItemsActivity.btnSelectedCount. The overlay
 * button is visible exactly when the row is selected, and this is set both when a row is bound and
 * on each tap.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.VideoItems;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFilesAdapter extends BaseAdapter {


    /**
     * Static, and each constructor replaces it with a new empty list, so the list from the newest
     * adapter is the one visible everywhere.
     */
    public static ArrayList<VideoItems> appLists_selected_items;
    List<Model_Photo> items = new ArrayList<>();
    Context context;
    MediaItem mediaItem = new MediaItem();

    /**
     * The caller's list is kept, not copied, so the caller and the adapter share the same
     * Model_Photo objects and selection flags.
     */
    public PhotoFilesAdapter(Context context, List<Model_Photo> items) {
        this.context = context;
        this.items = items;
        this.appLists_selected_items = new ArrayList<>();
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
        // Returns the position itself, not the Model_Photo; callers index items to get the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_folder_images, parent, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);

            holder.btnImages = (Button) convertView.findViewById(R.id.btn_selectedimaged);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Model_Photo iData = items.get(position);
        // Loads on every bind, so a recycled view is given the current row's image.
        Glide.with(context).load(iData.getImages_path()).into(holder.iv_image);


        // Visibility is set on every bind because a recycled view still carries the previous row's
        // state.
        if (iData.getisImageSel()) {
            holder.btnImages.setVisibility(View.VISIBLE);
        } else {
            holder.btnImages.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, capturing this row's iData and holder.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("iaminf", " val = " + iData.getisImageSel());
                if (iData.getisImageSel()) {

                    iData.setIsImageSel(false);
                    holder.btnImages.setVisibility(View.GONE);

                    // Removes the path entry added when this row was selected, so each selected
                    // photo has one entry in list_path.
                    LoadAllGetData.list_path.remove(iData.getImages_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());

                    // total_files_size is static in MediaItem, so this instance call changes the
                    // single shared total. Example: selecting a 2048-byte photo adds 2048 and
                    // deselecting it subtracts 2048. File.length() is 0 for a missing file, so the
                    // total then stays the same.
                    mediaItem.setTotal_files_size(
                            mediaItem.getTotal_files_size() - (new File(iData.getImages_path())).length());


                } else {


                    iData.setIsImageSel(true);
                    holder.btnImages.setVisibility(View.VISIBLE);

                    // This branch runs only while the row is unselected, so a path is added once
                    // per selection.
                    LoadAllGetData.list_path.add(iData.getImages_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());

                    mediaItem.setTotal_files_size(
                            mediaItem.getTotal_files_size() + (new File(iData.getImages_path())).length());
                }

            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_foldern;
        TextView tv_foldersize;
        ImageView iv_image;
        Button btnImages;
    }


}
