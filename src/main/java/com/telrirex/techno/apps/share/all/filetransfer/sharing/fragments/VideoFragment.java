/*
 * Lists video folders and, after a folder is tapped, the videos in that folder. The folder list is
 * read synchronously in onActivityCreated. A tap starts LoadAllData, which shows a progress bar,
 * loads that folder's files and builds their adapter in the background, then swaps the folder list
 * for the file list. After each load, selection marks on the file models are rebuilt from
 * LoadAllGetData.list_path. Static flags on LoadAllGetData record that the file list is open and
 * which tab is active.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter.VideoFilesAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter.VideoFolderAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetVideosFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.VideoItems;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.util.ArrayList;

public class VideoFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    public static boolean video_onActivityShown = false;
    /**
     * Latest instance to pass onActivityCreated. ImagesFragment reads it to clear isVideoFragment.
     */
    public static VideoFragment videoFragment_obj;
    public ListView lvVideoFolder, lvVideoFiles;
    /**
     * mTitle, mData, mSize, img and mId are overwritten for each row in getAllVideos; after it
     * returns they hold the values of the last row read.
     */
    public String mTitle, mData;
    String displayName;
    public long mSize;
    public Bitmap img;
    /**
     * Created on a worker thread by LoadAllData; null until the first folder load in this
     * instance.
     */
    public VideoFilesAdapter videoFilesAdapter_obj;
    VideoFolderAdapter videoFolderAdapter_obj;
    ArrayList<VideoItems> arrayList_video;
    /**
     * Files of the folder opened last. video_refresh writes selection flags into these objects.
     */
    ArrayList<VideoItems> arrayList_video_files;
    ProgressBar pbVideos;
    long mId = 0;
    public boolean isVideoFragment = false;
    boolean mUserVisibleHint = true;

    public static VideoFragment newInstance(int position) {
        VideoFragment f = new VideoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        Log.i("iamin", " Video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records that the views exist and publishes this instance for getVideoFragment_obj.
        video_onActivityShown = true;
        videoFragment_obj = this;
        lvVideoFolder = (ListView) getActivity().findViewById(R.id.lv_video_folder);
        lvVideoFiles = (ListView) getActivity().findViewById(R.id.lv_video_files);
        pbVideos = (ProgressBar) getActivity().findViewById(R.id.pb_videos);

        // The folder list is queried on the main thread each time the activity is created.
        arrayList_video = new ArrayList<VideoItems>(GetVideosFiles.getVideosFolders(getActivity()));
        videoFolderAdapter_obj = new VideoFolderAdapter(getActivity(), arrayList_video);
        lvVideoFolder.setAdapter(videoFolderAdapter_obj);

        // Reopens the file list with whatever the last load in this instance left. An instance
        // whose load has not run yet keeps showing the folders.
        if (LoadAllGetData.isVideoFilesOpen && videoFilesAdapter_obj != null) {
            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            lvVideoFiles.setAdapter(videoFilesAdapter_obj);

        }

        // The tapped position indexes arrayList_video. The isVideoFilesOpen flag set here lets a
        // later onActivityCreated reopen the file list.
        lvVideoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VideoItems videoItems = arrayList_video.get(i);
                isVideoFragment = true;
                LoadAllGetData.isVideoFilesOpen = true;
                new LoadAllData(videoItems).execute();
            }
        });


    }

    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        VideoItems videoItems;

        public LoadAllData(VideoItems videoItems) {
            this.videoItems = videoItems;
        }

        @Override
        protected void onPreExecute() {
            pbVideos.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread. The list and the adapter fields are both replaced here, and
            // the adapter is bound only in onPostExecute.
            arrayList_video_files = new ArrayList<VideoItems>(GetVideosFiles.getVideosFiles(getActivity(), videoItems.getFolder_path()));
            videoFilesAdapter_obj = new VideoFilesAdapter(getActivity(), arrayList_video_files);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            lvVideoFolder.setVisibility(View.GONE);
            lvVideoFiles.setVisibility(View.VISIBLE);
            pbVideos.setVisibility(View.GONE);

            lvVideoFiles.setAdapter(videoFilesAdapter_obj);
            // Selection marks are synced only when the shared path list exists; otherwise the
            // flags stay as the loader created them.
            if (LoadAllGetData.list_path != null) {
                if (videoFilesAdapter_obj != null) {
                    video_refresh();
                }
            }

        }
    }


    /**
     * Returns videos whose stored path contains path anywhere, newest DATE_TAKEN first. Because
     * the LIKE pattern is %path%, path Movies also matches /x/OldMovies/a.mp4. Each row gets a
     * micro thumbnail decoded from the file. The file path is stored as the item's icon path,
     * which is the value video_refresh compares against the shared list.
     */
    public ArrayList<VideoItems> getAllVideos(String path) {
        ArrayList<VideoItems> arrayList = new ArrayList<>();

        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs = {"%" + path + "%"};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // An empty result leaves the list empty. The cursor is closed below whether or not any
        // rows were read.
        if (cursor != null && !cursor.isClosed() && !cursor.isAfterLast()) {
            Log.i("iaminv", "iffffffff  video id  = " + mId + " video Title" + mTitle);
            while (cursor.moveToNext()) {
                VideoItems videoItems = new VideoItems();
                mId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                mData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

                img = ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)), MediaStore.Images.Thumbnails.MICRO_KIND);
                videoItems.setVideo_id(mId);
                videoItems.setVideo_image(img);
                videoItems.setVideo_name(mTitle);
                videoItems.setVideo_size(mSize);
                videoItems.setVideo_icon_path(mData);
                arrayList.add(videoItems);
                Log.i("iaminv", "while       video id  = " + mId + " video Title" + mTitle);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Clear-then-mark pass: every file loses its flag, then regains it when its path equals an
     * entry in LoadAllGetData.list_path. Example: list_path [a.mp4] over files a.mp4 and b.mp4
     * marks only a.mp4. Needs arrayList_video_files and videoFilesAdapter_obj from a finished
     * load.
     */
    public void video_refresh() {
        for (int j = 0; j < arrayList_video_files.size(); j++) {
            arrayList_video_files.get(j).setIsVideoSelected(false);
        }

        for (int i = 0; i < arrayList_video_files.size(); i++) {
            String path = arrayList_video_files.get(i).getVideo_icon_path();
            Log.i("iamini", " appLists_array_obj path = " + path);
            for (int j = 0; j < LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + LoadAllGetData.list_path.get(j));
                if (LoadAllGetData.list_path.get(j).equals(arrayList_video_files.get(i).getVideo_icon_path())) {
                    arrayList_video_files.get(i).setIsVideoSelected(true);
                }
            }
        }
        videoFilesAdapter_obj.notifyDataSetChanged();


    }

    public static VideoFragment getVideoFragment_obj() {
        return videoFragment_obj;
    }

    /**
     * When this page is shown, marks the video tab as current and clears the image and music
     * flags, mirroring ImagesFragment's setMenuVisibility.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isVideoFragment = true;
            LoadAllGetData.isImageFragment = false;
            LoadAllGetData.music_isMusicFragment = false;
        }
    }


}
