/*
 * Shows a full-screen splash with one of six gradient backgrounds chosen at random, then hands off
 * after 2000 ms. On a first run the handoff goes to SplashFirstRunRunnable. Otherwise the
 * first-run flag is stored as false, the alarm is rescheduled when PREF_SLIDER_ON is "1", and
 * SplashStartRunnable runs. openMain starts ActivityMain and finishes the splash, so it does not
 * stay on the back stack.
 */
package com.zalsaNex.LifeThought.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashFirstRunRunnable;
import app.listeners.SplashStartRunnable;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.PrefKeys;

import com.zalsaNex.LifeThought.R;

import java.util.Random;

public class ActivitySplash extends AppCompatActivity {
    public RelativeLayout backgroundLayout = null;

    /**
     * Static and takes the activity, so the runnables can call it.
     */
    public static void openMain(ActivitySplash activity) {
        activity.startActivity(new Intent(activity, ActivityMain.class));
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the content view is inflated, so the window is full screen from the first
        // frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        backgroundLayout = (RelativeLayout) findViewById(R.id.spalsh_mainlayout);
        int min = 0;
        int max = 5;
        Random random = new Random();
        // nextInt(6) yields 0..5, one index for each of the six gradients.
        int routineNumber = random.nextInt(max - min + 1) + min;

        // Must hold exactly six entries to match the index range 0 to 5.
        int[] background = {R.drawable.list_background_gradient1, R.drawable.list_background_gradient2, R.drawable.list_background_gradient3,
                R.drawable.list_background_gradient4, R.drawable.list_background_gradient5, R.drawable.list_background_gradient6};
        backgroundLayout.setBackgroundResource(background[routineNumber]);

        // A missing flag counts as true, so a fresh install takes this branch. This branch does
        // not change the flag.
        if (AppPrefs.getInstance(ActivitySplash.this).preferences.getBoolean(PrefKeys.PREF_IS_APP_OPEN_FIRST_TIME, true)) {
            // The handler uses the current thread's looper and runs the runnable after a delay of
            // 2000 ms.
            new Handler().postDelayed(new SplashFirstRunRunnable(this), 2000);
        } else {
            AppPrefs appPrefs = AppPrefs.getInstance(ActivitySplash.this);
            appPrefs.editor.putBoolean(PrefKeys.PREF_IS_APP_OPEN_FIRST_TIME, false);
            appPrefs.editor.commit();

            // Runs on each launch that is not a first run, with a missing slider key counting as
            // "1".
            if (AppPrefs.getInstance(ActivitySplash.this).preferences.getString(PrefKeys.PREF_SLIDER_ON, "1").equals("1"))
                AlarmScheduler.scheduleAlarm(ActivitySplash.this);
            new Handler().postDelayed(new SplashStartRunnable(this), 2000);
        }
    }
}
