/*
 * Shows the device's music in a fragment, either as a list of albums or as a flat list of all
 * songs, and ticks each song whose file path is in the shared selection list
 * LoadAllGetData.list_path. onCreate starts LoadAllData, which reads all songs on a worker thread
 * and, back on the main thread, builds the all-songs adapter and marks the selected songs.
 * onActivityCreated looks up the views, restores the screen that was last showing from static
 * flags in LoadAllGetData, and loads the albums. It also wires the album, all-songs, album-row and
 * select-all handlers. Each view switch calls hide_all first, so that only the list just made
 * visible is shown.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.music;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.VideoFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Album;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Artist;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.MusicLibrary;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.Song;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.classes.SongAll;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.AlbumrAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.ArtistAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.SongAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.music_adapter.SongAllAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.util.ArrayList;

public class MusicActivity extends Fragment {
    /**
     * Key under which newInstance stores the position in the arguments bundle.
     */
    private static final String ARG_POSITION = "position";
    public ListView lvAlbum, lvArtist, lvSongs, lvplaylist;
    Button btnAlbum, btnAllSongs, btnSelectedAll;
    TextView tvSelected;
    /**
     * State of the select-all button: true after selectAll, false after unselectAll. It is an
     * instance field starting at false, so a new fragment shows "Select All".
     */
    boolean isChecked = false;
    MusicLibrary musicLibrary_obj;
    public AlbumrAdapter albumrAdapter_ob;
    public SongAdapter songAdapter_obj;
    public SongAllAdapter songAllAdapter_ob;
    ArtistAdapter artistAdapter_obj;
    /**
     * Backs AlbumrAdapter; row n of lvAlbum is album n, which the album-row click relies on.
     */
    ArrayList<Album> albums_arraylist;
    ArrayList<Artist> artist_arraylist;
    /**
     * Replaced with a new list on every album tap, together with songAdapter_obj.
     */
    ArrayList<Song> songs_arraylist;
    /**
     * Filled by LoadAllData on a worker thread and read on the main thread afterwards.
     */
    ArrayList<SongAll> songsall_arraylist;
    /**
     * Points to the most recent instance whose onActivityCreated ran; getMusicActivity_obj returns
     * it.
     */
    public static MusicActivity musicActivity_obj;

    public static MusicActivity newInstance(int position) {
        MusicActivity f = new MusicActivity();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the framework the fragment is not yet visible to the user.
        this.setUserVisibleHint(false);
        // The song query runs in the background, and its result is applied in onPostExecute on the
        // main thread.
        new LoadAllData().execute();
        Log.i("iamino", " Images Fragment OnCreat");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_music2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the host activity's view hierarchy rather than the fragment's
        // own view.
        lvAlbum = (ListView) getActivity().findViewById(R.id.lv_album);
        lvArtist = (ListView) getActivity().findViewById(R.id.lv_artist);
        lvSongs = (ListView) getActivity().findViewById(R.id.lv_songs);
        lvplaylist = (ListView) getActivity().findViewById(R.id.lv_playlist);
        btnAllSongs = (Button) getActivity().findViewById(R.id.btn_allsong);
        btnAlbum = (Button) getActivity().findViewById(R.id.btn_album);
        tvSelected = (TextView) getActivity().findViewById(R.id.text_SelectAllMus);
        btnSelectedAll = (Button) getActivity().findViewById(R.id.check_boxSelectAllMuc);
        musicActivity_obj = this;

        // music_createview is set only by LoadAllData.onPostExecute, so this restore runs once
        // songs have loaded at least once. Example: if an album was open (music_isAllSong false,
        // music_isMusicAlbumOpen true), lvSongs shows songAdapter_obj again; otherwise the album
        // list is shown.
        if (LoadAllGetData.music_createview == true) {
            if (LoadAllGetData.music_isAllSong == true) {
                hide_all();
                lvSongs.setVisibility(View.VISIBLE);
                lvSongs.setAdapter(songAllAdapter_ob);
            } else {
                if (LoadAllGetData.music_isMusicAlbumOpen == true) {
                    LoadAllGetData.music_isMusicFragment = true;
                    hide_all();
                    lvSongs.setVisibility(View.VISIBLE);
                    lvSongs.setAdapter(songAdapter_obj);
                } else {
                    hide_all();
                    lvAlbum.setVisibility(View.VISIBLE);
                    lvAlbum.setAdapter(albumrAdapter_ob);
                }
            }
        }

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags makes a later restore show the album list.
                LoadAllGetData.music_isMusicAlbumOpen = false;
                LoadAllGetData.music_isAllSong = false;
                ALBUM();
            }
        });
        btnAllSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting music_isAllSong makes a later restore show the all-songs list.
                LoadAllGetData.music_isMusicAlbumOpen = false;
                LoadAllGetData.music_isAllSong = true;
                SONGS();
            }
        });

        musicLibrary_obj = new MusicLibrary(
                getActivity().getContentResolver(), getActivity());
        // Albums are queried here on the main thread each time the views are created.
        albums_arraylist = new ArrayList<>(musicLibrary_obj.getAlbums(null));
        albumrAdapter_ob = new AlbumrAdapter(getActivity(), albums_arraylist);
        lvAlbum.setAdapter(albumrAdapter_ob);
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These flags make a later restore reopen this album's song list instead of the
                // album list.
                LoadAllGetData.music_isMusicAlbumOpen = true;
                LoadAllGetData.music_isAllSong = false;
                LoadAllGetData.music_isMusicFragment = true;
                songs_arraylist = new ArrayList<>(musicLibrary_obj.getAlbumSongs(albums_arraylist.get(position).getmAlbumId()));
                songAdapter_obj = new SongAdapter(getActivity(), songs_arraylist);
                lvSongs.setAdapter(songAdapter_obj);
                hide_all();
                lvSongs.setVisibility(View.VISIBLE);
                // Must come after songAdapter_obj is created, because it ends by notifying that
                // adapter.
                album_songs_refresh();
                Log.i("iamink", "albums_arraylist.get(position).getmAlbumId()  = " + albums_arraylist.get(position).getmAlbumId());
            }
        });

        // Restores the button's look and label from isChecked, so they match the selection state.
        if (isChecked == true) {
            btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
            tvSelected.setText("UnSelect All");
        } else {
            btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
            tvSelected.setText("Select All");
        }
        btnSelectedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("iamin", " Audio clicked");

                // Select-all only toggles the all-songs adapter. Songs shown for an open album are
                // not affected, and a tap before the songs have loaded does nothing.
                if (songAllAdapter_ob == null) {
                    return;
                }
                // Toggles between selecting and clearing every row of the all-songs adapter.
                // notifyDataSetChanged makes the list redraw its rows with the new state.
                if (isChecked == true) {
                    isChecked = false;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
                    songAllAdapter_ob.unselectAll();
                    songAllAdapter_ob.notifyDataSetChanged();
                    tvSelected.setText("Select All");

                } else {
                    isChecked = true;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
                    songAllAdapter_ob.selectAll();
                    songAllAdapter_ob.notifyDataSetChanged();
                    tvSelected.setText("UnSelect All");
                }
            }
        });
    }

    public void ALBUM() {
        // Shows the album list with whatever adapter it already has.
        hide_all();
        lvAlbum.setVisibility(View.VISIBLE);
    }

    public void ARTIST() {

        // Shows only the artist list.
        hide_all();
        lvArtist.setVisibility(View.VISIBLE);
    }

    public void PLAYLIST() {

        hide_all();
        lvSongs.setVisibility(View.VISIBLE);
    }

    public void SONGS() {
        // The adapter is set before the list is shown. If loading has not finished it is still
        // null, and allsongs_refresh then returns early.
        lvSongs.setAdapter(songAllAdapter_ob);
        hide_all();
        lvSongs.setVisibility(View.VISIBLE);
        allsongs_refresh();
    }

    /**
     * GONE removes a list from layout, so the list made visible afterwards takes the whole space.
     */
    public void hide_all() {
        lvAlbum.setVisibility(View.GONE);
        lvArtist.setVisibility(View.GONE);
        lvSongs.setVisibility(View.GONE);
        lvplaylist.setVisibility(View.GONE);
    }

    // Marks album songs as selected when their path is in the shared selection list
    public void album_songs_refresh() {

        // Clearing every flag first unticks songs whose paths were removed from list_path since
        // the last refresh.
        for (int k = 0; k < songs_arraylist.size(); k++) {
            songs_arraylist.get(k).setIsMusicSel(false);
        }

        // Each song is compared against every selected path by exact string equality. Example:
        // with list_path holding "/a.mp3", only a song whose path is exactly "/a.mp3" ends up
        // ticked, and duplicates in list_path leave the result unchanged.
        for (int i = 0; i < songs_arraylist.size(); i++) {

            String path = songs_arraylist.get(i).getSong_path();

            Log.i("iamini", " appLists_array_obj path = " + path);

            for (int j = 0; j < LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + LoadAllGetData.list_path.get(j));
                if (LoadAllGetData.list_path.get(j).equals(songs_arraylist.get(i).getSong_path())) {
                    songs_arraylist.get(i).setIsMusicSel(true);
                }
            }

        }

        // Redraws the rows so the new flags show.
        songAdapter_obj.notifyDataSetChanged();
    }

    // Marks songs as selected when their path is in the shared selection list
    public void allsongs_refresh() {

        // Same rule as album_songs_refresh, applied to the all-songs list and its adapter, once
        // the songs have loaded.
        if (songAllAdapter_ob == null) {
            return;
        }
        // Reset first, for the same reason as in album_songs_refresh.
        for (int k = 0; k < songsall_arraylist.size(); k++) {
            songsall_arraylist.get(k).setIsMusicSel(false);
        }

        for (int i = 0; i < songsall_arraylist.size(); i++) {

            String path = songsall_arraylist.get(i).getSong_path();

            Log.i("iamini", " appLists_array_obj path = " + path);

            for (int j = 0; j < LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + LoadAllGetData.list_path.get(j));
                if (LoadAllGetData.list_path.get(j).equals(songsall_arraylist.get(i).getSong_path())) {
                    songsall_arraylist.get(i).setIsMusicSel(true);
                }
            }

        }

        // Redraws the all-songs rows.
        songAllAdapter_ob.notifyDataSetChanged();
    }

    /**
     * Loads every song once per onCreate, then hands the list to the UI thread.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on a worker thread. It fills musicLibrary_obj and songsall_arraylist,
            // which onPostExecute reads afterwards on the main thread. Nothing is loaded once the
            // fragment has left its activity.
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            musicLibrary_obj = new MusicLibrary(
                    activity.getContentResolver(), activity);
            songsall_arraylist = new ArrayList<>(musicLibrary_obj.getAllSongs());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment may have left its activity while the query ran.
            if (getActivity() == null) {
                return;
            }
            // Lets a later onActivityCreated restore the previous screen, because the song adapter
            // now exists.
            LoadAllGetData.music_createview = true;
            // The adapter is built here, on the main thread, from the list filled in
            // doInBackground.
            songAllAdapter_ob = new SongAllAdapter(getActivity(), songsall_arraylist);
            lvSongs.setAdapter(songAllAdapter_ob);
            allsongs_refresh();
        }
    }

    public static MusicActivity getMusicActivity_obj() {
        return musicActivity_obj;
    }

    /**
     * When this page becomes visible, the flags for the video and image fragments are cleared and
     * the music flag is set, so shared code treats music as the active page.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            VideoFragment.getVideoFragment_obj().isVideoFragment = false;
            LoadAllGetData.isImageFragment = false;
            LoadAllGetData.music_isMusicFragment = true;
        }
    }
}
