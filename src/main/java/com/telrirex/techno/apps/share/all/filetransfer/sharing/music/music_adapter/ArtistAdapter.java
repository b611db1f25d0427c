/*
 * Feeds a list of Artist objects to an Android list view, one row per artist, with the artist's
 * name and the artist id in parentheses. A row is inflated only when no recycled view is passed.
 * Its two text views are kept in a ViewHolder set as the row's tag. Both texts are set again on
 * every bind.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends BaseAdapter {


    ViewHolder viewHolder;
    List<Artist> items = new ArrayList<>();
    Context context;

    public ArtistAdapter(Context mContext, List<Artist> items) {
        super();
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        try {
            // If size() throws, as it does for a null list, the view shows no rows instead of
            // failing.
            return this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position in place of the Artist object.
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
            // Artist rows reuse the video folder row layout and take its audio_name and audio_size
            // views.
            view = inflater.inflate(R.layout.adapter_videofolder_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.audio_name);
            viewHolder.size = (TextView) view.findViewById(R.id.audio_size);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Artist iData = items.get(position);

        viewHolder.name.setText(iData.getmArtistName());
        // The id fills the second text view, so an artist with id 42 shows as (42).
        viewHolder.size.setText("(" + iData.getmArtistId() + ")");
        return view;

    }

    private class ViewHolder {
        TextView name, size;
        CheckBox checkBox;
    }

}
