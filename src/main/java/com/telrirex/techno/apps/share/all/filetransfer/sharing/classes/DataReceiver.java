/*
 * Handles each connection SocketServer accepts: it parses the header into a MediaItem, writes the
 * body to disk, and reports progress to ReceivingProgressStatusShow. readLine reads the header one
 * byte at a time, so the body starts exactly after the blank line. The static byte counters run
 * across connections: earlierFilesBytes sums the finished files and currentFileBytes tracks the
 * file in progress. Posting UI work needs WifiShareActivity's instance to exist before a sender
 * connects.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.content.Context;
import android.os.Environment;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.SocketServer;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.ReceivingProgressStatusShow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Receives one file a connection, as TestingSendindDataClient sends it: "key:value\r\n" header lines
 * up to an empty line, then the file's bytes, stored as SHAREALL/<title> on external storage.
 */
public class DataReceiver implements SocketServer.SocketListener {
    /**
     * These are static, so the running totals span all connections and every DataReceiver
     * instance.
     */
    public static long earlierFilesBytes = 0, currentFileBytes = 0;
    Context context;

    public DataReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(InputStream inputStream) {
        try {
            Properties properties = new Properties();
            String line;
            // Stops at the first empty line; a stream that ends early also yields "" and ends the
            // loop.
            while (!(line = readLine(inputStream)).isEmpty()) {
                // Splits at the first colon only, so a value may hold colons: "title:a:b" gives
                // key "title" and value "a:b".
                int colon = line.indexOf(':');
                properties.setProperty(line.substring(0, colon), line.substring(colon + 1));
            }
            final MediaItem item = new MediaItem(properties, context);
            WifiShareActivity.getWifi_obj().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReceivingProgressStatusShow.onBegin(context, item);
                }
            });
            // As the sender's sendBody does: add the last file's final count before this file starts.
            earlierFilesBytes += currentFileBytes;
            File folder = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
            folder.mkdirs();
            OutputStream outputStream = new FileOutputStream(new File(folder, item.mTitle));
            byte[] buffer = new byte[32 * 1024];
            int read;
            long received = 0;
            // read blocks until at least one byte arrives and returns -1 only when the sender
            // closes its side. The file therefore ends with the connection.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
                received += read;
                // A final copy is needed because the anonymous Runnable below can capture only
                // effectively final locals.
                final long dataSize = received;
                // This call runs on the server's background thread, unlike onTotalProgress, which
                // is posted to the UI thread.
                ReceivingProgressStatusShow.onProgress(context, item, dataSize, item.mSize);
                // Kept up to date so that the next file's start can add this file's final count to
                // earlierFilesBytes.
                currentFileBytes = dataSize;
                WifiShareActivity.getWifi_obj().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReceivingProgressStatusShow.onTotalProgress(context, item, dataSize, item.total_size);
                    }
                });
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one header line byte by byte, so that no byte of the body is consumed. "" at the end.
     */
    static String readLine(InputStream inputStream) throws IOException {
        // For example, the bytes "a:1\r\n" give "a:1": the \r is dropped, and the \n ends the line
        // without being returned.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = inputStream.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    /**
     * Receives only; nothing is written back to the sender.
     */
    @Override
    public void onSend(OutputStream outputStream) {
    }
}
