package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

/**
 * Serves two roles. As a folder row it uses floder_name and folder_pic. As a photo row it uses
 * images_path and isImageSel.
 */
public class Model_Photo {
    String floder_name;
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


    public String getFloder_name() {
        return floder_name;
    }

    public void setFloder_name(String floder_name) {
        this.floder_name = floder_name;
    }


}
