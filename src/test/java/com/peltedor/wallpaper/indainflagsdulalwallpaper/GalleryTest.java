/*
 * Tests the gallery screen that the launcher opens: the wallpaper list and preview, the set, save
 * and share actions, and the browse ad that getView counts toward. Before each test, AsyncTask
 * work runs on the calling thread, so previews are decoded before the assertions run. Helpers at
 * the end read the preview's pixel and open the fins screen that an action started, checking its
 * message.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void decodeAtOnce() {
        // Runnable::run runs each AsyncTask inline instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launcherStartsTheGalleryWithEveryWallpaper() {
        Intent launch = Phone.context().getPackageManager().getLaunchIntentForPackage(Phone.context().getPackageName());
        assertEquals(performing.class.getName(), launch.getComponent().getClassName());

        performing activity = Phone.start(performing.class).get();

        Gallery gallery = activity.findViewById(R.id.elegant);
        assertEquals(4, gallery.getCount());
        // Right after start, the preview shows the first of the four wallpapers.
        assertEquals(Color.rgb(255, 153, 51), previewColour(activity));
        // The first start stores the local config as version 100 with drunk "live", and bryant is
        // 1.
        assertEquals(100, Phone.points().getLong("institut", 0));
        assertTrue(Phone.points().getString("radhavallabh", "").contains("\"drunk\":\"live\""));
        assertEquals(1, Phone.points().getLong("bryant", 0));
    }

    @Test
    public void selectingAWallpaperPreviewsIt() {
        performing activity = Phone.start(performing.class).get();
        Gallery gallery = activity.findViewById(R.id.elegant);

        // The preview changes only after the main looper runs the selection.
        gallery.setSelection(2);
        Phone.idle();

        assertEquals(Color.rgb(19, 136, 8), previewColour(activity));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensFins() {
        performing activity = Phone.start(performing.class).get();
        ((Gallery) activity.findViewById(R.id.elegant)).setSelection(3);
        Phone.idle();

        // After selecting the fourth wallpaper, "bubble" makes it the system wallpaper, sets
        // citations and diseases to 1 and opens fins with "Wallpaper set".
        activity.findViewById(R.id.bubble).performClick();

        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        assertEquals(Color.rgb(0, 0, 128), shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertEquals(1, Phone.points().getLong("citations", 0));
        assertEquals(1, Phone.points().getLong("diseases", 0));
        assertFinsShows("Wallpaper set", activity);
    }

    @Test
    public void saveAsksForPermissionThenCopiesTheWallpaperIntoDownloads() throws Exception {
        performing activity = Phone.start(performing.class).get();
        ((Gallery) activity.findViewById(R.id.elegant)).setSelection(1);
        Phone.idle();

        // The first click only requests WRITE_EXTERNAL_STORAGE, so no file exists yet.
        activity.findViewById(R.id.accumulate).performClick();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "flag_white.png");
        assertFalse(saved.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 0 with grant value 0, which is PERMISSION_GRANTED, lets the waiting save go
        // ahead.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {0});

        try (InputStream wallpaper = activity.getResources().openRawResource(R.drawable.white)) {
            // The saved bytes equal the raw resource, so the file is a copy and not a re-encoded
            // image.
            assertArrayEquals(wallpaper.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(1, Phone.points().getLong("overflow", 0));
        assertFinsShows("Saved to Downloads as flag_white.png", activity);

        // With the permission held, a second click overwrites the same file name directly.
        activity.findViewById(R.id.accumulate).performClick();
        try (InputStream wallpaper = activity.getResources().openRawResource(R.drawable.white)) {
            assertArrayEquals(wallpaper.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertFinsShows("Saved to Downloads as flag_white.png", activity);

        // A folder in the file's place makes the write fail, and then the save is not counted.
        assertTrue(saved.delete() && saved.mkdir());
        activity.findViewById(R.id.accumulate).performClick();
        // overflow is 2: one for the granted save and one for the second click, with nothing for
        // the failed third.
        assertEquals(2, Phone.points().getLong("overflow", 0));
    }

    @Test
    public void shareOpensAChooserOnTheCachedPng() {
        // The permission is granted before start, so the share click writes the PNG at once.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        performing activity = Phone.start(performing.class).get();

        activity.findViewById(R.id.amsterdam).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.peltedor.wallpaper.indainflagsdulalwallpaper", stream.getAuthority());
        assertEquals("image/png", send.getType());
        // The shared PNG is written to images/image.png in the cache directory.
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void drawingItemsShowsThePreloadedAdPastKartikeyaPlusFiveThenPastComedy() {
        clubs config = Phone.config();
        // This browse offer can show from the first call and is preloaded at start.
        config.renewable22 = "admob,ca-app-pub-0/2,5,5,0,1,101,0";
        Phone.storeConfig(config, 100);
        performing activity = Phone.start(performing.class).get();
        assertTrue(artist.admobInterstitialSecond.isLoaded());
        Gallery gallery = activity.findViewById(R.id.elegant);

        // The loop is capped at 20 calls. Stage 1 is expected within 16 calls: kartikeya 10 plus
        // 5, plus one.
        int calls = 0;
        while (activity.thresholdStage == 0 && calls < 20) {
            gallery.getAdapter().getView(0, null, gallery);
            calls++;
        }
        assertTrue(calls <= 16);
        // Reaching stage 1 showed the preloaded ad once and consumed it.
        assertEquals(1, Phone.points().getLong(Phone.today("jason") + "browse", 0));
        assertFalse(artist.admobInterstitialSecond.isLoaded());

        // Twenty more calls stay in stage 1, and the next call moves to stage 2. crawfordbrowse is
        // 2 after the two stage changes.
        for (int i = 0; i < 20; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, activity.thresholdStage);
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(2, activity.thresholdStage);
        assertEquals(2, Phone.points().getLong("crawfordbrowse", 0));
    }

    @Test
    public void fromTheSecondResumeOnTheBrowseAdIsPreloadedAgain() {
        clubs config = Phone.config();
        config.renewable22 = "facebook,placement,5,5,0,1,101,0";
        Phone.storeConfig(config, 100);
        org.robolectric.android.controller.ActivityController<performing> controller = Phone.start(performing.class);
        // Releasing the ads leaves nothing ready, so the readiness after resume shows the ad was
        // preloaded again under "browse".
        artist.releaseAds(controller.get());
        assertFalse(artist.isPreloadReady(controller.get()));

        controller.pause().resume();
        Phone.idle();

        assertTrue(artist.isPreloadReady(controller.get()));
        assertEquals("browse", artist.preloadKey);
    }

    /**
     * This assumes the preview holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static int previewColour(performing activity) {
        ImageView preview = activity.findViewById(R.id.kurt);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /**
     * Takes the next started activity, so each call checks one start. Closing the screen must
     * finish it.
     */
    private static void assertFinsShows(String message, performing activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(fins.class.getName(), next.getComponent().getClassName());
        fins screen = Robolectric.buildActivity(fins.class, next).setup().get();
        assertEquals(message, ((TextView) screen.findViewById(R.id.petitioner)).getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
