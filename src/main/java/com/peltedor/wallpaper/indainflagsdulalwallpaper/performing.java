/*
 * Lists bundled images in a gallery, previews the selected one at full size, and lets the user set
 * it as the wallpaper, save a copy to Downloads or share it. onCreate first copies bundled
 * defaults into the "points" preferences, then records per-launch counters and random rolls. It
 * then compares a cached JSON config with a version number stored in Firebase Realtime Database
 * and downloads the remote config when the two differ. applyConfig parses the cached config and
 * hands unit ids from it to artist calls, gated by daily show and click caps and by preference
 * flags. Gallery scrolling (through the adapter's getView) and returning to the activity can later
 * show or re-preload the second unit, while previews decode on a background task that recycles the
 * bitmap it replaces.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class performing extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    /**
     * Selects which threshold getView checks: 0 until the first trigger (kartikeya plus 5), then
     * comedy for every later trigger.
     */
    long thresholdStage;
    /**
     * When true, onItemSelected starts no preview load.
     */
    boolean loadingSuppressed;

    /**
     * Counts getView calls since the last trigger; setupViews resets it and so does each trigger.
     */
    private int viewCounter = 0;

    /**
     * Bitmap currently shown in previewView; the next finished preview recycles it before taking
     * its place.
     */
    private Bitmap currentBitmap;
    /**
     * Preview decode in flight; a new selection or onDestroy cancels it, and the task clears it
     * after displaying its result.
     */
    private moderatorPlaceholder loadTask;
    private ImageView previewView;

    long baseLimit;
    /**
     * Default config version parsed from the "recruited" preference; a cached config whose version
     * is below this is never applied.
     */
    long upgradeValue;
    /**
     * Version of the cached config read from "institut"; 0 means nothing is cached yet.
     */
    Long savedVersion;
    /**
     * Becomes true once the first Firebase callback, success or cancel, has arrived.
     */
    boolean synced;
    Long remoteVersion;
    bundles remoteBundle;
    /**
     * Re-fetched after each apply() below, and each writer calls prefs.edit() again before
     * writing.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Config parsed from the cached JSON; applyConfig, triggerNextAction and getView each re-parse
     * it, and onResume reads the last result.
     */
    clubs savedConfig;
    clubs localConfig;
    bundles localBundle;
    /**
     * Incremented in every onResume; the first resume follows onCreate, later ones mean the user
     * came back to this screen.
     */
    long resumeCount;
    FirebaseDatabase database;
    DatabaseReference configRef;

    /**
     * Fallback for every string read; it is assigned after loadDefaults, which does not use it.
     */
    String emptyString;
    /**
     * Read from "wire"; it is the fallback when "recruited" or "upgrading" is missing, so it must
     * hold a number.
     */
    String recruitedDefault;
    /**
     * Like the strings below, this is filled from the preference of the same name in onCreate; the
     * strings serve as placement keys, path pieces, column names and labels.
     */
    String stair;
    String mediator;
    String blond;
    String exchange;
    String ramon;
    String warren;
    String referring;
    String kingston;
    String incubus;
    String expiry;
    String bern;
    String softcover;
    String jihad;
    String wipe;
    String amnesty;
    String shouts;
    String housed;
    String hardcover;
    String suspended;
    String remaining;
    String umbrella;
    String upset;
    String estimating;
    String approval;
    String west;
    String cookies;
    String maker;
    String msgid;
    String torn;
    String patagonia;
    String vishal;
    String really;
    String cruising;
    /**
     * Resource name chosen by saveWallpaperFile, reused by onWallpaperSaved to build the same
     * file-name tail.
     */
    String selectedName;

    private Gallery gallery;
    /**
     * Thumbnail ids from R.array.bhagwant; the gallery position indexes this list, rawIds and
     * R.array.legion alike, so these must line up.
     */
    private ArrayList<Integer> drawableIds;
    private ArrayList<Integer> rawIds;
    /**
     * Remembers whether Save or Share asked for permission, so onRequestPermissionsResult can
     * resume that action.
     */
    int pendingAction;
    int permissionRequestCode;
    private final static int ACTION_SAVE = 1;
    private final static int ACTION_SHARE = 2;

    /**
     * Drawn once per creation in the range 1..maxRoll; applyConfig clears "dresses" when it
     * exceeds kandarpa. Example: with maxRoll 100 and kandarpa 30, rolls 31 to 100 turn the flag
     * off.
     */
    long roll;
    /**
     * Also passed as the PNG quality in shareWallpaper, where PNG ignores it.
     */
    int maxRoll;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        thresholdStage = 0;

        // loadDefaults must fill these preferences before any of the reads below.
        prefs = getSharedPreferences("points", MODE_PRIVATE);

        editor = prefs.edit();
        loadDefaults();
        emptyString = "";

        recruitedDefault = prefs.getString("wire", emptyString);
        mediator = prefs.getString("mediator", emptyString);
        stair = prefs.getString("stair", emptyString);

        blond = prefs.getString("blond", emptyString);
        exchange = prefs.getString("exchange", emptyString);
        ramon = prefs.getString("ramon", emptyString);
        warren = prefs.getString("warren", emptyString);
        referring = prefs.getString("referring", emptyString);
        kingston = prefs.getString("kingston", emptyString);
        incubus = prefs.getString("incubus", emptyString);
        expiry = prefs.getString("expiry", emptyString);
        bern = prefs.getString("bern", emptyString);
        softcover = prefs.getString("softcover", emptyString);
        jihad = prefs.getString("jihad", emptyString);
        wipe = prefs.getString("wipe", emptyString);
        amnesty = prefs.getString("amnesty", emptyString);
        shouts = prefs.getString("shouts", emptyString);
        housed = prefs.getString("housed", emptyString);
        hardcover = prefs.getString("hardcover", emptyString);
        suspended = prefs.getString("suspended", emptyString);
        remaining = prefs.getString("remaining", emptyString);

        umbrella = prefs.getString("umbrella", emptyString);
        upset = prefs.getString("upset", emptyString);
        estimating = prefs.getString("estimating", emptyString);
        approval = prefs.getString("approval", emptyString);
        west = prefs.getString("west", emptyString);
        cookies = prefs.getString("cookies", emptyString);
        maker = prefs.getString("maker", emptyString);
        msgid = prefs.getString("msgid", emptyString);
        torn = prefs.getString("torn", emptyString);
        patagonia = prefs.getString("patagonia", emptyString);

        vishal = prefs.getString("vishal", emptyString);
        really = prefs.getString("really", emptyString);
        cruising = prefs.getString("cruising", emptyString);

        // Both numeric fields come from the same string, and a non-numeric value throws
        // NumberFormatException here, ending onCreate.
        upgradeValue = Long.parseLong(prefs.getString("recruited", recruitedDefault));
        baseLimit = Long.parseLong(prefs.getString("upgrading", recruitedDefault));
        maxRoll = Integer.parseInt(prefs.getString("recruited", recruitedDefault));

        viewCounter = 0;
        artist.init(this);
        // nextInt needs maxRoll > 0; adding 1 moves the range from 0..maxRoll-1 to 1..maxRoll.
        roll = new Random().nextInt(maxRoll) + 1;

        editor = prefs.edit();

        // Per-launch bookkeeping: "bryant" counts launches, three counters reset to zero, each
        // placement gets its own roll, "dresses" is enabled and "michel" cleared until applyConfig
        // decides otherwise.
        editor.putString("utilizes", ramon);
        editor.putLong("bryant", prefs.getLong("bryant", 0) + 1);
        editor.putLong("citations", 0);
        editor.putLong("overflow", 0);
        editor.putLong("roger", 0);
        // Each "sits" key gets an independent roll, e.g. "sits"+blond and "sits"+exchange can
        // differ.
        int sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + blond, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + exchange, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + warren, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + referring, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + incubus, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + expiry, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + softcover, sitsRoll);
        sitsRoll = new Random().nextInt(maxRoll) + 1;
        editor.putLong("sits" + jihad, sitsRoll);

        editor.putBoolean("dresses", true);
        editor.putBoolean("michel", false);

        editor.putString("cabin", prefs.getString("guest", emptyString));
        editor.apply();

        // Re-read after apply() so the later reads see the session values just written.
        prefs = getSharedPreferences("points", MODE_PRIVATE);
        setupViews();

        Gson gson = new Gson();
        String json = prefs.getString("radhavallabh", emptyString);

        localBundle = new bundles();
        savedVersion = 0L;

        // An empty string means no config has been cached; otherwise the cached JSON and its
        // version become the local bundle.
        if (!json.equals(emptyString)) {
            localBundle.yields = gson.fromJson(json, clubs.class);
            savedVersion = prefs.getLong("institut", 0);
            localBundle.kashinath = savedVersion;
        }
        // A missing cache, or a stored version of 0, is replaced by the defaults, which are
        // treated as version upgradeValue.
        if (savedVersion == 0) {
            saveConfigLocally();
            savedVersion = upgradeValue;
        }

        // With no network, the Play services check, the Firebase listener or any exception, the
        // cached config is applied only when its version is at least upgradeValue.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();
                    configRef = database.getReference(wipe +
                            prefs.getString("convincing", emptyString)).child("kashinath");
                    synced = false;

                    database.getReference(wipe + prefs.getString("convincing", emptyString))
                            .child("kashinath")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            synced = true;
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            // If the remote node has no version, it is seeded with the defaults
                            // and treated as version upgradeValue.
                            if (remoteVersion == null) {
                                pushConfig();
                                remoteVersion = upgradeValue;
                            }

                            // remoteVersion is a Long, so equals compares values; Long objects
                            // would not reliably compare with ==.
                            if (remoteVersion.equals(savedVersion)) {
                                applyConfig();
                            } else if (remoteVersion == 999L && savedVersion >= upgradeValue) {
                                applyConfig();
                            } else {
                                // Any other mismatch, e.g. remote 7 against cached 5, downloads
                                // the whole node and re-caches it.
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            synced = true;
                            SharedPreferences prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                            // Error toasts appear only when applyConfig has set "michel" on an
                            // earlier run.
                            if (prefs.getBoolean("michel", false) == true) {
                                Toast.makeText(performing.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (savedVersion >= upgradeValue) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    SharedPreferences prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                    if (prefs.getBoolean("michel", false) == true) {
                        Toast.makeText(this, "acute", Toast.LENGTH_LONG).show();
                    }
                    if (savedVersion >= upgradeValue) {
                        applyConfig();
                    }
                }
            } catch (Exception ex) {
                SharedPreferences prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                if (prefs.getBoolean("michel", false) == true) {
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (savedVersion >= upgradeValue) {
                    applyConfig();
                }
            }
        } else {
            if (savedVersion >= upgradeValue) {
                applyConfig();
            }
        }
    }

    /**
     * The result comes back through onRequestPermissionsResult; pendingAction must be set before
     * this call.
     */
    private void requestStoragePermission(){
        ActivityCompat.requestPermissions(performing.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
    }

    // Seeds the remote database with the default config built from the preferences.
    private void pushConfig() {

        localConfig = new clubs();
        // Numeric fields come from preference strings and throw if they are not numbers; the
        // renewable slots stay empty, so applyConfig's probing calls receive empty strings.
        localConfig.kandarpa = Long.parseLong(prefs.getString("steaks", emptyString));
        localConfig.insisted = 0L;
        localConfig.kartikeya = Long.parseLong(prefs.getString("sanchay", emptyString));


        localConfig.comedy = Long.parseLong(prefs.getString("badger", emptyString));
        localConfig.exterior = Long.parseLong(prefs.getString("cease", emptyString));

        localConfig.jai = prefs.getString("cops", emptyString);
        localConfig.sarah = prefs.getString("angle", emptyString);
        localConfig.elgin = prefs.getString("wiki", emptyString);

        localConfig.drunk = hardcover;

        localConfig.renewable11 = emptyString;
        localConfig.renewable12 = emptyString;

        localConfig.renewable21 = emptyString;
        localConfig.renewable22 = emptyString;

        localConfig.renewable31 = emptyString;
        localConfig.renewable32 = emptyString;

        localConfig.renewable41 = emptyString;
        localConfig.renewable42 = emptyString;
        bundles config = new bundles();
        config.kashinath = upgradeValue;

        config.yields = localConfig;

        // setValue replaces everything stored at this path with the version and config.
        database.getReference(wipe + prefs.getString("convincing", emptyString)).setValue(config);
    }

    // Stores the default config as JSON in the preferences.
    private void saveConfigLocally() {

        localConfig = new clubs();
        localConfig.kandarpa = Long.parseLong(prefs.getString("steaks", emptyString));
        localConfig.insisted = 0L;
        localConfig.kartikeya = Long.parseLong(prefs.getString("sanchay", emptyString));

        localConfig.comedy = Long.parseLong(prefs.getString("badger", emptyString));
        localConfig.exterior = Long.parseLong(prefs.getString("cease", emptyString));

        localConfig.jai = prefs.getString("cops", emptyString);
        localConfig.sarah = prefs.getString("angle", emptyString);
        localConfig.elgin = prefs.getString("wiki", emptyString);

        localConfig.drunk = hardcover;

        localConfig.renewable11 = emptyString;
        localConfig.renewable12 = emptyString;

        localConfig.renewable21 = emptyString;
        localConfig.renewable22 = emptyString;

        localConfig.renewable31 = emptyString;
        localConfig.renewable32 = emptyString;

        localConfig.renewable41 = emptyString;
        localConfig.renewable42 = emptyString;
        Gson gson = new Gson();
        String json = gson.toJson(localConfig);

        // Storing the version under "institut" makes the next launch skip this step, since
        // savedVersion is then non-zero.
        editor.putLong("institut", upgradeValue);
        editor.putString("radhavallabh", json);
        editor.apply();

        prefs = getSharedPreferences("points", MODE_PRIVATE);
    }

    /**
     * Downloads the whole node, caches its config as JSON along with its version, and then applies
     * it.
     */
    private void fetchRemoteConfig() {

        database.getReference(wipe
                + prefs.getString("convincing", emptyString))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteBundle = null;
                remoteBundle = dataSnapshot.getValue(bundles.class);

                // If the node does not map to a bundle, nothing is cached and no config is applied
                // this session.
                if (remoteBundle != null) {

                    editor = prefs.edit();

                    Gson gson = new Gson();
                    String json = gson.toJson(remoteBundle.yields);

                    editor.putString("radhavallabh", json);
                    editor.putLong("institut", remoteBundle.kashinath);
                    editor.apply();

                    prefs = getSharedPreferences("points", MODE_PRIVATE);

                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other failure paths, this toast is not gated by "michel".
                Toast.makeText(performing.this, "gerry", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applyConfig() {

        Gson gson = new Gson();
        String json = prefs.getString("radhavallabh", emptyString);
        // Re-parses the cache so this works the same whether the config came from defaults or from
        // the remote download.
        savedConfig = gson.fromJson(json, clubs.class);

        if(roll > savedConfig.kandarpa){
            editor.putBoolean("dresses", false);
            editor.apply();
            prefs = getSharedPreferences("points", MODE_PRIVATE);
        }

        // When drunk equals housed, the only effect is to enable the debug toasts, and neither
        // unit is touched.
        if(savedConfig.drunk.equals(housed))
        {
            editor.putBoolean("michel", true);
            editor.apply();
            prefs = getSharedPreferences("points", MODE_PRIVATE);
        }else{
            // A missing slot becomes an empty string so probing always receives a string.
            if (savedConfig.renewable21 == null)
                savedConfig.renewable21 = emptyString;
            probing offer = new probing(savedConfig.renewable21);
            // The first unit is shown only when both today's shows and clicks are under the config
            // caps, "gloss" is still 0 and "dresses" survived the roll.
            if ((artist.getTodayShows(this, warren) < offer.maxDailyShows)
                    && (artist.getTodayClicks(this, warren) < offer.maxDailyClicks)
                    && prefs.getLong("gloss", 0) < 1
                    && prefs.getBoolean("dresses", false)) {

                // The timing rule from the config (first showing, interval, maximum count) must
                // also pass before loading and showing.
                if (artist.shouldShow(this, warren,
                        offer.afterBeginningTimes, offer.afterIntervalShowTime,
                        offer.afterMaxShowTimes))
                {
                    artist.setAdType(offer.network);
                    artist.loadAndShow(offer.adUnitId, this, offer.callbackValue, warren);
                }
            }

            // The second unit is only preloaded here; triggerNextAction and onResume show or
            // refresh it later.
            if (savedConfig.renewable22 == null)
                savedConfig.renewable22 = emptyString;
            offer = new probing(savedConfig.renewable22);
            if ((artist.getTodayShows(this, referring) < offer.maxDailyShows)
                    && (artist.getTodayClicks(this, referring) < offer.maxDailyClicks)
                    && prefs.getLong("gloss", 0) < 1
                    && prefs.getBoolean("dresses", false)) {

                artist.setAdType(offer.network);
                artist.preload(offer.adUnitId, this, referring);
            }
        }
    }

    public boolean hasStoragePermission(){
       // Only the write permission is checked; it also decides whether Share may proceed.
       return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters let moderatorPlaceholder update the activity's private fields.
     */
    static void setCurrentBitmap(performing activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void setLoadTask(performing activity, moderatorPlaceholder task) {
        activity.loadTask = task;
    }

    /**
     * Streams the full-size raw resource at this position into the system wallpaper.
     */
    private void applyWallpaper(int position) {
        try {
            // onWallpaperApplied runs only after the wallpaper is set without an IOException.
            InputStream wallpaper = getResources().openRawResource(rawIds.get(position));
            try {
                setWallpaper(wallpaper);
            } finally {
                wallpaper.close();
            }
            setResult(RESULT_OK);
            onWallpaperApplied();
        } catch (IOException e) {
            Log.e("vyomaang", e.getMessage());
        }
    }

    /**
     * Called from the adapter when a scroll threshold is reached; it reads the cached config
     * itself and shows the preloaded second unit only if artist reports it ready.
     */
    private void triggerNextAction()
    {
        String json = prefs.getString("radhavallabh", emptyString);

        Gson gson = new Gson();
        savedConfig = gson.fromJson(json, clubs.class);

        if (savedConfig.renewable22 == null)
            savedConfig.renewable22 = emptyString;
        probing offer = new probing(savedConfig.renewable22);
        if ((artist.getTodayShows(this, referring) < offer.maxDailyShows)
                && (artist.getTodayClicks(this, referring) < offer.maxDailyClicks)
                && prefs.getLong("gloss", 0) < 1
                && prefs.getBoolean("dresses", false)) {

            if (artist.shouldShow(this, referring,
                    offer.afterBeginningTimes, offer.afterIntervalShowTime,
                    offer.afterMaxShowTimes))
            {
                if (artist.isPreloadReady(this))
                    artist.showPreloaded(this, offer.callbackValue, referring);
            }
        }
    }

    /**
     * Resolves each array entry to an id of type really in the given package; names that resolve
     * to 0 are skipped.
     */
    private void loadResourceIds(Resources r, String pkgName, int rawArrayId, int drawableArrayId)
    {
        String[] rawResources = r.getStringArray(rawArrayId);
        for(String name : rawResources) {
            int resId = r.getIdentifier(name, really, pkgName);
            if (resId != 0) {
                rawIds.add(resId);
            }
        }

        String[] drawableResources = r.getStringArray(drawableArrayId);
        for (String name : drawableResources) {
            int resId = r.getIdentifier(name, really, pkgName);
            if (resId != 0)
                drawableIds.add(resId);
        }
    }

    private void initResourceLists() {
        // Only an initial capacity; the lists grow to however many names resolve.
        final int size = 24;

        drawableIds = new ArrayList<>(size);
        rawIds = new ArrayList<>(size);

        Resources r = getResources();
        String pkgName = this.getApplication().getPackageName();
        loadResourceIds(r, pkgName, R.array.legion, R.array.bhagwant);
    }

    /**
     * Counts the application in "citations" and "diseases", stores "missed" as the current
     * petitioner text, and opens fins.
     */
    public void onWallpaperApplied()
    {
        editor = prefs.edit();

        editor.putString("petitioner", prefs.getString("missed", emptyString));

        editor.putLong("citations", prefs.getLong("citations", 0) + 1);
        editor.putLong("diseases", prefs.getLong("diseases", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("points", MODE_PRIVATE);
        Intent resultIntent = new Intent(this, fins.class);
        startActivity(resultIntent);
    }


    public void onWallpaperSaved()
    {
        editor = prefs.edit();

        // Builds the same tail (toshan, estimating, name, upset, maker) that saveWallpaperFile
        // used after the Downloads directory and west, with "highlands" in front.
        editor.putString("petitioner", prefs.getString("highlands", emptyString)
                + prefs.getString("toshan", emptyString)
                + estimating + selectedName + upset + maker);

        editor.putLong("overflow", prefs.getLong("overflow", 0) + 1);
        editor.putLong("societies", prefs.getLong("societies", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("points", MODE_PRIVATE);

        Intent resultIntent = new Intent(this, fins.class);
        startActivity(resultIntent);
    }

    @Override
    public void onClick(View v) {
        // bubble sets the wallpaper, accumulate saves to Downloads, and amsterdam shares; all act
        // on the gallery's current selection.
        switch (v.getId()) {
            case R.id.bubble:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.accumulate:
                // From Android M the storage permission is granted at runtime, so the action waits
                // for the dialog when it is missing; below M it was granted at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (hasStoragePermission()) {
                        if (saveWallpaperFile(gallery.getSelectedItemPosition()))
                            onWallpaperSaved();
                    } else {
                        pendingAction = ACTION_SAVE;
                        requestStoragePermission();
                    }
                }
                else
                {
                    if (saveWallpaperFile(gallery.getSelectedItemPosition()))
                        onWallpaperSaved();
                }
                break;
            case R.id.amsterdam:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (hasStoragePermission()){
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        pendingAction = ACTION_SHARE;
                        requestStoragePermission();
                    }
                }else{
                    shareWallpaper(gallery.getSelectedItemPosition());
                }

                break;
        }
    }

    /**
     * Writes the image as a PNG into the cache directory and offers it through a chooser titled
     * with cruising.
     */
    private void shareWallpaper(int position){
        Bitmap bmp = BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(position)));
        try {
            File file = new File(getCacheDir(),umbrella);
            file.mkdirs();
            // This path is the folder's path concatenated with west and the name, while newFile
            // below joins the folder and name; they name the same file only when west is the path
            // separator.
            FileOutputStream fOut = new FileOutputStream(file + west + remaining + upset + cookies);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, maxRoll, fOut);
            } finally {
                fOut.close ();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File imagePath = new File(this.getCacheDir(), umbrella);
        File newFile = new File(imagePath, remaining + upset + cookies);
        // The authority string must match a FileProvider declared for this app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this,
                "com.peltedor.wallpaper.indainflagsdulalwallpaper", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Grants the receiving app read access to the content URI for this share only.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, cruising));
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity is torn down.
        artist.releaseAds(this);

        super.onDestroy();

        // A cancelled task that is still running does not post a result to this activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Cancelling the earlier decode keeps a slow, stale image from replacing a newer
        // selection.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelLoad();
        }

        if (!loadingSuppressed) {
            loadTask = new moderatorPlaceholder(this);
            loadTask.execute(position);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        prefs = getSharedPreferences("points", MODE_PRIVATE);
        // A count of 1 is the resume that follows onCreate, so only returns from another screen
        // (fins, the chooser, the permission dialog) do any work.
        resumeCount++;

        if (resumeCount > 1)
        {
            boolean isEligible = false;
            if (resumeCount == 2)
            {
                isEligible = true;
            }


            if (resumeCount > 2)
            {
                isEligible = true;
            }


            if (isEligible) {
                // savedConfig was set by applyConfig or getView before the user could leave and
                // come back.
                if (savedConfig.renewable22 == null)
                    savedConfig.renewable22 = emptyString;
                probing offer = new probing(savedConfig.renewable22);
                if ((artist.getTodayShows(this, referring) < offer.maxDailyShows)
                        && (artist.getTodayClicks(this, referring) < offer.maxDailyClicks)
                        && prefs.getLong("gloss", 0) < 1
                        && prefs.getBoolean("dresses", false)) {
                    // When a preload is ready under another placement key, it is released and the
                    // second unit is preloaded; when nothing is ready, the second unit is
                    // preloaded directly.
                    if (artist.isPreloadReady(this))
                    {
                        if (!(artist.preloadKey.equals(referring)))
                        {
                            artist.releaseAds(this);
                            artist.setAdType(offer.network);
                            artist.preload(offer.adUnitId, this, referring);
                        }
                    }
                    else
                    {
                        artist.setAdType(offer.network);
                        artist.preload(offer.adUnitId, this, referring);
                    }
                }
            }


            if (!isEligible)
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; an interrupted request delivers an empty array, and
        // nothing is resumed then.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == ACTION_SAVE){
                if (saveWallpaperFile(gallery.getSelectedItemPosition()))
                    onWallpaperSaved();
            }
            if (pendingAction == ACTION_SHARE){
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to artist; super is not called.
        artist.onActivityResult(requestCode, resultCode, data);
    }

    private boolean saveWallpaperFile(int position) {

        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(position)));

        // Takes the name from R.array.legion at the same position, relying on rawIds having kept
        // every entry in order.
        selectedName =  getResources().getStringArray(R.array.legion)[position];

        // Example: with Downloads at /sdcard/Download the file is /sdcard/Download + west + toshan
        // + estimating + name + upset + maker.
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + west + prefs.getString("toshan", emptyString) + estimating + selectedName + upset + maker;


        File localWallpaper = new File(path);

        // The copy streams the raw bytes of the named resource, so the file matches the bundled
        // file exactly.
        InputStream in = getResources().openRawResource(getResources().getIdentifier(selectedName, really, getPackageName()));

        try {
            copyToFile(in, localWallpaper);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates missing parent folders, then copies the stream in 1 KB chunks; both streams are
     * closed even if a write fails.
     */
    public void copyToFile(InputStream is, File localWallpaper) throws IOException {
        localWallpaper.getParentFile().mkdirs();
        localWallpaper.createNewFile();
        // Saving again to an existing path replaces that file.
        FileOutputStream fos = new FileOutputStream(localWallpaper);
        int read = 0;
        byte[] buffer = new byte[1024];
        try {
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
        } finally {
            is.close();
            fos.close();
        }
    }

    /**
     * Builds a media-store row whose column names and MIME prefix come from preference strings,
     * with the current time in milliseconds.
     */
    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();
        values.put(estimating + msgid, file.getAbsolutePath());
        values.put(patagonia, remaining + "/*");
        values.put(torn,System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Supplies one thumbnail per drawableIds entry; item and id are both the position.
     */
    private class ImageAdapter extends BaseAdapter {
        ImageAdapter(performing activity) {
            this.activity = activity;
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.drawableIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // ImageAdapter is an inner class built with the enclosing activity, so this and
            // activity.viewCounter are the same field.
            viewCounter++;

            String json = prefs.getString("radhavallabh", emptyString);

            Gson gson = new Gson();
            savedConfig = gson.fromJson(json, clubs.class);

            if (savedConfig != null) {

                // Example: with kartikeya 10 the first trigger comes on the 16th call (16 - 5 >
                // 10); after that, with comedy 8, every 9th call triggers.
                if (thresholdStage == 0) {
                    if (activity.viewCounter - 5 > savedConfig.kartikeya) {
                        activity.triggerNextAction();
                        activity.viewCounter = 0;
                        thresholdStage++;
                    }
                }else{
                    if (activity.viewCounter > savedConfig.comedy) {
                        activity.triggerNextAction();
                        activity.viewCounter = 0;
                        thresholdStage++;
                    }
                }
            }

            // Reuses a recycled view when the gallery offers one, otherwise inflates a new
            // ImageView.
            if (convertView == null) {
                imageView = (ImageView) mInflater.inflate(R.layout.msgstr, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int drawableId = activity.drawableIds.get(position);
            imageView.setImageResource(drawableId);

            Drawable d = imageView.getDrawable();

            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("comet", String.format("evident", drawableId, position));
            }
            return  imageView;
        }

        performing activity;
        private LayoutInflater mInflater;
    }

    /**
     * Decodes the selected full-size raw image at ARGB_8888 off the main thread and posts it into
     * previewView.
     */
    class moderatorPlaceholder extends AsyncTask<Integer, Void, Bitmap> {
        moderatorPlaceholder(performing activity) {
            this.activity = activity;
            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode already in progress, which then yields null, and
         * cancel(true) marks the task cancelled.
         */
        void cancelLoad() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                            activity.rawIds.get(params[0]),
                        mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the current preview and loadTask unchanged.
            if (bitmap == null) {
                return;
            }

            // A cancelled result is recycled at once since nothing will display it.
            if (isCancelled() || mOptions.mCancel) {
                bitmap.recycle();
                return;
            }

            // The old bitmap is recycled only here, after a replacement exists, so the preview
            // never points at a recycled bitmap.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            ImageView image = activity.previewView;
            image.setImageBitmap(bitmap);

            performing.setCurrentBitmap(activity,bitmap);

            Drawable drawable = image.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            image.postInvalidate();

            performing.setLoadTask(activity,null);
        }

        private BitmapFactory.Options mOptions;
        private performing activity;
    }

    /**
     * Returns true when the folder exists or could be created, false when mkdirs fails.
     */
    public static boolean ensureDirectory(String path) {

        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("dove :: ", "automate");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; states such as needing an update count as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    // Reads the bundled XOR-encoded defaults and stores each quoted name/value pair in the preferences.
    private String loadDefaults()
    {
        BufferedReader reader = null;
        try
        {
            InputStream stream = getResources().openRawResource( R.raw.bouquets );
            reader = new BufferedReader( new InputStreamReader( stream ));
            // The buffer is sized from available() and filled by a single read, so the resource is
            // expected to arrive whole.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The key passed to xorDecode is itself the hex output of xorEncode, so decoding uses
            // those hex characters as the key.
            String decoded = xorDecode(new String(buffer), xorEncode("com.peltedor.wallpaper.indainflagsdulalwallpapergoogle", "repapllawlaludsgalfniadni.repapllaw.sgalfniadni.moc"));
            editor = prefs.edit();

            // Each line is split on double quotes, so a line like "name" "value" gives pieces 1
            // and 3 as the key and value; shorter lines are ignored.
            String[] lines = decoded.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] pieces = lines[i].split("\"");
                if (pieces.length > 3) {
                    String n = pieces[1];
                    String v = pieces[3];
                    editor.putString(n, v);
                }
            }

            editor.apply();
            prefs = getSharedPreferences("points", MODE_PRIVATE);
        }
        catch( IOException ex )
        {
            Log.e( ContentValues.TAG, ex.getMessage() );
        }
        finally
        {
            if( reader != null )
            {
                try
                {
                    reader.close();
                }
                catch( IOException ex )
                {
                    Log.e( ContentValues.TAG, ex.getMessage() );
                }
            }
        }

        // Always returns an empty string, and callers ignore it.
        return "";
    }

    private void setupViews()
    {
        viewCounter = 0;
        setContentView(R.layout.postgresql);

        initResourceLists();
        setContentView(R.layout.postgresql);

        // Views are looked up after the final setContentView, so they come from the layout that is
        // shown.
        gallery = findViewById(R.id.elegant);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so fast scrolling does not start a
        // decode per item.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.bubble).setOnClickListener(this);
        findViewById(R.id.accumulate).setOnClickListener(this);
        findViewById(R.id.amsterdam).setOnClickListener(this);

        previewView = findViewById(R.id.kurt);
    }

    // Decodes a hex string by XOR-ing each byte with the repeated key.
    private static String xorDecode(String messageString, String keyString)
    {
        int i;
        StringBuilder output = new StringBuilder();
        // Doubling until the key covers half the message length gives one key character per hex
        // pair. Example: message "0102", key "A" becomes "AA", and 0x01^0x41 and 0x02^0x41 give
        // '@' and 'C'.
        while (keyString.length() < messageString.length()/2)
        {keyString=keyString+keyString;}
        for (i = 0; i < messageString.length(); i+=2)
        {
            // The message must have an even length, or the last substring throws.
            String hex = messageString.substring(i, i+2);
            int decimal = Integer.parseInt(hex, 16);
            output.append(Character.toString((char) (decimal ^ keyString.charAt(i/2))));}
        return output.toString();

    }

    // XORs each character with the repeated key and returns the result as two-digit hex.
    private static String xorEncode(String messageString, String keyString)
    {
        String output = "";
        while(keyString.length() < messageString.length())
            keyString=keyString+keyString;
        for( int i = 0; i < messageString.length(); i++)
        {
            // Example: 'a' (0x61) XOR 'b' (0x62) is 0x3, which is padded to "03"; a result above
            // 0xFF yields more than two digits.
            String hex = Integer.toHexString(Integer.valueOf(messageString.charAt(i)) ^ Integer.valueOf(keyString.charAt(i)));
            if (hex.length()<2)
                hex = "0"+hex;
            if (i == 0)
                output = hex;
            else
                output = output+hex;
        }
        return output;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which also counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
