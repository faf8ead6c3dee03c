/*
 * Shows a list of recommended apps before leaving the app. Names, Play Store ids and icons from
 * resources are paired by index into rows of a SimpleAdapter. Tapping a row opens that app's store
 * page, and the exit button closes the activity and shows the home screen. Up and Back both start
 * ListPageActivity.
 */
package com.fentetro.barcafc;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ExitApp activity to assess if user wants to leave the application
 */
public class ExitApp extends AppCompatActivity {
    ArrayList<HashMap<String, String>> CategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_list_layout);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Recommended Apps");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ArrayList<HashMap<String, String>> CategoryList = new ArrayList<HashMap<String, String>>();

        // The name and link arrays are read with the same index i, so the link array needs at
        // least as many entries as the name array.
        String[] recommended_apps = getResources().getStringArray(R.array.recommended_apps);
        String[] recommended_apps_link = getResources().getStringArray(R.array.recommended_apps_url);
        ListView lv = findViewById(R.id.category_list);
        Resources res = getResources();

        res.getIntArray(R.array.recommended_apps_icon);
        // Icons are matched to apps by position only: entry i of this array belongs to entry i of
        // recommended_apps.
        int[] ImageList = new int[] {R.drawable.statusshuffle, R.drawable.famousquotes, R.drawable.lovesex, R.drawable.whatsapp};

        for (int i = 0; i < recommended_apps.length; i++) {
            String appName = recommended_apps[i].toLowerCase();
            // The id is lowercased before it is stored, so "Com.Example.App" becomes
            // "com.example.app".
            String link = recommended_apps_link[i].toLowerCase();


            HashMap<String, String> map = new HashMap<String, String>();
            // The name is lowercased first and then only its first letter is raised, so "MY APP"
            // is shown as "My app".
            map.put("app_name", capitalizeFirstLetter(appName));
            map.put("url_link", link);
            // SimpleAdapter binds only strings, so the drawable id is stored as text; for an
            // ImageView it parses that text back into an image resource id.
            map.put("cat_img", Integer.toString(ImageList[i]));

            CategoryList.add(map);

            Log.d("JOJO", " HAPA ni " + appName);

        }
            // Each key in the from array is bound to the view id at the same position in the to
            // array.
            ListAdapter adapter = new SimpleAdapter(ExitApp.this, CategoryList,
                    R.layout.exit_content_item, new String[] { "app_name"
                    ,"url_link", "cat_img" }, new int[] { R.id.app_name ,R.id.url_link ,
                    R.id.icon_img });

            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The store id is read back from the tapped row's url_link TextView rather
                    // than from the list, then appended to the Play Store details URL.
                    String url = ((TextView) view.findViewById(R.id.url_link))
                            .getText().toString();

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                }
            });

            Button exit_btn = findViewById(R.id.exit_btn);
            exit_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppExit();
                }
            });
        }

        public void AppExit() {
            // finish only marks this activity for closing, so the home intent below still starts;
            // ACTION_MAIN with CATEGORY_HOME brings up the launcher, and FLAG_ACTIVITY_NEW_TASK
            // lets it run in its own task.
            this.finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            boolean retValue;
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    finish();
                    retValue = true;
                    break;
                default:
                    retValue = super.onOptionsItemSelected(item);
                    break;
            }
            return retValue;
        }

        @Override
        public void onBackPressed() {
            // Starts a new ListPageActivity without finishing this one; only the Up path in
            // onOptionsItemSelected also calls finish.
            Intent backIntent = new Intent(ExitApp.this , ListPageActivity.class);
            startActivity(backIntent);

        }

        public String capitalizeFirstLetter(String original) {
            // Null and empty strings come back unchanged, which keeps substring(0, 1) from failing
            // on an empty string.
            if (original == null || original.length() == 0) {
                return original;
            }
            return original.substring(0, 1).toUpperCase() + original.substring(1);
        }


    }
