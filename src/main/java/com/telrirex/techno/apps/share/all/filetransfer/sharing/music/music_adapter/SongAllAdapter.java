/*
 * Shows a list of SongAll objects as selectable rows and lets the user pick songs one at a time or
 * all at once. Binding and tapping follow the same path as in SongAdapter. The flag lives on each
 * song, and each change is copied into LoadAllGetData.list_path, into the count on
 * AllItemsActivity.btnSelectedCount and into the size total kept by mediaItem. selectAll and
 * unselectAll walk the whole list and repeat that bookkeeping only for songs whose flag must
 * change. This keeps the shared list and the total in step with the flags. Beyond the count text,
 * these two methods change only data.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.SongAll;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongAllAdapter extends BaseAdapter {

    /**
     * Running size total changed by taps and by the two bulk methods; selecting all when the only
     * unselected songs are 2 MiB and 3 MiB raises it by 5 MiB.
     */
    MediaItem mediaItem = new MediaItem();
    List<SongAll> items = new ArrayList<>();
    Context context;

    public SongAllAdapter(Context mContext, List<SongAll> items) {
        super();
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        try {
            // Returns 0 when size() throws, as for a null list.
            return this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the SongAll.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_allsong_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.audio_names);
            viewHolder.rlMusic = (RelativeLayout) view.findViewById(R.id.rel_music);
            viewHolder.btnMusic = (Button) view.findViewById(R.id.btn_selectedmusic);
            viewHolder.size = (TextView) view.findViewById(R.id.audio_sizes);
            viewHolder.ivAudio = (ImageView) view.findViewById(R.id.audio_icons);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final SongAll iData = items.get(position);
        viewHolder.name.setText(iData.getmSongName());
        File file = new File(iData.getSong_path());
        // A missing file has length 0, which formats in the byte branch.
        viewHolder.size.setText("(" + getHumanReadableSize(context, file.length()) + ")");
        // Both branches are needed so a recycled row drops the previous song's marker.
        if (iData.isMusicSel()) {
            viewHolder.btnMusic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnMusic.setVisibility(View.GONE);
        }

        // Set again on each bind so a recycled row's listener refers to the position it now shows.
        viewHolder.rlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read through items.get(position) at tap time, but the path comes
                // from iData captured at bind time. Both refer to the same song only while the
                // list stays unchanged between bind and tap.
                if (items.get(position).isMusicSel()) {
                    items.get(position).setIsMusicSel(false);
                    viewHolder.btnMusic.setVisibility(View.GONE);
                    // Removes only the first matching path, using the same path and current length
                    // that a select adds, so select then unselect restores list_path and the total
                    // as long as the file has not changed size.
                    LoadAllGetData.list_path.remove(iData.getSong_path());
                    // Writes to a static view on the activity, which must already be set before
                    // any tap.
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - new File(iData.getSong_path()).length());
                } else {
                    items.get(position).setIsMusicSel(true);
                    viewHolder.btnMusic.setVisibility(View.VISIBLE);
                    LoadAllGetData.list_path.add(iData.getSong_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + new File(iData.getSong_path()).length());
                }
            }
        });

        String path = "file://" + iData.getSong_path();
        // Caching is off in both places, so each bind reads the song file again.
        Glide.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.ivAudio);
        return view;
    }

    //Select all songs
    public void selectAll() {
        // Only adds songs not yet selected, so this loop never adds a path twice. Rows already
        // drawn keep their old button until they are bound again.
        for (int i = 0; this.items.size() > i; i++) {
            SongAll song = items.get(i);
            if (!song.isMusicSel()) {
                LoadAllGetData.list_path.add(song.getSong_path());
                // Three unselected songs of 1 MiB each raise the total by 3 MiB and the count by
                // 3.
                mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + new File(song.getSong_path()).length());
                // Rewritten for each added song, so after the loop it shows the final size of
                // list_path.
                AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                Log.i("iamina", " Audio = Select All");
                song.setIsMusicSel(true);
            }
        }
    }

    //Unselect all songs
    public void unselectAll() {
        // Removes one occurrence of each selected song's path and clears the flag. As with
        // selectAll, rows already drawn are left as they are.
        for (int i = 0; this.items.size() > i; i++) {
            SongAll song = items.get(i);
            // Skipping unselected songs means the total is never lowered for a file that was never
            // added.
            if (song.isMusicSel()) {
                LoadAllGetData.list_path.remove(song.getSong_path());
                // Subtracts the current length, which matches what was added only if the file's
                // size has not changed since.
                mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - new File(song.getSong_path()).length());
                AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                // Logs the same message as selectAll.
                Log.i("iamina", " Audio = Select All");
                song.setIsMusicSel(false);
            }
        }
    }

    /**
     * Same unit rules as in SongAdapter: 1536 bytes formats as 1.5 KiB, and 1572864 bytes as 1.5
     * MiB.
     */
    public static String getHumanReadableSize(Context context, long size) {
        String sizeText;
        // 1048576 bytes is not below 1024 squared, so it falls to the MiB branch and formats as
        // 1.0.
        if (size < 1024) {
            //below 1 KiB
            sizeText = String.format(context.getString(R.string.app_size_b),
                    (double) size);
        } else if (size < Math.pow(1024, 2)) {
            //below 1 MiB
            sizeText = String.format(context.getString(R.string.app_size_kib),
                    (double) size / 1024);
        } else if (size < Math.pow(1024, 3)) {
            //below 1 GiB
            sizeText = String.format(context.getString(R.string.app_size_mib),
                    size / Math.pow(1024, 2));
        } else {
            //Over 1 GiB
            sizeText = String.format(context.getString(R.string.app_size_gib),
                    size / Math.pow(1024, 3));
        }
        return sizeText;
    }

    private class ViewHolder {
        TextView name, size;
        CheckBox checkBox;
        RelativeLayout rlMusic;
        Button btnMusic;
        ImageView ivAudio;
    }

}
