/*
 * Owns one ServerSocket on PORT and a single background thread that accepts connections in a loop.
 * Connections are served strictly in turn: onReceive runs on that thread, and the next accept
 * waits until it returns and the socket is closed. stop closes the ServerSocket, which makes the
 * blocked accept throw and ends the loop.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the app's port on a background thread and hands each connection's input, one after
 * another, to the listener.
 */
public class SocketServer {
    public static final int PORT = 8988;
    ServerSocket serverSocket;
    SocketListener listener;

    public interface SocketListener {
        void onReceive(InputStream inputStream);

        void onSend(OutputStream outputStream);
    }

    public SocketServer(SocketListener listener) {
        this.listener = listener;
        try {
            serverSocket = new ServerSocket();
            // Reuse must be set before bind, so that the port can be bound again while an earlier
            // connection on it is still closing.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(PORT));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listen();
                }
            }).start();
        } catch (IOException e) {
            // If binding fails, no thread starts; stop still works on the unbound socket.
            e.printStackTrace();
        }
    }

    void listen() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                listener.onReceive(socket.getInputStream());
                // The socket is closed only after onReceive returns, so the listener must be done
                // with the stream by then.
                socket.close();
            }
        } catch (IOException e) {
            Log.i("iaminr", "server stopped: " + e);
        }
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
