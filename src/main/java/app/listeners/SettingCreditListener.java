/*
 * Starts ActivityCredits with an explicit intent from the settings screen. Settings is not
 * finished, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalsaNex.LifeThought.Activities.ActivityCredits;
import com.zalsaNex.LifeThought.Activities.ActivitySetting;

/**
 * The credits row opens the credits screen.
 */
public class SettingCreditListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingCreditListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ActivityCredits.class));
    }
}
