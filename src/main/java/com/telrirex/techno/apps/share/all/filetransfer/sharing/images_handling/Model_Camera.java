package com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling;

/**
 * One camera image: its path and whether it is in the selection.
 */
public class Model_Camera {
    String cam_img_path;
    boolean isCamSelected;

    public Model_Camera(String cam_img_path, boolean isCamSelected) {
        this.cam_img_path = cam_img_path;
        this.isCamSelected = isCamSelected;
    }

    public String getCam_img_path() {
        return cam_img_path;
    }

    public boolean getIsCamSelected() {
        return isCamSelected;
    }

    public void setIsCamSelected(boolean isCamSelected) {
        this.isCamSelected = isCamSelected;
    }
}
