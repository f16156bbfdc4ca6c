/*
 * Opens the URL held in the privacy_url string resource with an ACTION_VIEW intent, so the system
 * picks the app that handles it. The settings screen stays open underneath.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;
import com.zalsaNex.LifeThought.R;

/**
 * The privacy row opens the privacy policy in a browser.
 */
public class SettingPrivacyListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingPrivacyListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
    }
}
