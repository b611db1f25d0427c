/*
 * Exercises the Music tab (tab 2): the all-songs list with its select-all, the album view with its
 * song list, and the back step between them. Each step checks the shared path list, the badge and
 * the total size. The second test taps before the songs load, then leaves a screen while its load
 * is held by a paused executor and runs that load afterwards.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class MusicTabTest extends AppTest {

    @Test
    public void allSongsSelectAllThenAlbums() throws Exception {
        file("Rock/one.mp3", 10);
        File two = file("Rock/two.mp3", 20);
        file("Jazz/three.ogg", 30);
        // This picture stays selected through select-all on and off, so Music select-all touches
        // only song paths.
        String picture = file("Pictures/p.jpg", 100).getAbsolutePath();
        AllItemsActivity send = openSend();
        TransferTest.pickPicture(send, "Pictures");
        tab(send, 2);
        ListView songs = send.findViewById(R.id.lv_songs);
        waitUntil(() -> songs.getAdapter() != null);
        assertEquals(3, songs.getCount());

        send.findViewById(R.id.check_boxSelectAllMuc).performClick();
        // Three songs plus the picture make four paths and 100 + 10 + 20 + 30 = 160 bytes.
        assertEquals(4, LoadAllGetData.list_path.size());
        assertEquals("4", badge());
        assertEquals(100 + 10 + 20 + 30, MediaItem.getTotal_files_size());
        send.findViewById(R.id.check_boxSelectAllMuc).performClick();
        assertEquals(Collections.singletonList(picture), LoadAllGetData.list_path);
        assertEquals("1", badge());
        assertEquals(100, MediaItem.getTotal_files_size());

        send.findViewById(R.id.btn_album).performClick();
        ListView albums = send.findViewById(R.id.lv_album);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Jazz comes before Rock, so album rows are in name order.
        assertEquals("Jazz", text(row(albums, 0), R.id.audio_namea));
        assertEquals("Rock", text(row(albums, 1), R.id.audio_namea));
        clickItem(albums, 1);
        assertEquals(View.VISIBLE, songs.getVisibility());
        // Rock holds one and two, with "two" in row 1.
        assertEquals(2, songs.getCount());
        assertEquals("two", text(row(songs, 1), R.id.audio_namesa));
        row(songs, 1).findViewById(R.id.rel_musica).performClick();
        // A song picked from an album is appended after the picture.
        assertEquals(Arrays.asList(picture, two.getAbsolutePath()), LoadAllGetData.list_path);
        assertEquals("2", badge());

        send.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.GONE, songs.getVisibility());
    }

    @Test
    public void tapsWhileTheSongsLoadAndLeavingBeforeTheyHaveLoaded() throws Exception {
        file("Rock/one.mp3", 10);
        AllItemsActivity send = openSend();
        // The Music tab opens and is tapped before its songs have loaded (the main looper is not idled).
        ((ViewGroup) send.findViewById(R.id.tabHost)).getChildAt(2).performClick();
        // Select-all and All Songs are tapped while the tab has no songs yet. The later select-all
        // must still end with exactly one song selected.
        send.findViewById(R.id.check_boxSelectAllMuc).performClick();
        send.findViewById(R.id.btn_allsong).performClick();
        ListView songs = send.findViewById(R.id.lv_songs);
        waitUntil(() -> songs.getAdapter() != null);
        assertEquals(1, songs.getCount());
        send.findViewById(R.id.check_boxSelectAllMuc).performClick();
        assertEquals("1", badge());

        // The screen is left while a new Music tab's load waits to run.
        MainActivity home = launch();
        home.findViewById(R.id.btn_send).performClick();
        ActivityController<AllItemsActivity> again = Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup();
        idle(300);
        PausedExecutorService tasks = new PausedExecutorService();
        // From here AsyncTask work waits in the paused executor, so the new Music tab's load is
        // queued but doesn't run.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ((ViewGroup) again.get().findViewById(R.id.tabHost)).getChildAt(2).performClick();
        again.get().onBackPressed();
        // The activity is paused, stopped and destroyed before its queued load runs.
        again.pause().stop().destroy();
        // Its load then runs with no screen to fill, and nothing crashes.
        tasks.runAll();
        // The test passes if no exception escapes runAll or the idle.
        idle(100);
    }
}
