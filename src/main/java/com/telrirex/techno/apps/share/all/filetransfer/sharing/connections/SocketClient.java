package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One connection to the receiving app's SocketServer. TestingSendindDataClient opens a new one for
 * each file.
 */
public class SocketClient {
    public static boolean isNetworkAvailable = false;
    Socket socket;

    public interface SendCallback {
        void send(OutputStream outputStream);
    }

    /**
     * Connects on a thread of its own, so that the caller may be the main thread, and waits for it.
     */
    public SocketClient(final String ip) {
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(ip, SocketServer.PORT), 3000);
                    isNetworkAvailable = true;
                } catch (IOException e) {
                    Log.i("iaminw", "no receiver at " + ip + ": " + e);
                }
            }
        });
        connect.start();
        try {
            connect.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void send(SendCallback callback) {
        try {
            callback.send(socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        isNetworkAvailable = false;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
