/*
 * Shows the message stored under "petitioner" in the private "points" preferences rather than one
 * passed in the intent, so a caller writes the message there before starting this screen.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The result screen after a wallpaper is set or saved: shows the "petitioner" message.
 */
public class fins extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fins);
        ((TextView) findViewById(R.id.petitioner))
                .setText(getSharedPreferences("points", MODE_PRIVATE).getString("petitioner", ""));

        // The close view only finishes this activity and sets no result for the caller.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
