/*
 * Checks the file picker's toolbar search on files of several kinds. A query matches names
 * regardless of letter case and file kind, picking a result selects its file, and closing the
 * search brings the menu back while keeping the selection.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;

import java.io.File;
import java.util.Collections;

public class SearchTest extends AppTest {

    @Test
    public void searchFiltersByNameSelectsAndCloses() throws Exception {
        file("Music/Alpha.mp3", 10);
        file("Movies/beta.mp4", 20);
        imageWithoutNames(new File(storage, "noname.jpg"));
        File picture = file("Pictures/alphabet.jpg", 30);
        AllItemsActivity send = openSend();
        SearchView search = (SearchView) ((Toolbar) send.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        assertEquals(View.GONE, send.findViewById(R.id.rel_menu).getVisibility());
        // "ALPHA" differs in case from both Alpha.mp3 and alphabet.jpg. The count of 2 therefore
        // shows that matching ignores case and spans music and pictures, while beta.mp4 is left
        // out.
        search.setQuery("ALPHA", false);
        ListView results = send.findViewById(R.id.lv_alldata);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(2, results.getCount());
        // The two results come in no fixed order, so the alphabet.jpg row is found first and the
        // other index follows from it.
        int alphabet = text(row(results, 0), R.id.tv_allitems).equals("alphabet.jpg") ? 0 : 1;
        row(results, alphabet).findViewById(R.id.rel_allitems).performClick();
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), LoadAllGetData.list_path);

        search.setQuery("", false);
        search.setIconified(true);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, send.findViewById(R.id.rel_menu).getVisibility());
        // The badge still counts the picture picked while searching.
        assertEquals("1", badge());
    }
}
