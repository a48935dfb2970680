/*
 * Builds a screen of eight rows, each with a title, a caption and an icon, filled from the private
 * "points" preferences. Each icon tap becomes a view intent made of a stored prefix plus a stored
 * id. onCreate must run first, because it reads the prefixes and package name that openLink later
 * uses. It then parses a Gson config from "radhavallabh" and builds a probing from one of its
 * fields. The limits and ids taken from that probing go to artist calls, and results of activities
 * started here flow back to artist through onActivityResult.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;

/**
 * This screen lists titles from stored preferences. Each icon opens a stored id through openLink,
 * and the back button and exits both close the screen.
 */
public class shows extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
/**
 * Each of these strings is read once in onCreate from "points" and is "" when its key is missing,
 * so later string concatenation never sees a missing value after onCreate has run.
 */
String bernValue,softcoverValue,uriPrefix,fallbackUriPrefix,tonyValue,brokersValue,packageName,gangValue,estimatingValue;
    /**
     * dataid is "" and is the default id for every icon tap, so a tap whose link key is absent
     * builds a URI from the bare prefix alone.
     */
    String dataid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataid="";
        setContentView(R.layout.ninad);
        // The saaras button closes the screen the same way exits does.
        final Button btn = findViewById(R.id.saaras);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Every later getString on prefs reads this same file, and a missing key returns the
        // supplied default rather than null.
        prefs = getSharedPreferences("points", MODE_PRIVATE);
        bernValue = prefs.getString("bern", "");

        softcoverValue = prefs.getString("softcover", "");
        uriPrefix= prefs.getString("tiny","");
         fallbackUriPrefix= prefs.getString("hereby","");
        tonyValue= prefs.getString("tony","");
        brokersValue= prefs.getString("brokers","");
        packageName= prefs.getString("accent","");
        gangValue= prefs.getString("gang","");
        estimatingValue= prefs.getString("estimating","");

