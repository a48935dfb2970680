/*
 * Tests artist's ad pacing, its per-day counters, which activity owns a preloaded ad, each
 * network's load and preload, and the wait screen shown before an ad. Every test first starts
 * performing through Phone.start, so an activity exists to pass as the context, and later steps
 * use Phone.idle to run the ad loads that are posted to the main looper.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    private performing activity;

    @Before
    public void startTheApp() {
        activity = Phone.start(performing.class).get();
    }

    /**
     * With sitskey at 1 the seven calls give "FFTFFTF", so only calls 3 and 6 show.
     */
    @Test
    public void turnsShowsAfterTheBeginningEveryIntervalWhileTheRollIsUnderTheCap() {
        Phone.points().edit().putLong("sitskey", 1).commit();
        StringBuilder shows = new StringBuilder();
        for (int call = 1; call <= 7; call++) {
            shows.append(artist.shouldShow(activity, "key", 2L, 3L, 2L) ? 'T' : 'F');
        }
        assertEquals("FFTFFTF", shows.toString());

        // crawfordkey counts every call: 7 earlier plus 2 here makes 9. The ninth call would come
        // next in the every-third pattern, yet it is refused once sitskey is 2.
        Phone.points().edit().putLong("sitskey", 2).commit();
        artist.shouldShow(activity, "key", 2L, 3L, 2L);
        assertFalse(artist.shouldShow(activity, "key", 2L, 3L, 2L));
        assertEquals(9, Phone.points().getLong("crawfordkey", 0));
    }

    @Test
    public void showAndClickCountsAreKeptPerDay() {
        // Counts live under "jason" or "philip", then today's date, then the key, so the entry for
        // another day is not read.
        Phone.points().edit().putLong(Phone.today("jason") + "key", 3).putLong(Phone.today("philip") + "key", 2)
                .putLong("jason20000101key", 7).commit();

        assertEquals(3, artist.getTodayShows(activity, "key"));
        assertEquals(2, artist.getTodayClicks(activity, "key"));
        // A key with no entry for today gives 0.
        assertEquals(0, artist.getTodayShows(activity, "other"));
    }

    @Test
    public void preloadIsReadyOnlyForTheLoadingActivityWithALoadedAd() {
        artist.setAdType("admob");
        artist.preload("unit", activity, "browse");
        // The load has not finished until the main looper runs, so nothing is ready yet.
        assertFalse(artist.isPreloadReady(activity));
        Phone.idle();

        assertTrue(artist.isPreloadReady(activity));
        assertFalse(artist.isPreloadReady(null));
        shows other = Robolectric.buildActivity(shows.class).setup().get();
        assertFalse(artist.isPreloadReady(other));

        // Showing from an activity that did not preload leaves the ad loaded and counts nothing.
        artist.showPreloaded(other, 0, "browse");
        assertTrue(artist.admobInterstitialSecond.isLoaded());
        assertEquals(0, artist.getTodayShows(activity, "browse"));

        // Only the activity that preloaded the ad can show it, and the show is counted both under
        // its key and under "total".
        artist.showPreloaded(activity, 0, "browse");
        assertFalse(artist.isPreloadReady(activity));
        assertEquals(1, artist.getTodayShows(activity, "browse"));
        assertEquals(1, artist.getTodayShows(activity, "total"));
    }

    @Test
    public void eachNetworkShowsWhatItLoadsAndWhatItPreloads() {
        // The same activity preloads and then loads-and-shows on each network in turn. This leaves
        // one browse show per network, three in all.
        for (String network : new String[] {"admob", "facebook", "unity"}) {
            artist.setAdType(network);
            artist.preload("game#later", activity, "browse");
            Phone.idle();
            assertTrue(network, artist.isPreloadReady(activity));
            artist.showPreloaded(activity, 0, "browse");
            artist.loadAndShow("game#now", activity, 0L, "gallery");
            Phone.idle();
        }
        assertEquals(3, artist.getTodayShows(activity, "browse"));
        // AdMob's load goes through showLoaded, which counts it; Unity counts finished plays as
        // clicks.
        assertEquals(1, artist.getTodayShows(activity, "gallery"));
        assertEquals(1, artist.getTodayClicks(activity, "gallery"));
        assertEquals(1, artist.getTodayClicks(activity, "browse"));

        // The Unity placement is ready now, so the next load shows it at once.
        artist.loadAndShow("game#now", activity, 0L, "gallery");
        assertEquals(2, artist.getTodayClicks(activity, "gallery"));
    }

    @Test
    public void aWaitingAdIsShownAfterResistorReturnsOk() {
        artist.setAdType("admob");
        artist.preload("unit", activity, "browse");
        Phone.idle();

        // A delay above 0 starts resistor for a result instead of showing the ad at once.
        artist.showPreloaded(activity, 1500, "browse");
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(resistor.class.getName(), wait.intent.getComponent().getClassName());
        resistor screen = Robolectric.buildActivity(resistor.class, wait.intent).setup().get();
        assertEquals("Your ad is coming up", ((TextView) screen.findViewById(R.id.cabin)).getText().toString());

        // The 1500 ms wait has not passed at 1400 ms, and the screen finishes exactly at 1500 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A cancelled result, or a request code other than the one used, leaves the ad loaded.
        // Only RESULT_OK for the matching request shows and consumes it.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_CANCELED, null);
        assertTrue(artist.admobInterstitialSecond.isLoaded());
        artist.onActivityResult(wait.requestCode + 1, Activity.RESULT_OK, null);
        assertTrue(artist.admobInterstitialSecond.isLoaded());
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, null);
        assertFalse(artist.admobInterstitialSecond.isLoaded());
    }
}
