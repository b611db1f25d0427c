package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

/**
 * Serves two roles. As a folder row it uses folder_name and folder_pic. As a photo row it uses
 * images_path and isImageSel.
 */
public class Model_Photo {
    String folder_name;
    String folder_pic;

    /**
     * False by default, so a new entry is unselected.
     */
    boolean isImageSel;


    String images_path;

    public String getFolder_pic() {
        return folder_pic;
    }

    public void setFolder_pic(String folder_pic) {
        this.folder_pic = folder_pic;
    }

    public boolean getisImageSel() {
        return isImageSel;
    }

    public void setIsImageSel(boolean isImageSel) {
        this.isImageSel = isImageSel;
    }


    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }


    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }


}
