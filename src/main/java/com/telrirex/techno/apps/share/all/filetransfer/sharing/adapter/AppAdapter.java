/*
 * Shows installed apps with name, size and icon in a list view and tracks which ones the user
 * picks for sending. A row tap, selectAll or unselectAll flips an AppList's selected flag and
 * keeps four places in step. These are the static appLists_selected_items, the shared
 * LoadAllGetData.list_path of app paths, the count and size total in mediaItem, and
 * AllItemsActivity.btnSelectedCount, which shows list_path's size. SendData turns the selected
 * apps into File objects, but only while AppsFragment.app_onActivityShown is true. listStorage and
 * the selection lists are static, so the newest adapter's data is what static readers see.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetFileSizes;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.MyBounceInterpolator;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.AppsFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.AppList;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends BaseAdapter {
    boolean list_back_color = true;
    MediaItem mediaItem = new MediaItem();
    Context context;
    /**
     * Set by the constructor to the caller's list object. getView and both bulk methods index into
     * it directly.
     */
    public static List<AppList> listStorage = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();
    private LayoutInflater layoutInflater;
    public static int OVERLAY_PERMISSION_CODE = 2525;public static boolean overlay_permision;
    public static List<File> mSelectedfiles  = new ArrayList<File>();
    /**
     * Selected apps in the order they were picked. The constructor starts it empty, and SendData
     * reads it.
     */
    public static ArrayList<AppList> appLists_selected_items;
    /**
     * The last app switched on by a tap. Deselecting an app does not clear this field.
     */
    public static AppList appList_last_selected;


    public AppAdapter(Context context, List<AppList> items) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = items;
        this.context = context;
        appLists_selected_items = new ArrayList<>();



    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the AppList at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView imageInListView;
        TextView textInListView;
        TextView txtApp_pkg;
        TextView txtAppSize;
        Button btnSelected;
        RelativeLayout relItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.installed_app_list, parent, false);
            holder.textInListView = (TextView) convertView.findViewById(R.id.list_app_name);
            holder.imageInListView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.txtAppSize = (TextView) convertView.findViewById(R.id.list_app_size);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selectedapp);
            holder.relItems = (RelativeLayout) convertView.findViewById(R.id.rel_items);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.textInListView.setText(listStorage.get(position).getName());
        // The size text comes from GetFileSizes using the same size value that selection adds to
        // or subtracts from the total.
        holder.txtAppSize.setText(GetFileSizes.getHumanReadableSize(listStorage.get(position).getApp_size(), context));

        // The drawable is drawn into a 50×50 bitmap, encoded as PNG and handed to Glide as bytes,
        // so Glide can center-crop and thumbnail it like file images. PNG is lossless, so the
        // quality value 50 has no effect.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bmp = convertToBitmap(listStorage.get(position).getIcon(), 50, 50);
        bmp.compress(Bitmap.CompressFormat.PNG, 50, bos);
        Glide.
                with(context).
                load(bos.toByteArray()).asBitmap().
                thumbnail(0.1f).
                centerCrop().
                        into(holder.imageInListView);
        // A recycled row may show the previous app's tick, so both states are set explicitly.
        if (listStorage.get(position).isAppSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }
        // Re-set on each bind so the captured position and holder belong to the app drawn now.
        holder.relItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppList appList = listStorage.get(position);
                if (appList.isAppSelected()) {
                    appList.setIsAppSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);
                    // remove(Object) drops the first equal element. The flag check guards every
                    // add, so an app is only added while it is unselected.
                    appLists_selected_items.remove(appList);
                    mediaItem.setSelectCount(mediaItem.getSelectCount() - 1);
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - appList.getApp_size());
                    LoadAllGetData.list_path.remove(appList.getApp_path());
                    // The counter shows list_path's size, and that list also holds paths picked in
                    // other adapters, not only apps.
                    AllItemsActivity.btnSelectedCount.setText(""+LoadAllGetData.list_path.size());
                } else {
                    mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + appList.getApp_size());
                    appList.setIsAppSelected(true);
                    appList_last_selected = appList;

                    mediaItem.setSelectCount(mediaItem.getSelectCount() + 1);
                    appLists_selected_items.add(appList);
                    holder.btnSelected.setVisibility(View.VISIBLE);
                    // Only selecting plays the bounce on the icon.
                    bounceIcon(holder.relItems, holder.imageInListView);
                    LoadAllGetData.list_path.add(appList.getApp_path());
                    AllItemsActivity.btnSelectedCount.setText(""+LoadAllGetData.list_path.size());
                }
                Log.i("iamina", " app name = " + appList.getName() + " app pkg = " + appList.getApp_pkg() + " path  == " + appList.getApp_path());
            }
        });
        return convertView;
    }


    /**
     * Draws any drawable onto a fresh ARGB_8888 bitmap of the given size. setBounds stretches the
     * drawable over the whole canvas, so a non-square icon is squeezed to 50×50.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }
    public void bounceIcon(final RelativeLayout relItems, ImageView icon) {
        // The animation is loaded from R.anim.bounce and given MyBounceInterpolator(0.2, 50), and
        // the fixed 4000 ms duration set here replaces any duration in the resource.
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        anim.setInterpolator(interpolator);
        anim.setDuration(4000);
        icon.startAnimation(anim);
    }

    /**
     * Returns null while the apps screen flag is off. Otherwise it clears testlist, fills it with
     * one File per selected app path in selection order, and returns testlist itself through
     * mSelectedfiles. A later call therefore empties and refills the list an earlier caller still
     * holds.
     */
    public static List<File> SendData() {
        if (AppsFragment.app_onActivityShown) {
            testlist.clear();
            for (int i = 0; i < appLists_selected_items.size(); i++) {
                File file = new File(appLists_selected_items.get(i).getApp_path());
                testlist.add(file);
            }
            mSelectedfiles = testlist;
            return mSelectedfiles;
        } else {
            return null;
        }

    }
    /**
     * Only unselected apps are counted and added, so calling this twice does not add duplicates.
     */
    public void selectAll() {

        // Example: with three apps of 10, 20 and 30 MB where the 20 MB app is already chosen, the
        // loop adds 2 to the count and 40 MB to the total, and list_path grows by two paths. The
        // counter text is updated after each addition.
        for (int i = 0; listStorage.size() > i; i++) {

            AppList app = listStorage.get(i);
            if (app.isAppSelected() == false) {
                mediaItem.setSelectCount(mediaItem.getSelectCount() + 1);
                mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() + app.getApp_size());
                Log.i("iamina", " Audio = Select All");

                app.setIsAppSelected(true);
                appLists_selected_items.add(app);
                LoadAllGetData.list_path.add(app.getApp_path());
                AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());

            }

        }

    }

    // Clears the selection of every selected app

    public void unselectAll() {
        // Only apps whose flag is on are changed, so for each app the totals fall by exactly what
        // selecting it added. Apps that are already unselected are only logged.
        for (int i = 0; listStorage.size() > i; i++) {
            AppList app = listStorage.get(i);
            if (app.isAppSelected() == true) {

                mediaItem.setSelectCount(mediaItem.getSelectCount() - 1);
                mediaItem.setTotal_files_size(mediaItem.getTotal_files_size() - app.getApp_size());
                app.setIsAppSelected(false);
                appLists_selected_items.remove(app);
                LoadAllGetData.list_path.remove(app.getApp_path());
                AllItemsActivity.btnSelectedCount.setText("" + LoadAllGetData.list_path.size());
                Log.i("iamina", " Audio = UnSelect All = " + app.getName());
            } else {
                Log.i("iamina", " Audio = already UnSelect All = " + app.getName());
            }
        }
    }

}
