/*
 * Stand-in for Android's media provider (MediaStore), written for this project
 * because Robolectric has no MediaStore content provider. It keeps the images,
 * video and audio tables (plus an albums view) in an in-memory SQLite database.
 *
 * Whatever runs the app under Robolectric registers it and fills it, e.g.:
 *   Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
 *   MediaStoreProvider.scan(context.getContentResolver(), folder);
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] TABLES = {"images", "video", "audio", "albums"};
    private static final int ALBUMS = 3;
    private static final int ROW = 10; // added to a table's code for its /# form

    private static final List<String> IMAGE_EXT =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "mkv", "3gp", "webm");
    private static final List<String> AUDIO_EXT =
            Arrays.asList("mp3", "wav", "ogg", "flac", "mid", "xmf", "aac", "m4a");

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        Uri[] uris = {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
        };
        for (int i = 0; i < uris.length; i++) {
            String path = uris[i].getPath().substring(1);
            MATCHER.addURI(MediaStore.AUTHORITY, path, i);
            // The albums table gets no /# form, so a single-album URI throws here, unlike the
            // platform's provider.
            if (i != ALBUMS) {
                MATCHER.addURI(MediaStore.AUTHORITY, path + "/#", i + ROW);
            }
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name makes SQLiteOpenHelper keep the data in memory, so every run starts
        // with no media, unlike the device's persistent store.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (int i = 0; i < ALBUMS; i++) {
                    db.execSQL("CREATE TABLE " + TABLES[i] + " ("
                            + MediaStore.MediaColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + MediaStore.MediaColumns.DATA + " TEXT, "
                            + MediaStore.MediaColumns.DISPLAY_NAME + " TEXT, "
                            + MediaStore.MediaColumns.TITLE + " TEXT, "
                            + MediaStore.MediaColumns.SIZE + " INTEGER, "
                            + MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " TEXT, "
                            + MediaStore.MediaColumns.DATE_TAKEN + " INTEGER, "
                            + MediaStore.Audio.AudioColumns.ALBUM + " TEXT, "
                            + MediaStore.Audio.AudioColumns.ALBUM_ID + " INTEGER, "
                            + MediaStore.Audio.AudioColumns.ARTIST + " TEXT, "
                            + MediaStore.Audio.AudioColumns.DURATION + " INTEGER, "
                            + MediaStore.Audio.AudioColumns.TRACK + " INTEGER, "
                            + MediaStore.Audio.AudioColumns.TITLE_KEY + " TEXT, "
                            + MediaStore.MediaColumns.MIME_TYPE + " TEXT)");
                }
                // album_art is always NULL, and albums are grouped by the folder-based album_id,
                // whereas the platform can give a cover image path.
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS "
                        + MediaStore.Audio.Albums._ID + ", album_id, "
                        + MediaStore.Audio.Albums.ALBUM + ", "
                        + MediaStore.Audio.Albums.ARTIST + ", NULL AS "
                        + MediaStore.Audio.Albums.ALBUM_ART + ", COUNT(*) AS "
                        + MediaStore.Audio.Albums.NUMBER_OF_SONGS
                        + " FROM audio GROUP BY album_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        if (code >= ROW) {
            selection = rowSelection(selection);
            selectionArgs = rowArgs(uri, selectionArgs);
        }
        return helper.getReadableDatabase().query(
                TABLES[code % ROW], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLES[match(uri)], null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete throws here, as does update below, while the platform's provider removes or
        // changes the matching rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, whereas the platform returns the MIME type of the collection
        // or item.
        return null;
    }

    /** The media scanner's part: adds a row for every image, video and song under folder. */
    public static void scan(ContentResolver resolver, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(resolver, file);
            } else {
                scanFile(resolver, file);
            }
        }
    }

    private static void scanFile(ContentResolver resolver, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        String title = dot < 0 ? name : name.substring(0, dot);
        String parent = file.getParentFile() == null ? "" : file.getParentFile().getName();

        Uri uri;
        if (IMAGE_EXT.contains(ext)) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (VIDEO_EXT.contains(ext)) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (AUDIO_EXT.contains(ext)) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.MediaColumns.MIME_TYPE,
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
            values.put(MediaStore.Audio.AudioColumns.ALBUM, parent);
            // Album name and id come from the parent folder, while artist, duration and track are
            // fixed values; the platform's scanner reads these from the file's own tags.
            values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, parent.hashCode() & 0x7fffffff);
            values.put(MediaStore.Audio.AudioColumns.ARTIST, "<unknown>");
            values.put(MediaStore.Audio.AudioColumns.DURATION, 0);
            values.put(MediaStore.Audio.AudioColumns.TRACK, 0);
            values.put(MediaStore.Audio.AudioColumns.TITLE_KEY, title.toLowerCase());
        }
        resolver.insert(uri, values);
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return code;
    }

    private static String rowSelection(String selection) {
        String row = MediaStore.MediaColumns._ID + " = ?";
        return selection == null || selection.isEmpty() ? row : row + " AND (" + selection + ")";
    }

    private static String[] rowArgs(Uri uri, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }
}
