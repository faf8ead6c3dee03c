/*
 * Robolectric tests of the help screens. Help's rows must open the developer's two pages and the
 * store listing in that order, and Up must return to ListPageActivity and finish. Each
 * EmailDeveloper button must send mail to the developer with its own subject and finish, and back
 * must return to Help.
 */
package com.fentetro.barcafc;

import static com.fentetro.barcafc.ListPageActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpRowsOpenTheirPagesAndUpGoesToTheList() {
        Help help = Robolectric.setupActivity(Help.class);
        ListView rows = help.findViewById(R.id.about_list);
        String[] expected = {help.getString(R.string.dev_facebook), help.getString(R.string.dev_twitter),
                "market://details?id=com.fentetro.barcafc"};
        // next() removes each started intent from Robolectric's queue as it reads it, so each
        // check sees only the tap just made.
        for (int i = 0; i < expected.length; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(expected[i], next(help).getDataString());
        }
        // Up arrives as the android.R.id.home menu item; it must both start ListPageActivity and
        // finish Help.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertEquals(ListPageActivity.class.getName(), next(help).getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void eachEmailButtonSendsToTheDeveloperWithItsSubject() {
        int[] buttons = {R.id.error_email, R.id.feedback_email, R.id.other_email};
        String[] kinds = {"Error", "Feedback", "General"};
        // A fresh screen is built for each button, since each click must leave its own screen
        // finishing.
        for (int i = 0; i < buttons.length; i++) {
            EmailDeveloper screen = Robolectric.setupActivity(EmailDeveloper.class);
            screen.findViewById(buttons[i]).performClick();
            Intent chooser = next(screen);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent in EXTRA_INTENT. The developer's address goes in
            // both To and Cc, and the subject is the kind, then " Email - ", then the app name,
            // e.g. "Feedback Email - " followed by the app name.
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String[] developer = {screen.getString(R.string.dev_email)};
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertArrayEquals(developer, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertArrayEquals(developer, email.getStringArrayExtra(Intent.EXTRA_CC));
            assertEquals(kinds[i] + " Email - " + screen.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(screen.isFinishing());
        }
        // Back is tried on a new screen that no button has finished.
        EmailDeveloper screen = Robolectric.setupActivity(EmailDeveloper.class);
        screen.onBackPressed();
        assertEquals(Help.class.getName(), next(screen).getComponent().getClassName());
    }
}
