/*
 * Shows a list of Song objects as selectable rows and keeps an app-wide selection of file paths in
 * step with taps. Each bind sets the song name, the size of the file on disk as formatted by
 * getHumanReadableSize, a thumbnail loaded by Glide, and a marker button shown only for selected
 * songs. A tap flips the song's flag and adds or removes its path in LoadAllGetData.list_path. It
 * also updates the count on AllItemsActivity.btnSelectedCount and moves the file's length into or
 * out of the total kept by mediaItem. The flag lives on the Song object, so the selection survives
 * row recycling.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Song;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends BaseAdapter {

    /**
     * Total size of the files selected through this adapter; each tap adds or subtracts the length
     * the file has at that moment.
     */
    MediaItem mediaItem = new MediaItem();
    List<Song> items = new ArrayList<>();
    Context context;

    public SongAdapter(Context mContext, List<Song> items) {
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
        // Returns the position rather than the Song.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_song_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.audio_namesa);
            viewHolder.rlMusic = (RelativeLayout) view.findViewById(R.id.rel_musica);
            viewHolder.btnMusic = (Button) view.findViewById(R.id.btn_selectedmusica);
            viewHolder.size = (TextView) view.findViewById(R.id.audio_sizesa);
            viewHolder.ivAudio = (ImageView) view.findViewById(R.id.audio_iconsa);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final Song iData = items.get(position);
        viewHolder.name.setText(iData.getmSongName());
        // File.length() returns 0 for a path that does not exist, so a missing song shows as 0
        // bytes instead of failing.
        File file = new File(iData.getSong_path());
        viewHolder.size.setText("(" + getHumanReadableSize(context, file.length()) + ")");
        // Both branches set the visibility because a recycled row may still show the previous
        // song's state.
        if (iData.isMusicSel()) {
            viewHolder.btnMusic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnMusic.setVisibility(View.GONE);
        }

        String path = "file://" + iData.getSong_path();
        // Both caches are off, so every bind reads the file again instead of reusing a stored
        // thumbnail.
        Glide.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.ivAudio);

        // A new listener is set on every bind, so a recycled row acts on the song it now shows,
        // which the listener holds as iData.
        viewHolder.rlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both directions use the same path and the file's current length, so tapping
                // twice leaves list_path and the total where they started as long as the file's
                // size has not changed in between.
                if (iData.isMusicSel()) {
                    iData.setIsMusicSel(false);
                    viewHolder.btnMusic.setVisibility(View.GONE);
                    // List.remove(Object) drops only the first matching path.
                    LoadAllGetData.list_path.remove(iData.getSong_path());
                    // Writes straight to a static view on the activity, so that view must already
                    // be set before any row is tapped.
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - new File(iData.getSong_path()).length());
                } else {
                    iData.setIsMusicSel(true);
                    viewHolder.btnMusic.setVisibility(View.VISIBLE);
                    LoadAllGetData.list_path.add(iData.getSong_path());
                    AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + new File(iData.getSong_path()).length());
                }
            }
        });
        return view;
    }

    /**
     * Appends the given id to the media provider's albumart content Uri and decodes the stream it
     * opens. Returns null when opening or reading fails with an IOException, or when the stream
     * holds no image BitmapFactory can decode.
     */
    public Bitmap getAudioPic(int aud_id) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bmp = null;
        BitmapFactory.Options bmapFactoryOpts = new BitmapFactory.Options();

        final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(sArtworkUri, aud_id);
        ContentResolver res = context.getContentResolver();
        try {
            InputStream in = res.openInputStream(uri);
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Picks the unit by powers of 1024, keeping the fraction: 1536 bytes gives 1.5 KiB and 1572864
     * bytes 1.5 MiB. Each format string must accept a double.
     */
    public static String getHumanReadableSize(Context context, long size) {
        String sizeText;
        // Exactly 1024 bytes fails this test and formats as 1.0 in the KiB branch, while 1023
        // stays in bytes as 1023.0.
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
