/*
 * Shows the size and free space of internal and external storage and lets the user add any file
 * through the system picker. onActivityCreated clears the other tabs' fragment flags, finds the
 * views, fills in the storage figures and wires the storage row to showChooser. The picker's
 * result comes back in onActivityResult. There the Uri is turned into a file path and recorded in
 * three shared places: the static testlist, which files_selected then points to;
 * LoadAllGetData.list_path; and the count shown on AllItemsActivity.btnSelectedCount. SendData
 * hands the picked files to other classes.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetAudiosFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragment extends Fragment

{
    private static final String ARG_POSITION = "position";
    /**
     * Static, so picks survive across instances in the same process. It is empty until the first
     * pick, after which it is the same list object as testlist.
     */
    static List<File> files_selected = new ArrayList<File>();
    LinearLayout btnGetStorage;

    /**
     * Per-instance counters of picked files and their total bytes; unlike the static lists, they
     * start at zero in a new instance.
     */
    MediaItem mediaItem = new MediaItem();
    TextView tvAvailSdcard;
    TextView tvTotalSdcard;
    TextView tvTotalPhone;
    public static List<File> testlist = new ArrayList<>();
    TextView tvavailPhone;

    public static boolean file_onActivityShown =false;


    public FileFragment() {
    }

    public static FileFragment newInstance(int position) {
        FileFragment f = new FileFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_file, parent, false);


        return v;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(VideoFragment.getVideoFragment_obj()!=null){
            VideoFragment.getVideoFragment_obj().isVideoFragment=false;

        }

        LoadAllGetData.isImageFragment=false;
        LoadAllGetData.music_isMusicFragment=false;
        file_onActivityShown =true;

        // initialization has to run first, because calculate_memory and the listener below use the
        // views it finds.
        initialization();
        calculate_memory();


        btnGetStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChooser();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("iamin", " File");
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 554 is the request code that showChooser passes, so only picks started by this
            // fragment are handled here.
            case 554:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // Any exception ends handling of this pick, and the user is told that the
                        // file can't be added. Steps that already ran are not undone.
                        try {
                            uri.getEncodedPath();
                            File file = new File(getRealPathFromURI(uri));


                            testlist.add(file);

                            Log.i("iamin", "File Fragment file.getAbsolutePath() = " + file.getAbsolutePath() + " path = " + file.getPath());

                            // Points files_selected at testlist itself, so SendData returns every
                            // file picked so far, not just this one.
                            files_selected = testlist;


                            mediaItem.setSelectCount(mediaItem.getSelectCount()+1);
                            // The size is read from the resolved path on disk. File.length returns
                            // 0 when no file exists there, so in that case the total grows by
                            // nothing.
                            mediaItem.setTotal_files_size(mediaItem.getTotal_files_size()+new File(file.getAbsolutePath()).length());
                            // The path is resolved a second time. The badge shows the size of the
                            // shared path list, not this fragment's own select count.
                            LoadAllGetData.list_path.add(getRealPathFromURI(uri));
                            AllItemsActivity.btnSelectedCount.setText(""+LoadAllGetData.list_path.size());


                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "This file can't be added", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
        // Every request code, handled or not, is passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks for any MIME type but only openable content, so the picked Uri can be read through the
     * content resolver.
     */
    private void showChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, 554);
        } catch (ActivityNotFoundException e) {
            // No app can handle the picker; nothing to do
        }
    }

    public static List<File> SendData() {


        return files_selected;


    }


    /**
     * Resolves a content Uri to a file path by reading the _data column of the first row; when the
     * resolver returns no cursor, the Uri's own path is used instead. The cursor is closed in
     * every case, and an exception from reading the column reaches the caller's catch.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContext().getContentResolver().query(contentURI, null, null, null, null);
        String result;
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("_data");
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Looks the views up in this fragment's own layout, so getView must be non-null, as it is from
     * onActivityCreated onward.
     */
    public void initialization(){
        tvAvailSdcard = (TextView) getView().findViewById(R.id.txt_availSdcard);
        tvTotalSdcard = (TextView) getView().findViewById(R.id.txt_totalSdcard);
        tvTotalPhone = (TextView) getView().findViewById(R.id.txt_totalphone);
        tvavailPhone = (TextView) getView().findViewById(R.id.txt_availphone);

        btnGetStorage = (LinearLayout) getView().findViewById(R.id.liner_storage);



    }

    /**
     * The totalBytes* values hold whole-partition sizes from getTotalSpace, the avail* values
     * unallocated bytes from getFreeSpace.
     */
    public void calculate_memory(){

        // Internal figures come from the partition holding the app's files directory, external
        // ones from the partition holding its external files directory; each byte count is
        // formatted by getHumanReadableSize.
        long totalBytesInternal = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getTotalSpace();
        long totalBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getTotalSpace();

        long availBytesInternal = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
        long availBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getFreeSpace();

        tvTotalPhone.setText("Total  = " + GetAudiosFiles.getHumanReadableSize(getActivity(), totalBytesInternal));
        tvTotalSdcard.setText("Total  = " + GetAudiosFiles.getHumanReadableSize(getActivity(), totalBytesExternal));


        tvavailPhone.setText("Available = "+GetAudiosFiles.getHumanReadableSize(getActivity(), availBytesInternal));
        tvAvailSdcard.setText("Available = "+GetAudiosFiles.getHumanReadableSize(getActivity(), availBytesExternal));


    }




}
