/*
 * Turns a list of one-entry maps into ListView rows: each row shows a header and a grid of image
 * cells built in code. The header text is looked up in headerTitles by the map's only key, and the
 * cells come from that key's list, whose elements must be Model_Camera. All cells share one click
 * listener, which uses the row and col tags to find the tapped model. The grid is rebuilt on every
 * getView, so changing a model's selection and then calling notifyDataSetChanged redraws its check
 * mark.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;

import java.util.List;
import java.util.Map;

/**
 * One list row per section (a one-key map: the day and its camera images), showing the section's
 * header title and its images in rows of a fixed number of columns. Each image view carries its
 * section's position under R.id.row and its index in the section's list under R.id.col.
 */
public class GenericModelAdapter extends BaseAdapter {
    Context context;
    int rowLayout, columns;
    List<Map<String, List<Object>>> sections;
    Map<String, String> headerTitles;
    View.OnClickListener listener;

    public GenericModelAdapter(Context context, int rowLayout, List<Map<String, List<Object>>> sections,
                               Map<String, String> headerTitles, int columns, View.OnClickListener listener) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.sections = sections;
        this.headerTitles = headerTitles;
        this.columns = columns;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Map<String, List<Object>> getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getItemTypeAtPosition(int position) {
        // Takes the map's first key; with one key per section, this is the section's key.
        return sections.get(position).keySet().iterator().next();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, parent, false);
        }
        String key = getItemTypeAtPosition(position);
        ((TextView) convertView.findViewById(R.id.tv_header)).setText(headerTitles.get(key));
        LinearLayout llImages = (LinearLayout) convertView.findViewById(R.id.ll_images);
        // A recycled row still holds the previous section's cells, so they are cleared before the
        // grid is rebuilt.
        llImages.removeAllViews();
        List<Object> list = getItem(position).get(key);
        LinearLayout row = null;
        for (int col = 0; col < list.size(); col++) {
            // A new row starts at every multiple of columns. With columns 3 and 7 images, the rows
            // hold 3, 3 and 1 cells, and the last row stays two-thirds empty because each cell has
            // weight 1 of a sum of 3.
            if (col % columns == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(columns);
                llImages.addView(row);
            }
            Model_Camera model = (Model_Camera) list.get(col);
            // Inflated against row so that it gets that row's layout params, but not attached yet;
            // it is added once its views are filled.
            View cell = inflater.inflate(R.layout.adapter_folder_images, row, false);
            // A zero width with weight 1 gives each cell an equal share of the row's width.
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView image = (ImageView) cell.findViewById(R.id.iv_image);
            image.setTag(R.id.row, position);
            image.setTag(R.id.col, col);
            image.setOnClickListener(listener);
            Glide.with(context).load(model.getCam_img_path()).into(image);
            // The check mark is shown only for selected images; GONE removes it from the layout
            // for the rest.
            cell.findViewById(R.id.btn_selectedimaged).setVisibility(model.getIsCamSelected() ? View.VISIBLE : View.GONE);
            row.addView(cell);
        }
        return convertView;
    }
}
