/*
 * Holds one shareable item, which is an installed app, an audio file, a video file or a photo, as
 * plain getters and setters over package-private fields. Its type is one of the four t_ tags. The
 * selected flag starts false, and icon is filled only for apps by LoadAllGetData.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles;

import android.graphics.drawable.Drawable;

public class GetSetAllFiles {
    /**
     * These tags are compared against type. They are public static but not final, so any code can
     * reassign them, and items already built keep the old string.
     */
    public static String t_audio = "audio";
    public static String t_video = "video";
    public static String t_photo = "photo";
    public static String t_apps = "apps";
    String allfiles_name;
    String allfiles_path;
    /**
     * Size in bytes as File.length reports it. It stays 0 for photos from
     * LoadAllGetData.Imagelist, which sets no size.
     */
    long allfiles_size;
    boolean isallfilesSelected;
    String type;
    Drawable icon;
    String photo_path;

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isallfilesSelected() {
        return isallfilesSelected;
    }

    public void setIsallfilesSelected(boolean isallfilesSelected) {
        this.isallfilesSelected = isallfilesSelected;
    }

    public String getAllfiles_path() {
        return allfiles_path;
    }

    public void setAllfiles_path(String allfiles_path) {
        this.allfiles_path = allfiles_path;
    }

    public long getAllfiles_size() {
        return allfiles_size;
    }

    public void setAllfiles_size(long allfiles_size) {
        this.allfiles_size = allfiles_size;
    }

    public String getAllfiles_name() {
        return allfiles_name;
    }

    public void setAllfiles_name(String allfiles_name) {
        this.allfiles_name = allfiles_name;
    }
}
