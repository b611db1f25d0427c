/*
 * Reads every external image's path and bucket name from MediaStore, newest first, and keeps the
 * first row seen for each bucket. The LinkedHashMap drops each bucket's later rows and keeps the
 * buckets in first-seen order. The returned list is therefore ordered by each folder's most recent
 * image.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Model_Photo per image folder (bucket), with the folder's newest image as its picture. Images
 * outside any folder (a null bucket) are left out.
 */
public class GetPhotoFolders {
    public static boolean boolean_folder;

    public static ArrayList<Model_Photo> allimages_path(Context context) {
        Map<String, Model_Photo> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folder = cursor.getString(1);
                if (folder != null && !folders.containsKey(folder)) {
                    Model_Photo model_photo = new Model_Photo();
                    model_photo.setFolder_name(folder);
                    model_photo.setFolder_pic(cursor.getString(0));
                    folders.put(folder, model_photo);
                }
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
