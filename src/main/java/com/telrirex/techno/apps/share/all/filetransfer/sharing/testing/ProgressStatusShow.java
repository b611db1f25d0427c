/*
 * Shows a receiver screen's transfer progress and keeps a running list of finished files in its
 * list view. onBegin reveals the progress views and shows the current file's name and size. When
 * the file name starts with an installed package name, onBegin also stores that app's label and
 * icon on ReceiverActivity. onProgress moves the per-file bar; at 100 percent it builds a row
 * whose icon depends on the extension, appends it to the static list and rebuilds the adapter
 * through updateList. onTotalProgress drives the overall bar and megabytes label from
 * TestingSendindDataClient.earlierFilesBytes plus the current count, and an APK row reads, then
 * clears, what onBegin stored for that file.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.testing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.ReceiverActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetFileSizes;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.CustomAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.Utils;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.recevingModel;

import java.io.File;
import java.util.ArrayList;

public class ProgressStatusShow {

    /**
     * Replaced by a new adapter on every updateList call rather than updated in place.
     */
    static CustomAdapter adapter;
    /**
     * Finished-file rows shared across calls; each completed file appends one row and nothing in
     * this class removes rows, so the list grows across transfers.
     */
    public static ArrayList<recevingModel> list = new ArrayList<recevingModel>();
    /**
     * Set by onProgress and onTotalProgress and read by updateList when it builds the adapter, so
     * one of them must have run before updateList.
     */
    static Context context;

    public static void onBegin(Context mContext, MediaItem item) {
        ReceiverActivity.getReceiverActivity_obj().rb.setVisibility(View.GONE);
        ReceiverActivity.getReceiverActivity_obj().pbTransfersFiles.setVisibility(View.VISIBLE);
        ReceiverActivity.getReceiverActivity_obj().lvSendingReceivingData.setVisibility(View.VISIBLE);
        ReceiverActivity.getReceiverActivity_obj().pbTotalSize.setVisibility(View.VISIBLE);
        // The total comes from a static on MediaItem, not from the item passed in.
        ReceiverActivity.getReceiverActivity_obj().tvAllItemSize.setText(" / " + GetFileSizes.getHumanReadableSize(MediaItem.getTotal_files_size(), mContext));

        try
        {

            String path = item.mData;
            // A leading '/' makes the first element empty: "/x/y/com.foo-1.apk" splits into "",
            // "x", "y", "com.foo-1.apk".
            String[] separated = path.split("/");

            try
            {// the package name is the part of the file name before the first '-'
                // A path with fewer than four segments throws here and the inner catch logs it, so
                // the size and name labels below stay unset too.
                String fileName = separated[3];
                String[] nameParts = fileName.split("-");
                Log.i("iaminm", " nameParts = " + nameParts[0]);


                ReceiverActivity.getReceiverActivity_obj().size_progress.setText(Formatter.formatFileSize(mContext, item.mSize));
                ReceiverActivity.getReceiverActivity_obj().name_progress.setText(item.mTitle);


                // For "com.foo-1.apk" this is "com.foo".
                String PACKAGE_NAME = nameParts[0];
                PackageManager packageManager = mContext.getPackageManager();

                try
                {
                    // If the package is not installed, NameNotFoundException leaves appName and
                    // appIcon unchanged, and onProgress then reads the label and icon from the
                    // received file instead.
                    ReceiverActivity.appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA)).toString();
                    ReceiverActivity.getReceiverActivity_obj().appIcon = mContext.getPackageManager().getApplicationIcon(nameParts[0]);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void onProgress(Context mContext, MediaItem item, long transferred, long total) {
        context = mContext;
        try {


            // Multiplying by 100L first keeps long arithmetic, so 512 of 2048 bytes gives
            // 51200/2048 = 25 instead of 0. A total of 0 throws ArithmeticException, which the
            // catch below logs.
            ReceiverActivity.getReceiverActivity_obj().pbTransfersFiles.setProgress((int) (100L * transferred / total));
            int progress_check = (int) (100L * transferred / total);
            String ext = Utils.getFileExtension(item.mData);
            // A row is added only at completion, and an extension outside the four sets below adds
            // none.
            if (progress_check >= 100) {


                String path = Environment.getExternalStorageDirectory() + "/SHAREALL";  // the folder where the receiving Data is stored

                Log.i("iaminsz", "path  =  " + path);

                if (ext.equalsIgnoreCase("apk")) {
                    Log.i("iaminsz", "ext =  Apk 1049");
                    // Either value from onBegin is enough to use the stored label and icon; this
                    // row keeps the path item.mData.
                    if (ReceiverActivity.getReceiverActivity_obj().appIcon != null || ReceiverActivity.appName != null) {
                        Log.i("iaminsz", "when app name not === null nameParts = ");
                        recevingModel model = new recevingModel();
                        model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                        model.setName(ReceiverActivity.appName);
                        model.setPath(item.mData);
                        model.setImg(ReceiverActivity.getReceiverActivity_obj().appIcon);

                        list.add(model);
                        updateList();

                    } else {


                        String path1 = item.mData;
                        String[] separated = path1.split("/");
                        String fileName = separated[3];
                        // The parsed prefix is only logged in this branch.
                        String[] nameParts = fileName.split("-");
                        Log.i("iaminsz", "when app name null nameParts = " + nameParts[0]);

                        // the app is not installed here, so read its label and icon from the newest received file
                        String APKFilePath = getLatestFilefromDir(path).getPath();
                        final PackageManager pm = mContext.getPackageManager();
                        // getPackageArchiveInfo parses the APK without installing it, and setting
                        // sourceDir and publicSourceDir lets loadIcon and loadLabel read its
                        // resources. An empty folder (null from getLatestFilefromDir) or a non-APK
                        // newest file (null pi) throws, and the outer catch logs it with no row
                        // added.
                        PackageInfo pi = pm.getPackageArchiveInfo(APKFilePath, 0);
                        pi.applicationInfo.sourceDir = APKFilePath;
                        pi.applicationInfo.publicSourceDir = APKFilePath;
                        ReceiverActivity.getReceiverActivity_obj().APKicon = pi.applicationInfo.loadIcon(pm);
                        String AppName = pi.applicationInfo.loadLabel(pm).toString();

                        recevingModel model = new recevingModel();
                        model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                        model.setName(AppName);
                        model.setPath(item.mData);
                        model.setImg(ReceiverActivity.getReceiverActivity_obj().APKicon);

                        list.add(model);
                        updateList();


                    }

                    // Cleared so the next APK needs fresh values from its own onBegin; the other
                    // extension branches leave these fields as they are.
                    ReceiverActivity.getReceiverActivity_obj().appIcon = null;
                    ReceiverActivity.appName = null;


                } else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("jpg")) {
                    Log.i("iaminsz", "ext =  jpeg ");

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);
                    model.setImg(mContext.getResources().getDrawable(R.drawable.image_icon));
                    model.setPath(item.mData);
                    list.add(model);
                    updateList();

                } else if (ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("xmf") || ext.equalsIgnoreCase("wav")) {
                    Log.i("iaminsz", "ext =  falc ");

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);
                    model.setPath(item.mData);
                    model.setImg(mContext.getResources().getDrawable(R.drawable.audio));
                    list.add(model);
                    updateList();

                } else if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("mkv")) {

                    Log.i("iaminsz", "ext =  3gp ");

                    recevingModel model = new recevingModel();
                    model.setSize(Formatter.formatFileSize(mContext, item.mSize));
                    model.setName(item.mTitle);

                    model.setImg(mContext.getResources().getDrawable(R.drawable.audio_list_icon));
                    model.setPath(item.mData);
                    list.add(model);
                    updateList();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static File getLatestFilefromDir(String dirPath){

        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // null when the folder is missing or unreadable, as listFiles reports, and also when it is
        // empty.
        if (files == null || files.length == 0) {
            return null;
        }

        File lastModifiedFile = files[0];
        // Keeps the greatest lastModified; with strict '<', ties keep the earlier array entry.
        for (int i = 1; i < files.length; i++) {
            if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                lastModifiedFile = files[i];
            }
        }
        return lastModifiedFile;
    }

    public static void updateList()
    {
        Log.i("iaminsz", "  name = " + ReceiverActivity.appName);
        // Posting to the UI thread lets non-UI callers use this; each call builds a new adapter
        // over the same list, so the whole list redraws.
        ReceiverActivity.getReceiverActivity_obj().runOnUiThread(new Runnable() {
            public void run() {
                adapter = new CustomAdapter(context, list);
                ReceiverActivity.getReceiverActivity_obj().lvSendingReceivingData.setAdapter(adapter);
            }
        });
    }

    public static void onTotalProgress(Context mContext, MediaItem item, long totalTransferred, long totalSend) {

        context = mContext;

        // A total of zero skips both updates and avoids dividing by zero.
        if(totalSend > 0) {

            try {
                // The sum is a byte count, so 3 MiB done of 6 MiB gives 50. A failure in this
                // block is logged and the labels keep their last values.
                ReceiverActivity.getReceiverActivity_obj().pbTotalSize.setProgress((int) (((TestingSendindDataClient.earlierFilesBytes + totalTransferred) * 100) / totalSend));

                // Bytes over 1024 squared give MiB to two decimals in the default locale:
                // 3,145,728 bytes shows " 3.00 mb".
                ReceiverActivity.getReceiverActivity_obj().tvItemSize.setText(" " + String.format("%.2f", ((double) (TestingSendindDataClient.earlierFilesBytes + totalTransferred) / Math.pow(1024, 2)))+ " mb");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }
}
