/*
 * Tests the shows screen. It checks its texts and that each app row opens the store app when an
 * activity resolves the market link, otherwise the web store page. It also checks the controls
 * that finish the screen and that the screen runs its own renewable41 offer under the key "more".
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowsTest {

    @Test
    public void showsListsTheAppsAndOpensThemInTheStoreAppOrThroughTheFallback() {
        Phone.start(performing.class);
        // Only the Europe app's market link resolves, to a store activity, so only that row opens
        // an explicit component.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(Phone.context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.flags.europe")), store);
        shows screen = Phone.start(shows.class).get();

        assertEquals("More apps", ((TextView) screen.findViewById(R.id.chemist)).getText().toString());
        assertEquals("Flags of Europe", ((TextView) screen.findViewById(R.id.middletown)).getText().toString());
        assertEquals("Free on the store", ((TextView) screen.findViewById(R.id.shantiprakash)).getText().toString());

        screen.findViewById(R.id.practices).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending.Details", opened.getComponent().getClassName());
        assertEquals("market://details?id=com.example.flags.europe", opened.getDataString());

        // The Asia link has no resolver, so the row falls back to an intent with no component for
        // the play.google.com page.
        screen.findViewById(R.id.deserves).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.flags.asia", opened.getDataString());

        screen.findViewById(R.id.saaras).performClick();
        assertTrue(screen.isFinishing());
        shows again = Phone.start(shows.class).get();
        // The last child of the first nested row group also finishes the screen.
        android.view.ViewGroup rows = (android.view.ViewGroup)
                ((android.view.ViewGroup) again.findViewById(R.id.mainLL)).getChildAt(0);
        rows = (android.view.ViewGroup) rows.getChildAt(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void showsRunsItsOwnOffer() {
        clubs config = Phone.config();
        config.renewable41 = "admob,ca-app-pub-0/41,5,5,0,1,101,0";
        Phone.storeConfig(config, 100);
        Phone.start(performing.class);

        Phone.start(shows.class);

        // One start of shows counts one crawfordmore call and one show today.
        assertEquals(1, Phone.points().getLong("crawfordmore", 0));
        assertEquals(1, Phone.points().getLong(Phone.today("jason") + "more", 0));

        // Without a stored config the offer does not run, so the count stays at 1.
        Phone.points().edit().remove("radhavallabh").commit();
        Phone.start(shows.class);
        assertEquals(1, Phone.points().getLong("crawfordmore", 0));
    }
}
