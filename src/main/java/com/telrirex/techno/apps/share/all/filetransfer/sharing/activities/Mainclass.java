package com.telrirex.techno.apps.share.all.filetransfer.sharing.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

/**
 * The splash screen: the app's name shimmers while LoadAllGetData loads everything in the
 * background, which then opens the home screen.
 */
public class Mainclass extends AppCompatActivity {
    public static Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainclass);
        shimmer = new Shimmer();
        shimmer.start((ShimmerTextView) findViewById(R.id.shimmer_tv));
        new LoadAllGetData(this, getContentResolver()).execute();
    }
}
