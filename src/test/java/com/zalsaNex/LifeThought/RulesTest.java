/*
 * Checks rules below the screens: the QuoteDatabase update helpers and random query, the
 * interstitial gate in AdManager, and the date helpers in AppUtils. The count helper runs a COUNT
 * query on QUOTE_DETAILS with the given WHERE text and closes its cursor after reading the single
 * value.
 */
package com.zalsaNex.LifeThought;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import app.ads.AdManager;
import app.core.AppUtils;
import app.database.QuoteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    private static int count(QuoteDatabase database, String where) {
        Cursor c = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM QUOTE_DETAILS WHERE " + where, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void setFavouriteAndSetReadChangeOnlyTheRowAsked() {
        QuoteDatabase database = new QuoteDatabase(RuntimeEnvironment.getApplication());
        // The shipped data has two favourite rows and two read rows. Setting row 5 and row 7
        // raises each count to 3 and touches only those rows.
        assertEquals(2, count(database, "FAVOURITE = 1"));
        assertEquals(2, count(database, "READ = 1"));
        assertTrue(database.setFavourite(5, 1));
        assertTrue(database.setRead(7, 1));
        assertEquals(3, count(database, "FAVOURITE = 1"));
        assertEquals(1, count(database, "FAVOURITE = 1 AND ID = 5"));
        assertEquals(3, count(database, "READ = 1"));
        assertEquals(1, count(database, "READ = 1 AND ID = 7"));
        // Clearing the favourite on row 5 brings the count back to 2.
        assertTrue(database.setFavourite(5, 0));
        assertEquals(2, count(database, "FAVOURITE = 1"));
    }

    @Test
    public void randomQuotesLeaveOutEmptyText() {
        QuoteDatabase database = new QuoteDatabase(RuntimeEnvironment.getApplication());
        assertEquals(30, database.getRandomQuotes().size());
        ContentValues empty = new ContentValues();
        empty.put("DESCRIPTION", "");
        // Blanking the text of row 4 drops it from the random results, from 30 to 29.
        database.getWritableDatabase().update("QUOTE_DETAILS", empty, "ID = ?", new String[]{"4"});
        assertEquals(29, database.getRandomQuotes().size());
    }

    @Test
    public void interstitialIsSkippedOfflineOrWhenNoAdIsLoaded() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh AdManager with no interstitial loaded is installed as the shared instance.
        AdManager.instance = new AdManager(first);
        // No interstitial has been loaded: the ad's turn closes the screen at once.
        AdManager.showInterstitialAds(first);
        assertTrue(first.isFinishing());
        // The skipped ad records "none" and leaves the counter at 0.
        assertEquals("none", AdManager.instance.lastAdType);
        assertEquals(0, AdManager.instance.counter);

        ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen also closes at once and nothing is counted.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.showInterstitialAds(next);
        assertTrue(next.isFinishing());
        assertEquals(0, AdManager.instance.counter);
    }

    @Test
    public void reformatDatePadsTimesAndTodayDateIsADay() {
        // reformatDate pads "9:5" to "09:05" and returns input it cannot parse unchanged.
        // todayDate yields two digits, two digits and four digits joined by dashes.
        assertEquals("09:05", AppUtils.reformatDate("9:5", "HH:mm", "HH:mm"));
        assertEquals("not a time", AppUtils.reformatDate("not a time", "HH:mm", "HH:mm"));
        assertTrue(AppUtils.todayDate().matches("\\d{2}-\\d{2}-\\d{4}"));
    }
}
