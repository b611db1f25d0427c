/*
 * Lists video files with name, readable size and a Glide thumbnail, and lets the user pick videos
 * for sending. Rows read from the instance list items. A tap flips a VideoItems entry's selected
 * flag and updates the static appLists_selected_items, the size and count in mediaItem, the shared
 * LoadAllGetData.list_path and the count text on AllItemsActivity.btnSelectedCount. SendData later
 * maps the selected entries to File objects while VideoFragment.video_onActivityShown is true. The
 * video's icon path serves as its file path: it feeds the thumbnail, the list_path entry and the
 * File built in SendData.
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

import com.bumptech.glide.Glide;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.VideoFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.VideoItems;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFilesAdapter extends BaseAdapter {
    Context context;
    List<VideoItems> items = new ArrayList<>();
    MediaItem mediaItem = new MediaItem();
    public static List<File> mSelectedfiles  = new ArrayList<File>();
    public static List<File> testlist = new ArrayList<>();

    /**
     * Static, so each new adapter resets it to empty and SendData reads the newest adapter's
     * picks.
     */
    public static ArrayList<VideoItems> appLists_selected_items;


    public VideoFilesAdapter(Context mContext, List<VideoItems> items) {
        this.context = mContext;
        this.items = items;
        appLists_selected_items    = new ArrayList<>();
    }

    @Override

    public int getCount() {
        // If items is null, size() throws and the count falls back to 0, so the list shows
        // empty.
        int count = 0;
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the VideoItems entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated and its views cached only once; recycled rows reuse the tagged holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_videofiles_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.audio_name);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selectedvideo);
            holder.size = (TextView) convertView.findViewById(R.id.audio_size);
            holder.ivVideoIcon = (ImageView) convertView.findViewById(R.id.audio_icon);
            holder.relVideos = (RelativeLayout) convertView.findViewById(R.id.rel_videos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoItems iData = items.get(position);
        holder.name.setText(iData.getVideo_name());
        holder.size.setText(getHumanReadableSize(iData.getVideo_size()));
        // Glide decodes a bitmap from the video's path and shows a tenth-size thumbnail first,
        // center-cropped into the icon.
        Glide.
                with(context).
                load(iData.getVideo_icon_path()).asBitmap().
                thumbnail(0.1f).
                centerCrop().
                        into(holder.ivVideoIcon);

        // Both branches run so a recycled row drops any tick left over from another video.
        if (iData.getIsVideoSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }
        holder.relVideos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read from the list and the size change uses iData, and both refer to
                // the same entry at this position. A deselect therefore takes back exactly what
                // the select added.
                if (items.get(position).getIsVideoSelected()) {
                    mediaItem.setSelectCount(mediaItem.getSelectCount() - 1);
                    holder.btnSelected.setVisibility(View.GONE);
                    items.get(position).setIsVideoSelected(false);
                    appLists_selected_items.remove(items.get(position));
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - iData.getVideo_size());
                    LoadAllGetData.list_path.remove(items.get(position).getVideo_icon_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());

                } else {

                    mediaItem.setSelectCount(mediaItem.getSelectCount() + 1);
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + iData.getVideo_size());
                    holder.btnSelected.setVisibility(View.VISIBLE);
                    items.get(position).setIsVideoSelected(true);
                    appLists_selected_items.add(items.get(position));
                    LoadAllGetData.list_path.add(items.get(position).getVideo_icon_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());

                    Log.i("iamins", " file vide = path = " + items.get(position).getVideo_icon_path());
                }


            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView size;
        ImageView ivVideoIcon;
        Button btnSelected;
        RelativeLayout relVideos;
    }

    /**
     * Picks the largest unit that keeps the number below 1024 of that unit: 800 stays in bytes,
     * 1,536 gives 1.5 KiB and 1,572,864 gives 1.5 MiB. The number goes as a double into the format
     * string taken from resources.
     */
    private String getHumanReadableSize(long size) {

        if (size < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {
            return String.format(context.getString(R.string.app_size_kib), ((double) size / 1024));
        } else if (size < Math.pow(1024, 3)) {
            return String.format(context.getString(R.string.app_size_mib), (size / (Math.pow(1024, 2))));
        } else
            return String.format(context.getString(R.string.app_size_gib), (size / (Math.pow(1024, 3))));
    }
    /**
     * Returns null while the video screen flag is off, and also while no adapter has been built,
     * because appLists_selected_items is still unset then. Otherwise it returns testlist itself,
     * refilled with one File per picked video in selection order.
     */
    public static List<File> SendData() {
        if (VideoFragment.video_onActivityShown) {

            if (appLists_selected_items != null) {
                testlist.clear();

                for (int i = 0; i < appLists_selected_items.size(); i++) {

                    File file = new File(appLists_selected_items.get(i).getVideo_icon_path());
                    testlist.add(file);
                }

                mSelectedfiles = testlist;
                return mSelectedfiles;
            } else {
                return null;
            }

        } else {
            return null;
        }
    }
}
