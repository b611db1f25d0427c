/*
 * Base for the app's Robolectric tests. Before each test it registers MediaStoreProvider under the
 * MediaStore authority, empties external storage and resets the app's static selection, size and
 * progress fields. Helpers write files, insert media rows, drive the splash through to the home
 * and Send screens, click tabs and list items, and pump the main looper. Waits run on wall-clock
 * time: idle keeps idling for a fixed span, and waitUntil polls until its condition holds or
 * twenty seconds pass.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.Mainclass;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.DataReceiver;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetVideosFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.SocketClient;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.ProgressStatusShow;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.ReceivingProgressStatusShow;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.TestingSendindDataClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

/**
 * Runs the app as its launcher does, with the media stand-in registered and files put on the
 * emulated external storage. The app keeps its state in statics, which outlive a test here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The external storage root, set again by each setUpApp. file() writes under it and launch()
     * scans it.
     */
    protected File storage;

    @Before
    public void setUpApp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        storage = Environment.getExternalStorageDirectory();
        // Storage is emptied before anything is scanned, so only the files a test writes get
        // indexed.
        deleteContents(storage);
        LoadAllGetData.list_path.clear();
        LoadAllGetData.isSearched_open = false;
        LoadAllGetData.photo_isCamera = true;
        LoadAllGetData.music_isAllSong = true;
        LoadAllGetData.apps_createview = false;
        MediaItem.setTotal_files_size(0);
        GetVideosFiles.isSendingAgain = false;
        SocketClient.isNetworkAvailable = false;
        TestingSendindDataClient.isOnResume = false;
        TestingSendindDataClient.earlierFilesBytes = TestingSendindDataClient.currentFileBytes = 0;
        DataReceiver.earlierFilesBytes = DataReceiver.currentFileBytes = 0;
        ProgressStatusShow.list.clear();
        ReceivingProgressStatusShow.list.clear();
    }

    /**
     * Works depth-first, because File.delete fails on a directory that isn't empty. A null
     * listing, as for a plain file, counts as empty and ends the recursion.
     */
    static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            deleteContents(file);
            file.delete();
        }
    }

    /** Writes a file of the given size under external storage. */
    protected File file(String path, int size) throws IOException {
        File file = new File(storage, path);
        // Creates any missing parent folders, so nested paths such as DCIM/Camera/x1.jpg can be
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < size; i++) {
                // Bytes depend on the index and the path length, so files of equal size still
                // differ in content. write keeps only the low eight bits: i = 9 with a
                // 13-character path gives 292, which is written as 36.
                out.write(i * 31 + path.length());
            }
        }
        return file;
    }

    /** Adds an image to the media store by its path alone: it has no name and no folder. */
    protected static void imageWithoutNames(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Indexes external storage, starts the splash and waits for the home screen it opens. */
    protected MainActivity launch() {
        // The scan runs before the splash is created, so the media rows already exist when it
        // starts.
        MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), storage);
        final Mainclass splash = Robolectric.buildActivity(Mainclass.class).setup().get();
        // Pumps the main looper until the splash has started an activity. Peeking leaves that
        // intent queued for next() to take.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Intent home = next(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is built from the exact intent the splash started and taken through full setup.
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Home screen → Send, with the tabs' first loads done. */
    protected AllItemsActivity openSend() {
        MainActivity home = launch();
        home.findViewById(R.id.btn_send).performClick();
        AllItemsActivity send = Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup().get();
        idle(300);
        return send;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The send screen's count of selected files. */
    protected static String badge() {
        return AllItemsActivity.btnSelectedCount.getText().toString();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void tab(AllItemsActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.tabHost)).getChildAt(position).performClick();
        idle(300);
    }

    /** The row view at position, as the list shows it. */
    protected static View row(AbsListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row that isn't attached to the
        // list, so it reflects the adapter's current data rather than a laid-out child.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void clickItem(AbsListView list, int position) {
        // Passes the row, the position and an id equal to the position, as the list's own click
        // would.
        list.performItemClick(row(list, position), position, position);
        idle(300);
    }

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles the looper at least once, even for a zero wait.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Checked before each idle, so a condition that never holds fails with "timed out"
            // after 20000 ms instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers and lambdas need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
