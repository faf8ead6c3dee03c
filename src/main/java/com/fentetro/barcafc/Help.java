/*
 * Shows a three-entry menu whose rows open the developer's Facebook page, the Twitter page, or
 * this app's store listing, with the action chosen by the tapped position. Up and Back both start
 * ListPageActivity, and only Up also finishes this screen.
 */
package com.fentetro.barcafc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Help extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        // Shows the Up arrow, handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ListView lv = findViewById(R.id.about_list);
        // The order of this array fixes the click positions handled below: 0, 1 and 2.
        String[] about_list_items = {"Facebook", "Twitter", "Rate App"};


        // The fixed-size list from Arrays.asList is copied into an ArrayList, so ArrayAdapter's
        // add or remove would not throw.
        List<String> details_list = new ArrayList<String>(Arrays.asList(about_list_items));


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, details_list);

        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    // Position 0 opens the Facebook page, position 1 the Twitter page.
                    case 0:

                        // Both page addresses come from string resources and open in whatever app
                        // handles the URI.
                        Uri uri = Uri.parse(getString(R.string.dev_facebook));
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(facebookIntent);

                        break;

                    case 1:

                        Uri uri2 = Uri.parse(getString(R.string.dev_twitter));
                        Intent twitterIntent = new Intent(Intent.ACTION_VIEW, uri2);
                        startActivity(twitterIntent);


                        break;


                    case 2:

                        Uri uri3 = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri3);

                        // NO_HISTORY keeps the store screen off the back stack once the user
                        // leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                        // task beside this app.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // If no app handles the market scheme, the same id is opened through
                            // the web store URL instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }


                        break;
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts ListPageActivity, then finish closes this screen so it is not left under
                // the new one.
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
        // The Back key starts a new ListPageActivity without finishing this one.
        Intent backIntent = new Intent(Help.this , ListPageActivity.class);
        startActivity(backIntent);

    }


}
