/*
 * Shows a swipeable pager of quotes over a random background, with buttons to copy, share,
 * favourite, change the background and cycle the font. onCreate binds the views, opens
 * QuoteDatabase and takes the QuoteStore singleton, then calls loadQuotes. loadQuotes uses the
 * launching intent's extras to pick the list: one quote built from notification extras, today's
 * quote, or one of the store's lists. It then wires the pager, and onClick acts on the quote at
 * currentPosition. Outside the notification case the shown list is the store's own list object, so
 * favourite and read changes made here are visible wherever that list is used.
 * setResult(RESULT_OK) signals the caller that a flag changed.
 */
package com.zalsaNex.LifeThought.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import common.crypto.DENCRYPT;
import app.adapter.QuotePagerAdapter;
import app.ads.AdManager;
import app.database.QuoteDatabase;
import app.fragment.QuoteFragment;
import com.quotes.app.listeners.OptionsClickListener;
import app.model.Quote;
import app.model.QuoteStore;
import app.core.AppPrefs;
import app.core.AppUtils;
import com.quotes.app.utils.MyBounceInterpolator;

import com.zalsaNex.LifeThought.R;
import com.zalsaNex.LifeThought.Views.CustomViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ActivityQuotes extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty intent passed to setResult so the calling screen gets RESULT_OK after a read or
     * favourite change.
     */
    public Intent resultIntent;
    public ImageView backgroundImage;
    public CustomViewPager viewPager;
    public QuoteDatabase dbHelper;
    /**
     * Taken from the "CategoryType" extra; the value "notification" changes both how quotes are
     * loaded and what back does.
     */
    public String categoryType;
    /**
     * The list behind the pager; for every category except notifications it is the QuoteStore list
     * itself, so adding or removing here changes the store.
     */
    public ArrayList<Quote> quotes;
    /**
     * Index into quotes for the page on screen: 0 for a notification or Quote of the Day, else the
     * "position" extra, then updated by onPageSelected.
     */
    public int currentPosition;
    public LinearLayout backgroundButton;
    public LinearLayout copyButton;
    public LinearLayout shareButton;
    public LinearLayout favoriteButton;
    public ImageView favIcon;
    public LinearLayout adContainer;
    public LinearLayout fontButton;
    public QuoteStore quoteRepository;
    /**
     * Created in loadQuotes only when quotes is non-empty; its primaryItem is the fragment for the
     * page currently shown.
     */
    public QuotePagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // A quote opened from a notification may have no screen beneath it, so back starts
        // ActivityMain with CLEAR_TOP and NEW_TASK and this activity finishes.
        if (categoryType.equals("notification")) {
            Intent backPressIntent = new Intent(ActivityQuotes.this, ActivityMain.class);
            backPressIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backPressIntent);
            finish();
        } else {
            // The static AdManager on ActivityMain is created on demand here before the
            // interstitial is requested.
            if (ActivityMain.adManager == null) {
                ActivityMain.adManager = new AdManager(this);
            }
            AdManager.showInterstitialAds(this);

        }
    }

    @Override
    public void onClick(View view) {

        // Every click first vibrates and plays the bounce animation on the pressed view; the view
        // is then matched by identity against the bound buttons.
        AppUtils.vibrate2(this);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.05, 20);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
        if (view == copyButton) {


            // get the clipboard system service
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            // create a new ClipData holding the current quote text
            ClipData clip = ClipData.newPlainText("copy", quotes.get(currentPosition).text);
            // set the clipboard contents with the created ClipData instance
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            // show a toast to let the user know that the data was copied
            Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        } else if (view == shareButton) {
            // 1. Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQuotes.this);
            // 2. Chain together various setter methods to set the dialog characteristics
            builder.setItems(R.array.options, new OptionsClickListener(this));
            // 3. Get the AlertDialog from create() and show it
            AlertDialog dialog = builder.create();
            dialog.show();

        } else if (view == favoriteButton) {

            // Set before the toggle, so RESULT_OK is returned even when the database update fails.
            setResult(Activity.RESULT_OK, resultIntent);
            // favourite is stored as the string "0" or "1". The database row is written first, and
            // only on success are the in-memory quote, the icon and QuoteStore.favorites changed,
            // so a failed write leaves the screen unchanged.
            if (quotes.get(currentPosition).favourite.equals("0")) {
                if (dbHelper.setFavourite(Integer.parseInt(quotes.get(currentPosition).id), 1)) {
                    quotes.get(currentPosition).favourite = "1";
                    favIcon.setImageResource(R.drawable.ic_fav);

                    // The same Quote object is added, so the favourites list and the shown list
                    // share one instance.
                    quoteRepository.favorites.add(quotes.get(currentPosition));
                    Log.e("LifeThought", quoteRepository.favorites.size()+" ");

                    setResult(Activity.RESULT_OK, resultIntent);
                    Toast.makeText(this, R.string.added_fav, Toast.LENGTH_SHORT).show();
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                if (dbHelper.setFavourite(Integer.parseInt(quotes.get(currentPosition).id), 0)) {
                    quotes.get(currentPosition).favourite = "0";
                    favIcon.setImageResource(R.drawable.quote_favourite);

                    // When this screen was opened on "Favorites", quotes is this same list, so the
                    // quote also leaves the pager and quotes shrinks by one.
                    quoteRepository.favorites.remove(quotes.get(currentPosition));
                    setResult(Activity.RESULT_OK, resultIntent);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            // The icon is recomputed from the pager's current item, which can differ from
            // currentPosition after a removal. For example, unfavouriting the only favourite
            // leaves size 0, so the screen closes.
            if (quotes.size() > 0) {
                if (quotes.get(viewPager.getCurrentItem()).favourite.equals("0")) {
                    favIcon.setImageResource(R.drawable.quote_favourite);
                } else {
                    favIcon.setImageResource(R.drawable.ic_fav);
                }
            } else {
                finish();
            }

        } else if (view == backgroundButton) {
            setRandomBackground();
        }
         else if (view == fontButton) {
            // The font is chosen by the shared static fragmentCounter indexing this fragment's
            // fontFiles array.
            QuoteFragment fragment = pagerAdapter.primaryItem;
            try {
                // The font at the current counter is loaded from assets/fonts and saved as
                // PREF_FONT; then the counter advances and wraps. With four fonts it runs
                // 0,1,2,3,0, and the saved and applied font is always the one before the
                // increment.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + fragment.fontFiles[QuoteFragment.fragmentCounter]);
                Log.e("LifeThought", "changeFontStyle+++" + fragment.fontFiles[QuoteFragment.fragmentCounter]);
                AppPrefs prefs = AppPrefs.getInstance(this);
                prefs.editor.putString("PREF_FONT", fragment.fontFiles[QuoteFragment.fragmentCounter]);
                prefs.editor.commit();
                QuoteFragment.fragmentCounter++;
                // cycle back to the first font after the last one
                if (QuoteFragment.fragmentCounter > fragment.fontFiles.length - 1)
                    QuoteFragment.fragmentCounter = 0;

                // quoteText can be null before the fragment's view exists; the preference is still
                // saved in that case.
                if(fragment.quoteText!=null){
                    fragment.quoteText.setTypeface(font);
                }
            } catch (Exception e) {
                String font2 = fragment.fontFiles[0];
                Log.e("LifeThought", e.getMessage());
            }

            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs inside one try, so a failure is logged instead of crashing. Views,
        // resultIntent, dbHelper and quoteRepository must be set before loadQuotes, which uses all
        // of them.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_quotes);
            bindViews();
            resultIntent = new Intent();
            dbHelper = new QuoteDatabase(this);
            quoteRepository = QuoteStore.getInstance();
            loadQuotes();

            if (ActivityMain.adManager == null) {
                ActivityMain.adManager = new AdManager(this);
            }
            // Banner ads are placed into adContainer, bound in bindViews.
            ActivityMain.adManager.loadBannerAds(this, adContainer);
        } catch (Exception e) {
            Log.e("LifeThought", "ActivityQuotesError " + Log.getStackTraceString(e));
            e.printStackTrace();

        }

    }

    /**
     * Share quote
     *
     * @param shareType - 0 to share as text, any other value to share as image
     */
    public void shareQuote(int shareType) {
        // A shareType of 0 shares plain text; any other value renders and shares a PNG.
        if (shareType == 0) {  //Share as text
            Quote mQuote = quotes.get(viewPager.getCurrentItem());
            // The tags <br />, <br/> and <br> become newlines and a null text becomes empty. The
            // result is wrapped in double quotes and followed by an invitation line whose store
            // address is built from the package name.
            String quoteText = "I found a Quote: " + "\"" + (mQuote.text == null ? "" : mQuote.text.replaceAll("(<br />)", "\n").replaceAll("(<br/>)", "\n").replaceAll("(<br>)", "\n")) + "\""
                    + "\n\nTry this app to find more Life Thought :\n"
                    + "http://play.google.com/store/apps/details?id=" + this.getPackageName();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, quoteText);
            startActivity(Intent.createChooser(sharingIntent, "Share text"));
        } else {     //Share as image

            // Draws the on-screen LtQuote view into an ARGB_8888 bitmap of its current size; the
            // view must be laid out, since a zero width or height makes createBitmap throw.
            View v1 = findViewById(R.id.LtQuote);
            Bitmap mutableBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mutableBitmap);  //set bitmap to canvas
            Drawable bgDrawable = v1.getBackground();
            // The background is painted first, with white when the view has none, so the PNG is
            // not transparent behind the text.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            v1.draw(canvas);

            int startXOffset = 0;  //for centering the text
            int startYOffset = 0;  //for centering the text
            int fontSizeSp = 18;   //font size in sp
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.white)); //text color
            // Converts 18 sp to pixels with the display density; at density 2.0 this gives 36 px.
            paint.setTextSize(fontSizeSp * getResources().getDisplayMetrics().density);   //text size in pixels
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.transparent));

            // Uses the font last saved by the font button, falling back to "raleway_reg".
            String fontFileName = AppPrefs.getInstance(null).preferences.getString("PREF_FONT", "raleway_reg");
            Typeface font  = Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName);  //custom fonts: extract fonts from assets
            paint.setTypeface(font);   //set custom font
            int screenWidth = v1.getWidth();

            canvas.drawBitmap(mutableBitmap, 0, 0, paint); // set bitmap to canvas
            // With centre alignment, x at half the width centres the insta_username text; y puts
            // its baseline 30 px above the bottom edge.
            canvas.drawText(getResources().getString(R.string.insta_username), screenWidth / 2 + startXOffset, v1.getHeight()-30 + startYOffset, paint); //set text to

            FileOutputStream out = null;


            try {

                try {
                    //saving the Bitmap to a PNG file in the cache directory

                    File imagePath = new File(getCacheDir(), "images");

                    imagePath.mkdirs();
                    // Always writes the same cache file, images/LifeThought.png, so each image
                    // share overwrites the previous one.
                    out = new FileOutputStream(imagePath + "/" + "LifeThought" + ".png");
                    mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // PNG is a lossless format, the compression factor (100) is ignored
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                File imagePath = new File(getCacheDir(), "images");
                File newFile = new File(imagePath, "LifeThought.png");
                // The FileProvider authority is the package name, and it must match a provider
                // declared in the manifest or getUriForFile throws; that exception is caught
                // below.
                Uri imageUrl = FileProvider.getUriForFile(this, getPackageName(), newFile);
                if (imageUrl != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI without file
                    // access of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is looked up through the content resolver for the provider
                    // URI.
                    shareIntent.setDataAndType(imageUrl, getContentResolver().getType(imageUrl));

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Try this app to find more Life Thought: \nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            } catch (Exception e) {
                Log.e("ActivityQuotes", "123456" + e.getMessage());
                e.printStackTrace();

            }


        }

    }

    public void loadQuotes() {

        String categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        // CategoryType must be present, since equals is called on it directly; category_name is
        // likewise dereferenced in the non-notification branch.
        categoryType = getIntent().getStringExtra("CategoryType");

        // The background is chosen before the branch, so every entry path gets one.
        setRandomBackground();

        if (categoryType.equals("notification")) {
            quotes = new ArrayList<>();
            // All notification extras are logged as key:value lines.
            StringBuilder stringBuilder = new StringBuilder();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    stringBuilder.append(key).append(":").append(bundle.get(key)).append("\n\r");
                }
                Log.e("LifeThought", stringBuilder.toString());
            }
            // A notification opens a one-item list built from its extras, with the category_id
            // extra stored as the author. currentPosition stays 0, the only valid index.
            Quote quote = new Quote();
            quote.favourite = getIntent().getStringExtra("isFavorite");
            quote.read = getIntent().getStringExtra("isRead");
            quote.text = getIntent().getStringExtra("NOTIFICATION_MESSAGE");
            quote.id = getIntent().getStringExtra("NOTIFICATION_FACT_ID");
            quote.author = getIntent().getStringExtra("category_id");
            Log.e("LifeThought", quote.id + " " + quote.author + " " + quote.text+" "+quote.favourite + " " + quote.read);
            Log.e("LifeThought", getIntent().getStringExtra("NOTIFICATION_MESSAGE"));
            quotes.add(quote);
        } else {
            // Quote of the Day always opens at position 0 and reads today's pick from the
            // database.
            if (categoryName.equals("Quote of the Day")) {
                currentPosition = 0;
                SharedPreferences pref = getSharedPreferences("LifeThought", Context.MODE_PRIVATE);
                QuoteDatabase dbHelper = this.dbHelper;
                // Today's quote id is kept in the "LifeThought" preferences under the key
                // AppUtils.todayDate(). The default "-1" matches no row, which leaves q with empty
                // fields until a quote is picked below.
                String id = pref.getString(AppUtils.todayDate(), "-1");
                Cursor c = dbHelper.getReadableDatabase().query("QUOTE_DETAILS", // a. table
                        null, // b. column names
                        "ID = ?", // c. selections
                        new String[]{id}, // d. selections args
                        null, // e. group by
                        null, // f. have by
                        null); // g. order by
                // With no pick stored for today, a random quote is taken and kept as today's.
                if (!c.moveToFirst()) {
                    c.close();
                    c = dbHelper.getReadableDatabase().query("QUOTE_DETAILS", null, null, null, null, null, "RANDOM()", "1");
                    if (c.moveToFirst()) {
                        pref.edit().putString(AppUtils.todayDate(), c.getString(c.getColumnIndex("ID"))).commit();
                    }
                }

                Quote q = new Quote();
                // If neither query found a row, q keeps its default empty fields.
                if (c.moveToFirst()) {
                    q.id = c.getString(c.getColumnIndex("ID"));
                    q.author = c.getString(c.getColumnIndex("CATEGORY_ID"));
                    try {
                        q.text = DENCRYPT.decrypt(AppUtils.ENCODED_CONFIG, c.getString(c.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        q.text = "";
                        e.printStackTrace();
                    }
                    q.favourite = c.getString(c.getColumnIndex("FAVOURITE"));
                    q.read = c.getString(c.getColumnIndex("READ"));
                }
                c.close();
                // Today's quote goes in slot 0 of pendingQuotes: it replaces the first entry when
                // the list has items, or is inserted when the list is empty. The pager then shows
                // that whole list.
                if (quoteRepository.pendingQuotes != null && quoteRepository.pendingQuotes.size() > 0) {
                    quoteRepository.pendingQuotes.set(0, q);
                } else {
                    quoteRepository.pendingQuotes.add(0, q);
                }
                quotes = quoteRepository.pendingQuotes;

            } else if (categoryName.equals("Top Quotes")) {
                // "Top Quotes" shows allQuotes; the "position" extra is a decimal string index
                // into that list.
                quotes = quoteRepository.allQuotes;
                currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
            } else {
                currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
                // Any other category name that is not "Favorites" falls through to recentQuotes.
                if (categoryName.equals("Favorites")) {
                    quotes = quoteRepository.favorites;
                } else {
                    quotes = quoteRepository.recentQuotes;
                }
            }
        }

        // With a null or empty list nothing below runs, so the pager gets no adapter and
        // pagerAdapter stays null.
        if (quotes != null && quotes.size() > 0) {

            // Opening a quote marks it read in the database and, on success, in memory, and
            // returns RESULT_OK to the caller.
            if (dbHelper.setRead(Integer.parseInt(quotes.get(currentPosition).id), 1)) {
                quotes.get(currentPosition).read = "1";
                setResult(Activity.RESULT_OK, resultIntent);
            }
            // favourite can be null for a notification quote whose isFavorite extra was missing,
            // so the icon is only set when a value exists.
            if (quotes.get(currentPosition).favourite != null) {
                if (quotes.get(currentPosition).favourite.equals("0")) {
                    favIcon.setImageResource(R.drawable.quote_favourite);
                } else {
                    favIcon.setImageResource(R.drawable.ic_fav);
                }
            }
            pagerAdapter = new QuotePagerAdapter(getSupportFragmentManager(), quotes, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
            // Clearing the listeners before adding one keeps a single listener if loadQuotes runs
            // again.
            viewPager.clearOnPageChangeListeners();
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // On each page change the saved font is reapplied through the primary
                    // fragment. The icon and read flag are then updated the same way as when the
                    // screen opened.
                    pagerAdapter.primaryItem.loadFontPreference(); //set saved font type to selected page
                    if (quotes.get(position).favourite.equals("0")) {
                        favIcon.setImageResource(R.drawable.quote_favourite);
                    } else {
                        favIcon.setImageResource(R.drawable.ic_fav);
                    }
                    //to mark quote as read
                    if (dbHelper.setRead(Integer.parseInt(quotes.get(position).id), 1)) {
                        quotes.get(position).read = "1";
                        setResult(Activity.RESULT_OK);
                    }
                }
            };

            viewPager.addOnPageChangeListener(pageListener);
        }

    }


    public void bindViews() {

        // Every view must exist in activity_quotes, since the five buttons have their listeners
        // set without null checks.
        backgroundImage = (ImageView) findViewById(R.id.ivBackground);
        viewPager = (CustomViewPager) findViewById(R.id.vPager);
        backgroundButton = (LinearLayout) findViewById(R.id.llBackground);
        copyButton = (LinearLayout) findViewById(R.id.llCopy);
        shareButton = (LinearLayout) findViewById(R.id.llShare);
        favoriteButton = (LinearLayout) findViewById(R.id.llFavorite);
        favIcon = (ImageView) findViewById(R.id.ivFav);
        adContainer = (LinearLayout) findViewById(R.id.adview_fact_detail);

        fontButton = (LinearLayout) findViewById(R.id.llFont);

        // All five buttons route to this activity's onClick, which tells them apart by reference.
        backgroundButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
    }

    public final void setRandomBackground() {
        try {
            Random r = new Random();
            // nextInt(70) + 1 gives 1 to 70, so the names bg1 to bg70 are tried; a draw of 0 gives
            // "bg1".
            int i1 = r.nextInt(70) + 1;
            Bitmap b1 = AppUtils.loadBackground(this, "bg" + i1);
            backgroundImage.setImageBitmap(b1);
        } catch (Exception e) {
            // If loading throws, bg22 is set as the view's background resource instead of its
            // image bitmap.
            backgroundImage.setBackgroundResource((R.drawable.bg22));
            e.printStackTrace();
        }
    }
}
