/*
 * Lists the quotes of one category and handles the actions on each row. Binding shows the quote
 * text, cut to 200 characters and rendered from HTML, plus read and favourite icons. The favourite
 * and read flags are the strings "0" and "1". A tap is dispatched by which child view was hit:
 * open ActivityQuotes at that position, toggle the favourite or read flag, copy the text, or share
 * it. A toggle writes to QuoteDatabase first, and only if that succeeds does it update the
 * in-memory Quote, the shared QuoteStore.favorites list and the icon. In the "Favorites" category,
 * unfavouriting a quote removes its row, and the activity finishes once favorites is empty.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;
import app.database.QuoteDatabase;
import app.model.Quote;
import app.model.QuoteStore;

import androidx.core.widget.ImageViewCompat;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.R;

import java.util.ArrayList;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {
    public Activity activity;
    public QuoteDatabase database;
    /**
     * Stays null until the constructor runs; getItemCount treats null as zero rows.
     */
    public ArrayList<Quote> quotes = null;
    public String categoryId;
    public String categoryName;
    /**
     * The shared singleton is captured once, so favourite toggles edit the same list other screens
     * read.
     */
    public QuoteStore store = QuoteStore.getInstance();

    public QuoteAdapter(Activity activity, ArrayList<Quote> quotes, String categoryId, String categoryName,QuoteDatabase database) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.activity = activity;
        this.quotes = quotes;
        this.database = database;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.category_detail_row, parent, false);
        QuoteViewHolder viewHolder = new QuoteViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final QuoteViewHolder holder, int position) {
        Quote quote = quotes.get(position);

        int favouriteIcon;
        // Only "1" shows the favourite icon; null or any other value shows the unfavourite one.
        if (quote.favourite != null && quote.favourite.equals("1")) {
            favouriteIcon = R.drawable.ic_fav;
        } else
            favouriteIcon = R.drawable.ic_unfav;

        // Null text is shown as an empty row.
        String quoteText = quote.text != null ? quote.text : "";

        // The cut counts raw characters including any HTML tags, e.g. a 250-character text keeps
        // its first 200 plus "...".
        if (quoteText.length() > 200) {
            quoteText = quoteText.substring(0, 200) + "...";
        }

        // Html.fromHtml renders markup such as bold tags instead of showing them literally.
        Spanned content = Html.fromHtml(quoteText);
        holder.quoteText.setText(content);

        // read is compared without a null check, so every bound Quote needs a non-null read value.
        if (quotes.get(position).read.equals("0")) {
            // not read
            ImageViewCompat.setImageTintList(holder.readStatusIcon, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.gray_tint)));
            holder.readStatusIcon.setImageResource(R.drawable.unread);

        } else {
            // read
            ImageViewCompat.setImageTintList(holder.readStatusIcon, null);
            holder.readStatusIcon.setImageResource(R.drawable.ic_read);

        }

        holder.favouriteIcon.setImageResource(favouriteIcon);
        // The animation restarts on every bind, including the full rebinds after
        // notifyDataSetChanged.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_recycler_item_show);
        holder.quoteText.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        if (quotes != null)
            return quotes.size();

        return 0;
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView quoteText;
        public ImageView readStatusIcon;
        public LinearLayout copyLayout;
        public LinearLayout shareLayout;
        public ImageView favouriteIcon;
        public LinearLayout bookmarkLayout;
        public QuoteViewHolder(View itemView) {
            super(itemView);
            // findviewById
            quoteText = itemView.findViewById(R.id.detail_quote_text_id);
            readStatusIcon = itemView.findViewById(R.id.detill_row_read_status);
            copyLayout = itemView.findViewById(R.id.copy_layout);
            shareLayout = itemView.findViewById(R.id.share_layout);
            bookmarkLayout = itemView.findViewById(R.id.bookmark_layout);
            favouriteIcon = itemView.findViewById(R.id.detail_row_favourite);
            // set Listener
            readStatusIcon.setOnClickListener(this);
            quoteText.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            copyLayout.setOnClickListener(this);
            bookmarkLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Vibrates on every handled tap, before dispatching on the view.
            AppUtils.vibrate2(activity);
            if (v == quoteText) {
                int position = getAdapterPosition();
                // start Quote Activity
                Intent intent = new Intent(activity, ActivityQuotes.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("CategoryType", "QuoteCategory");
                intent.putExtra("category_name", categoryName);
                // The position is sent as a String extra. Request code 100 lets the caller's
                // onActivityResult recognise the return.
                intent.putExtra("position", position + "");
                activity.startActivityForResult(intent, 100);

            } else if (v == bookmarkLayout) {
                int position = getAdapterPosition();
                // favourite is compared without a null check, unlike in onBindViewHolder.
                if (quotes.get(position).favourite.equals("0")) {
                    // not fav
                    // update database
                    if (!database.setFavourite(Integer.parseInt(quotes.get(position).id),1))
                        return;

                    // update item
                    quotes.get(position).favourite="1";
                    // add to list
                    store.favorites.add(quotes.get(position));
                    // set icon
                    favouriteIcon.setImageResource(R.drawable.ic_fav);
                    // set toast
                    Toast.makeText(activity, R.string.added_fav, Toast.LENGTH_SHORT).show();
                } else {
                    // update database
                    if (!database.setFavourite(Integer.parseInt(quotes.get(position).id),0))
                        return;

                    // update item
                    quotes.get(position).favourite="0";
                    // remove from list
                    store.favorites.remove(quotes.get(position));
                    // set icon
                    favouriteIcon.setImageResource(R.drawable.ic_unfav);
                    // if activity is favorites
                    if (categoryName.equals("Favorites")) {
                        // Returning here skips notifyDataSetChanged; the single removal
                        // notification animates the row out.
                        notifyItemRemoved(position);
                        if (store.favorites.size() == 0) {
                            activity.finish();
                        }
                        return;
                    }
                }
                // Rebinds every row so icons match the updated flags.
                notifyDataSetChanged();

            } else if (v == copyLayout) {
                int position = getAdapterPosition();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full raw text, untruncated and with any markup.
                ClipData clip = ClipData.newPlainText("copy", quotes.get(position).text);
                // getSystemService can return null, in which case nothing is copied but the toast
                // still shows.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(activity, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            } else if (v == readStatusIcon) {
                // get position
                int position = getAdapterPosition();
                // if unread
                if (quotes.get(position).read.equals("0")) {
                    // update database
                    if (!database.setRead(Integer.parseInt(quotes.get(position).id),1))
                        return;
                    // update item
                    quotes.get(position).read="1";
                    // change icon
                    readStatusIcon.setImageResource(R.drawable.ic_read);
                    // set toast
                    Toast.makeText(activity, R.string.mark_read, Toast.LENGTH_SHORT).show();
                } else {
                    // update database
                    if (!database.setRead(Integer.parseInt(quotes.get(position).id),0))
                        return;
                    // Set only after the database write succeeds, keeping memory in step with
                    // storage.
                    quotes.get(position).read="0";
                    // set icon
                    readStatusIcon.setImageResource(R.drawable.unread);
                    // set toast
                    Toast.makeText(activity, R.string.mark_unread, Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();

            } else if (v == shareLayout) {
                int position = getAdapterPosition();
                Quote quote = quotes.get(position);
                String msg = "";
                msg += "I found a Quote: " + (char) 34 + quote.text + (char) 34;
                msg += "\n\nTry this app to find more Life Thought :\n";
                // The store link is built from this app's own package name.
                msg += "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                // createChooser shows the app picker on every share.
                activity.startActivity(Intent.createChooser(sendIntent,"Share text"));
            }
        }
    }
}
