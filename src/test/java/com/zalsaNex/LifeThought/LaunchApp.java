package com.zalsaNex.LifeThought;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.LifeThought.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, under Robolectric as its host: what a launcher does, and no more. The README's
 * start command runs it (its name keeps it out of the test run); it prints the screen that opened
 * and the first quotes it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Background work (the quote loader) runs to its end as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("Opened: " + screen.getSimpleName());
        RecyclerView list = opened.findViewById(R.id.catlist_recycler_main_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView quote = list.getChildAt(i).findViewById(R.id.detail_quote_text_id);
            System.out.println("  " + quote.getText());
        }
    }
}
