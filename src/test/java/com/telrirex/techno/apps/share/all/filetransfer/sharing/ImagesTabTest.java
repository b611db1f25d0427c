/*
 * Drives the Images tab of the Send screen. It checks camera photos grouped by day into section
 * rows, each laid out three images to a line, and a folder grid whose images can be opened and
 * selected. It also checks that Camera_Refresh redraws the selection marks from the shared path
 * list.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.ImagesFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class ImagesTabTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000. The final multiplication by 1000L is done in long.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** The image cell at index col of a day's section row, three to a line. */
    static View cell(View section, int col) {
        ViewGroup line = (ViewGroup) ((ViewGroup) section.findViewById(R.id.ll_images)).getChildAt(col / 3);
        return line.getChildAt(col % 3);
    }

    @Test
    public void cameraDaysFoldersAndSelection() throws Exception {
        long now = System.currentTimeMillis();
        File older = file("DCIM/Camera/x1.jpg", 10);
        older.setLastModified(now - 3 * DAY);
        file("DCIM/Camera/x2.jpg", 20).setLastModified(now - 60000);
        File newest = file("DCIM/Camera/x3.jpg", 30);
        newest.setLastModified(now);
        File picture = file("Pictures/p1.png", 40);
        file("Pictures/p2.png", 50).setLastModified(now - DAY);
        // A media row with only a path and no file behind it; the folder grid still counts two
        // folders.
        imageWithoutNames(new File(storage, "root.png"));
        AllItemsActivity send = openSend();
        tab(send, 1);
        ListView camera = send.findViewById(R.id.lv_camera_images);
        // x3 and x2 are dated today and x1 three days back, which gives two day sections.
        assertEquals(2, camera.getCount());
        cell(row(camera, 0), 0).findViewById(R.id.iv_image).performClick();
        // The first cell of the first section is x3, so the today section comes first and its
        // newest image leads.
        assertEquals(newest.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.btn_folder).performClick();
        GridView folders = send.findViewById(R.id.gv_folder);
        GridView images = send.findViewById(R.id.gv_folder_images);
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(2, folders.getCount());
        // Folder order isn't assumed: whichever row reads Pictures is the one clicked.
        clickItem(folders, text(row(folders, 0), R.id.tv_folder).equals("Pictures") ? 0 : 1);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getCount());
        // Row 0 holds p1, so tapping it selects p1's path.
        View first = row(images, 0);
        first.findViewById(R.id.iv_image).performClick();
        assertEquals("1", badge());
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), LoadAllGetData.list_path);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_selectedimaged).getVisibility());
        // A second tap on the same image deselects it.
        first.findViewById(R.id.iv_image).performClick();
        assertEquals("0", badge());

        send.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, images.getVisibility());

        // x1 is added straight to the shared list and the camera view is refreshed. x1's cell in
        // the older section then shows the mark and x3's does not, so the marks follow list_path.
        LoadAllGetData.list_path.add(older.getAbsolutePath());
        ImagesFragment.getImageFragment_obj().Camera_Refresh();
        assertEquals(View.VISIBLE, cell(row(camera, 1), 0).findViewById(R.id.btn_selectedimaged).getVisibility());
        assertEquals(View.GONE, cell(row(camera, 0), 0).findViewById(R.id.btn_selectedimaged).getVisibility());
    }
}
