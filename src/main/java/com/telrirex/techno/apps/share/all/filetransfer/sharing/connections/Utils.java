package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

public class Utils {

    /**
     * The text after the last dot, or "" when there is none: "a/b.c.mp3" gives "mp3".
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
