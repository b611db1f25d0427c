/*
 * Builds the receiving screen and, in onCreate, starts a SocketServer whose DataReceiver writes
 * the incoming files and reports on this screen. The instance is kept in the static wifi_obj, so
 * DataReceiver and the progress display can reach its views and post to its UI thread through
 * getWifi_obj. The server runs from onCreate to onDestroy.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.DataReceiver;

/**
 * The receiver's screen: listens for the sender while it is open, and shows each received file.
 */
public class WifiShareActivity extends AppCompatActivity {
    static WifiShareActivity wifi_obj;
    public TextView rb, tvItemSize, tvAllItemSize, size_progress, name_progress;
    public ProgressBar receiving_progress, pbTotalSize;
    public ListView lv;
    public String appName;
    public Drawable appIcon;
    SocketServer socketServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_share);
        // Stored before the server starts, so a connection that arrives at once already finds this
        // instance.
        wifi_obj = this;
        rb = (TextView) findViewById(R.id.rb);
        tvItemSize = (TextView) findViewById(R.id.tvItemSize);
        tvAllItemSize = (TextView) findViewById(R.id.tvAllItemSize);
        size_progress = (TextView) findViewById(R.id.size_progres);
        name_progress = (TextView) findViewById(R.id.name_progres);
        receiving_progress = (ProgressBar) findViewById(R.id.receiving_progress);
        pbTotalSize = (ProgressBar) findViewById(R.id.pbToatlSize);
        lv = (ListView) findViewById(R.id.lv);
        socketServer = new SocketServer(new DataReceiver(this));
    }

    @Override
    protected void onDestroy() {
        // Closing the server ends its accept thread and frees the port for the next time this
        // screen opens.
        socketServer.stop();
        super.onDestroy();
    }

    public static WifiShareActivity getWifi_obj() {
        return wifi_obj;
    }
}
