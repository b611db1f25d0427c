/*
 * Scans external storage through plain File listings rather than MediaStore. getVideosFolders
 * calls getVideosFiles for each top-level entry and keeps the folders with at least one match.
 * getVideosFiles builds one VideoItems per matching file in a single folder. Only one level is
 * searched: videos in subfolders are not counted, and video files lying directly in the storage
 * root are never listed.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.app.Activity;
import android.os.Environment;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.VideoItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds videos the way LoadAllGetData.getVideosFolders does: in the folders directly under external
 * storage, by the lower-cased name's extension.
 */
public class GetVideosFiles {
    /**
     * Set by the sender's "send again"; the send button then only hands the new selection back.
     */
    public static boolean isSendingAgain = false;

    public static ArrayList<VideoItems> getVideosFolders(Activity activity) {
        ArrayList<VideoItems> folders = new ArrayList<>();
        // listFiles returns null when storage cannot be read, and the result is then an empty
        // list.
        File[] list = Environment.getExternalStorageDirectory().listFiles();
        if (list == null) {
            return folders;
        }
        for (File folder : list) {
            // Builds every VideoItems only to count them. A plain file gives null from listFiles,
            // so its count is 0.
            int count = getVideosFiles(activity, folder.getAbsolutePath()).size();
            if (count > 0) {
                VideoItems videoItems = new VideoItems();
                videoItems.setVideo_name(folder.getName());
                videoItems.setFolder_path(folder.getAbsolutePath());
                videoItems.setFiles_count(count);
                folders.add(videoItems);
            }
        }
        return folders;
    }

    public static ArrayList<VideoItems> getVideosFiles(Activity activity, String folderPath) {
        ArrayList<VideoItems> videos = new ArrayList<>();
        File[] list = new File(folderPath).listFiles();
        if (list == null) {
            return videos;
        }
        for (File file : list) {
            // Lower-cased so that "CLIP.MP4" matches ".mp4".
            String name = file.getName().toLowerCase(Locale.getDefault());
            if (name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".3gp") || name.endsWith(".webm")) {
                VideoItems videoItems = new VideoItems();
                videoItems.setVideo_name(file.getName());
                videoItems.setVideo_size(file.length());
                videoItems.setVideo_icon_path(file.getAbsolutePath());
                // Every file starts unselected, whatever was picked before.
                videoItems.setIsVideoSelected(false);
                videos.add(videoItems);
            }
        }
        return videos;
    }
}
