/*
 * Holds a playlist's id and name in public fields set by the constructor.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes;

public class Playlist {
    public long mPlaylistId;
    public String mPlaylistName;

    public Playlist(long playlistId, String playlistName) {
        this.mPlaylistId = playlistId;
        this.mPlaylistName = playlistName;
    }
}
