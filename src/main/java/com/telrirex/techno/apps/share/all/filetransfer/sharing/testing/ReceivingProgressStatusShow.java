/*
 * Drives the WifiShareActivity screen's transfer progress and keeps a running list of finished
 * files in its list view. onBegin shows the progress views and tries to match the incoming file's
 * name prefix to an installed app, storing its label and icon on the activity. onProgress moves
 * the per-file bar and, at 100 percent, appends a row that points at the stored copy under
 * SHAREALL named by the item title. onTotalProgress drives the overall bar and megabytes label
 * from DataReceiver.earlierFilesBytes and zeroes DataReceiver's counters once the whole transfer
 * reaches 100 percent. onBegin must run for a file before it completes so the stored label and
 * icon belong to it.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.testing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.DataReceiver;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetFileSizes;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.CustomAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.Utils;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.recevingModel;

import java.io.File;
import java.util.ArrayList;

public class ReceivingProgressStatusShow {

    /**
     * Replaced by a new adapter on every updateList call.
     */
    public static CustomAdapter adapter;
    /**
     * Rows for finished files; this class only appends to it, so it spans transfers.
     */
    public static ArrayList<recevingModel> list = new ArrayList<recevingModel>();
    /**
     * Written by onProgress and onTotalProgress and read by updateList's adapter.
     */
    static Context context;

    public static void onBegin(Context mContext, MediaItem item) {
        WifiShareActivity.getWifi_obj().rb.setVisibility(View.GONE);
        WifiShareActivity.getWifi_obj().receiving_progress.setVisibility(View.VISIBLE);
        WifiShareActivity.getWifi_obj().pbTotalSize.setVisibility(View.VISIBLE);
        WifiShareActivity.getWifi_obj().lv.setVisibility(View.VISIBLE);


        // Here the total comes from the item's own total_size field.
        WifiShareActivity.getWifi_obj().tvAllItemSize.setText(" / " + GetFileSizes.getHumanReadableSize(item.total_size, mContext));


        String path = item.mData;
        String[] separated = path.split("/");

        // Reading separated[1] needs at least two elements, and this line is outside any try, so a
        // shorter path throws to the caller.
        Log.i("iaminszd", "Onbegin CurrentString path = " + path + "File  Media Name = " + item.mTitle + " separated[1] =  " + separated[1]);

        // With four or more elements, "/x/y/com.foo-2.apk" gives "", "x", "y", "com.foo-2.apk" and
        // nameParts[0] "com.foo"; shorter paths set no labels and leave appName and appIcon as
        // they were.
        if (separated.length > 3)
        {

            // the package name is the part of the file name before the first '-'
            String fileName = separated[3];
            String[] nameParts = fileName.split("-");
            Log.i("iaminsz", "Onbegin nameParts[0] = " + nameParts[0]);


            WifiShareActivity.getWifi_obj().size_progress.setText(Formatter.formatFileSize(mContext, item.mSize));
            WifiShareActivity.getWifi_obj().name_progress.setText(item.mTitle);


            String PACKAGE_NAME = nameParts[0];
            PackageManager packageManager = mContext.getPackageManager();

            try {

                // An uninstalled package throws NameNotFoundException and leaves the stored label
                // and icon unchanged, so onProgress falls back to reading the received file.
                WifiShareActivity.getWifi_obj().appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA)).toString();
                WifiShareActivity.getWifi_obj().appIcon = mContext.getPackageManager().getApplicationIcon(nameParts[0]);
                Log.i("iaminsz", "Onbegin nameParts[0] WifiShareActivity.getWifi_obj().appName= " + WifiShareActivity.getWifi_obj().appName + "  ");


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        }


    }

    public static void onProgress(Context mContext, MediaItem item, long transferred, long total) {
        context = mContext;
        try {


            // Long arithmetic gives an integer percent: 750 of 1000 bytes gives 75. A zero total
            // throws ArithmeticException, logged by the catch below.
            WifiShareActivity.getWifi_obj().receiving_progress.setProgress((int) (100L * transferred / total));
            int progress_check = (int) (100L * transferred / total);
            String ext = Utils.getFileExtension(item.mData);
            if (progress_check >= 100) {

                // Rows point at this local copy built from the title, not at item.mData.
                String path = Environment.getExternalStorageDirectory() + "/SHAREALL/" + item.mTitle;  // where the received file is stored

                Log.i("iaminsz", "progress_check >= 100 true paath = " + path);

                if (ext.equalsIgnoreCase("apk")) {
                    Log.i("iaminsz", "ext =  Apk 1049");
                    // Either value from onBegin selects the stored icon; the row name is the title
                    // in both branches.
                    if ( WifiShareActivity.getWifi_obj().appIcon != null || WifiShareActivity.getWifi_obj().appName != null) {


                        Log.i("iaminsz", "when app name not null,,, = " + " modified Path = " + path);
                        recevingModel model = new recevingModel();
                        model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                        model.setName(item.mTitle);
                        model.setPath(path);
                        model.setImg(WifiShareActivity.getWifi_obj().appIcon);

                        list.add(model);
                        updateList();

                    } else {

                        String path1 = item.mData;
                        String[] separated = path1.split("/");
                        String fileName = separated[3];
                        // The prefix is only logged; a path with fewer than four segments throws
                        // at separated[3] and the outer catch ends the call with no row.
                        String[] nameParts = fileName.split("-");
                        Log.i("iaminsz", "when app name null nameParts = " + nameParts[0] + " modified Path = " + path);

                        // the app is not installed here, so read its label and icon from the received file
                        final PackageManager pm = WifiShareActivity.getWifi_obj().getPackageManager();

                        // Any failure here is only logged and the row is still added, with a
                        // fallback drawable when no icon was loaded.
                        try {
                            String apk_path = new File(path).getAbsolutePath();
                            Log.i("iaminsz", " apk_path Path = "+ apk_path);
                            // getPackageArchiveInfo reads the APK without installing it, and
                            // sourceDir and publicSourceDir must point at the file before its
                            // label and icon can load. A null result throws on the next line into
                            // this catch.
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(apk_path, 0);
                            packageInfo.applicationInfo.sourceDir = apk_path;
                            packageInfo.applicationInfo.publicSourceDir = apk_path;
                            CharSequence appLabel = pm.getApplicationLabel( packageInfo.applicationInfo);
                            final Drawable APKicon = packageInfo.applicationInfo.loadIcon(pm);


                            WifiShareActivity.getWifi_obj().appName = appLabel.toString();
                            WifiShareActivity.getWifi_obj().appIcon = APKicon;
                        } catch (Exception e) {
                            Log.i("iaminsze", "err0r  = " + e);
                        }


                        recevingModel model = new recevingModel();
                        model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                        if(WifiShareActivity.getWifi_obj().appIcon == null)
                            model.setImg(mContext.getResources().getDrawable(R.drawable.apk_tabs_icon));
                        else
                            model.setImg(WifiShareActivity.getWifi_obj().appIcon);

                        model.setName(item.mTitle);
                        model.setPath(path);
                        list.add(model);
                        updateList();


                    }

                    // Reset so one APK's label and icon are not reused for the next; other
                    // extensions leave them set.
                    WifiShareActivity.getWifi_obj().appIcon = null;
                    WifiShareActivity.getWifi_obj().appName = null;

                } else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("jpg")) {
                    Log.i("iaminsz", "ext =  jpeg " + " modified Path = " + path);

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);
                    model.setImg(mContext.getResources().getDrawable(R.drawable.image_icon));
                    model.setPath(path);
                    list.add(model);
                    updateList();

                } else if (ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("xmf") || ext.equalsIgnoreCase("wav")) {
                    Log.i("iaminsz", "ext =  falc " + " modified Path = " + path);

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);
                    model.setPath(path);
                    model.setImg(mContext.getResources().getDrawable(R.drawable.audio));
                    list.add(model);
                    updateList();

                } else if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("mkv")) {

                    Log.i("iaminsz", "ext =  3gp " + " modified Path = " + path);

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);

                    model.setImg(mContext.getResources().getDrawable(R.drawable.audio_list_icon));
                    model.setPath(path);
                    list.add(model);
                    updateList();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void updateList()
    {
        Log.i("iaminsz", "updatelist method  Start ");
        Log.i("iaminsz", "updatelist method  name = " + WifiShareActivity.getWifi_obj().appName);
        // Each call posts to the UI thread and builds a new adapter over the shared list, so the
        // whole list redraws.
        WifiShareActivity.getWifi_obj().runOnUiThread(new Runnable() {
            public void run() {
                adapter = new CustomAdapter(context, list);
                WifiShareActivity.getWifi_obj().lv.setAdapter(adapter);
            }
        });
    }

    public static void onTotalProgress(Context mContext, MediaItem item, long totalTransferred, long totalSend) {

        context = mContext;

            // Percent of the whole transfer: 4 MiB from earlier files plus 1 MiB now, of 10 MiB,
            // gives 500/10 = 50.
            WifiShareActivity.getWifi_obj().pbTotalSize.setProgress((int) (((DataReceiver.earlierFilesBytes + totalTransferred) * 100) / totalSend));

            // Bytes over 1024 squared shown as MiB to two decimals, such as " 5.00 MB".
            WifiShareActivity.getWifi_obj().tvItemSize.setText(" " + String.format("%.2f", ((double) (DataReceiver.earlierFilesBytes + totalTransferred) / Math.pow(1024, 2))) + " MB");

            // The division runs in long before widening to double, so this is a whole percent:
            // 99.9 percent becomes 99 and the reset below waits for the full total.
            double progress_check = (DataReceiver.earlierFilesBytes + totalTransferred) * 100 / totalSend;

        Utils.getFileExtension(item.mData);
            // At completion the counters return to zero and the bar is pinned at 100, so the next
            // transfer's percent counts only bytes reported after this point.
            if (progress_check >= 100) {

                // all files are received, reset the counters for the next transfer
                DataReceiver.earlierFilesBytes = 0;
                DataReceiver.currentFileBytes = 0;

                WifiShareActivity.getWifi_obj().pbTotalSize.setProgress(100);
            }



            // Logged after the reset, so earlierFilesBytes reads 0 once a transfer has completed.
            Log.i("iaminstv", "OnTotalProgress  earlierFilesBytes data  = " + progress_check + "  DataReceiver.earlierFilesBytes = " + DataReceiver.earlierFilesBytes);


    }
}
