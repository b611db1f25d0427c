/*
 * Holds the key names that MediaItem(Properties, Context) reads values under, such as "_msize" for
 * size.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.model;

public class ReciveMediaItems {
    public String mId     = "_id";
    public String mSize   = "_msize";
    public String mData   = "_mdata";
    public String mTitle  = "_mtitle";
     public String mTotalSize = "_mtptalsize";
    public String mBitmap = "_mbitmap";

}
