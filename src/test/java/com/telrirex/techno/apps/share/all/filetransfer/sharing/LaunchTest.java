/*
 * Checks what the splash loads at start, read from LoadAllGetData's shared list as type:name
 * strings. It also checks that home's two buttons start the Send and Receive screens.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.CameraImagesGetting;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.GetSetAllFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchTest extends AppTest {

    @Test
    public void splashLoadsEverythingThenOpensHome() throws Exception {
        file("Pictures/a.jpg", 100);
        file("Music/b.mp3", 200);
        file("Movies/c.mp4", 300);
        launch();
        // Audio names lose their extension while video and photo names keep theirs, in the order
        // audio, video, photo.
        assertEquals("[audio:b, video:c.mp4, photo:a.jpg]", loaded());
    }

    @Test
    public void aStorageRootThatCannotBeListedStillLoadsSongsPhotosAndCameraImages() throws Exception {
        file("Music/b.mp3", 200);
        File camera = file("DCIM/Camera/d.jpg", 400);
        // Points external storage at a directory that was never created. launch still scans the
        // files written under storage, so media rows exist but the root can't be listed.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath().resolve("unmounted"));
        launch();
        // Only the song and the camera photo load; no video was written in this test.
        assertEquals("[audio:b, photo:d.jpg]", loaded());
        assertEquals(Collections.singletonList(camera.getAbsolutePath()), CameraImagesGetting.arrayList_images);
    }

    /** What the splash loaded, as type:name. */
    static String loaded() {
        List<String> types = new ArrayList<>();
        // Reads the singleton's list in its own order, so the assertions pin that order.
        for (GetSetAllFiles item : LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles) {
            types.add(item.getType() + ":" + item.getAllfiles_name());
        }
        return types.toString();
    }

    @Test
    public void homeOpensSendAndReceive() {
        MainActivity home = launch();
        home.findViewById(R.id.btn_send).performClick();
        assertEquals(AllItemsActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.btn_receive).performClick();
        assertEquals(WifiShareActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
