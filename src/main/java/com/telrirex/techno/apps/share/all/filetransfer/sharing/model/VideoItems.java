package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

import android.graphics.Bitmap;

/**
 * One video file, or one folder of videos. For a file, video_icon_path is its path: the thumbnail
 * source, the selection key and the file that is sent. For a folder, folder_path and files_count.
 */
public class VideoItems {
    long video_id, video_size;
    Bitmap video_image;
    String video_name, video_icon_path, folder_path;
    int files_count;
    boolean isVideoSelected;

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public void setVideo_image(Bitmap video_image) {
        this.video_image = video_image;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public long getVideo_size() {
        return video_size;
    }

    public void setVideo_size(long video_size) {
        this.video_size = video_size;
    }

    public String getVideo_icon_path() {
        return video_icon_path;
    }

    public void setVideo_icon_path(String video_icon_path) {
        this.video_icon_path = video_icon_path;
    }

    public boolean getIsVideoSelected() {
        return isVideoSelected;
    }

    public void setIsVideoSelected(boolean isVideoSelected) {
        this.isVideoSelected = isVideoSelected;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public int getFiles_count() {
        return files_count;
    }

    public void setFiles_count(int files_count) {
        this.files_count = files_count;
    }
}
