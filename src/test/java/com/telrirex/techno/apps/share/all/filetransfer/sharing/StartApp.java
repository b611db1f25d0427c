/*
 * Drives the app from its launch screen to its home screen and saves a picture of each. The media
 * provider is registered first, then the optional folder is copied and scanned so the app's media
 * queries find its files. The splash activity is built, and the main looper runs until the splash
 * has started another activity, whose intent then builds the home activity.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.Mainclass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import mediastore.MediaStoreProvider;

/**
 * The start (not a test; the test run leaves it out): runs the app in its host, Robolectric, as the
 * launcher starts it. -Dfolder=DIR copies DIR onto the emulated external storage and indexes it in
 * the media stand-in. A PNG of each screen shown goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String folder = System.getProperty("folder", "");
        if (!folder.isEmpty()) {
            Path from = Paths.get(folder).toAbsolutePath();
            // The copy goes into a folder named after the source's last path element; for example,
            // -Dfolder=/tmp/demo gives <external storage>/demo.
            Path to = Environment.getExternalStorageDirectory().toPath().resolve(from.getFileName().toString());
            try (Stream<Path> files = Files.walk(from)) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    // Files.walk yields a directory before its contents, and the root itself
                    // relativizes to an empty path, so each target directory is created before
                    // anything is copied into it.
                    Files.copy(path, to.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Scanning comes after the copy so the rows carry the copied files' real sizes and
            // dates.
            MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), to.toFile());
        }
        Mainclass splash = Robolectric.buildActivity(Mainclass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(splash, "1-splash");
        // The loop has no time limit: it sleeps in real time and reruns posted tasks until the
        // splash has started an activity, and it waits forever if that never happens.
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity takes off the queue the intent that peekNextStartedActivity only
        // looked at.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(home, "2-home");
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view of zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the run's working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
