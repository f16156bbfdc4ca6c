/*
 * Fills a RecyclerView with rows for promoted apps, each showing title, description, rating and an
 * icon decoded from the assets folder "apps/". Only the install button in each row reacts to taps.
 * The listener field is public and is not assigned in this file, so taps do nothing until a caller
 * sets it. On a tap the listener is cast to ActivityMain.AppClickHandler, the handler's dialog is
 * closed, and the app at the tapped position in ActivityMain.trendingApps is opened by package
 * name. The activity's trendingDismissed flag is then cleared and the device vibrates.
 */
package app.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;
import app.model.TrendingApp;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.R;
import com.zalsaNex.LifeThought.Views.ImageViewRounded;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list, held by reference.
     */
    public ArrayList<TrendingApp> apps = new ArrayList<TrendingApp>();
    public OnAppClickListener listener;

    public AppsAdapter(Context context, ArrayList<TrendingApp> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_app_row_layout, parent, false);
        AppViewHolder viewHolder = new AppViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        TrendingApp app = apps.get(position);
        // set data
        holder.nameText.setText(app.title);
        holder.descriptionText.setText(app.description);
        // rating is a String, so the CharSequence overload of setText is used rather than the
        // resource-id one.
        holder.ratingText.setText(app.rating);
        // Get input stream
        AssetManager assetManager = context.getAssets();
        InputStream ims = null;
        try {
            // get input stream
            ims = assetManager.open("apps/" + app.iconPath);
            // load image as Bitmap
            Bitmap d = BitmapFactory.decodeStream(ims);
            // set image to ImageView
            holder.appIcon.setImageBitmap(d);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which reports zero rows.
        if (apps != null)
            return apps.size();

        return 0;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageViewRounded appIcon;
        public TextView nameText;
        public TextView descriptionText;
        public TextView ratingText;
        public AppCompatButton installButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            // findViewById
            nameText = itemView.findViewById(R.id.name);
            descriptionText = itemView.findViewById(R.id.description);
            appIcon = itemView.findViewById(R.id.imgIcon);
            ratingText = itemView.findViewById(R.id.rating);
            installButton = itemView.findViewById(R.id.install_button);

            installButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // the listener is the main activity's click handler
                ActivityMain.AppClickHandler handler = (ActivityMain.AppClickHandler) listener;
                Log.d("LifeThought", "Click Position+++++++: " + position);
                // The dialog is dismissed before the lookup, so it closes even when no app is
                // found.
                handler.dialog.dismiss();
                ArrayList<TrendingApp> list = ActivityMain.trendingApps;
                // position comes from this adapter but indexes ActivityMain.trendingApps, so that
                // list must share the order of apps.
                if (list != null && list.size() > 0 && ActivityMain.trendingApps.get(position) != null) {
                    TrendingApp app = ActivityMain.trendingApps.get(position);
                    AppUtils.openApp(handler.activity, app.packageName);
                    // The split is on literal dots and the last segment is logged, e.g.
                    // "com.example.notes" logs "notes".
                    String[] parts = app.packageName.split("\\.");
                    Log.d("LifeThought", "appName: " + parts[parts.length - 1]);
                    ActivityMain main = handler.activity;
                    main.trendingDismissed = Boolean.FALSE;
                    AppUtils.vibrate2(main);
                }
            }
        }
    }
}
