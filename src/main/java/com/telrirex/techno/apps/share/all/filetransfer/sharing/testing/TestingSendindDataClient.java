/*
 * Sends a list of media items to a receiver over sockets, one item per connection. connectionData
 * waits until SocketClient reports the network as available, checking the Wi-Fi SSID when
 * resuming, and then starts the first SendItemTask. Each task sends the item at index i: sendHead
 * writes the text header, sendBody streams the file, and then the task advances i and starts the
 * next task. The instance fields i, send_file and connection_lost are shared across the task
 * chain, and the static byte counters feed the progress display.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.testing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.ReceiverActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.SocketClient;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.SocketServer;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiApManagerCustom;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.ReciveMediaItems;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.SocketException;
import java.util.List;

/**
 * Sends each MediaItem in turn: one SocketClient connection per item carries a text header and
 * then the raw file bytes, and each item gets its own SendItemTask.
 */
public class TestingSendindDataClient implements  SocketServer.SocketListener {

    /**
     * Ends each header line; a bare END_SYMBOL after the fields leaves an empty line that closes
     * the header.
     */
    public static final String END_SYMBOL = "\r\n";
    /**
     * Static, so it keeps growing across instances: the bytes of files sent before the current
     * one.
     */
    public static long earlierFilesBytes = 0;
    /**
     * Running byte count of the file being sent, read again when the next sendBody starts.
     */
    public static long currentFileBytes = 0;
    /**
     * Set to false only when i has passed the end of the list, which makes onPostExecute show the
     * send-again button.
     */
    boolean send_file = true;
    /**
     * Set by sendBody on a SocketException; it stops the task chain and shows the oops panel.
     */
    boolean connection_lost = false;
    List<MediaItem> mediaItemList;
    /**
     * When true, every pass of the wait loop also checks that the device is still on the expected
     * SSID.
     */
    public static boolean isOnResume = false;
    /**
     * Index of the next item to send, shared by every SendItemTask and never reset here.
     */
    int i = 0;
    Context mContext;
    SocketClient socketClient;
    String ipAddress;
    Handler handler;

