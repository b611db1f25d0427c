/*
 * Holds one album's data as MusicLibrary.getAlbums reads it from a MediaStore row. Every field is
 * set once by the constructor and read back only through the getters.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes;

import android.graphics.Bitmap;

/**
 * One album: its id, name, artist and art (null when it has none).
 */
public class Album {
    long mAlbumId;
    String mAlbumName, mArtistName;
    /**
     * When built by getAlbums, this is decoded from the album's ALBUM_ART path, and it is null
     * whenever that column is null.
     */
    Bitmap bitmap_audio;

    public Album(long albumId, String albumName, String artistName, Bitmap bitmap_audio) {
        this.mAlbumId = albumId;
        this.mAlbumName = albumName;
        this.mArtistName = artistName;
        this.bitmap_audio = bitmap_audio;
    }

    public long getmAlbumId() {
        return mAlbumId;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public Bitmap getBitmap_audio() {
        return bitmap_audio;
    }
}
