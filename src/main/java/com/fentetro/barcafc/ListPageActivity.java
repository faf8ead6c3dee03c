/*
 * Shows a grid of images for one category and lets the user open any of them. The launching
 * intent's extras choose the source. Position 0, or no extras at all, fills the shared static list
 * from the bundled asset folder "category1". Any other position checks connectivity and then
 * starts LoadImagesFromOnline, whose doneLoading callback refreshes the adapter. The drawer is
 * filled at runtime from the main_categories array, and picking an entry relaunches this activity
 * with that entry's index and name.
 */
package com.fentetro.barcafc;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fentetro.barcafc.helpers.InternetConnection;
import com.fentetro.barcafc.helpers.LoadImagesFromOnline;
import com.fentetro.barcafc.objects.ImageAdapter;
import com.fentetro.barcafc.objects.ImageObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This instance is registered both as the callback target of the online image loader and as the
 * handler for drawer item clicks.
 */
public class ListPageActivity extends AppCompatActivity
        implements LoadImagesFromOnline.MyCustomListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * This screen's category. It is written only when extras are present, and it is read by the
     * grid click handler and by tryLoadingData.
     */
    private String category;
    /**
     * Public and static: the list of the screen in front, which ImagePageActivity and the online
     * loader read. Each screen has its own list, handed to its ImageAdapter, and points this at it
     * when it resumes. Every load clears it in place rather than replacing it, so the adapter stays
     * bound to the same list object.
     */
    public static ArrayList<ImageObject> objects;
    private ArrayList<ImageObject> images;
    private GridView gridView;
    private ProgressBar progressBar;
    private ImageAdapter imageAdapter;

    int pos=0;
    private Toolbar toolbar;
    /**
     * Overwritten on each drawer pick with the chosen entry's index, which is then sent as the
     * position extra.
     */
    int selectedposition = 0;
    /**
     * Kept as a field so the load listener can show this same ad once it is ready.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        //initiate the toolbar
         toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This title is replaced by the category name further down when extras are present.
        getSupportActionBar().setTitle(getString(R.string.app_name));

        //navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer, and syncState makes its icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Clearing the tint list keeps the item icons in their own colours.
        navigationView.setItemIconTintList(null);

        // The drawer entries are created here at runtime, and their item ids are the array indexes
        // that onNavigationItemSelected tests.
        addMenuItemInNavMenuDrawer();

        //image adapter
        // Created once per screen, so a screen started on top does not change this one's images.
        // It must exist before loadLocalImages or tryLoadingData clear it below.
        images = new ArrayList<>();
        objects = images;
        progressBar = findViewById(R.id.progressBar);

        gridView = findViewById(R.id.gridview);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // getInt gives 0 when "position" is absent, which routes to the local asset path.
            int position = extras.getInt("position");
            category = extras.getString("category");
            Toast.makeText(getApplicationContext(),"Category hapa"+category,Toast.LENGTH_SHORT).show();
            toolbar.setTitle(category);

            // Position 0 uses bundled assets with no network. Position 3, for example, shows the
            // spinner and goes through the connectivity check in tryLoadingData.
            if (position==0){
                loadLocalImages("category1");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                tryLoadingData();
            }

        } else {
            // Without extras there is no category, and the images come from the local folder.
            loadLocalImages("category1");
            toolbar.setTitle(getString(R.string.app_name));
        }

        // Create image adapter to display the images

        imageAdapter = new ImageAdapter(this, objects);
        // The adapter is built after the list is filled, so local images show at once. Online
        // results arrive later, and doneLoading refreshes the adapter then.
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(ListPageActivity.this, ImagePageActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("category", category);
                // CLEAR_TOP means that if an ImagePageActivity is already in this task, the
                // activities above it are closed instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        //Admob code starts here
        //App id AD in the app
        MobileAds.initialize(this,getString(R.string.app_id));

        //Interstitial Ad

        mInterstitialAd = new InterstitialAd(this);
        // The ads SDK is initialised with the app id just above, before this ad unit is requested.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is shown the moment it finishes loading, so it appears each time
        // onCreate runs and an ad becomes available.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        //Banner
        adView = findViewById(R.id.lBan);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

    }

    @Override
    protected void onResume() {
        super.onResume();
        objects = images;
    }

    /**
     * Offers three choices after a failed connectivity check. The user can open system settings,
     * with a retry on return through onActivityResult, or leave through the default back handling.
     * A retry calls tryLoadingData at once, which can show this dialog again.
     */
    private void alertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Internet Connection Fail");
        dialog.setMessage("Click on options below");
        dialog.setPositiveButton("Check Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // Request code 9003 is the value onActivityResult matches in order to retry
                // loading.
                startActivityForResult(intent, 9003);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Calls the framework's onBackPressed directly, skipping this class's override, so
                // the activity closes instead of opening ExitApp.
                ListPageActivity.super.onBackPressed();
            }
        });
        dialog.setNeutralButton("RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tryLoadingData();
            }
        });
        dialog.show();
    }

    /**
     * Fills the shared list with one ImageObject per file in the given asset folder, each with
     * category "LOCAL"; for example, file a.jpg in category1 becomes path "category1/a.jpg". The
     * listing runs synchronously, so the spinner is hidden again before the screen redraws. If
     * list throws IOException, nothing is added and the list stays empty. The returned value is
     * the static list itself.
     */
    private ArrayList<ImageObject> loadLocalImages(String sub_folder) {
        objects.clear();
        progressBar.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        AssetManager assetmg = getAssets();

        try {
            // list returns entry names relative to the folder, so the folder prefix is added
            // below.
            String[] files = assetmg.list(sub_folder);
            for (String file : files) {
                ImageObject imageObject = new ImageObject();
                String path = sub_folder + "/" + file;
                imageObject.setPath(path);
                imageObject.setCategory("LOCAL");
                objects.add(imageObject);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        return objects;
    }


    /**
     * Listener callback from the online loader. It hides the spinner shown in onCreate, reveals
     * the grid and tells the adapter the shared list has new contents.
     */
    @Override
    public void doneLoading() {
        // Update adapter and gridview and stop refreshing circular animation
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Only the settings screen opened from alertDialog uses code 9003. Whatever its result code,
     * returning from it reruns the connectivity check and load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9003) {
            tryLoadingData();
        }
    }

    /**
     * Clears the shared list, then runs InternetConnection off the main thread and acts on its
     * Boolean when it arrives, unless this screen has been destroyed by then. True starts the
     * online loader for the current category, and false shows alertDialog. Spaces are
     * percent-encoded, so "Home Kits" is sent as "Home%20Kits".
     */
    private void tryLoadingData() {
        objects.clear();
        // Made now, while this screen's list is the shared one, so the results fill this list.
        final LoadImagesFromOnline loader = new LoadImagesFromOnline(ListPageActivity.this);
        new InternetConnection() {
            @Override
            protected void onPostExecute(Boolean result) {
                if (isDestroyed()) {
                    return;
                }
                if (result) {

                    loader.execute(category.replace(" ", "%20"));

                } else {
                    // Notify the fail to connect
                    alertDialog();
                }
            }
        }.execute();
    }

    /**
     * Back first closes an open drawer. Otherwise it starts ExitApp without finishing this
     * activity, which stays beneath it.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            startActivity(new Intent(ListPageActivity.this,ExitApp.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The market: scheme needs a store app. When none handles it, ActivityNotFoundException is
        // caught and the web store link opens instead.
        if (id == R.id.more_apps) {
            try{
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:"+getString(R.string.store_developer_name))));
            }catch (ActivityNotFoundException exception) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dev_store_link))));
            }
            return true;
        }
        if (id == R.id.disclaimer) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(ListPageActivity.this);
            // Ok only dismisses the dialog.
            dialog.setMessage("All Pictures and quotes used in this application have been taken from the internet. If any company or person has copyright to any [ictureand wants it be removed from the app, Kindly email us ate " + getString(R.string.dev_email) + " with specific photo. Thanks");
            dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
            return true;
        }else  if (id == R.id.privacy_policy) {

            // Opens the policy address in whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(getString(R.string.dev_policy));
            Intent goToPrivacy = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(goToPrivacy);
            return true;

        }else if (id == R.id.rate_app) {
            // Builds a market: details link for this package. The flags keep the store out of this
            // task's history and open it as a separate document task. If no store app handles it,
            // the http store URL for the same package is used.
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Each drawer item's id equals its index in main_categories, as set in
     * addMenuItemInNavMenuDrawer. Ids 0 to 27 start a new ListPageActivity with that entry's index
     * and name, and every tap then closes the drawer. indexOf returns the first match, so the
     * position sent equals the id unless an earlier entry has identical text. Ids of 28 or more
     * launch nothing.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Log.d("JOJO","Selected ID "+ id);

        String[] options = getResources().getStringArray(R.array.main_categories);
        //check the one clicked

        if(id == 0){
            // Id 0 sends position 0, so the new instance shows the bundled local images.
            String categ = options[0];
            selectedposition = Arrays.asList(options).indexOf(options[0]);

            // The new instance is started on top, and this one is not finished.
            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));

        }
        else if (id == 1){

            // From id 1 onward the position is non-zero, so the new instance loads images online
            // for this category name.
            String categ = options[1];
            selectedposition = Arrays.asList(options).indexOf(options[1]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 2){

            String categ = options[2];
            selectedposition = Arrays.asList(options).indexOf(options[2]);

            // Only this branch shows a toast confirming the chosen name and position.
            Toast.makeText(getApplicationContext(),"selected " + categ + " Position " + selectedposition,Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 3){

            String categ = options[3];
            selectedposition = Arrays.asList(options).indexOf(options[3]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 4){

            String categ = options[4];
            selectedposition = Arrays.asList(options).indexOf(options[4]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 5){

            String categ = options[5];
            selectedposition = Arrays.asList(options).indexOf(options[5]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 6){

            String categ = options[6];
            selectedposition = Arrays.asList(options).indexOf(options[6]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 7){

            String categ = options[7];
            selectedposition = Arrays.asList(options).indexOf(options[7]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 8){

            String categ = options[8];
            selectedposition = Arrays.asList(options).indexOf(options[8]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 9){

            String categ = options[9];
            selectedposition = Arrays.asList(options).indexOf(options[9]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 10){

            String categ = options[10];
            selectedposition = Arrays.asList(options).indexOf(options[10]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 11){

            String categ = options[11];
            selectedposition = Arrays.asList(options).indexOf(options[11]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 12){

            String categ = options[12];
            selectedposition = Arrays.asList(options).indexOf(options[12]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 13){

            String categ = options[13];
            selectedposition = Arrays.asList(options).indexOf(options[13]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 14){

            String categ = options[14];
            selectedposition = Arrays.asList(options).indexOf(options[14]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 15){

            String categ = options[15];
            selectedposition = Arrays.asList(options).indexOf(options[15]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 16){

            String categ = options[16];
            selectedposition = Arrays.asList(options).indexOf(options[16]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 17){

            String categ = options[17];
            selectedposition = Arrays.asList(options).indexOf(options[17]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 18){

            String categ = options[18];
            selectedposition = Arrays.asList(options).indexOf(options[18]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 19){

            String categ = options[19];
            selectedposition = Arrays.asList(options).indexOf(options[19]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 20){

            String categ = options[20];
            selectedposition = Arrays.asList(options).indexOf(options[20]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 21){

            String categ = options[21];
            selectedposition = Arrays.asList(options).indexOf(options[21]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 22){

            String categ = options[22];
            selectedposition = Arrays.asList(options).indexOf(options[22]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 23){

            String categ = options[23];
            selectedposition = Arrays.asList(options).indexOf(options[23]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 24){

            String categ = options[24];
            selectedposition = Arrays.asList(options).indexOf(options[24]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 25){

            String categ = options[25];
            selectedposition = Arrays.asList(options).indexOf(options[25]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 26){

            String categ = options[26];
            selectedposition = Arrays.asList(options).indexOf(options[26]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }
        else if (id == 27){

            String categ = options[27];
            selectedposition = Arrays.asList(options).indexOf(options[27]);

            startActivity(new Intent(ListPageActivity.this, ListPageActivity.class)
                    .putExtra("position", selectedposition).
                            putExtra("category", categ));
        }


        // Reached for every id, including ones no branch matched, so the drawer always closes
        // after a tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
    /**
     * Adds one submenu with an empty title and one item per main_categories entry, all with the
     * same icon. The array index is used as both group id and item id, so the third entry gets id
     * 2, which onNavigationItemSelected relies on. invalidate asks the view to redraw.
     */
    private void addMenuItemInNavMenuDrawer() {

        NavigationView navView = findViewById(R.id.nav_view);
        Menu menu = navView.getMenu();
        SubMenu subMenu = menu.addSubMenu("");
        String[] options = getResources().getStringArray(R.array.main_categories);
        for (int i = 0; i < options.length; i++

                ) {

            subMenu.add(i,i, Menu.NONE, options[i])
                    .setIcon(R.drawable.wall);
        }

        navView.invalidate();
    }


}
