/*
 * Builds, on a background thread, one flat list of shareable items in arrayList_allfiles: launcher
 * apps from the package manager, songs from the MediaStore audio table, video files one folder
 * below the external storage root, and images from the MediaStore images table, plus a separate
 * camera-image list. Each loader appends GetSetAllFiles entries to that same list, so its order
 * follows the call order in doInBackground. The app, video and image loaders also set a static
 * loaded flag when they add something. When loading ends, onPostExecute finishes the calling
 * Activity and opens MainActivity, and the instance stays reachable through getLoadAllGetData_obj.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.MainActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.Mainclass;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.CameraImagesGetting;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.Model_Camera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Start it with execute() on an instance built with the Activity that is to be replaced. The Void
 * params carry nothing, and all input comes from the constructor.
 */
public class LoadAllGetData extends AsyncTask<Void, Void, Void> {
    public static LoadAllGetData loadAllGetData_obj;
    /**
     * Each flag turns true when a loader adds at least one item of that kind. Nothing here resets
     * them, and being static they outlive the instance.
     */
    public static boolean isAudioLoaded = false, isVideoLoaded = false, isPhotoLoaded = false, isAppsLoaded = false;
    public static boolean apps_createview = false, audio_createview = false, isSearched_open = false;
    public static boolean isVideoFilesOpen = false;
    public static String CameraFolder = "Camera";
    public static boolean isPhotoFilesOpen = false, photo_createview = false, isImageFragment = false, photo_isCamera = true;
    public static boolean music_createview = false, music_isMusicFragment = false, music_isMusicAlbumOpen = false, music_isAllSong = true;
    public static ArrayList<String> list_path = new ArrayList<>();
    /**
     * Static, so constructing another instance replaces the Activity used by every instance,
     * including one still running.
     */
    static Activity context;
    public ArrayList<Model_Camera> model_cameras_arraylist;
    /**
     * The single aggregate list all loaders append to. Nothing clears it, so running the loaders
     * twice on one instance duplicates entries.
     */
    public ArrayList<GetSetAllFiles> arrayList_allfiles;
    List<GetSetAllFiles> appLists_array_obj;
    ArrayList<Object> object = new ArrayList<>();
    ContentResolver contentResolver;

    public LoadAllGetData(Activity context, ContentResolver contentResolver) {
        LoadAllGetData.context = context;
        this.contentResolver = contentResolver;
        arrayList_allfiles = new ArrayList<>();
        // Publishes this instance for getLoadAllGetData_obj, and the latest construction wins.
        loadAllGetData_obj = LoadAllGetData.this;
    }

