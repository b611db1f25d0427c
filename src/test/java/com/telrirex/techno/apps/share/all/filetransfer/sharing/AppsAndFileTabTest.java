/*
 * Covers the Send screen's Apps tab (tab 3) and File tab (tab 4), plus the curve of
 * MyBounceInterpolator. install registers a package with the shadow PackageManager and makes it
 * resolve for the launcher intent. Selection checks read the shared path list, the badge text and
 * MediaItem's total size, showing that taps on a cell or on select-all add and remove paths in
 * order. The file test delivers picker results straight to the activity through its shadow.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter.AppAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.MyBounceInterpolator;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class AppsAndFileTabTest extends AppTest {

    /**
     * One ApplicationInfo backs both the installed package and the launcher ResolveInfo, so the
     * label and archive path agree whichever lookup the app uses.
     */
    static void install(String pkg, String label, String archive) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        // Both source fields get the archive path, and that path is what appears in list_path when
        // the app is selected.
        app.publicSourceDir = app.sourceDir = archive;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = app;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, launcher);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsListedSelectedWithBounceSelectAllAndUnselectAll() throws Exception {
        String picture = file("Pictures/p.jpg", 100).getAbsolutePath();
        install("com.alpha", "Alpha", "/data/app/com.alpha-1/base.apk");
        install("com.beta", "Notes Pad", "/data/app/com.beta-1/base.apk");
        install("com.google.android.gms", "Services", "/data/app/com.google.android.gms-1/base.apk");
        install("com.system", "System", "/system/app/System.apk");
        AllItemsActivity send = openSend();
        // A picture is picked first, so the later assertions show that app selection appends to
        // the selection instead of replacing it.
        TransferTest.pickPicture(send, "Pictures");
        tab(send, 3);
        GridView apps = send.findViewById(R.id.gridview_appslist);
        waitUntil(() -> apps.getAdapter() != null);
        // Four packages were installed but the grid holds two, Alpha and Notes Pad. The services
        // package and the one under /system/app are left out.
        assertEquals(2, apps.getCount());
        // Before any selection, no cell shows its Selected mark.
        assertEachCellShowsNameAndSize(apps, View.GONE);
        // Robolectric has no archives under /data/app, so the listed apps are given sizes here.
        AppAdapter.listStorage.get(0).setApp_size(2048);
        AppAdapter.listStorage.get(1).setApp_size(4096);
        // row() inflates a fresh cell, so it shows the sizes set just above.
        View alpha = row(apps, 0);
        assertEquals("Alpha", text(alpha, R.id.list_app_name));
        // 2048 bytes show as "2.00 KB": 2048 / 1024 = 2, printed with two decimals.
        assertEquals("2.00 KB", text(alpha, R.id.list_app_size));
        alpha.findViewById(R.id.rel_items).performClick();
        assertEquals(Arrays.asList(picture, "/data/app/com.alpha-1/base.apk"), LoadAllGetData.list_path);
        assertEquals("2", badge());
        // The 100-byte picture plus the 2048-byte app gives 2148.
        assertEquals(100 + 2048, MediaItem.getTotal_files_size());
        // The tap also starts an animation on the icon, driven by a MyBounceInterpolator.
        assertTrue(alpha.findViewById(R.id.app_icon).getAnimation().getInterpolator() instanceof MyBounceInterpolator);

        // The first select-all click adds only Beta, because Alpha is already selected and isn't
        // added twice. That leaves three paths and 100 + 2048 + 4096 = 6244 bytes.
        send.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals(Arrays.asList(picture, "/data/app/com.alpha-1/base.apk", "/data/app/com.beta-1/base.apk"), LoadAllGetData.list_path);
        assertEquals("3", badge());
        assertEquals(100 + 2048 + 4096, MediaItem.getTotal_files_size());
        assertEachCellShowsNameAndSize(apps, View.VISIBLE);
        // The second click removes every app path but keeps the picture, which comes from another
        // tab.
        send.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals(Collections.singletonList(picture), LoadAllGetData.list_path);
        assertEquals("1", badge());
        assertEquals(100, MediaItem.getTotal_files_size());
    }

    @Test
    public void aSecondSendShowsSelectAllOnlyOnceItsAppsHaveLoaded() {
        install("com.alpha", "Alpha", "/data/app/com.alpha-1/base.apk");
        AllItemsActivity first = openSend();
        tab(first, 3);
        // The first Send screen opens the Apps tab once and is then left, before a second Send
        // screen is opened.
        first.onBackPressed();
        AllItemsActivity send = openSend();
        PausedExecutorService loads = new PausedExecutorService();
        // From here AsyncTask work waits in the paused executor until runAll, so the tab's state
        // before its apps load can be checked.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ((ViewGroup) send.findViewById(R.id.tabHost)).getChildAt(3).performClick();
        View selectAll = send.findViewById(R.id.checkbox_AppSelectAll);
        // Select-all stays hidden while the load is held.
        assertEquals(View.GONE, selectAll.getVisibility());
        loads.runAll();
        idle(100);
        // Once the held load runs and the looper idles, select-all appears and selects the single
        // installed app.
        assertEquals(View.VISIBLE, selectAll.getVisibility());
        selectAll.performClick();
        assertEquals(Collections.singletonList("/data/app/com.alpha-1/base.apk"), LoadAllGetData.list_path);
    }

    /** Each cell as laid out in the grid: name and size on a line each, and the Selected mark. */
    static void assertEachCellShowsNameAndSize(GridView apps, int selectedMark) {
        idle(300);
        // Unlike row(), getChildAt reads the cells the grid has laid out. The idle lets the grid
        // lay out and redraw after the changes.
        assertEquals(2, apps.getChildCount());
        for (int i = 0; i < 2; i++) {
            View cell = apps.getChildAt(i);
            // A count of one line means neither the name nor the size wraps within the cell.
            assertEquals(1, ((TextView) cell.findViewById(R.id.list_app_name)).getLineCount());
            assertEquals(1, ((TextView) cell.findViewById(R.id.list_app_size)).getLineCount());
            assertEquals(selectedMark, cell.findViewById(R.id.btn_selectedapp).getVisibility());
        }
    }

    @Test
    public void bounceStartsAtZeroAndSettlesAtOne() {
        // The value is 0 at input 0 and within 0.01 of 1 at input 1. At π/50 it rises above 1, so
        // the curve overshoots before it settles.
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 50);
        assertEquals(0, bounce.getInterpolation(0), 1e-6);
        assertEquals(1, bounce.getInterpolation(1), 0.01);
        assertTrue(bounce.getInterpolation((float) (Math.PI / 50)) > 1);
    }

    @Test
    public void fileTabShowsStorageAndAddsThePickedFile() throws Exception {
        File picked = file("Download/report.pdf", 1234);
        AllItemsActivity send = openSend();
        tab(send, 4);
        // Only the fixed prefixes are asserted, which leaves the storage figures unchecked.
        assertTrue(text(send.getWindow().getDecorView(), R.id.txt_totalphone).startsWith("Total  = "));
        assertTrue(text(send.getWindow().getDecorView(), R.id.txt_availSdcard).startsWith("Available = "));
        // A document whose provider gives no file path can't be added, and the user is told so.
        Robolectric.setupContentProvider(NoPathProvider.class, "documents");
        send.findViewById(R.id.liner_storage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        // receiveResult hands the picker's answer to the activity as if the user had chosen that
        // document.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documents/7")));
        assertEquals("This file can't be added", ShadowToast.getTextOfLatestToast());
        assertEquals("0", badge());
        send.findViewById(R.id.liner_storage).performClick();
        picker = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A file Uri of the written file succeeds, and its absolute path becomes the only selected
        // entry.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Collections.singletonList(picked.getAbsolutePath()), LoadAllGetData.list_path);
        assertEquals("1", badge());
    }

    /** A documents provider whose rows have a name but no "_data" path. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns the same single row whatever the uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"report.pdf"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: there is no type, no insert, and nothing is
            // deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
