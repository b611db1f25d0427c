/*
 * Feeds a list of Album objects to an Android list view, one row per album, showing the album
 * name, the artist name and the album's bitmap. A row is inflated only when the framework passes
 * no recycled view. The child views found in that row are kept in a ViewHolder set as the row's
 * tag, so later binds skip the lookups. The adapter reads the list it was given and never changes
 * it.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumrAdapter extends BaseAdapter {


    /**
     * Holds the row bound most recently; getView overwrites it on every call, so it means nothing
     * between calls.
     */
    ViewHolder viewHolder;
    List<Album> items = new ArrayList<>();
    Context context;

    public AlbumrAdapter(Context mContext, List<Album> items) {
        super();
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        try {
            // Returns 0 instead of throwing if size() fails, for example when the list passed in
            // was null.
            return this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Album at it, so callers that need the album must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout parameters on the root of the layout file are
            // not applied here.
            view = inflater.inflate(R.layout.adapter_album_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.audio_namea);
            viewHolder.relAlbum = (RelativeLayout) view.findViewById(R.id.rel_album_item);
            viewHolder.size = (TextView) view.findViewById(R.id.audio_sizea);
            viewHolder.ivIcon = (ImageView) view.findViewById(R.id.audio_icona);
            // Storing the holder as the tag lets the else branch recover the child views of a
            // recycled row.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Album iData = items.get(position);
        // Logs the album id for each bind, under a label that calls it a path.
        Log.i("iamink", "path =  " + iData.getmAlbumId());
        viewHolder.name.setText(iData.getmAlbumName());
        // Concatenating with the empty string shows the text null when the artist name is null,
        // instead of passing null on.
        viewHolder.size.setText("" + iData.getmArtistName());

        // A null bitmap clears the icon, so a recycled row does not keep the previous album's
        // picture.
        viewHolder.ivIcon.setImageBitmap(iData.getBitmap_audio());
        return view;
    }

    private class ViewHolder {
        TextView name, size;
        CheckBox checkBox;
        RelativeLayout relAlbum;
        ImageView ivIcon;
    }

}