// The "bern" value is copied into "utilizes" through a new editor, not the editor field, and apply
// writes it asynchronously.
getSharedPreferences("points", MODE_PRIVATE).edit().putString("utilizes", bernValue).apply();




        TextView heading = findViewById(R.id.chemist);
        heading.setText(prefs.getString("parakram", ""));
        TextView title1 = findViewById(R.id.historian);
        title1.setText(prefs.getString("palo", ""));

        ImageView icon1 = findViewById(R.id.deserves);
        TextView caption1 = findViewById(R.id.humour);
        // Every caption on the screen shows the same "niue" value, so the rows differ only in
        // their title key and their link key.
        caption1.setText(prefs.getString("niue", ""));
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link key is read when the icon is tapped, not when the screen is built, so a
                // "vicki" value stored after onCreate is still used. With uriPrefix "p/" and a
                // stored id "42", openLink first tries "p/42".
                openLink(shows.this, prefs.getString("vicki", dataid));
            }
        });

        TextView title2 = findViewById(R.id.middletown);
        title2.setText(prefs.getString("colonial", ""));
        ImageView icon2 = findViewById(R.id.practices);
        TextView caption2 = findViewById(R.id.paced);
        caption2.setText(prefs.getString("niue", ""));
        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row follows the first row's pattern, with "colonial" as its title key and
                // "delaware" as its link key.
                openLink(shows.this, prefs.getString("delaware", dataid));
            }
        });

        TextView title3 = findViewById(R.id.hymn);
        title3.setText(prefs.getString("handjob", ""));
        ImageView icon3 = findViewById(R.id.uganda);
        TextView caption3 = findViewById(R.id.contrib);
        caption3.setText(prefs.getString("niue", ""));
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("seals", dataid));
            }
        });

        TextView title4 = findViewById(R.id.adventure);
        title4.setText(prefs.getString("fetisch", ""));
        ImageView icon4 = findViewById(R.id.jabber);
        TextView caption4 = findViewById(R.id.sarup);
        caption4.setText(prefs.getString("niue", ""));
        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("assume", dataid));
            }
        });

        TextView title5 = findViewById(R.id.opinions);
        title5.setText(prefs.getString("downloads", ""));
        ImageView icon5 = findViewById(R.id.raising);
        TextView caption5 = findViewById(R.id.formula);
        caption5.setText(prefs.getString("niue", ""));
        icon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("olivier", dataid));
            }
        });

        TextView title6 = findViewById(R.id.crops);
        title6.setText(prefs.getString("kathy", ""));
        ImageView icon6 = findViewById(R.id.vrajamohan);
        TextView caption6 = findViewById(R.id.photon);
        caption6.setText(prefs.getString("niue", ""));
        icon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("thangadurai", dataid));
            }
        });

        TextView title7 = findViewById(R.id.similarity);
        title7.setText(prefs.getString("hosted", ""));
        ImageView icon7 = findViewById(R.id.cynthia);
        TextView caption7 = findViewById(R.id.dark);
        caption7.setText(prefs.getString("niue", ""));
        icon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("integrates", dataid));
            }
        });

        TextView title8 = findViewById(R.id.pravar);
        title8.setText(prefs.getString("frozen", ""));
        ImageView icon8 = findViewById(R.id.khan);
        TextView caption8 = findViewById(R.id.shantiprakash);
        caption8.setText(prefs.getString("niue", ""));
        icon8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(shows.this, prefs.getString("reduced", dataid));
            }
        });


        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // Gson returns null for an empty string, so a missing "radhavallabh" key falls through to
        // a freshly built clubs.
        clubs config = new Gson().fromJson(prefs.getString("radhavallabh", ""), clubs.class);
        if (config == null) {
            config = new clubs();
        }
        // renewable41 is set to "" when absent, so the probing constructor is never handed null
        // from this path.
        if (config.renewable41 == null) {
            config.renewable41 = "";
        }
        // artist.init receives this activity before the count queries and shouldShow calls below,
        // which pass the same context.
        artist.init(this);
        probing offer = new probing(config.renewable41);
        // The call to artist.loadAndShow runs only when every check passes: both counts for
        // softcoverValue are below offer's limits, the "gloss" value is below 1, "dresses" is
        // true, and artist.shouldShow returns true. A missing "gloss" reads as 0, but a missing
        // "dresses" reads as false and blocks it.
        if (artist.getTodayShows(this, softcoverValue) < offer.maxDailyShows && artist.getTodayClicks(this, softcoverValue) < offer.maxDailyClicks) {
            if (prefs.getLong("gloss", 0) < 1 && prefs.getBoolean("dresses", false)) {
                if (artist.shouldShow(this, softcoverValue, offer.afterBeginningTimes, offer.afterIntervalShowTime, offer.afterMaxShowTimes)) {
                    // The type taken from offer.network is set before loadAndShow, so the load
                    // uses the configured network.
                    artist.setAdType(offer.network);
                    artist.loadAndShow(offer.adUnitId, this, offer.callbackValue, softcoverValue);
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // Opens the link in the configured app if it can handle it, otherwise through the fallback URI.
    public void openLink(Context context, String id) {
        // uriPrefix, fallbackUriPrefix and packageName are read in onCreate. This method relies on
        // onCreate having already run.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + id));
        PackageManager manager = context.getPackageManager();
        boolean appLinked = false;
        // With flags 0 the query returns every activity that can view the URI. The loop stops at
        // the first one whose package equals packageName, or when the list runs out.
        Iterator<ResolveInfo> it = manager.queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (it.hasNext()) {
                ResolveInfo resolveInfo = it.next();
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    ActivityInfo activity = resolveInfo.activityInfo;
                    // The flags start the chosen activity in its own task and clear any activities
                    // above it. setComponent then pins the intent to that single activity, so no
                    // chooser appears.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                    context.startActivity(intent);
                    appLinked = true;
                    break;
                }
            } else {
                break;
            }

        }
        // The fallback also runs when the query returns an empty list or packageName is "". If
        // nothing handles the fallback URI, startActivity throws ActivityNotFoundException.
        if (!appLinked) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + id)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started here are passed to artist.onActivityResult unchanged.
        artist.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The View parameter lets a layout onClick attribute call this method. The view itself is not
     * read.
     */
    public void exits(View view) {

        finish();
    }
}
