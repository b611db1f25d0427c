/*
 * Runs MediaStore audio queries through the given ContentResolver and turns each cursor row into a
 * model object, closing the cursor once every row is read. Albums come sorted by album name and
 * songs by title. A null cursor yields an empty list, not an exception. Song and SongAll are built
 * from the same six columns, in SONG_COLUMNS order.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads albums and songs from MediaStore. Every song starts unselected.
 */
public class MusicLibrary {
    /**
     * The song loops read indexes 0 to 5 by position, so this order (id, title, artist, album,
     * duration, data path) must not change.
     */
    static final String[] SONG_COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA};
    ContentResolver contentResolver;
    Context context;

    public MusicLibrary(ContentResolver contentResolver, Context context) {
        this.contentResolver = contentResolver;
        this.context = context;
    }

    /**
     * The albums whose name contains filter, or every album when filter is null.
     */
    public ArrayList<Album> getAlbums(String filter) {
        ArrayList<Album> albums = new ArrayList<>();
        // A filter of "ock" becomes the selection ALBUM LIKE ? with the argument "%ock%", which
        // matches "Rock". The text is bound as an argument, not spliced into the SQL.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART},
                filter == null ? null : MediaStore.Audio.Albums.ALBUM + " LIKE ?",
                filter == null ? null : new String[]{"%" + filter + "%"}, MediaStore.Audio.Albums.ALBUM);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Decoding is attempted only when a path exists, so an album without art carries a
                // null bitmap.
                String art = cursor.getString(3);
                albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        art == null ? null : BitmapFactory.decodeFile(art)));
            }
            cursor.close();
        }
        return albums;
    }

    public ArrayList<Song> getAlbumSongs(long albumId) {
        ArrayList<Song> songs = new ArrayList<>();
        // Matches only the songs whose ALBUM_ID equals albumId, which is passed as a string
        // argument.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MediaStore.Audio.Media.ALBUM_ID + " = ?", new String[]{String.valueOf(albumId)},
                MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getString(5), false));
            }
            cursor.close();
        }
        return songs;
    }

    public ArrayList<SongAll> getAllSongs() {
        ArrayList<SongAll> songs = new ArrayList<>();
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new SongAll(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getString(5), false));
            }
            cursor.close();
        }
        return songs;
    }
}
