/*
 * Feeds a mixed list of apps, photos, audio and videos into a list view and lets the user tick
 * entries for sending. Rows are filled from the static listStorage. A row tap flips the entry's
 * selected flag, adds or removes its path in the shared LoadAllGetData.list_path, and moves the
 * size total in mediaItem by the file's length. getFilter narrows listStorage to entries whose
 * name contains a search text. It draws from filterlist, a copy of the items taken at
 * construction, so clearing the search brings every entry back.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.PhotoItems;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.GetSetAllFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllDataAdapter extends BaseAdapter {
    boolean list_back_color = true;
    MediaItem mediaItem = new MediaItem();
    Context context;
    /**
     * Static, so every AllDataAdapter reads the same list. The constructor points it at the
     * caller's list object itself, so getFilter's clear and add change that caller's list too.
     */
    public static List<GetSetAllFiles> listStorage = new ArrayList<>();
    private LayoutInflater layoutInflater;
    public static int OVERLAY_PERMISSION_CODE = 2525;
    public static boolean overlay_permision;
    public static ArrayList<PhotoItems> appLists_selected_items;
    public static List<File> mSelectedfiles = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();
    /**
     * Snapshot of the items given at construction. getFilter always rebuilds listStorage from this
     * list, never from listStorage itself, which filtering shrinks.
     */
    public ArrayList<GetSetAllFiles> filterlist;

    public AllDataAdapter(Context context, List<GetSetAllFiles> items) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new list is filled here rather than keeping a reference to items, because listStorage
        // becomes that same object and is cleared on each filter.
        this.filterlist =new ArrayList<GetSetAllFiles>();
        this.filterlist.addAll(items);
        listStorage = items;
        this.context = context;
        // Each new adapter resets the shared static selection list to empty.
        appLists_selected_items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position index rather than the entry, so callers look the entry up in
        // listStorage themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
      ImageView ivAllPhoto;
        TextView tvAllItemsName;
        RelativeLayout relAllItems;
       Button btnSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder tag only once; recycled rows
        // reuse the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_allitems, parent, false);
            holder.ivAllPhoto = (ImageView) convertView.findViewById(R.id.img_allpic);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selecteditem);
            holder.relAllItems = (RelativeLayout) convertView.findViewById(R.id.rel_allitems);
            holder.tvAllItemsName = (TextView) convertView.findViewById(R.id.tv_allitems);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        final GetSetAllFiles entry =  listStorage.get(position);
        holder.tvAllItemsName.setText(listStorage.get(position).getAllfiles_name());
        // The icon source depends on the entry type: apps use their drawable, photos and videos
        // get a Glide thumbnail from the file path, and audio gets a fixed image. Any other type
        // leaves the image the recycled row last showed.
        if (entry.getType().equals(GetSetAllFiles.t_apps)) {
            holder.ivAllPhoto.setImageDrawable(listStorage.get(position).getIcon());
        } else if (entry.getType().equals(GetSetAllFiles.t_photo)) {
            // thumbnail(0.1f) shows a tenth-size image first while the full center-cropped bitmap
            // loads.
            Glide.
                    with(context).
                    load(listStorage.get(position).getAllfiles_path()).asBitmap().
                    thumbnail(0.1f).
                    centerCrop().
                    into(holder.ivAllPhoto);

        } else if (entry.getType().equals(GetSetAllFiles.t_audio)) {
            holder.ivAllPhoto.setImageResource(R.drawable.audio);
        } else if (entry.getType().equals(GetSetAllFiles.t_video)) {

            Glide.
                    with(context).
                    load(listStorage.get(position).getAllfiles_path()).asBitmap().
                    thumbnail(0.1f).
                    centerCrop().
                            into(holder.ivAllPhoto);
        }
        // Both branches set visibility because a recycled row may still carry the tick from its
        // previous entry.
        if (listStorage.get(position).isallfilesSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }


        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so the captured position and holder match the entry drawn.
        holder.relAllItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("iamins"," audio photo");
                Log.i("iamins"," app name  = "+listStorage.get(position).getAllfiles_path());
                GetSetAllFiles entry = listStorage.get(position);
                if (entry.isallfilesSelected()) {
                    entry.setIsallfilesSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);
                    // Removes the first equal path string from the shared list.
                    LoadAllGetData.list_path.remove(entry.getAllfiles_path());
                    // File.length() gives 0 for a missing file, so such an entry leaves the total
                    // unchanged. A 2,048-byte photo raises the total by 2,048 when selected and
                    // lowers it by 2,048 here.
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - new File(entry.getAllfiles_path()).length());
                    Log.i("iamins"," list_size path  = "+LoadAllGetData.list_path.size());
                    for (int i = 0; i < LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins","if remove list items = "+i+"  path = "+ LoadAllGetData.list_path.get(i));
                    }
                } else {
                    entry.setIsallfilesSelected(true);
                    LoadAllGetData.list_path.add(entry.getAllfiles_path());
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + new File(entry.getAllfiles_path()).length());
                    holder.btnSelected.setVisibility(View.VISIBLE);
                    Log.i("iamins"," list_size path  = "+LoadAllGetData.list_path.size());
                    for (int i = 0; i < LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins","else add list items = "+i+"  path = "+ LoadAllGetData.list_path.get(i));
                    }

                }

            }
        });

        return convertView;
    }



    // Filter Class

    public void getFilter(String charText) {

        // Lowercasing both sides with the default locale makes the match case-insensitive: "Cam"
        // becomes "cam" and matches "MyCamera.jpg".
        charText = charText.toLowerCase(Locale.getDefault());
        listStorage.clear();
        if (charText.length() != 0) {
            for (GetSetAllFiles entry : filterlist) {
                String name = entry.getAllfiles_name();

                // An entry with a null name can't match and is skipped; the filter goes on.
                if (name== null) {
                    Toast.makeText(context, "null ", Toast.LENGTH_SHORT).show();
                    continue;
                } else {
                    if (name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        listStorage.add(entry);
                    }

                }
            }
        }else {

            // An empty search text restores every entry from the snapshot.
            listStorage.addAll(filterlist);
        }

        // Makes the list view re-read getCount and rebind its rows after listStorage changed.
        notifyDataSetChanged();
    }
}
