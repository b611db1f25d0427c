package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.GetSetAllFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends AppTest {

    @Test
    public void splashLoadsEverythingThenOpensHome() throws Exception {
        file("Pictures/a.jpg", 100);
        file("Music/b.mp3", 200);
        file("Movies/c.mp4", 300);
        launch();
        List<String> types = new ArrayList<>();
        for (GetSetAllFiles item : LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles) {
            types.add(item.getType() + ":" + item.getAllfiles_name());
        }
        assertEquals("[audio:b, video:c.mp4, photo:a.jpg]", types.toString());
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
