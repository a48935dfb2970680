/*
 * Starts whatever activity the launcher intent names, on a device that is online with Play
 * services, then prints the view tree of its content. Each printed line gives the view's class,
 * resource name, text, adapter count with the selected position, or whether an image is set. The
 * looper is idled twice around a short sleep, so work that finishes later still reaches the
 * screen.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host as a phone online with Play services has it, and prints the screen.
 * Not part of the plain test run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Phone.online(true);

        // The class is resolved from the launcher intent, so the run follows the manifest's entry
        // activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Phone.idle();
        // The sleep gives work on other threads time to post back before the second idle.
        Thread.sleep(500);
        Phone.idle();

        System.out.println("Started " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " @" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof AdapterView) {
            line += " (" + ((AdapterView<?>) view).getCount() + " wallpapers, selected "
                    + ((AdapterView<?>) view).getSelectedItemPosition() + ")";
        }
        if (view instanceof android.widget.ImageView) {
            line += ((android.widget.ImageView) view).getDrawable() == null ? " (empty)" : " (showing an image)";
        }
        System.out.println(line);
        // Children of an AdapterView are not walked; only its count and selection are printed.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
