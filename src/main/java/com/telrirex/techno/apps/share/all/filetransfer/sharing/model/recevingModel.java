package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the sent or received files: text1 the name, text2 the size, text3 the path, img the
 * icon.
 */
public class recevingModel {
    String text1, text2, text3;
    Drawable img;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