    @Override
    protected void onPreExecute() {
        Log.i("iamins", " load all data pre");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // One try covers all five steps, so an exception in an early loader skips the later ones.
        // doInBackground still returns normally and onPostExecute still switches screens.
        try {
            GetInstalledAppList();
            // Audio here comes from the MediaStore through getAllSongs, not from the folder scan
            // in getAudioFolders.
            getAllSongs(contentResolver);
            getVideosFolders();
            Imagelist();
            // all pictures from the camera folders
            model_cameras_arraylist = new ArrayList<>(CameraImagesGetting.fn_imagespath(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // The whole hand-off sits in one try, so if the cancel call throws, the Activity is
            // neither finished nor replaced and the exception is only printed.
            Mainclass.shimmer.cancel();
            Intent i = new Intent(context, MainActivity.class);
            context.finish();
            context.startActivity(i);
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans only one level. Each entry directly under the storage root is listed, and the first
     * child with an audio extension hands that whole folder to getAudioFiles. Files in the root
     * itself or in deeper subfolders are not seen: /Music/a.mp3 is found, but /Music/Album/a.mp3
     * is not when Music holds no audio directly.
     */
    public ArrayList<GetSetAllFiles> getAudioFolders() {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        File root = Environment.getExternalStorageDirectory();
        Log.i("iaming", "Directory:  =  " + root);
        File file = new File(root_sd);
        ArrayList<GetSetAllFiles> arrayList_audio = new ArrayList<>();
        // listFiles returns null when the root can't be read, and no folder is listed then.
        File list[] = file.listFiles();
        if (list == null) {
            return arrayList_audio;
        }
        for (int i = 0; i < list.length; i++) {
            File m_File = new File(file, list[i].getName());
            File m_files[] = m_File.listFiles();
            if (m_files != null) {
                for (int j = 0; j < m_files.length; j++) {
                    // Lowercasing first makes the check case-insensitive, so SONG.MP3 matches.
                    if (m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {
                        // break stops after the first match, so each folder is scanned once rather
                        // than once per audio file.
                        getAudioFiles(arrayList_audio, list[i].getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return arrayList_audio;
    }

    /**
     * Appends every audio-extension file directly inside root_sd to the shared arrayList_allfiles,
     * then returns that field.
     */
    public ArrayList<GetSetAllFiles> getAudioFiles(ArrayList<GetSetAllFiles> arrayList_audio, String root_sd) {
        GetSetAllFiles videoItems;
        File file = new File(root_sd);
        File list[] = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder audio  = null = " + list[i].getName());
            videoItems = new GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".aac") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".flac") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mid") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp3") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".xmf") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".wav") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".ogg")) {
                Log.i("iaming", " folder audio files  = " + list[i].getName() + " items = " + list[i].length() + " path = " + list[i].getAbsolutePath());
                videoItems.setAllfiles_name(list[i].getName());
                videoItems.setAllfiles_size(list[i].length());
                videoItems.setAllfiles_path(list[i].getAbsolutePath());
                videoItems.setIsallfilesSelected(false);
                videoItems.setType(GetSetAllFiles.t_audio);
                arrayList_allfiles.add(videoItems);
                // Set on the first match and left true afterward.
                isAudioLoaded = true;
            }
        }
        return arrayList_allfiles;
    }


    /**
     * Works from activities that handle MAIN with LAUNCHER. An app with two launcher activities is
     * added twice, and an app with none is not listed.
     */
    public ArrayList<GetSetAllFiles> GetInstalledAppList() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
// Get all launcher activities on the phone
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        GetSetAllFiles videoItems;
        for (ResolveInfo info : pkgAppsList) {
            Drawable icon = context.getPackageManager().getApplicationIcon(info.activityInfo.applicationInfo);
// Get App location
            String strAppPath = info.activityInfo.applicationInfo.publicSourceDir;
            String strPackageName = info.activityInfo.applicationInfo.packageName;
//get App Name
            String title = (info != null) ? context.getPackageManager().getApplicationLabel(info.activityInfo.applicationInfo).toString() : "???";
//get App Size
            long apkSize = new File(info.activityInfo.applicationInfo.publicSourceDir).length();
            videoItems = new GetSetAllFiles();
            // Only APKs under /data/app/ are kept, so apps installed elsewhere, such as on the
            // system partition, are left out. One hard-coded package is skipped as well.
            if (strAppPath.startsWith("/data/app/")) {
                try {
                    Log.i("iamin", "Package : " + strPackageName);
                    if (!(strPackageName.equals("com.google.android.gms"))) {
                        videoItems.setAllfiles_name(title);
                        videoItems.setAllfiles_size(apkSize);
                        videoItems.setAllfiles_path(strAppPath);
                        videoItems.setIsallfilesSelected(false);
                        // Apps are the only items given an icon.
                        videoItems.setIcon(icon);
                        videoItems.setType(GetSetAllFiles.t_apps);
                        arrayList_allfiles.add(videoItems);
                        isAppsLoaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList_allfiles;
    }

    /**
     * This works the same way as getAudioFolders but uses video extensions. An unreadable root
     * lists no folder, and doInBackground goes on to Imagelist and the camera list.
     */
    public ArrayList<GetSetAllFiles> getVideosFolders() {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        File file = new File(root_sd);
        ArrayList<GetSetAllFiles> arrayList_video = new ArrayList<>();
        File list[] = file.listFiles();
        if (list == null) {
            return arrayList_video;
        }
        for (int i = 0; i < list.length; i++) {
            File m_File = new File(file, list[i].getName());
            File m_files[] = m_File.listFiles();
            if (m_files != null) {
                for (int j = 0; j < m_files.length; j++) {
                    if (m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") ||
                            m_files[j].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")) {
                        // The folder's absolute path makes getVideosFiles scan that folder
                        // directly. break keeps a folder with several videos from being scanned
                        // repeatedly.
                        getVideosFiles(arrayList_video, list[i].getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return arrayList_video;
    }


    /**
     * Mirrors getAudioFiles with the four video extensions. Matches go into arrayList_allfiles
     * tagged t_video, and isVideoLoaded turns true on the first one.
     */
    public ArrayList<GetSetAllFiles> getVideosFiles(ArrayList<GetSetAllFiles> arrayList_video, String root_sd) {
        GetSetAllFiles videoItems;
        File file = new File(root_sd);
        File list[] = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.i("iamin", " folder  = null = " + list[i].getName());
            videoItems = new GetSetAllFiles();
            if (list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".mkv") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".3gp") ||
                    list[i].getName().toLowerCase(Locale.getDefault()).endsWith(".webm")) {
                Log.i("iamin", " folder  = " + list[i].getName() + " path = " + list[i].getAbsolutePath());
                videoItems.setAllfiles_name(list[i].getName());
                videoItems.setAllfiles_size(list[i].length());
                videoItems.setAllfiles_path(list[i].getAbsolutePath());
                videoItems.setType(GetSetAllFiles.t_video);
                videoItems.setIsallfilesSelected(false);
                arrayList_allfiles.add(videoItems);
                isVideoLoaded = true;
            }
        }
        return arrayList_allfiles;
    }


    /**
     * Reads the file path (DATA) and DISPLAY_NAME for every row of the external images table, with
     * no filter or sort, so the order is what the provider returns. Size is never set, which
     * leaves 0 on every photo item.
     */
    public ArrayList<GetSetAllFiles> Imagelist() {
        Uri uri;
        GetSetAllFiles videoItems;
        Cursor cursor = null;
        String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        cursor = context.getContentResolver().query(
                uri, PROJECTION,
                null, null, null);
        // An empty result skips the loop. Otherwise moveToNext from the start position before the
        // first row visits each row once.
        if (cursor != null && !cursor.isClosed() && !cursor.isAfterLast()) {
            while (cursor.moveToNext()) {
                videoItems = new GetSetAllFiles();
                videoItems.setAllfiles_name(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                videoItems.setAllfiles_path(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                videoItems.setIsallfilesSelected(false);
                videoItems.setType(GetSetAllFiles.t_photo);
                arrayList_allfiles.add(videoItems);
                isPhotoLoaded = true;
            }
        }
        // Closed once reading is done, whether or not any row was read.
        if (cursor != null) {
            cursor.close();
        }
        return arrayList_allfiles;
    }


    /**
     * Returns the most recently constructed instance, or null if none has been built yet.
     */
    public static LoadAllGetData getLoadAllGetData_obj() {
        return loadAllGetData_obj;
    }

    /**
     * Picks the unit by comparing against powers of 1024 and passes the scaled double to that
     * unit's format resource. For example, 500 passes 500.0 to app_size_b, 1536 passes 1.5 to
     * app_size_kib, and 5,242,880 passes 5.0 to app_size_mib. It reads the static context, so an
     * instance must have been constructed first.
     */
    private static String getHumanReadableSize(long size) {
        String humanReadableSize;
        if (size < 1024) {
            humanReadableSize = String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024.0, 2.0)) {
            humanReadableSize = String.format(context.getString(R.string.app_size_kib), (double) size / 1024);
        } else if (size < Math.pow(1024.0, 3.0)) {
            humanReadableSize = String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024, 2.0));
        } else {
            humanReadableSize = String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024, 3.0));
        }
        return humanReadableSize;
    }


    /**
     * Queries the external audio table sorted by track, then title_key. Column 1 is TITLE, which
     * becomes the item name, and DATA becomes the path.
     */
    public ArrayList<GetSetAllFiles> getAllSongs(ContentResolver resolver) {
        GetSetAllFiles videoItems;
        Cursor mCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{ "_id", MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA}, null, null,
                "track, title_key");
        // moveToFirst returns false for an empty result, so nothing is added then.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                String songName = mCursor.getString(1);
                String SongURL = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // A row with no DATA path has no file to send, so it is skipped.
                if (SongURL == null) {
                    // In a do-while, continue jumps to the moveToNext condition, so a skipped row
                    // still advances the cursor instead of looping forever.
                    continue;
                }
                videoItems = new GetSetAllFiles();
                videoItems.setAllfiles_name(songName);
                // A missing file gives a size of 0.
                videoItems.setAllfiles_size(new File(SongURL).length());
                videoItems.setAllfiles_path(SongURL);
                videoItems.setType(GetSetAllFiles.t_audio);
                videoItems.setIsallfilesSelected(false);
                // This loader does not set isAudioLoaded; only getAudioFiles does.
                arrayList_allfiles.add(videoItems);
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return arrayList_allfiles;
    }
}
