/*
 * Formats a byte count as readable text by passing both arguments on to
 * SongAdapter.getHumanReadableSize.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.content.Context;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.SongAdapter;

public class GetAudiosFiles {

    public static String getHumanReadableSize(Context context, long size) {
        return SongAdapter.getHumanReadableSize(context, size);
    }
}