    public void connectionData(Context context, String ipAddress, List<MediaItem> mediaItem) {
        this.mContext = context;
        this.ipAddress = ipAddress;

        // Keep connecting until the network is up; on resume, give up if the connected SSID has changed
        while (!SocketClient.isNetworkAvailable) {

            // A new client for ipAddress is built on each pass; the loop ends only once
            // SocketClient.isNetworkAvailable reads true.
            socketClient = new SocketClient(ipAddress);
            Log.i("iaminw", "do before wile");

            handler = new Handler();
            if (isOnResume) {

                try {
                    // A one-second pause between checks while resuming.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String now = ReceiverActivity.getCurrentSsid(mContext);
                Log.i("iaminw", " postDelayed .... =SSID = " + WifiApManagerCustom.ConnectedSSID + " now  =" + now);
                // A null SSID is treated as the friend being offline, so this returns without
                // assigning mediaItemList or starting a task.
                if (now == null) {

                   Log.i("iaminw", "else Your Friend is offline= " + WifiApManagerCustom.ConnectedSSID + " now  =" + now);
                    Toast.makeText(mContext, "Your Friend is offline", Toast.LENGTH_SHORT).show();
                    ReceiverActivity.getReceiverActivity_obj().relOops.setVisibility(View.VISIBLE);

                    return;
                }
                // Surrounding quotes are stripped before comparing, so a current SSID of "\"abc\""
                // matches a stored "abc".
                if (!WifiApManagerCustom.ConnectedSSID.equals(ReceiverActivity.getCurrentSsid(mContext).replace("\"", ""))) {
                    Log.i("iaminw", " Your Friend is offline" + WifiApManagerCustom.ConnectedSSID + " now  =" + now);
                    ReceiverActivity.getReceiverActivity_obj().relOops.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Your Friend is offline", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
        this.mediaItemList = mediaItem;
        Log.i("iaminw", "aafter wile");
        // Starts at the current i, so a repeated call on the same instance continues from the item
        // where the last run stopped.
        new SendItemTask().execute();

    }

    private class SendItemTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("iaminw", "onPreExecute() i = " + i);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Once i reaches the list size, nothing is sent and send_file becomes false.
            if (i < mediaItemList.size()) {
                send_file=true;

                // The same wait as in connectionData, without the SSID check, run on the
                // background thread.
                while (!SocketClient.isNetworkAvailable) {

                    socketClient = new SocketClient(ipAddress);
                    Log.i("iaminw", "if thread  send_file  do before wile");
                }

                socketClient.send(new SocketClient.SendCallback() {
                    @Override
                    public void send(OutputStream outputStream) {
                        long start_time = System.currentTimeMillis();

                        Log.i("iaminw", "if  socketClient   = i = " + i);
                        // The header goes first so its text fields come before the raw file bytes
                        // on the same stream.
                        sendHead(outputStream, mediaItemList.get(i));
                        sendBody(outputStream, mediaItemList.get(i));
                        socketClient.close();
                        long end = System.currentTimeMillis();
                        // The elapsed time for the item is only logged.
                        long elapsed = end - start_time;
                        Log.i("iaminw", "send end: 1968  = " + elapsed);


                        // i advances only after the body is written and the socket is closed. A
                        // dropped connection stops the transfer at this item; other header or body
                        // errors are only logged, so a failed item is skipped, not retried.
                        if (connection_lost) {
                            return;
                        }
                        i++;
                        try {
                            // A half-second gap before the next item's connection.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Send the next item with a fresh task
                        new SendItemTask().execute();
                    }

                });

            } else {
                Log.i("iaminw", "else = socketClient   = i = " + i);
                send_file = false;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A lost connection takes precedence over showing the send-again button.
            if (connection_lost) {
                ReceiverActivity.getReceiverActivity_obj().relOops.setVisibility(View.VISIBLE);
            } else if (!send_file) {
                ReceiverActivity.getReceiverActivity_obj().btnSendFileAgain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the progress start to the UI thread, then writes key:value lines. Keys come from a new
     * ReciveMediaItems; values come from the item and from MediaItem.getTotal_files_size().
     */
    private void sendHead(OutputStream outputStream, MediaItem mediaItem) {
        try {
            ReciveMediaItems keys = new ReciveMediaItems();
            ReceiverActivity.getReceiverActivity_obj().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressStatusShow.onBegin(mContext, mediaItem);
                }
            });
            // Flushed but not closed, so outputStream stays open for sendBody to write the file
            // bytes after the header.
            PrintWriter writer = new PrintWriter(outputStream);
            writer.print(keys.mId + ":" + mediaItem.mId + END_SYMBOL);
            writer.print(keys.mData + ":" + mediaItem.mData + END_SYMBOL);
            writer.print(keys.mTitle + ":" + mediaItem.mTitle + END_SYMBOL);
            writer.print(keys.mSize + ":" + mediaItem.mSize + END_SYMBOL);
            writer.print(keys.mTotalSize + ":" + MediaItem.getTotal_files_size() + END_SYMBOL);
            writer.print(END_SYMBOL);
            writer.flush();


        } catch (Exception E) {
            // A header failure is only logged; the caller still goes on to sendBody.
            E.printStackTrace();
        }
    }
    private void sendBody(OutputStream outputStream, MediaItem mediaItem) {

        InputStream inputStream = null;
        try {

            // currentFileBytes still holds the final count of the last file sent. For example,
            // after a 100-byte file and before a 200-byte one, this adds 100.
            earlierFilesBytes += currentFileBytes;
            // Reads up to 32768 bytes at a time; a 100000-byte file takes four reads (3 × 32768 =
            // 98304, then 1696).
            byte[] buffer = new byte[32 * 1024];
            inputStream = new FileInputStream(mediaItem.mData);
            //* Sending Data
            Log.i("iamins", "Send Data  str = 1908");
            Log.i("iamins", "id = " + mediaItem.mId + ":   title  = " + mediaItem.mTitle + ":  daat = " + mediaItem.mData);

            int read;
            long totalRead = 0;
            // The loop ends when read returns -1 at end of file; a read of 0 would also end it.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
                totalRead += read;
                // A final copy, so the Runnable below can capture the count for this chunk.
                final long dataSize = totalRead;
                // Per-file progress is reported directly from this thread, while total progress is
                // posted to the UI thread.
                ProgressStatusShow.onProgress(mContext, mediaItem, dataSize, mediaItem.mSize);
                currentFileBytes = dataSize;
                ReceiverActivity.getReceiverActivity_obj().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressStatusShow.onTotalProgress(mContext, mediaItem, dataSize, MediaItem.getTotal_files_size());
                    }
                });

            }
            outputStream.flush();
            // Closing the stream after the flush ends this item's data on the connection.
            outputStream.close();
            Log.i("iamins", "send finished");
        } catch (SocketException E) {
            // The receiver is gone: the connection dropped during this item.
            E.printStackTrace();
            connection_lost = true;
        } catch (Exception E) {
            // Any other error is only logged and leaves connection_lost false, so the task chain
            // moves on to the next item.
            E.printStackTrace();
        } finally {
            // The file is closed whether the copy finished or failed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException E) {
                E.printStackTrace();
            }
        }
    }
    /**
     * Required by SocketServer.SocketListener; it is left empty, as is onSend.
     */
    @Override
    public void onReceive(InputStream inputStream) {

    }

    @Override
    public void onSend(OutputStream outputStream) {

        }
}
