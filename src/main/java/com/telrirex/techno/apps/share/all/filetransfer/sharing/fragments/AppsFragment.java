/*
 * Shows installed apps in a grid and lets the user select them for sharing. onCreate starts
 * LoadAllData, which builds the app list and its AppAdapter off the main thread. Its onPostExecute
 * sets the shared LoadAllGetData.apps_createview flag, attaches the adapter if the grid is known,
 * and marks apps whose paths already sit in LoadAllGetData.list_path. onActivityCreated finds its
 * views through the host activity, publishes the instance in a static field, and attaches the
 * adapter itself when the load has already ended. Either side may run first, so each checks what
 * the other has set.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter.AppAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetInstallApps;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.AppList;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import java.util.ArrayList;
import java.util.List;

public class AppsFragment extends Fragment {



    /**
     * Key under which newInstance stores the position in the arguments bundle, which the framework
     * keeps when it recreates the fragment.
     */
    private static final String ARG_POSITION = "position";
    /**
     * State of the Select All toggle, held only in this instance, so a new instance starts
     * unchecked and onActivityCreated draws the button to match.
     */
    private boolean isChecked=false;
    /**
     * Null until LoadAllData finishes without an exception; the grid, the refresh and the Select
     * All toggle all work through it.
     */
    public AppAdapter appAdapter_obj;
    Button btnSelectedAll;
    List<AppList> appLists_array_obj;
    GridView gvApps;
    ProgressBar pbVideos;
    /**
     * Set to the latest instance in onActivityCreated and read through getAppsFragment_obj, so
     * other classes reach whichever instance last built its views.
     */
    public static AppsFragment appsFragment_obj;
    TextView tvSelected;
    public static boolean app_onActivityShown =false;

    public AppsFragment() {
    }

    public static AppsFragment newInstance(int position) {
        AppsFragment f = new AppsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("iamin"," App");

        // Started from onCreate, before any view exists, so the load may end before or after
        // onActivityCreated.
        new LoadAllData().execute();



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_apps, parent, false);



        Log.i("iamin"," App view");


        return v;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        appsFragment_obj = this;

        app_onActivityShown =true;

        // Views are looked up on the activity rather than on the inflated layout, so these ids
        // must be in the activity's view tree by this point.
        tvSelected=(TextView) getActivity().findViewById(R.id.text_AppSelectAll);
        btnSelectedAll=(Button) getActivity().findViewById(R.id.checkbox_AppSelectAll);


        gvApps=(GridView) getActivity().findViewById(R.id.gridview_appslist);


        if(isChecked){
            btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
            tvSelected.setText("UnSelect All");
        }
        else{
            btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
            tvSelected.setText("Select All");
        }

        // This static flag is set once a load has finished. A view built after that point attaches
        // the adapter here, because onPostExecute will not run again. The flag outlives this
        // instance, so the adapter is checked too: a new instance has none until its own load ends.
        if(LoadAllGetData.apps_createview && appAdapter_obj != null) {
            gvApps.setAdapter(appAdapter_obj);
            btnSelectedAll.setVisibility(View.VISIBLE);
        }




        btnSelectedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                Log.i("iamin"," Audio clicked");

                // Each click flips isChecked and applies the new state to the apps through the
                // adapter's selectAll or unselectAll, then redraws the grid.
                if(isChecked){
                    isChecked = false;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
                    appAdapter_obj.unselectAll();
                    appAdapter_obj.notifyDataSetChanged();
                    tvSelected.setText("Select All");
                }
                else{

                    isChecked = true;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
                    appAdapter_obj.selectAll();
                    appAdapter_obj.notifyDataSetChanged();

                    tvSelected.setText("UnSelect All");

                }

            }
        });
    }






    /**
     * Makes each app's selected flag match the shared path list: all flags are cleared, then an
     * app is marked when its path equals any entry. With apps at paths a, b and c and list_path
     * holding b twice, only b ends up selected. Needs the list and the adapter to be built.
     */
    public void apps_refresh(){


        for (int k=0;k<appLists_array_obj.size();k++){
            appLists_array_obj.get(k).setIsAppSelected(false);
        }
        for (int i=0;i<appLists_array_obj.size();i++){

            String path = appLists_array_obj.get(i).getApp_path();

            Log.i("iamini"," appLists_array_obj path = "+path);

            for (int j=0;j<LoadAllGetData.list_path.size();j++) {

                Log.i("iamini", " appLists_array_obj path = " +LoadAllGetData.list_path.get(j));
                if (LoadAllGetData.list_path.get(j).equals(appLists_array_obj.get(i).getApp_path()))
                    appLists_array_obj.get(i).setIsAppSelected(true);
            }
        }
        appAdapter_obj.notifyDataSetChanged();

    }


    public static AppsFragment getAppsFragment_obj(){
        return  appsFragment_obj;


    }


    private class LoadAllData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {

        }



        @Override
        protected Void doInBackground(Void... voids) {



            // Load the installed apps and build the adapter
            try {

                // getActivity runs here on the background thread. Any exception is swallowed,
                // which leaves the adapter null, so onPostExecute skips the refresh and doesn't
                // show the Select All button.
                appLists_array_obj = new ArrayList(GetInstallApps.GetInstalledAppList (getActivity()));
                appAdapter_obj = new AppAdapter(getActivity(), appLists_array_obj);


            } catch (Exception e) {


            }

            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            LoadAllGetData.apps_createview = true;

            // Before onActivityCreated has looked up the grid, it attaches the adapter itself.
            if (gvApps != null) {
                gvApps.setAdapter(appAdapter_obj);
            }

            if (LoadAllGetData.list_path!=null && appAdapter_obj!=null ) {
                Log.i("iamins", " App Fragment aoos_refresh");
                apps_refresh();

            } else {
                Log.i("iamins", " App Fragment aoos_refresh = list = " + LoadAllGetData.list_path + "  adapter = " + appAdapter_obj);
            }

            // Select All is offered only once there are apps to select.
            if (btnSelectedAll != null && appAdapter_obj != null) {
                btnSelectedAll.setVisibility(View.VISIBLE);
            }

        }
    }







}
