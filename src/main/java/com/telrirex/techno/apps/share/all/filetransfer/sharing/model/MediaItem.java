/*
 * Describes one file for transfer: an id, byte size, path, title and an optional thumbnail. It is
 * built from a MediaStore cursor row, from a File on disk, or from a Properties set read by key.
 * The Properties(Context) constructor takes its keys from ReciveMediaItems. The static fields
 * selectCount and total_files_size hold one value shared by every instance and caller; for
 * example, the photo adapter adds or subtracts file lengths from total_files_size as rows are
 * selected.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetFileSizes;

import java.io.File;
import java.util.Properties;

public class MediaItem {

  public static int selectCount;
  /**
   * A static counter; the File constructor takes id++, so File-based items are numbered 0, 1, 2
   * and so on within the process.
   */
  static   int    id           = 0;
  public long               mId;
  public long               mSize;
  public long               total_size;
  public String             mData;
  public String             mTitle;
  public Bitmap img;
  public static long total_files_size;
  String            displayName;


  public static long getTotal_files_size() {
    return total_files_size;
  }


  public static void setTotal_files_size(long total_files_size) {
    MediaItem.total_files_size = total_files_size;
  }

  public static int getSelectCount() {
    return selectCount;
  }

  public static void setSelectCount(int selectCount) {
    MediaItem.selectCount = selectCount;
  }

  public MediaItem() {}

  public MediaItem(Cursor cursor) {
    // If the cursor is null, closed or past the end, all fields keep their defaults, so the caller
    // must move the cursor onto a row first.
    if (cursor == null || cursor.isClosed() || cursor.isAfterLast()) {
      return;
    }

    // The cursor's projection must include _ID, SIZE, DATA, TITLE and DISPLAY_NAME.
    this.mId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
    this.mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

    this.mData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
    this.mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

    this.displayName=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

    // Builds a micro-size video frame from the DATA path.
    img=ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Images
        .Media.DATA)),
        MediaStore.Images.Thumbnails.MICRO_KIND);
  }

  public MediaItem(File file, Context context) {
    this.mId = id++;
    this.mSize = file.length();
    this.mData = file.getAbsolutePath();

    // Installed apps are stored as base.apk, so use the app label as title instead
    if (file.getName().equals("base.apk")) {
      this.mTitle = apk_file(file, context);
    } else {
      mTitle = file.getName();
    }

    // For a file that is not a decodable image, img ends up null.
    this.img = getImgbm(file.getAbsolutePath());
    Log.i("iaminszd", " apk name = " + mTitle);
  }


  /**
   * Reads values under the MediaStore column names. A missing or non-numeric value makes the parse
   * throw NumberFormatException, which is caught, so mId or mSize stays 0.
   */
  public MediaItem(Properties properties) {
    try {
      this.mId = Integer.parseInt(properties.getProperty(MediaStore.Video.Media._ID));
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }
    try {
      this.mSize =
          Long.parseLong(properties.getProperty(MediaStore.Video.Media.SIZE));


      Log.i("sizevalue", "" + mSize);
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();

    }
    this.mData = properties.getProperty(MediaStore.Video.Media.DATA);
    this.mTitle = properties.getProperty(MediaStore.Video.Media.TITLE);
  }


  public MediaItem(Properties properties, Context context) {


    ReciveMediaItems mediaItem = new ReciveMediaItems();

    try {
      // String.valueOf on a String returns the same text, so the key is "_id".
      this.mId = Integer.parseInt(properties.getProperty(String.valueOf(mediaItem.mId)));
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }
    try {
      this.mSize = Long.parseLong(properties.getProperty(String.valueOf(mediaItem.mSize)));


      Log.i("sizevalue", "" + mediaItem.mSize);
      Log.i("iaminrl", " lines  size = " + GetFileSizes.getHumanReadableSize(mSize, context));
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }

    this.mData = properties.getProperty(mediaItem.mData);
    this.mTitle = properties.getProperty(mediaItem.mTitle);
    // This parse is outside any try, so a missing or non-numeric "_mtptalsize" value throws out of
    // the constructor.
    this.total_size = Long.parseLong(properties.getProperty(mediaItem.mTotalSize));
    Log.i("iaminrl", " lines  Total size = " + total_size);
  }

  /**
   * Parses the archive, points sourceDir and publicSourceDir at the file so the label resolves
   * from it, and returns the label plus ".apk"; for example, a label of "Notes" gives "Notes.apk".
   */
  public String apk_file(File file, Context context) {
    Log.i("iaminszd", "file.getAbsolutePath() =  " + file.getAbsolutePath());
    String app_name;
    String APKFilePath = file.getAbsolutePath();
    PackageManager pm = context.getPackageManager();
    PackageInfo pi = pm.getPackageArchiveInfo(APKFilePath, 0);
    pi.applicationInfo.sourceDir = APKFilePath;
    pi.applicationInfo.publicSourceDir = APKFilePath;
    pi.applicationInfo.loadIcon(pm);
    app_name = pi.applicationInfo.loadLabel(pm).toString();
    Log.i("iaminszd", "file.getName() =  " + app_name);
    return app_name + ".apk";
  }

  /**
   * Decodes in ARGB_8888, sampled down to about the size of a micro thumbnail (96 px), so that a
   * large photo does not stay in memory at full size. Returns null if the file is not a decodable
   * image.
   */
  public Bitmap getImgbm(String photoPath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(photoPath, options);
    // Sets the sample size from the longer side divided by 96: 4000 by 3000 gives 41, while a 90
    // px image, or a non-image where the size is -1, gives 0, which is raised to 1.
    options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 96);
    options.inJustDecodeBounds = false;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);

    return bitmap;
  }

}
