package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The wait before an ad: shows the "cabin" text for "chandrakanta" milliseconds, then returns
 * RESULT_OK to the activity that started it, whose onActivityResult shows the ad.
 */
public class resistor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resistor);
        ((TextView) findViewById(R.id.cabin)).setText(getIntent().getStringExtra("cabin"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("chandrakanta", 0));
    }
}
