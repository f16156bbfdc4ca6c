package com.zalsaNex.LifeThought;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppPrefs;
import app.database.QuoteDatabase;
import app.fragment.QuoteFragment;
import app.model.QuoteStore;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.Activities.ActivityReminder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app keeps its state in statics, which outlive one test's application,
 * so each test starts from the state a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshProcess() {
        AppPrefs.instance = null;
        QuoteStore.instance = null;
        AdManager.instance = null;
        AdManager.state = null;
        AdManager.tokenHolder = null;
        AdManager.AdState.facebookEnabled = true;
        AdManager.AdState.nativeLoaded = false;
        AdManager.AdState.nativeAd = null;
        AdManager.AdState.bannerView = null;
        AdManager.AdState.interstitialAd = null;
        ActivityMain.adManager = null;
        ActivityMain.trendingApps = null;
        ActivityMain.trendingLoaded = false;
        ActivityReminder.prefs = null;
        QuoteFragment.fragmentCounter = 0;
        // Background work (the app's AsyncTasks) runs to its end as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The main screen as the splash opens it, its quotes loaded and its ads in place. */
    protected ActivityMain startMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The quote pager as a tap on that row of the main list opens it. */
    protected ActivityQuotes openFromRow(ActivityMain main, int row) {
        laidOut(main.findViewById(R.id.catlist_recycler_main_view)).getChildAt(row).findViewById(R.id.detail_quote_text_id).performClick();
        return open(ActivityQuotes.class, started(main));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The activity the given one started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** How many reminder alarms stand scheduled. */
    protected static int scheduledAlarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).getScheduledAlarms().size();
    }

    protected static String column(String id, String column) {
        QuoteDatabase database = new QuoteDatabase(RuntimeEnvironment.getApplication());
        Cursor c = database.getReadableDatabase().rawQuery("SELECT " + column + " FROM QUOTE_DETAILS WHERE ID = ?", new String[]{id});
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        database.close();
        return value;
    }

    protected static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out so its rows exist as views. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
