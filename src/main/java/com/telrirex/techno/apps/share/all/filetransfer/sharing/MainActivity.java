/*
 * Wires the two home-screen buttons to the two flows. Send opens the item picker AllItemsActivity,
 * and Receive opens WifiShareActivity, which starts listening for a sender. Neither tap finishes
 * this activity, so Back returns here.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;

/**
 * The home screen: Send picks files and sends them, Receive waits for a sender.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or the button lookups return null
        // and setting the listeners fails.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AllItemsActivity.class));
            }
        });
        findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WifiShareActivity.class));
            }
        });
    }
}
