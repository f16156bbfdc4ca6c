/*
 * Robolectric tests of ActivityFavourite as the main screen's drawer opens it: its header, its
 * rows and its empty state, how read and favourite taps change the list and the quote pager, and
 * how back waits behind an interstitial. Each test starts from AppTest's fresh static state, opens
 * ActivityMain, fires a navigation menu item, and builds the activity from the intent that was
 * recorded.
 */
package com.zalsaNex.LifeThought;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.model.Quote;
import app.model.QuoteStore;

import com.facebook.ads.AdView;

import com.zalsaNex.LifeThought.Activities.ActivityFavourite;
import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.Activities.ActivityQuotes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTest {

    /**
     * Fires the drawer item as a tap would, then builds whatever the main screen started from that
     * recorded intent.
     */
    private static ActivityFavourite openList(ActivityMain main, int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        return open(ActivityFavourite.class, started(main));
    }

    @Test
    public void topQuotesListsEveryQuoteUnderItsHeader() {
        // Built through its controller rather than startMain, so that the main screen can be
        // paused and resumed later.
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        ShadowLooper.idleMainLooper();
        ActivityMain main = home.get();
        ActivityFavourite top = openList(main, R.id.nav_top_quotes);
        assertEquals("Top Quotes", top.collapsingToolbar.getTitle().toString());
        assertNotNull(top.headerImage.getDrawable());
        // Thirty rows exist once laidOut gives the list its 1080 by 4000 size.
        assertEquals(30, laidOut(top.recyclerView).getChildCount());
        assertEquals(View.GONE, top.emptyText.getVisibility());
        assertTrue(top.adContainer.getChildAt(0) instanceof AdView);
        // The shared banner goes back to the main screen when it shows again.
        home.pause().resume();
        assertTrue(main.adViewContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void favoritesListEmptiesAndThenShowsItsMessage() {
        ActivityMain main = startMain();
        ActivityFavourite favourites = openList(main, R.id.nav_favorites);
        RecyclerView list = laidOut(favourites.recyclerView);
        // The favourites list opens with two quotes.
        assertEquals(2, list.getChildCount());
        // Read and then unread again, the quote stays a favourite.
        list.getChildAt(0).findViewById(R.id.detill_row_read_status).performClick();
        laidOut(list).getChildAt(0).findViewById(R.id.detill_row_read_status).performClick();
        assertEquals(2, QuoteStore.getInstance().favorites.size());
        assertEquals(2, laidOut(list).getChildCount());
        // The first unmark leaves one favourite, so the screen stays open.
        list.getChildAt(0).findViewById(R.id.bookmark_layout).performClick();
        assertFalse(favourites.isFinishing());
        laidOut(list).getChildAt(0).findViewById(R.id.bookmark_layout).performClick();
        // Unmarking the last favourite closes the list.
        assertTrue(favourites.isFinishing());

        // Reopened with no favourites, the screen shows its empty message in place of the list.
        ActivityFavourite empty = openList(main, R.id.nav_favorites);
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
    }

    @Test
    public void unfavouritingInTheFavoritesPagerDropsItsPage() {
        ActivityMain main = startMain();
        ActivityFavourite favourites = openList(main, R.id.nav_favorites);
        // Row 1 is tapped, so the pager opens on page 1.
        laidOut(favourites.recyclerView).getChildAt(1).findViewById(R.id.detail_quote_text_id).performClick();
        ActivityQuotes pager = open(ActivityQuotes.class, started(favourites));
        Quote first = pager.quotes.get(0);
        assertEquals(1, pager.viewPager.getCurrentItem());

        // Unfavouriting page 1 drops it; after the looper runs, the pager sits on page 0 and shows
        // the first quote's HTML-rendered text.
        pager.favoriteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.viewPager.getCurrentItem());
        assertEquals(Html.fromHtml(first.text).toString(), pager.pagerAdapter.primaryItem.quoteText.getText().toString());
        pager.favoriteButton.performClick();
        // The unmark reaches the database as FAVOURITE "0", and with no pages left the pager
        // finishes.
        assertEquals("0", column(first.id, "FAVOURITE"));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void backFromAListWaitsBehindTheInterstitialThenCloses() {
        ActivityMain main = startMain();
        ActivityFavourite top = openList(main, R.id.nav_top_quotes);
        // Back does not finish at once; after one second of looper time the screen finishes and
        // AdManager's counter stands at 1.
        top.onBackPressed();
        assertFalse(top.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(top.isFinishing());
        assertEquals(1, AdManager.instance.counter);
    }
}
