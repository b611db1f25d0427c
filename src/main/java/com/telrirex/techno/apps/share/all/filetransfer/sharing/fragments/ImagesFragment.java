/*
 * Shows device images in one of three views: a date-grouped list of camera images, a grid of photo
 * folders, or a grid of the images inside a chosen folder. Creating the fragment starts
 * LoadAllData. That task groups the camera images on the main thread, loads the folder list in the
 * background, then binds and refreshes the camera list. Static flags on LoadAllGetData record
 * which view is active. onActivityCreated reads them to restore the last view, and the button and
 * grid listeners write them. Selection marks are rebuilt on each refresh: they are cleared, then
 * set again from the shared path list LoadAllGetData.list_path.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.CameraImagesGetting;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.GenericModelAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.GetFolderImages;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.GetPhotoFolders;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.Model_Camera;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.Model_Photo;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.PhotoFilesAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.PhotoFolderAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImagesFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Holds the instance whose onActivityCreated ran most recently; it is null before the first
     * run.
     */
    public static ImagesFragment imageFragment_obj;
    public static boolean photo_onActivityShown = false;
    private static final int REQUEST_PERMISSIONS = 100;
    public GridView gvFolderImages;
    public GridView gvFolder;
    public PhotoFolderAdapter photoFolderAdapter_obj;
    public PhotoFilesAdapter photoFilesAdapter_obj;
    public GenericModelAdapter genadapter;
    /**
     * Photo folder models filled by LoadAllData's background step. The folder grid's click
     * listener and folder_adapter read it, so it must be loaded before either is used.
     */
    ArrayList<Model_Photo> model_photoArrayList;
    Button btnCameraImages, btnSelectedAll, btnFolders;
    GetFolderImages getFolderImages_obj;
    boolean boolean_folder;
    int int_position;
    /**
     * Images of the folder opened last, built by all_images_adapter. photo_files_refresh writes
     * selection flags into these same objects.
     */
    ArrayList<Model_Photo> folder_images_list;
    TextView tvSelected;
    ListView lvCameraImages;
    /**
     * Date-grouped camera images, in first-seen date order. camera_adapter puts a single date key
     * in each map, mapped to the Model_Camera objects taken on that date. camera_adapter,
     * Camera_Refresh and the item click listener all share this list.
     */
    List<Map<String, List<Object>>> items = new ArrayList<>();
    /**
     * Maps each date key to the header text of its section; camera_adapter uses the date itself as
     * the text.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    private ListView gridView;
    private boolean isChecked = false;

    public static ImagesFragment newInstance(int position) {
        ImagesFragment f = new ImagesFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    private static final int NUMBER_OF_COLS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // execute() runs onPreExecute on this thread before returning, so genadapter and items are
        // built here. The folder list and the final binding arrive later.
        new LoadAllData().execute();

        Log.i("iamino", " Images Fragment OnCreat");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.images_fragment, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("iamino", " Images Fragment OnActivity");
        // Published statically so other classes can reach the live instance through
        // getImageFragment_obj.
        imageFragment_obj = this;
        // Views are looked up in the activity's hierarchy, not through this fragment's own root
        // view.
        gvFolder = (GridView) getActivity().findViewById(R.id.gv_folder);
        gvFolderImages = (GridView) getActivity().findViewById(R.id.gv_folder_images);
        lvCameraImages = (ListView) getActivity().findViewById(R.id.lv_camera_images);
        btnCameraImages = (Button) getActivity().findViewById(R.id.btn_camera);
        btnFolders = (Button) getActivity().findViewById(R.id.btn_folder);
        // Once a first load has finished, this restores whichever view the static flags last
        // selected. The camera list wins over an open folder, and the folder grid is the fallback.
        if (LoadAllGetData.photo_createview) {
            if (LoadAllGetData.photo_isCamera) {
                hide_all_lv();
                lvCameraImages.setVisibility(View.VISIBLE);
                lvCameraImages.setAdapter(genadapter);
            } else if (LoadAllGetData.isPhotoFilesOpen) {
                hide_all_lv();
                gvFolderImages.setVisibility(View.VISIBLE);
                gvFolderImages.setAdapter(photoFilesAdapter_obj);
            } else {
                hide_all_lv();
                gvFolder.setVisibility(View.VISIBLE);
                gvFolder.setAdapter(photoFolderAdapter_obj);
            }
        }

        // Opening a folder: the clicked position indexes model_photoArrayList, and that folder's
        // images are loaded synchronously before the grids are swapped.
        gvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadAllGetData.isPhotoFilesOpen = true;
                LoadAllGetData.isImageFragment = true;
                all_images_adapter(model_photoArrayList.get(i).getFolder_name());
                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.GONE);
                gvFolderImages.setVisibility(View.VISIBLE);
                // Must follow all_images_adapter, which sets the folder_images_list and
                // photoFilesAdapter_obj that this refresh reads.
                photo_files_refresh();
            }
        });

        // Back to the folder grid. Both flags are cleared so a later onActivityCreated restores
        // the folder view, and a new adapter is built from the loaded folder list.
        btnFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadAllGetData.photo_isCamera = false;
                LoadAllGetData.isPhotoFilesOpen = false;
                folder_adapter();
            }

        });

        // Switches to the camera list and resyncs selection marks before rebinding. photo_isCamera
        // makes onActivityCreated restore this view later.
        btnCameraImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadAllGetData.photo_isCamera = true;
                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.VISIBLE);
                gvFolderImages.setVisibility(View.GONE);
                Camera_Refresh();
                lvCameraImages.setAdapter(genadapter);
            }
        });

        // A request is considered only when neither storage permission is granted. It is skipped
        // only when the system wants a rationale shown for both permissions; if either rationale
        // check returns false, both are requested.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            Log.e("Else", "Else");
        }

    }

    /**
     * Rebuilds the folder adapter from model_photoArrayList and leaves only the folder grid
     * visible.
     */
    public void folder_adapter() {
        photoFolderAdapter_obj = new PhotoFolderAdapter(getActivity(), model_photoArrayList);
        gvFolder.setAdapter(photoFolderAdapter_obj);
        lvCameraImages.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.VISIBLE);
    }

    /**
     * Each cell carries two view tags: a row, which is a position in genadapter, and a column,
     * which is an index into that row's image list. The pair locates the Model_Camera whose path
     * is shown in a toast. Example: row 1, col 2 reads getItem(1), takes the list under that row's
     * item type, and uses its element 2.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.row);
            int col = (Integer) v.getTag(R.id.col);
            Map<String, List<Object>> map = genadapter.getItem(position);
            String selectedItemType = genadapter.getItemTypeAtPosition(position);
            List<Object> list = map.get(selectedItemType);
            Model_Camera model = (Model_Camera) list.get(col);
            if (model.getIsCamSelected() == true) {
            }

            Toast.makeText(getActivity(), "" + model.getCam_img_path(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Groups the camera images by date into items and creates genadapter over them; every model
     * starts with selection isSel. The two static lists are read in step: arrayList_date.get(i)
     * belongs to arrayList_images.get(i). Example: dates [D1, D2, D1] with images [a, b, c] gives
     * [{D1:[a, c]}, {D2:[b]}]. Each new date rescans the whole list, so the cost grows with the
     * square of the image count.
     */
    public void camera_adapter(boolean isSel) {
        List<String> temp = new ArrayList<String>();
        temp.clear();
        for (int i = 0; i < CameraImagesGetting.arrayList_images.size(); i++) {
            Log.i("iaminso", "CameraImagesGetting.al_images.size() = " + CameraImagesGetting.arrayList_images.size() + "  !temp.comtain for   item.title = = "
                    + CameraImagesGetting.arrayList_date.get(i));

            // temp records the dates already grouped, so a repeated date is skipped instead of
            // producing a second group.
            if (!temp.contains(CameraImagesGetting.arrayList_date.get(i))) {
                Map<String, List<Object>> map = new HashMap<>();
                List<Object> list = new ArrayList<>();
                temp.add(CameraImagesGetting.arrayList_date.get(i));
                sectionHeaderTitles.put(CameraImagesGetting.arrayList_date.get(i), CameraImagesGetting.arrayList_date.get(i));

                for (int j = 0; j < CameraImagesGetting.arrayList_images.size(); j++) {
                    if (CameraImagesGetting.arrayList_date.get(i).equals(CameraImagesGetting.arrayList_date.get(j))) {
                        Log.i("iaminso", "!temp.comtain for   item.title = = "
                                + CameraImagesGetting.arrayList_date.get(i));
                        Model_Camera object = new Model_Camera(CameraImagesGetting.arrayList_images.get(j), isSel);
                        list.add(object);

                    }

                }
                map.put(CameraImagesGetting.arrayList_date.get(i), list);
                items.add(map);
            }
        }

        // The adapter is created even when there are no images, so later genadapter calls see an
        // adapter over an empty list.
        genadapter = new GenericModelAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);

    }

    /**
     * Loads the named folder's images synchronously on the calling thread and binds a new adapter.
     * Selection flags are not set here.
     */
    public void all_images_adapter(String folder_name) {
        folder_images_list = new ArrayList<>(GetFolderImages.photo_folder_path(getActivity(), folder_name));
        photoFilesAdapter_obj = new PhotoFilesAdapter(getActivity(), folder_images_list);
        gvFolderImages.setAdapter(photoFilesAdapter_obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // The warning is shown once per denied entry, so two denials show it twice. An
                // empty result array shows nothing.
                for (int i = 0; i < grantResults.length; i++) {

                    if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(),
                                "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * onPreExecute builds the camera groups on the main thread. doInBackground fills
     * model_photoArrayList. onPostExecute marks the first load as done and binds the camera list
     * with fresh selection marks.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            camera_adapter(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("iaminc", " image do in backgound");
            // Runs on a worker thread. model_photoArrayList stays null until this assignment
            // completes.
            model_photoArrayList = new ArrayList<Model_Photo>(GetPhotoFolders.allimages_path(getActivity()));
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // From now on, onActivityCreated restores a saved view instead of showing none.
            LoadAllGetData.photo_createview = true;
            lvCameraImages.setAdapter(genadapter);
            Camera_Refresh();
        }
    }

    /**
     * Recomputes every camera model's selection from LoadAllGetData.list_path. All flags are
     * cleared first, then a model is marked when its path equals any stored path, so paths dropped
     * from the shared list lose their mark. Example: list_path [p2] over groups holding p1, p2 and
     * p3 leaves only p2 marked. Ends by notifying genadapter, which must already exist.
     */
    public void Camera_Refresh() {
        for (Map<String, List<Object>> map : items) {
            Set<String> set = map.keySet();
            for (String key : set) {
                List<Object> l = map.get(key);
                for (int j = 0; j < l.size(); j++) {
                    Model_Camera model_camera = (Model_Camera) l.get(j);

                    model_camera.setIsCamSelected(false);
                }
            }
        }

        for (Map<String, List<Object>> map : items) {
            Set<String> set = map.keySet();
            for (String key : set) {
                List<Object> l = map.get(key);
                for (int j = 0; j < l.size(); j++) {


                    Model_Camera model_camera = (Model_Camera) l.get(j);

                    for (int i = 0; i < LoadAllGetData.list_path.size(); i++) {
                        if (model_camera.getCam_img_path().equals(LoadAllGetData.list_path.get(i)))
                            model_camera.setIsCamSelected(true);
                    }
                    Log.i("iamink", " model_camera.setIsCamSelected = " + model_camera.getIsCamSelected() + " Path " + model_camera.getCam_img_path());
                }
            }
        }
        genadapter.notifyDataSetChanged();
    }

    /**
     * The same clear-then-mark pass for the open folder's images. It needs folder_images_list and
     * photoFilesAdapter_obj from all_images_adapter.
     */
    public void photo_files_refresh() {


        for (int j = 0; j < folder_images_list.size(); j++) {
            folder_images_list.get(j).setIsImageSel(false);

        }

        for (int i = 0; i < folder_images_list.size(); i++) {
            String path = folder_images_list.get(i).getImages_path();
            Log.i("iamini", " appLists_array_obj path = " + path);
            for (int j = 0; j < LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " appLists_array_obj path = " + LoadAllGetData.list_path.get(j));

                if (LoadAllGetData.list_path.get(j).equals(folder_images_list.get(i).getImages_path())) {
                    folder_images_list.get(i).setIsImageSel(true);
                }
            }
        }

        photoFilesAdapter_obj.notifyDataSetChanged();


    }

    public static ImagesFragment getImageFragment_obj() {
        return imageFragment_obj;
    }

    public void hide_all_lv() {
        lvCameraImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);
    }

    /**
     * When this page is shown, marks the image tab as current in the shared flags and clears the
     * video and music ones. It needs VideoFragment's static instance, which VideoFragment sets in
     * its own onActivityCreated.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            VideoFragment.getVideoFragment_obj().isVideoFragment = false;
            LoadAllGetData.isImageFragment = true;
            LoadAllGetData.music_isMusicFragment = false;
        }
    }

}
