/*
 * Exercises the quote pager opened from a main-list row or from the drawer. It covers the text
 * shown, read marking as pages change, the action buttons, the share dialog, the quote of the day
 * and how often an interstitial shows on back. Each test starts the main screen and reaches the
 * pager from it. It then checks the pager's fields, stored preferences, the quote table and the
 * started intents.
 */
package com.zalsaNex.LifeThought;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import app.ads.AdManager;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.fragment.QuoteFragment;
import app.model.Quote;
import app.model.QuoteStore;

import com.facebook.ads.AdView;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivityQuotes;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotePagerTest extends AppTest {

    private static String shownText(ActivityQuotes pager) {
        // Reads the text of the page the adapter currently holds as its primary item.
        return pager.pagerAdapter.primaryItem.quoteText.getText().toString();
    }

    @Test
    public void pagerShowsTheQuoteAndMarksTheNextOneReadOnASwipe() {
        ActivityMain main = startMain();
        ActivityQuotes pager = openFromRow(main, 2);
        Quote quote = ActivityMain.quoteData.recentQuotes.get(2);
        assertEquals(2, pager.viewPager.getCurrentItem());
        // Quote text is stored as HTML, so the expected string is passed through Html.fromHtml
        // before comparing. Opening the page also marks it read in the table.
        assertEquals(Html.fromHtml(quote.text).toString(), shownText(pager));
        assertEquals("1", column(quote.id, "READ"));
        assertTrue(pager.adContainer.getChildAt(0) instanceof AdView);

        Quote next = ActivityMain.quoteData.recentQuotes.get(3);
        // The next quote is forced to unread first, so its read state after the page change proves
        // the swipe set it. Idling lets the page-change callback run.
        next.read = "0";
        pager.viewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("1", next.read);
        assertEquals("1", column(next.id, "READ"));
    }

    @Test
    public void favouriteCopyBackgroundAndFontButtons() {
        ActivityMain main = startMain();
        int row = 0;
        while (!ActivityMain.quoteData.recentQuotes.get(row).favourite.equals("0")) {
            row++;
        }
        ActivityQuotes pager = openFromRow(main, row);
        Quote quote = pager.quotes.get(row);

        pager.favoriteButton.performClick();
        assertEquals("1", column(quote.id, "FAVOURITE"));
        assertTrue(QuoteStore.getInstance().favorites.contains(quote));
        assertEquals(R.drawable.ic_fav, drawableOf(pager.favIcon));
        pager.favoriteButton.performClick();
        assertEquals("0", column(quote.id, "FAVOURITE"));
        assertFalse(QuoteStore.getInstance().favorites.contains(quote));
        // On this screen the unfavourite icon is quote_favourite, not the ic_unfav used by the
        // list rows.
        assertEquals(R.drawable.quote_favourite, drawableOf(pager.favIcon));

        pager.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote.text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The background is cleared first, so a non-null drawable afterwards shows the button set
        // a new one.
        pager.backgroundImage.setImageDrawable(null);
        pager.backgroundButton.performClick();
        assertNotNull(pager.backgroundImage.getDrawable());

        // Each font tap stores the next file from fontFiles: the first tap stores fonts[0] and the
        // second stores fonts[1].
        String[] fonts = pager.pagerAdapter.primaryItem.fontFiles;
        pager.fontButton.performClick();
        assertEquals(fonts[0], AppPrefs.getInstance(pager).preferences.getString("PREF_FONT", ""));
        pager.fontButton.performClick();
        assertEquals(fonts[1], AppPrefs.getInstance(pager).preferences.getString("PREF_FONT", ""));
        assertEquals(2, QuoteFragment.fragmentCounter);
    }

    @Test
    public void shareDialogSharesTheQuoteAsTextOrAsAnImage() {
        ActivityMain main = startMain();
        ActivityQuotes pager = openFromRow(main, 0);
        Quote quote = pager.quotes.get(0);

        // The share button opens a list dialog. Item 0 shares the text with each <br> turned into
        // a newline.
        pager.shareButton.performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share as Text", shadowOf(options).getItems()[0].toString());
        shadowOf(options).clickOnItem(0);
        Intent text = started(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(quote.text.replaceAll("<br>", "\n")));

        // Item 1 writes a PNG into the cache's images folder and shares it through a content URI
        // under the app's authority.
        pager.shareButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(new File(pager.getCacheDir(), "images/LifeThought.png").length() > 0);
        Intent image = started(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.zalsaNex.LifeThought/images/LifeThought.png", stream.toString());
    }

    @Test
    public void quoteOfTheDayFromTheDrawerShowsTodaysQuote() {
        ActivityMain main = startMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_quote_of_day, 0);
        ActivityQuotes pager = open(ActivityQuotes.class, started(main));
        String today = main.getSharedPreferences("LifeThought", 0).getString(AppUtils.todayDate(), "-1");
        // The pager opened from the drawer holds today's stored quote first, showing that quote's
        // description.
        assertEquals(today, pager.quotes.get(0).id);
        assertEquals(Html.fromHtml(column(today, "DESCRIPTION")).toString(), shownText(pager));

        // With no pick stored for today, the screen picks one and keeps it as today's.
        main.getSharedPreferences("LifeThought", 0).edit().remove(AppUtils.todayDate()).commit();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_quote_of_day, 0);
        pager = open(ActivityQuotes.class, started(main));
        today = main.getSharedPreferences("LifeThought", 0).getString(AppUtils.todayDate(), "-1");
        assertEquals(today, pager.quotes.get(0).id);
        assertEquals(Html.fromHtml(column(today, "DESCRIPTION")).toString(), shownText(pager));
    }

    @Test
    public void backFromThePagerShowsTheInterstitialOnEverySixthBack() {
        ActivityMain main = startMain();
        // Seven rounds, with back running from 0 to 6. back % 6 == 0 holds at 0 and 6, so the
        // first and seventh backs are ad turns.
        for (int back = 0; back <= 6; back++) {
            ActivityQuotes pager = openFromRow(main, 0);
            pager.onBackPressed();
            boolean adTurn = back % 6 == 0;
            // On an ad's turn the screen waits behind the ad and closes when it is dismissed.
            assertEquals(!adTurn, pager.isFinishing());
            // One second of looper time lets the ad path finish. The counter rises by one on every
            // back, so after round k it reads k + 1.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(pager.isFinishing());
            assertEquals(back + 1, AdManager.instance.counter);
        }
    }
}
