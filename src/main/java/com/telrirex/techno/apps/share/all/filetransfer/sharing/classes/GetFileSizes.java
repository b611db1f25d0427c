/*
 * Gives the same text as SongAdapter.getHumanReadableSize, but takes the size first and the
 * context second.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.content.Context;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.SongAdapter;

public class GetFileSizes {

    public static String getHumanReadableSize(long size, Context context) {
        return SongAdapter.getHumanReadableSize(context, size);
    }
}
