/*
 * Queries MediaStore, newest first, for the images whose bucket name equals
 * LoadAllGetData.CameraFolder. It returns them as unselected Model_Camera entries and refills the
 * shared static path and date lists at the same time. Both lists are cleared at the start of each
 * call, so they hold only the latest query's results.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The camera folder's images. The static lists arrayList_images and arrayList_date, inherited from
 * GetFolderImages, are parallel: index i holds an image's path and the day it was taken.
 */
public class CameraImagesGetting extends GetFolderImages {

    public static ArrayList<Model_Camera> fn_imagespath(Context context) {
        ArrayList<Model_Camera> images = new ArrayList<>();
        arrayList_images.clear();
        arrayList_date.clear();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{LoadAllGetData.CameraFolder},
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        // A null cursor gives an empty result, and the two shared lists are left cleared.
        if (cursor == null) {
            return images;
        }
        // Formats to the day only, so all images taken on the same day get the same text, which
        // callers can group by.
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        while (cursor.moveToNext()) {
            arrayList_images.add(cursor.getString(0));
            arrayList_date.add(day.format(new Date(cursor.getLong(1))));
            images.add(new Model_Camera(cursor.getString(0), false));
        }
        cursor.close();
        return images;
    }
}
