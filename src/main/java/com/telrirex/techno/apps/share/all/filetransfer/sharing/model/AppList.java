/*
 * Holds one app entry for a selection list: its label, icon, package name, APK path, byte size and
 * a selected flag.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppList {
    Drawable icon;
    String app_pkg, app_path;
    long app_size;

    public String getApp_path() {
        return app_path;
    }

    public void setApp_path(String app_path) {
        this.app_path = app_path;
    }

    boolean isAppSelected;

    public boolean isAppSelected() {
        return isAppSelected;
    }

    public void setIsAppSelected(boolean isAppSelected) {
        this.isAppSelected = isAppSelected;
    }

    public long getApp_size() {
        return app_size;
    }

    public void setApp_size(long app_size) {
        this.app_size = app_size;
    }

    private String name;

    /**
     * Leaves the package, path, size and selection at their defaults of null, 0 and false.
     */
    public AppList(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public AppList() {
    }

    /**
     * apk_size is stored in app_size; lng_apk_size is not set.
     */
    public AppList(String name, Drawable icon, String pkg, long apk_size, boolean isAppSelected, String app_path) {
        this.name = name;
        this.icon = icon;
        this.app_pkg = pkg;

        this.app_size = apk_size;
        this.isAppSelected = isAppSelected;
        this.app_path = app_path;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    /**
     * No constructor or accessor here touches these public fields, so they keep their defaults
     * unless assigned directly.
     */
    public long lng_apk_size;
    public String mData;

    public String mTitle;

    public long mId;


    public Bitmap img;

    String displayName;


}
