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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;

/**
 * This screen lists titles from stored preferences. Each icon opens a stored id through arden, and
 * the back button and exits both close the screen.
 */
public class shows extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
/**
 * These values are read from the "points" preferences once per onCreate. Changes to them made
 * later are not seen until the activity is recreated.
 */
String bernValue,softcoverValue,uriPrefix,fallbackUriPrefix,tonyValue,brokersValue,packagename,gangValue,estimatingValue;
    String dataid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataid="";
        setContentView(R.layout.ninad);
        final Button btn = (Button) findViewById(R.id.saaras);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("points", MODE_PRIVATE);
        bernValue = prefs.getString("bern", "");

        softcoverValue = prefs.getString("softcover", "");
        uriPrefix= prefs.getString("tiny","");
         fallbackUriPrefix= prefs.getString("hereby","");
        tonyValue= prefs.getString("tony","");
        brokersValue= prefs.getString("brokers","");
        packagename= prefs.getString("accent","");
        gangValue= prefs.getString("gang","");
        estimatingValue= prefs.getString("estimating","");

// This copies the current "bern" value into "utilizes". apply() writes asynchronously, so a read
// right after may still see the new value only in memory.
getSharedPreferences("points", MODE_PRIVATE).edit().putString("utilizes", bernValue).apply();




        TextView tClick = (TextView) findViewById(R.id.chemist);
        tClick.setText(prefs.getString("parakram", ""));
        TextView IosLic = (TextView) findViewById(R.id.historian);
        IosLic.setText(prefs.getString("palo", ""));

        ImageView play = (ImageView) findViewById(R.id.deserves);
        TextView IAUr = (TextView) findViewById(R.id.humour);
        IAUr.setText(prefs.getString("niue", ""));
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                // If the key is missing, dataid ("") is used, so only the URI prefix is opened.
                arden(myLikes, prefs.getString("vicki", dataid));
            }
        });

        TextView cId = (TextView) findViewById(R.id.middletown);
        cId.setText(prefs.getString("colonial", ""));
        ImageView playIos = (ImageView) findViewById(R.id.practices);
        TextView iosUr = (TextView) findViewById(R.id.paced);
        // Every row's caption shows the same "niue" value. Only the title text and the id key
        // differ per row.
        iosUr.setText(prefs.getString("niue", ""));
        playIos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("delaware", dataid));
            }
        });

        TextView appli = (TextView) findViewById(R.id.hymn);
        appli.setText(prefs.getString("handjob", ""));
        ImageView vPla = (ImageView) findViewById(R.id.uganda);
        TextView VidUr = (TextView) findViewById(R.id.contrib);
        VidUr.setText(prefs.getString("niue", ""));
        vPla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("seals", dataid));
            }
        });

        TextView appli1 = (TextView) findViewById(R.id.adventure);
        appli1.setText(prefs.getString("fetisch", ""));
        ImageView vPla1 = (ImageView) findViewById(R.id.jabber);
        TextView VidUr1 = (TextView) findViewById(R.id.sarup);
        VidUr1.setText(prefs.getString("niue", ""));
        vPla1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("assume", dataid));
            }
        });

        TextView appli2 = (TextView) findViewById(R.id.opinions);
        appli2.setText(prefs.getString("downloads", ""));
        ImageView vPla2 = (ImageView) findViewById(R.id.raising);
        TextView VidUr2 = (TextView) findViewById(R.id.formula);
        VidUr2.setText(prefs.getString("niue", ""));
        vPla2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("olivier", dataid));
            }
        });

        TextView appli3 = (TextView) findViewById(R.id.crops);
        appli3.setText(prefs.getString("kathy", ""));
        ImageView vPla3 = (ImageView) findViewById(R.id.vrajamohan);
        TextView VidUr3 = (TextView) findViewById(R.id.photon);
        VidUr3.setText(prefs.getString("niue", ""));
        vPla3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("thangadurai", dataid));
            }
        });

        TextView appli4 = (TextView) findViewById(R.id.similarity);
        appli4.setText(prefs.getString("hosted", ""));
        ImageView vPla4 = (ImageView) findViewById(R.id.cynthia);
        TextView VidUr4 = (TextView) findViewById(R.id.dark);
        VidUr4.setText(prefs.getString("niue", ""));
        vPla4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("integrates", dataid));
            }
        });

        TextView appli5 = (TextView) findViewById(R.id.pravar);
        appli5.setText(prefs.getString("frozen", ""));
        ImageView vPla5 = (ImageView) findViewById(R.id.khan);
        TextView VidUr5 = (TextView) findViewById(R.id.shantiprakash);
        VidUr5.setText(prefs.getString("niue", ""));
        vPla5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shows myLikes = shows.this;
                arden(myLikes, prefs.getString("reduced", dataid));
            }
        });


        ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));
        clubs config = new Gson().fromJson(prefs.getString("radhavallabh", ""), clubs.class);
        if (config == null) {
            config = new clubs();
        }
        // Null is replaced by an empty string before it reaches the probing constructor, so
        // probing never receives null from here.
        if (config.renewable41 == null) {
            config.renewable41 = "";
        }
        // This runs before the probing and artist checks below.
        artist.init(this);
        probing offer = new probing(config.renewable41);
        // The call to artist.loadAndShow runs only when every check passes: both counts for
        // softcoverValue are below offer's limits, the "gloss" value is below 1, "dresses" is
        // true, and artist.shouldShow returns true. A missing "gloss" reads as 0, but a missing
        // "dresses" reads as false and blocks it.
        if (artist.getTodayShows(this, softcoverValue) < offer.maxDailyShows && artist.getTodayClicks(this, softcoverValue) < offer.maxDailyClicks) {
            if (prefs.getLong("gloss", 0) < 1 && prefs.getBoolean("dresses", false)) {
                if (artist.shouldShow(this, softcoverValue, offer.afterBeginningTimes, offer.afterIntervalShowTime, offer.afterMaxShowTimes)) {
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
    public void arden(Context context, String videoId) {
        // uriPrefix, fallbackUriPrefix and packagename are read in onCreate. This method relies on
        // onCreate having already run.
        Intent ytIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + videoId));
        PackageManager manager = context.getPackageManager();
        boolean appLinked = false;
        Iterator it = manager.queryIntentActivities(ytIntent, 0).iterator();
        while (true) {
            if (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                // The first resolved activity whose package equals the stored "accent" value is
                // used. It is set as an explicit component so no app chooser appears, and the loop
                // stops after one launch.
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(packagename)) {
                    ActivityInfo activity = resolveInfo.activityInfo;
                    // NEW_TASK and RESET_TASK_IF_NEEDED open the target app in its own task.
                    // CLEAR_TOP removes activities above an existing instance of the target.
                    ytIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ytIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    ytIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ytIntent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                    context.startActivity(ytIntent);
                    appLinked = true;
                    break;
                }
            } else {
                break;
            }

        }
        // This is reached when no resolved activity belongs to that package, including when the
        // query returns an empty list. The same id is then opened under the fallback prefix
        // without naming a component.
        if (!appLinked) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUriPrefix + videoId)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started here are passed to artist.onActivityResult unchanged.
        artist.onActivityResult(requestCode, resultCode, data);
    }

    public void exits(View view) {

        finish();
    }
}
