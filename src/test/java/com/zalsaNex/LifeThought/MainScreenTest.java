/*
 * Drives the main quote list screen under Robolectric and checks what it loads from the quote
 * table, the actions on each row, the navigation drawer, the rate button and the dialogs the back
 * key walks through. Every test starts the screen itself. It then reads results back from
 * ActivityMain.quoteData, the QuoteStore singleton, stored preferences, the quote table and the
 * last started intent. Some tests change static state before starting the screen, such as the
 * native ad flag, so the order of those lines matters.
 */
package com.zalsaNex.LifeThought;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.database.QuoteDatabase;
import app.model.Quote;
import app.model.QuoteStore;

import com.facebook.ads.AdView;

import com.zalsaNex.LifeThought.Activities.ActivityAbout;
import com.zalsaNex.LifeThought.Activities.ActivityFavourite;
import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.Activities.ActivitySetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * Returns the main list after passing it through laidOut, so that child i is row i of
     * recentQuotes and can be counted and clicked.
     */
    private static RecyclerView list(ActivityMain main) {
        return laidOut(main.findViewById(R.id.catlist_recycler_main_view));
    }

    /** Lets the drawer's slide run its frames (nothing draws here to drive them). */
    private static void settle(DrawerLayout drawer) {
        // Thirty steps of 50 ms give the drawer about 1.5 seconds of looper time. Calling
        // computeScroll after each clock step advances the slide one frame.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void mainListShowsTheShippedQuotesAndPicksTodaysQuote() {
        ActivityMain main = startMain();

        // The shipped table holds 30 quotes, two of them favourites, and all 30 load into both the
        // recent and the full lists.
        assertEquals(30, ActivityMain.quoteData.recentQuotes.size());
        assertEquals(30, ActivityMain.quoteData.allQuotes.size());
        assertEquals(2, ActivityMain.quoteData.favorites.size());
        RecyclerView list = list(main);
        assertEquals(30, list.getChildCount());
        // cut records that at least one quote is over 200 characters, so the truncation branch
        // really runs. A 250-character quote would show its first 200 characters followed by
        // "...".
        boolean cut = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = ((TextView) list.getChildAt(i).findViewById(R.id.detail_quote_text_id)).getText().toString();
            Quote quote = ActivityMain.quoteData.recentQuotes.get(i);
            if (quote.text.length() > 200) {
                cut = true;
                assertEquals(quote.text.substring(0, 200) + "...", shown);
            }
        }
        assertTrue(cut);
        // Today's pick is stored in the "LifeThought" preferences under today's date, with "-1" as
        // the fallback meaning no pick. The check then looks up that pick's ID in the table to
        // prove it names a real row.
        String today = main.getSharedPreferences("LifeThought", 0).getString(AppUtils.todayDate(), "-1");
        assertNotEquals("-1", column(today, "ID"));
        assertEquals(View.GONE, main.findViewById(R.id.progressBarMainId).getVisibility());
        // The ad container's first child must be the banner AdView.
        assertTrue(main.adViewContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void anEmptyQuoteTableGivesAnEmptyListAndNoPickForToday() {
        QuoteDatabase database = new QuoteDatabase(RuntimeEnvironment.getApplication());
        // Deleting every row before the screen starts takes the empty path: the list has no rows
        // and nothing is stored for today.
        database.getWritableDatabase().delete("QUOTE_DETAILS", null, null);
        database.close();
        ActivityMain main = startMain();
        assertEquals(0, list(main).getChildCount());
        assertEquals("-1", main.getSharedPreferences("LifeThought", 0).getString(AppUtils.todayDate(), "-1"));
    }

    @Test
    public void rowActionsFavouriteReadCopyShareAndOpen() {
        ActivityMain main = startMain();
        int row = 0;
        // Scans for the first row that is neither favourite nor read, so every toggle below starts
        // from "0". The test assumes such a row exists in the shipped data.
        while (!ActivityMain.quoteData.recentQuotes.get(row).favourite.equals("0")
                || !ActivityMain.quoteData.recentQuotes.get(row).read.equals("0")) {
            row++;
        }
        Quote quote = ActivityMain.quoteData.recentQuotes.get(row);

        View item = list(main).getChildAt(row);
        item.findViewById(R.id.bookmark_layout).performClick();
        assertEquals("1", column(quote.id, "FAVOURITE"));
        assertTrue(QuoteStore.getInstance().favorites.contains(quote));
        // The row view is fetched again after each click, so the icon is read from the view the
        // list currently holds.
        item = list(main).getChildAt(row);
        assertEquals(R.drawable.ic_fav, drawableOf(item.findViewById(R.id.detail_row_favourite)));
        item.findViewById(R.id.bookmark_layout).performClick();
        assertEquals("0", column(quote.id, "FAVOURITE"));
        assertFalse(QuoteStore.getInstance().favorites.contains(quote));
        item = list(main).getChildAt(row);
        assertEquals(R.drawable.ic_unfav, drawableOf(item.findViewById(R.id.detail_row_favourite)));

        // The read icon toggles in the same way: "1" with ic_read, then back to "0" with the
        // unread drawable.
        item.findViewById(R.id.detill_row_read_status).performClick();
        assertEquals("1", column(quote.id, "READ"));
        item = list(main).getChildAt(row);
        assertEquals(R.drawable.ic_read, drawableOf(item.findViewById(R.id.detill_row_read_status)));
        item.findViewById(R.id.detill_row_read_status).performClick();
        assertEquals("0", column(quote.id, "READ"));
        item = list(main).getChildAt(row);
        assertEquals(R.drawable.unread, drawableOf(item.findViewById(R.id.detill_row_read_status)));

        item.findViewById(R.id.copy_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote.text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        item.findViewById(R.id.share_layout).performClick();
        // Sharing starts a chooser, so the actual share intent is carried in the started intent's
        // EXTRA_INTENT.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(quote.text));

        item.findViewById(R.id.detail_quote_text_id).performClick();
        Intent open = started(main);
        assertEquals(ActivityQuotes.class.getName(), open.getComponent().getClassName());
        // Tapping the text opens the pager and passes the row index as the string extra
        // "position".
        assertEquals(String.valueOf(row), open.getStringExtra("position"));
    }

    @Test
    public void drawerOpensFromTheToolbarAndEachItemOpensItsScreen() {
        ActivityMain main = startMain();
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The drawer toggle is an ImageButton child of the toolbar. Clicking each such child opens
        // the drawer once settle has run.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_quote_of_day, R.id.nav_top_quotes, R.id.nav_favorites, R.id.nav_settings, R.id.nav_about};
        // items and screens are parallel arrays. Both top quotes and favorites lead to
        // ActivityFavourite.
        Class<?>[] screens = {ActivityQuotes.class, ActivityFavourite.class, ActivityFavourite.class, ActivitySetting.class, ActivityAbout.class};
        for (int i = 0; i < items.length; i++) {
            main.navigationView.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = started(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // After the items have been chosen, the drawer is expected to have closed again.
        settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateButtonOpensTheStoreAndHidesItself() {
        ActivityMain main = startMain();
        main.findViewById(R.id.button_rate_id).performClick();
        assertEquals("market://details?id=com.example.LifeThough", started(main).getDataString());
        // Rating stores PREF_IS_RATE_DONE as true and hides the button.
        assertTrue(AppPrefs.getInstance(main).preferences.getBoolean("PREF_IS_RATE_DONE", false));
        assertEquals(View.GONE, main.rateButton.getVisibility());
    }

    @Test
    public void backAsksForARatingFirstThenShowsTheExitSheet() {
        ActivityMain main = startMain();
        // While rating is not yet done, the first back shows the rate AlertDialog, and its
        // positive button marks rating done.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof AlertDialog && rate.isShowing());
        ((AlertDialog) rate).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPrefs.getInstance(main).preferences.getBoolean("PREF_IS_RATE_DONE", false));

        // Once rating is done, back shows the exit bottom sheet tagged "add_exit_dialog_fragment".
        // Its container holds two children, and its exit button finishes the screen.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_exit_dialog_fragment");
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(2, main.exitDialogFragment.facebookContainer.getChildCount());
        sheet.getDialog().findViewById(R.id.bottom_sheet_exit_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutANativeAdBackOffersTrendingAppsThenDoubleBackCloses() {
        // Turning the native ad source off before the screen starts makes back fall through to the
        // trending-apps dialog.
        AdManager.AdState.facebookEnabled = false;
        ActivityMain main = startMain();
        AppPrefs.getInstance(main).editor.putBoolean("PREF_IS_RATE_DONE", true).commit();
        // trendingApps is still null right after start. It holds three apps only after ten seconds
        // of looper time have passed.
        assertNull(ActivityMain.trendingApps);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, ActivityMain.trendingApps.size());

        main.onBackPressed();
        Dialog trending = ShadowDialog.getLatestDialog();
        RecyclerView apps = laidOut(trending.findViewById(R.id.trending_recycler_view));
        assertEquals(3, apps.getChildCount());
        trending.findViewById(R.id.cancel_button).performClick();
        assertFalse(trending.isShowing());

        // After the dialog is cancelled, one back only shows the exit toast, and a second back
        // finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_toast_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void trendingAppsLeaveOutInstalledOnesAndInstallOpensTheStore() {
        AdManager.AdState.facebookEnabled = false;
        ActivityMain main = startMain();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.skywatch";
        // Registering one listed package as installed leaves two of the three trending apps and
        // drops that package.
        shadowOf(main.getPackageManager()).installPackage(installed);
        AppPrefs.getInstance(main).editor.putBoolean("PREF_IS_RATE_DONE", true).commit();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, ActivityMain.trendingApps.size());
        for (app.model.TrendingApp app : ActivityMain.trendingApps) {
            assertNotEquals("com.example.skywatch", app.packageName);
        }

        main.onBackPressed();
        Dialog trending = ShadowDialog.getLatestDialog();
        RecyclerView apps = laidOut(trending.findViewById(R.id.trending_recycler_view));
        // Install on the second card opens that app's store page and dismisses the dialog.
        apps.getChildAt(1).findViewById(R.id.install_button).performClick();
        assertEquals("market://details?id=" + ActivityMain.trendingApps.get(1).packageName, started(main).getDataString());
        assertFalse(trending.isShowing());

        main.onBackPressed();
        trending = ShadowDialog.getLatestDialog();
        // The dialog shown on the next back has an exit button that finishes the screen.
        trending.findViewById(R.id.exit_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBackSkipsTheDialogs() {
        ActivityMain main = startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, back shows no dialog at all and falls straight to the
        // double-back exit.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
