package app.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.zalsaNex.LifeThought.Activities.ActivityMain;

/**
 * The toolbar's navigation icon opens the drawer, since ActivityMain turns the toggle's own
 * indicator off.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final ActivityMain activity;

    public NavigationClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
