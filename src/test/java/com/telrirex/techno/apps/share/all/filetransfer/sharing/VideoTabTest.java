/*
 * Checks the video tab. Videos are grouped into one row for each folder that holds any, and only
 * video extensions count, in any letter case. Tapping a folder swaps the folder list for its
 * videos, and tapping a video twice selects and then deselects it, updating the badge, path list
 * and total size. Back then returns to the folders.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class VideoTabTest extends AppTest {

    @Test
    public void foldersThenVideosSelectAndBack() throws Exception {
        File clip = file("Movies/a.mp4", 100);
        file("Movies/b.MKV", 50);
        file("Movies/notes.txt", 10);
        file("Clips/c.webm", 70);
        AllItemsActivity send = openSend();
        ListView folders = send.findViewById(R.id.lv_video_folder);
        ListView videos = send.findViewById(R.id.lv_video_files);
        // Movies and Clips; notes.txt is not a video, so it neither adds a folder nor counts
        // toward one.
        assertEquals(2, folders.getCount());
        int movies = text(row(folders, 0), R.id.audio_name).equals("Movies") ? 0 : 1;
        // a.mp4 and b.MKV, so the upper-case extension counts too.
        assertEquals("2 videos", text(row(folders, movies), R.id.audio_size));

        clickItem(folders, movies);
        waitUntil(() -> videos.getVisibility() == View.VISIBLE && videos.getAdapter() != null);
        assertEquals(View.GONE, folders.getVisibility());
        // Rows come in no fixed order, so the names are sorted before comparing.
        String[] names = {text(row(videos, 0), R.id.audio_name), text(row(videos, 1), R.id.audio_name)};
        Arrays.sort(names);
        assertEquals("[a.mp4, b.MKV]", Arrays.toString(names));

        int a = names[0].equals(text(row(videos, 0), R.id.audio_name)) ? 0 : 1;
        View row = row(videos, a);
        row.findViewById(R.id.rel_videos).performClick();
        assertEquals("1", badge());
        assertEquals(Collections.singletonList(clip.getAbsolutePath()), LoadAllGetData.list_path);
        // The total selected size is a.mp4's 100 bytes, and deselecting it returns the total to 0.
        assertEquals(100, MediaItem.getTotal_files_size());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_selectedvideo).getVisibility());
        row.findViewById(R.id.rel_videos).performClick();
        assertEquals("0", badge());
        assertEquals(0, MediaItem.getTotal_files_size());

        send.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, videos.getVisibility());
    }
}
