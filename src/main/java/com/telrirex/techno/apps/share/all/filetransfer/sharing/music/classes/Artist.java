/*
 * Immutable pair of an artist id and a name, set by the constructor and read back through the two
 * getters.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes;

/**
 * One artist: its id and name.
 */
public class Artist {
    long mArtistId;
    String mArtistName;

    public Artist(long artistId, String artistName) {
        this.mArtistId = artistId;
        this.mArtistName = artistName;
    }

    public long getmArtistId() {
        return mArtistId;
    }

    public String getmArtistName() {
        return mArtistName;
    }
}
