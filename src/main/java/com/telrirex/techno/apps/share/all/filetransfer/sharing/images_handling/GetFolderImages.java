/*
 * Looks up the device's images through the MediaStore content provider and keeps only the rows
 * whose bucket display name equals the requested folder. Each matching file path becomes a
 * Model_Photo in its photo role with selection off. The static fields context and folder_name are
 * overwritten on every call, so they hold the last caller's values.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

public class GetFolderImages {

    public static boolean camera_boolean_folder;
    static Context context;
    public static ArrayList<String> arrayList_date = new ArrayList<>();
    public static ArrayList<String> arrayList_images = new ArrayList<>();
    static String folder_name;

    // Collects every image in the given bucket, newest first
    public static ArrayList<Model_Photo> photo_folder_path(Context c, String string_folder) {

        folder_name = string_folder;
        ArrayList<Model_Photo> al_images = new ArrayList<>();

        context = c;

        al_images.clear();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // DATA gives the file path and BUCKET_DISPLAY_NAME the folder name; the bucket filter runs
        // in the loop below rather than in the query, so every image row is read.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

        // Both columns are in the projection, so getColumnIndexOrThrow finds them.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


        // The finally block closes the cursor even when a row throws part way through.
        try {
            while (cursor.moveToNext()) {

                // Exact, case-sensitive match on the bucket's display name. An image outside any
                // folder has a null bucket and matches none.
                if (folder_name.equals(cursor.getString(column_index_folder_name))) {

                    String absolutePathOfImage = cursor.getString(column_index_data);


                    Log.e("Column", absolutePathOfImage);
                    Log.e("Folder", cursor.getString(column_index_folder_name));

                    final Model_Photo model_photo = new Model_Photo();

                    model_photo.setImages_path(absolutePathOfImage);
                    model_photo.setIsImageSel(false);

                    al_images.add(model_photo);

                }
            }
        } finally {
            cursor.close();
        }
        // Empty when no image is in that folder.
        return al_images;
    }


}
