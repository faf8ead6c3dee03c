/*
 * Lets the user email the developer: each of the three buttons builds a subject from a fixed
 * prefix and the app name, then passes it to sendEmail, which fills an ACTION_SEND intent and
 * opens a chooser. Up and Back both return to the Help screen and close this one.
 */
package com.fentetro.barcafc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class EmailDeveloper extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_developer);

        // Shows the Up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.email_dev_title);


        Button error_email_btn = findViewById(R.id.error_email);
        Button feedback_email_btn = findViewById(R.id.feedback_email);
        Button other_email_btn = findViewById(R.id.other_email);



        error_email_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With an app name of Demo the subject reads "Error Email - Demo"; only the prefix
                // differs between the three buttons.
                String subject = "Error Email - "+getString(R.string.app_name);
                sendEmail(subject);
            }
        });

        feedback_email_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String subject = "Feedback Email - "+getString(R.string.app_name);
                sendEmail(subject);
            }
        });

        other_email_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String subject = "General Email - "+getString(R.string.app_name);
                sendEmail(subject);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed already starts Help and finishes this activity, so Up ends the
                // screen the same way the Back key does.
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
        Intent backIntent = new Intent(EmailDeveloper.this , Help.class);
        startActivity(backIntent);
        finish();

    }

    protected void sendEmail(String subject) {
        Log.i("Send email", "");
        // The developer address from resources goes in both the To and the Cc field.
        String[] TO = {getString(R.string.dev_email)};
        String[] CC = {getString(R.string.dev_email)};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // Intent.setType clears the data set on the line above, so apps are matched by the
        // text/plain type rather than by the mailto scheme.
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            // The chooser always asks the user to pick an app; once it starts, this screen
            // finishes, while a missing handler leaves it open with a toast.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(EmailDeveloper.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
