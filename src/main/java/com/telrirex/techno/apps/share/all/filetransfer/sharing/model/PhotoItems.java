/*
 * Holds one photo list entry: a photo string, a date string, and a selected flag.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

public class PhotoItems {
    String photo_string,img_date;
    boolean isPhotoSelected;

    public String getImg_date() {
        return img_date;
    }

    public void setImg_date(String img_date) {
        this.img_date = img_date;
    }

    public boolean getIsPhotoSelected() {
        return isPhotoSelected;
    }

    public void setIsPhotoSelected(boolean isPhotoSelected) {
        this.isPhotoSelected = isPhotoSelected;
    }

    public String getPhoto_string() {
        return photo_string;
    }


    public void setPhoto_string(String photo_string) {

        this.photo_string = photo_string;
    }
}
