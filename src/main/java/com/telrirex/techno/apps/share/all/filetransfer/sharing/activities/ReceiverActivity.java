package com.telrirex.techno.apps.share.all.filetransfer.sharing.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetVideosFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiApManagerCustom;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.TestingSendindDataClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sender's screen. It sends the files AllItemsActivity collected to the phone whose hotspot
 * this one joined, and after "send again" the newly picked ones.
 */
public class ReceiverActivity extends AppCompatActivity {
    static ReceiverActivity receiverActivity_obj;
    public static String appName;
    public Drawable appIcon, APKicon;
    public TextView rb, tvItemSize, tvAllItemSize, size_progress, name_progress;
    public ProgressBar pbTransfersFiles, pbTotalSize;
    public ListView lvSendingReceivingData;
    public RelativeLayout relOops;
    public Button btnSendFileAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver);
        receiverActivity_obj = this;
        rb = (TextView) findViewById(R.id.rb);
        tvItemSize = (TextView) findViewById(R.id.tvItemSize);
        tvAllItemSize = (TextView) findViewById(R.id.tvAllItemSize);
        size_progress = (TextView) findViewById(R.id.size_progres);
        name_progress = (TextView) findViewById(R.id.name_progres);
        pbTransfersFiles = (ProgressBar) findViewById(R.id.pbTransfersFiles);
        pbTotalSize = (ProgressBar) findViewById(R.id.pbToatlSize);
        lvSendingReceivingData = (ListView) findViewById(R.id.lvSendingReceivingData);
        relOops = (RelativeLayout) findViewById(R.id.relOops);
        btnSendFileAgain = (Button) findViewById(R.id.btnSendFileAain);
        btnSendFileAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetVideosFiles.isSendingAgain = true;
                startActivity(new Intent(ReceiverActivity.this, AllItemsActivity.class));
            }
        });
        if ("sender".equals(getIntent().getStringExtra("user"))) {
            WifiApManagerCustom.ConnectedSSID = String.valueOf(getCurrentSsid(this)).replace("\"", "");
            sendFiles();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from "send again": AllItemsActivity's send button has collected the new files.
        if (GetVideosFiles.isSendingAgain) {
            GetVideosFiles.isSendingAgain = false;
            TestingSendindDataClient.isOnResume = true;
            sendFiles();
            // The new picks are taken: the selection is emptied, as after a first send.
            AllItemsActivity.allItemsActivity_ob.empty_paths();
        }
    }

    void sendFiles() {
        List<MediaItem> items = new ArrayList<>();
        for (File file : AllItemsActivity.allItemsActivity_ob.Allfiles) {
            items.add(new MediaItem(file, this));
        }
        // Nothing to send: no transfer is started, and "send again" shows at once.
        if (items.isEmpty()) {
            btnSendFileAgain.setVisibility(View.VISIBLE);
            return;
        }
        TestingSendindDataClient.earlierFilesBytes = TestingSendindDataClient.currentFileBytes = 0;
        // The receiver's hotspot gave this phone its address, so it is the network's DHCP server.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String receiverAddress = Formatter.formatIpAddress(wifiManager.getDhcpInfo().serverAddress);
        new TestingSendindDataClient().connectionData(this, receiverAddress, items);
    }

    /**
     * The SSID of the Wi-Fi network this phone is connected to, as WifiManager gives it (often in
     * quotes), or null when it is connected to none.
     */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? null : info.getSSID();
    }

    public static ReceiverActivity getReceiverActivity_obj() {
        return receiverActivity_obj;
    }
}
