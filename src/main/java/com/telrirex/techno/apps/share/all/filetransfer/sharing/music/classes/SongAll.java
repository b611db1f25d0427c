/*
 * Carries the same fields, accessors and constructor argument order as Song, but as a separate
 * type, so a SongAll cannot be passed where a Song is expected. MusicActivity keeps these in the
 * all-songs list, which LoadAllData fills on a worker thread. allsongs_refresh then sets
 * isMusicSel on each song whose song_path exactly equals an entry in the shared selection list.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes;

public class SongAll
{
	/**
	 * Package-private and set through setIsMusicSel. allsongs_refresh resets it to false before
	 * marking the matching songs true.
	 */
	boolean isMusicSel;
    public long mSongId;
    public String mSongName, mArtistName, mAlbumName;
    public int mDuration;
    public String song_path;


    public boolean isMusicSel() {
        return isMusicSel;
    }

    public void setIsMusicSel(boolean isMusicSel) {
        this.isMusicSel = isMusicSel;
    }

    public long getmSongId() {
        return mSongId;
    }

    public void setmSongId(long mSongId) {
        this.mSongId = mSongId;
    }

    public String getmSongName() {
        return mSongName;
    }

    public void setmSongName(String mSongName) {
        this.mSongName = mSongName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public void setmArtistName(String mArtistName) {
        this.mArtistName = mArtistName;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public void setmAlbumName(String mAlbumName) {
        this.mAlbumName = mAlbumName;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public String getSong_path() {
        return song_path;
    }

    public void setSong_path(String song_path) {
        this.song_path = song_path;
    }

    /**
     * Values are stored as given, and the caller chooses the starting selection flag.
     */
    public SongAll( long mSongId, String mSongName, String mArtistName,
                         String mAlbumName, int mDuration , String song_path, boolean isMusicSel)
    {
        this.mSongId = mSongId;
        this.mSongName = mSongName;
        this.mArtistName = mArtistName;
        this.mAlbumName = mAlbumName;
        this.mDuration = mDuration;
        this.song_path = song_path;
        this.isMusicSel = isMusicSel;
    }
}
