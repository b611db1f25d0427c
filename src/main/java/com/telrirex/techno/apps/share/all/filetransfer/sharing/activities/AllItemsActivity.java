/*
 * Hosts a five-tab picker for videos, images, music, apps and files, a search list over all files,
 * and a send button. Selected paths and view-state flags live in static fields of LoadAllGetData,
 * which the tab fragments share; this screen reads and resets them. The search view swaps the tab
 * menu for a filtered list, and closing it asks each open fragment to refresh its ticks. Sending
 * turns the selected paths into File objects, plays a morphing progress animation, clears the
 * selection and, after a delay, opens ReceiverActivity as sender. Back presses close one open
 * sub-list at a time before leaving.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.R;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.adapter.AllDataAdapter;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.classes.GetVideosFiles;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.AppsFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.FileFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.ImagesFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.fragments.VideoFragment;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.CameraImagesGetting;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.images_handling.GetPhotoFolders;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.MediaItem;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.music.MusicActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllItemsActivity extends AppCompatActivity implements MaterialTabListener {
    private ViewPager pager;
    SearchView searchView;
    /**
     * Static handle to the latest instance, set in onCreate; it is replaced whenever the activity
     * is created again.
     */
    public static AllItemsActivity allItemsActivity_ob;
    /**
     * Files for the current send, rebuilt on each press of the send button by clearing it and then
     * calling SendData.
     */
    public List <File> Allfiles = new ArrayList<>();
   /**
    * Static so other code can reach it; onClose writes the number of selected paths into it, e.g.
    * "3" for three selected files.
    */
   public static Button btnSelectedCount;
    /**
     * Screen size in pixels, filled by sending_button in onCreate; zero before that, and used as
     * the width and height of the morph animations.
     */
    MaterialTabHost tabHost;       public   int widthScreen =0;
    /**
     * Set to true just before the sender screen is started.
     */
    public   int heightScreen=0;        public   static boolean filecheck =false;
    ListView lvAllData;
    AllDataAdapter allDataAdapter_obj;    RelativeLayout relMenu;      MediaItem mediaItem = new MediaItem();
    /**
     * The order of calls matters: handle_condition clears stale static flags first, initialization
     * finds the pager, and pager_adapter then uses it; sending_button measures the screen size
     * that the later animations use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_items);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);                  allItemsActivity_ob = this;
         btnSelectedCount = (Button)findViewById(R.id.fab);

        handle_condition();
        // Resets the shared selection count and total size to zero, so each visit starts with
        // nothing counted.
        mediaItem.setSelectCount(0);  mediaItem.setTotal_files_size(0);  initialization();

        pager_adapter();           sending_button();
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // Tab positions match pager positions, because pager_adapter adds one tab per page in the
        // same order.
        pager.setCurrentItem(materialTab.getPosition());

    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {   }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {    }

    /**
     * Maps pager positions 0 to 4 to the video, images, music, apps and file fragments. getIcon
     * uses the same order, so both must change together.
     */
    public class PagerAdapter extends FragmentPagerAdapter{
        int mNumOfTabs = 5;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:   return VideoFragment.newInstance(position);
                case 1:  return ImagesFragment.newInstance(position);
                case 2: return MusicActivity.newInstance(position);
                case 3:  return AppsFragment.newInstance(position);
                case 4:  return FileFragment.newInstance(position);
                // Not reached from the pager, because getCount is 5 and the pager only asks for
                // positions 0 to 4.
                default:  return null;
            }
        }
        @Override
        public int getCount() {       return mNumOfTabs; }
    }


    /**
     * Returns the tab icon for a page in PagerAdapter order; any position outside 0 to 4 gives
     * null.
     */
    private Drawable getIcon(int position) {
        Drawable iconFront=null;
        switch (position) {
            case 0:
                iconFront = ContextCompat.getDrawable(getBaseContext(), R.drawable.video_tabs_icon);
                break;
            case 1:
                iconFront = ContextCompat.getDrawable(getBaseContext(), R.drawable.pic_tabs_icon);
                break;
            case 2:
                iconFront = ContextCompat.getDrawable(getBaseContext(), R.drawable.audio_tabs_icon);
                break;
            case 3:
                iconFront = ContextCompat.getDrawable(getBaseContext(), R.drawable.apk_tabs_icon);
                break;
            case 4:
                iconFront = ContextCompat.getDrawable(getBaseContext(), R.drawable.file_tabs_icon);
                break;
        }
        return iconFront;
    }



   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onBackPressed() {
        // Cleared on every back press, whichever branch below runs.
        CameraImagesGetting.camera_boolean_folder=false;

        // While search is open, Back only closes the search and the activity stays. searchView is
        // assigned in onCreateOptionsMenu.
        if(LoadAllGetData.isSearched_open)
        {
            if(!searchView.isIconified())
            {
                searchView.setIconified(true);
            }
            LoadAllGetData.isSearched_open=false;
        }
        else if((VideoFragment.getVideoFragment_obj().isVideoFragment)||(LoadAllGetData.isImageFragment)||(LoadAllGetData.music_isMusicFragment)){
            Log.i("iaminc", " onback || = "+ VideoFragment.getVideoFragment_obj().isVideoFragment+ " || = "+  LoadAllGetData.isImageFragment + " || = "+ LoadAllGetData.music_isMusicFragment);
                if(VideoFragment.getVideoFragment_obj().isVideoFragment&&LoadAllGetData.isVideoFilesOpen){
                    Log.i("iaminc", " LoadAllGetData.isVideoFilesOpen true ");
                    VideoFragment.getVideoFragment_obj().lvVideoFiles.setVisibility(View.GONE);
                    VideoFragment.getVideoFragment_obj().lvVideoFolder.setVisibility(View.VISIBLE);
                    // Both flags are reset, so the next Back skips this branch.
                    LoadAllGetData.isVideoFilesOpen=false;        VideoFragment.getVideoFragment_obj().isVideoFragment=false;
                }
                else if((LoadAllGetData.isPhotoFilesOpen)&&(LoadAllGetData.isImageFragment))
                {
                    Log.i("iaminc", " LoadAllGetData.isPhotoFilesOpen true ");
                    ImagesFragment.getImageFragment_obj().gvFolderImages.setVisibility(View.GONE);
                    ImagesFragment.getImageFragment_obj().gvFolder.setVisibility(View.VISIBLE);
                    // The folder adapter is set again so the folder grid shows folders once more
                    // after the inner image grid is hidden.
                    ImagesFragment.getImageFragment_obj().gvFolder.setAdapter(ImagesFragment.getImageFragment_obj().photoFolderAdapter_obj);
                    LoadAllGetData.isPhotoFilesOpen = false;         LoadAllGetData.isImageFragment =false;
                }
               else if((LoadAllGetData.music_isMusicAlbumOpen)&&(LoadAllGetData.music_isMusicFragment))
                {
                    Log.i("iaminc", " LoadAllGetData.music_isMusicAlbumOpen true ");
                    MusicActivity.getMusicActivity_obj().lvSongs.setVisibility(View.GONE);
                    MusicActivity.getMusicActivity_obj().lvAlbum.setVisibility(View.VISIBLE);
                    LoadAllGetData.music_isMusicAlbumOpen=false; LoadAllGetData.music_isMusicFragment=false;

                }
                else {
                    Log.i("iaminc", " LoadAllGetData.music_isMusicAlbumOpen else ");
                    // The selection is cleared before leaving, so the static paths do not carry
                    // into the next visit.
                    empty_paths();
                super.onBackPressed();
            }
        }else {
            empty_paths();
            Log.i("iaminc", " onback || else");
            super.onBackPressed();
        }
    }


    /**
     * Handles a press of the send button. isSendingAgain makes the activity finish with no
     * animation and no new screen. Otherwise the progress animation starts, the selection is
     * cleared, and the sender screen opens 5500 ms later.
     */
    private void onMorphButtonClicked(final IndeterminateProgressButton btnMorph) {
      try{
          Allfiles.clear();
          SendData();
          // The toast is only a notice; the code below runs whether or not any file was selected.
          if(Allfiles.isEmpty()){
              Toast.makeText(this,"No file is selected",Toast.LENGTH_SHORT).show();
          }
          if(GetVideosFiles.isSendingAgain){
              finish();
          }else {

              CameraImagesGetting.camera_boolean_folder=false;
              Log.i("pasdx", "" + Allfiles);
              simulateProgress(btnMorph);   Toast.makeText(AllItemsActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();
              // Safe to clear here because Allfiles already holds its own File objects built from
              // the paths.
              empty_paths();

              // Open the sender screen once the progress animation has had time to run
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      // Back pressed during the wait has left this screen: nothing is sent.
                      if (isFinishing()) {
                          return;
                      }
                      Intent i = new Intent(getBaseContext(), ReceiverActivity.class);
                      filecheck = true;
                      i.putExtra("user", "sender");
                      Log.i("iamin", "" + Allfiles);
                      startActivity(i);
                      finish();
                  }
              }, 5500);
          }
      }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Blocks touches and morphs the button into a thin full-width bar that cycles four colours.
     * Its height is one two-hundredth of the screen, e.g. 1920 / 200 = 9 px. After 4000 ms it
     * morphs to the success state and accepts touches again. That leaves about 1.5 s of success
     * state before the 5500 ms launch in onMorphButtonClicked.
     */
    private void simulateProgress(@NonNull final IndeterminateProgressButton button) {
        int progressColor1 = ContextCompat.getColor(getBaseContext(), R.color.holo_blue_bright);
        int progressColor2 = ContextCompat.getColor(getBaseContext(), R.color.holo_green_light);
        int progressColor3 = ContextCompat.getColor(getBaseContext(), R.color.holo_orange_light);
        int progressColor4 = ContextCompat.getColor(getBaseContext(), R.color.holo_red_light);
        int color = ContextCompat.getColor(getBaseContext(), R.color.mb_gray);
        int progressCornerRadius = dimen(R.dimen.mb_corner_radius_4);
        int height = heightScreen / 200;
        int duration = integer(R.integer.mb_animation);
        try {
            // Handler() binds to the calling thread's looper; here that is the main thread,
            // because the call comes from a click.
            final Handler handler = new Handler();
            int delay = 4000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    morphToSuccess(button);
                    button.unblockTouch();
                }
            }, delay);
            button.blockTouch();
            button.morphToProgress(color, progressCornerRadius, widthScreen, height, duration, progressColor1,
                    progressColor2,
                    progressColor3,
                    progressColor4);
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Morphs to a green bar with a done icon, using the same width and height as the progress bar,
     * so its size does not jump.
     */
    private void morphToSuccess(final IndeterminateProgressButton btnMorph) {
        try{
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(integer(R.integer.mb_animation))
                .width(widthScreen)
                .height(heightScreen / 200)
                .color(ContextCompat.getColor(getBaseContext(), R.color.mb_green))
                .colorPressed(ContextCompat.getColor(getBaseContext(), R.color.mb_green_dark))
                .icon(R.drawable.ic_done);
        btnMorph.morph(circle);
        btnMorph.setBackgroundColor(getResources().getColor(R.color.mb_green));
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * getDimension returns pixels as a float, and the int cast cuts off the fraction, e.g. 4.75
     * becomes 4.
     */
    public int dimen(@DimenRes int resId) {
        int result = (int)getResources().getDimension(resId);
        return result;
    }

    public int integer(@IntegerRes int resId) {
        return getResources().getInteger(resId);
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.menu_main, menu);
         SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

       MenuItem searchMenuItem = menu.findItem(R.id.action_search);
       // searchView is only set here, and onBackPressed relies on it once search has been opened.
       searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                allDataAdapter_obj.getFilter(newText);
                lvAllData.setVisibility(View.VISIBLE);
                System.out.println("on text chnge text: " + newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                allDataAdapter_obj.getFilter(query);
                System.out.println("on query submit: " + query);
                return true;
            }
        };

        // Closing search resets the search flag, updates the count button and, for each fragment
        // whose view exists, refreshes the list that is open so its ticks match selections made
        // while searching. It then hides the result list and shows the tab menu again.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {  Log.i("iamins"," close searchview");
                LoadAllGetData.isSearched_open = false; btnSelectedCount.setText(""+LoadAllGetData.list_path.size());
                if(LoadAllGetData.apps_createview)
                {
                  if(LoadAllGetData.list_path!=null) {
                      if (AppsFragment.getAppsFragment_obj().appAdapter_obj != null) {
                          Log.i("iamins", " close searchview  LoadAllGetData.list_path!=null  LoadAllGetData.apps_createview");
                          AppsFragment.getAppsFragment_obj().apps_refresh();
                      }
                  }
                }
                if(LoadAllGetData.music_createview) {
                        if (LoadAllGetData.list_path != null) {
                            Log.i("iamins", " close searchview  LoadAllGetData.list_path!=null  LoadAllGetData.photo_createview");
                            // Only one music list is refreshed: the all-songs list takes priority
                            // over an open album.
                            if ((LoadAllGetData.music_isAllSong)&&(MusicActivity.getMusicActivity_obj().songAllAdapter_ob != null)) {
                                MusicActivity.getMusicActivity_obj().allsongs_refresh();
                            }
                            else if((LoadAllGetData.music_isMusicAlbumOpen)&&(MusicActivity.getMusicActivity_obj().songAdapter_obj != null)){
                                MusicActivity.getMusicActivity_obj().album_songs_refresh();
                            }
                    }
                }
                if(LoadAllGetData.photo_createview) {
                    if(LoadAllGetData.list_path!=null) {
                            Log.i("iamins", " close searchview  LoadAllGetData.list_path!=null  LoadAllGetData.photo_createview");
                        if ((LoadAllGetData.photo_isCamera) && (ImagesFragment.getImageFragment_obj().genadapter != null)) {
                            ImagesFragment.getImageFragment_obj().Camera_Refresh();
                        }
                         else if((LoadAllGetData.isPhotoFilesOpen)&&(ImagesFragment.getImageFragment_obj().gvFolderImages!= null)){
                             ImagesFragment.getImageFragment_obj().photo_files_refresh();
                         }
                    }
                }
                if(LoadAllGetData.isVideoFilesOpen){
                    if(LoadAllGetData.list_path!=null) {
                        if(VideoFragment.getVideoFragment_obj().videoFilesAdapter_obj!=null) {
                            Log.i("iamins", " close searchview  LoadAllGetData.list_path!=null  LoadAllGetData.isVideoFilesOpen");
                            VideoFragment.getVideoFragment_obj().video_refresh();
                        }}
                }

                // Returning false keeps SearchView's default behaviour of clearing the query and
                // collapsing.
                lvAllData.setVisibility(View.GONE);relMenu.setVisibility(View.VISIBLE); return false;
            }
        });
        // Opening search first syncs the selected state of every file row with list_path, so paths
        // picked in the tabs show as ticked in the result list.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadAllGetData.isSearched_open = true;
                if(LoadAllGetData.list_path==null)
                {
                    Toast.makeText(AllItemsActivity.this, "List Empty", Toast.LENGTH_SHORT).show();
                }
                else {
                    check_allfiles();
                    allDataAdapter_obj.notifyDataSetChanged();
                    relMenu.setVisibility(View.GONE);
                    Log.i("iamins", " open searchview");}
            }
        });

        searchView.setOnQueryTextListener(textChangeListener);
       return super.onCreateOptionsMenu(menu);
    }
    /**
     * Runs two passes over the shared all-files list. The first clears every flag; the second sets
     * a flag when the row's path equals any entry in list_path. Example: with rows a, b, c and
     * list_path [c], only c ends up selected. A duplicate path just sets the same flag again.
     */
    public void check_allfiles(){
        for (int k = 0; k < LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); k++) {
            LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(k).setIsallfilesSelected(false);
        }
        for (int i = 0; i < LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); i++) {
            String path = LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path();
            Log.i("iamini", " liststorage path = " + path);
            for (int j = 0; j < LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " listpath path = " + LoadAllGetData.list_path.get(j));
                if (LoadAllGetData.list_path.get(j).equals(LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path())) {
                    LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).setIsallfilesSelected(true);
                }
            }

        }

    }

    /**
     * Appends one File per selected path and does not clear Allfiles, so callers clear it first.
     * If list_path is null, nothing is added.
     */
    public void  SendData(){
        if(LoadAllGetData.list_path !=null) {
            for (int i = 0; i < LoadAllGetData.list_path.size(); i++) {
                File file = new File(LoadAllGetData.list_path.get(i));
                Allfiles.add(file);
                Log.i("iamins"," LoadAllGetData.list_path.get(i) = "+LoadAllGetData.list_path.get(i));
            }
        }
    }
   /**
    * Empties the shared path list through the final clear() and restores the default view flags:
    * photo folders closed, camera view and all-songs view as the starting lists.
    */
   public void empty_paths(){
       for(int i = 0; i< LoadAllGetData.list_path.size(); i++){
           LoadAllGetData.list_path.remove(i);
       }
       GetPhotoFolders.boolean_folder=false;   LoadAllGetData.photo_isCamera =true;
       LoadAllGetData.music_isAllSong =true;
       LoadAllGetData.list_path.clear();}
    /**
     * The adapter is given the shared all-files list itself, so flags changed by check_allfiles
     * show after notifyDataSetChanged.
     */
    public void initialization(){
         lvAllData = (ListView)findViewById(R.id.lv_alldata);
        allDataAdapter_obj = new AllDataAdapter(this, LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles);
        lvAllData.setAdapter(allDataAdapter_obj);
        pager = (ViewPager) findViewById(R.id.pager);
        relMenu = (RelativeLayout)findViewById(R.id.rel_menu);
    }

    /**
     * These flags are static and outlive earlier instances, so they are reset before any fragment
     * reads them.
     */
    public void handle_condition(){
        LoadAllGetData.isVideoFilesOpen=false; LoadAllGetData.isPhotoFilesOpen=false;
        LoadAllGetData.music_isMusicAlbumOpen=false;  LoadAllGetData.music_createview = false;
        LoadAllGetData.photo_createview =false;
    }
   /**
    * Connects the pager and the tab strip both ways: page changes select the tab, and each tab's
    * listener (this activity) moves the pager in onTabSelected.
    */
   public void pager_adapter(){
       PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
       pager.setAdapter(pagerAdapter);
       tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
       pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               // During a drag, position is the leftmost visible page, so the tab follows the page
               // being scrolled.
               tabHost.setSelectedNavigationItem(position);
           }

           @Override
           public void onPageSelected(int position) {
               tabHost.setSelectedNavigationItem(position);
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });

       // One tab per page, in page order, which keeps tab positions equal to page positions.
       for (int i = 0; i < pagerAdapter.getCount(); i++) {
           tabHost.addTab(
                   tabHost.newTab()
                           .setIcon(getIcon(i))
                           .setTabListener(this)
           );

       }
   }

    /**
     * Wires the send button and stores the display size in pixels for the animations. getSize
     * reports the usable area, e.g. 1080 by 1920.
     */
    private void sending_button(){            final IndeterminateProgressButton btnMorph = (IndeterminateProgressButton) findViewById(R.id.btnMorph1);
        btnMorph.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        btnMorph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                  onMorphButtonClicked(btnMorph);
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthScreen = size.x;
        heightScreen = size.y;
    }
}
