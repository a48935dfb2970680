/*
 * Test helpers for the device. They give the application, the "points" preferences read by both
 * the app and the tests, a connected Wi‑Fi network with optional Play services, and a stored
 * config with its version. start runs an activity through setup and then idles the main looper, so
 * work posted during start, such as ad loads, has finished.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device of the tests: its network, Play services, settings and the app's start. */
class Phone {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences points() {
        return context().getSharedPreferences("points", Context.MODE_PRIVATE);
    }

    /**
     * The active network is always a connected Wi‑Fi. Play services count as present only when a
     * package named com.google.android.gms is installed.
     */
    static void online(boolean playServices) {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(context().getPackageManager()).installPackage(gms);
        }
    }

    /** A config as the local defaults give it, with ads on for every launch. */
    static clubs config() {
        clubs config = new clubs();
        config.kandarpa = 100;
        config.kartikeya = 10;
        config.comedy = 20;
        config.drunk = "live";
        return config;
    }

    /**
     * The config is stored as Gson JSON under "radhavallabh" and its version under "institut".
     * Commit writes synchronously, so the next start reads both.
     */
    static void storeConfig(clubs config, long version) {
        points().edit().putString("radhavallabh", new Gson().toJson(config)).putLong("institut", version).commit();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * java.sql.Date prints yyyy-mm-dd, and removing the dashes makes today("jason") equal to
     * "jason" followed by the eight date digits.
     */
    static String today(String key) {
        return key + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
