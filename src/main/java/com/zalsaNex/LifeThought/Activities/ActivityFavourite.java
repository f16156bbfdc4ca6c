/*
 * Lists quotes from the shared QuoteStore under a collapsing toolbar titled with the category name
 * passed in the intent. The name "Top Quotes" shows every quote and any other name shows the
 * favorites list. An empty favorites list hides the list and ad container and shows an empty-state
 * message instead. The header image is the bitmap named "bg" plus the category id. The screen
 * reports RESULT_OK to its caller, and banner ads are loaded into the ad container through the
 * shared ad manager each time it resumes.
 */
package com.zalsaNex.LifeThought.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.adapter.QuoteAdapter;
import app.core.AppUtils;
import app.database.QuoteDatabase;
import app.listener.FavouriteBackClickListener;
import app.model.Quote;
import app.model.QuoteStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalsaNex.LifeThought.R;

import java.util.ArrayList;

public class ActivityFavourite extends AppCompatActivity {

    public Toolbar toolbar;
    public String categoryName;
    public ImageView headerImage;
    public CollapsingToolbarLayout collapsingToolbar;
    public RecyclerView recyclerView;
    public QuoteDatabase favouriteHelper;
    public QuoteStore quoteStore;
    public QuoteAdapter adapter;
    public LinearLayout adContainer;
    public TextView emptyText;
    public String categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        quoteStore = QuoteStore.getInstance();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_detail_list_view);
        favouriteHelper = new QuoteDatabase(this);
        adContainer = (LinearLayout) findViewById(R.id.adView_detail_list);
        emptyText = (TextView) findViewById(R.id.tvNofav);

        getIntent().getStringExtra("CategoryType");
        // CategoryName and CategoryID come from the launching intent; the name picks the data set
        // below and the id picks the header image.
        categoryName = getIntent().getStringExtra("CategoryName");
        categoryId = getIntent().getStringExtra("CategoryID");

        if (categoryName.equals("Top Quotes")) {
            // show all quotes
            emptyText.setVisibility(View.GONE);
            adapter = new QuoteAdapter(ActivityFavourite.this, quoteStore.allQuotes, categoryId, categoryName, favouriteHelper);
        } else {
            //Check for favourites quotes
            ArrayList<Quote> check = quoteStore.favorites;
            // A null or empty favorites list leaves the adapter unset, so setAdapter below
            // receives null and the list shows nothing while hidden.
            if (check == null || check.size() <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                // The ad container is emptied and hidden along with the list, leaving only the
                // empty-state text visible.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter = new QuoteAdapter(ActivityFavourite.this, quoteStore.favorites, categoryId, categoryName, favouriteHelper);
            }
        }
        //Set recyclerview to show quotes of the list or favourite adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        toolbar = (Toolbar) this.findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable back = getResources().getDrawable(R.drawable.ic_back_white);
        // SRC_ATOP keeps the icon's shape and paints it white.
        back.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(back);
        toolbar.setNavigationOnClickListener(new FavouriteBackClickListener(this));

        // Collapsing toolbar layout

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setTitle(categoryName);

        headerImage = (ImageView) findViewById(R.id.collapsing_toolbar_header_image);
        // For categoryId "3" this loads the background named "bg3" through
        // AppUtils.loadBackground.
        Bitmap bmp = AppUtils.loadBackground(this, "bg" + categoryId);
        headerImage.setImageBitmap(bmp);

        // RESULT_OK is set up front, so the caller receives OK whenever this screen closes,
        // whatever changed while it was open.
        setResult(Activity.RESULT_OK);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only request code 100 is handled. For "Favorites", the empty state is rechecked before
        // notifyDataSetChanged() is called on the adapter.
        if (requestCode == 100) {
            if(categoryName.equals("Favorites")) {
                //Check for favourites quotes
                ArrayList<Quote> check = quoteStore.favorites;
                // Only the hiding direction is handled: once favorites become empty, the list is
                // hidden and the message is shown.
                if (check == null || check.size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            // notifyDataSetChanged makes the RecyclerView rebind every visible row from the
            // adapter's current data.
            adapter.notifyDataSetChanged();
        }
    }

    /*
       App flow methods
        */
    @Override
    public void onResume() {
        super.onResume();
        // The shared ad manager may not exist yet when this screen resumes, so it is created
        // lazily before a banner is loaded into the container.
        if (ActivityMain.adManager == null) {
            ActivityMain.adManager = new AdManager(this);
        }
        ActivityMain.adManager.loadBannerAds(this, adContainer);
    }
    @Override
    public void onBackPressed() {
        if (ActivityMain.adManager == null) {
            ActivityMain.adManager = new AdManager(this);
        }
        // super.onBackPressed is not called, so leaving the screen on back depends on
        // AdManager.showInterstitialAds.
        AdManager.showInterstitialAds(this);
    }
}
