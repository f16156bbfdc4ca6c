/*
 * Handles the favourites list's toolbar navigation icon. It calls AppUtils.vibrate2 first, which
 * does nothing when the vibration setting is off, and then closes that list screen.
 */
package app.listener;

import android.view.View;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivityFavourite;

/**
 * Toolbar navigation: vibrates, then finishes the screen.
 */
public class FavouriteBackClickListener implements View.OnClickListener {
    public final ActivityFavourite activity;

    public FavouriteBackClickListener(ActivityFavourite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate2(activity);
        activity.finish();
    }
}
