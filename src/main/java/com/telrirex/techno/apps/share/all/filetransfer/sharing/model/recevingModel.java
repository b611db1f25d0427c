package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the sent or received files: its name, its size as text, its path and its icon.
 */
public class recevingModel {
    String name, size, path;
    Drawable img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
