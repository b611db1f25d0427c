/*
 * Backs the list of transfer rows with a list of recevingModel entries. The list is held by
 * reference, so appended entries appear after notifyDataSetChanged. Rows are recycled through
 * convertView, and each bind resets the icon, name and size, so a reused row never keeps the
 * previous file's values.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.recevingModel;

import java.util.ArrayList;

/**
 * One row per sent or received file: its icon, name and size.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<recevingModel> list;

    public CustomAdapter(Context context, ArrayList<recevingModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift if entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_custom, parent, false);
        }
        recevingModel model = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageDrawable(model.getImg());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(model.getSize());
        return convertView;
    }
}
