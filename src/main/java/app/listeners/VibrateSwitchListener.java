/*
 * Writes each change of the switch straight to the shared preferences under the key_vibrate string
 * and commits synchronously. The next AppUtils.vibrate2 call therefore already sees the new value,
 * and vibrate2 treats a missing value as on.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.core.AppPrefs;

import com.zalsaNex.LifeThought.Activities.ActivitySetting;
import com.zalsaNex.LifeThought.R;

/**
 * Stores the vibration switch under the key that ActivitySetting and AppUtils.vibrate2 read.
 */
public class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivitySetting activity;

    public VibrateSwitchListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPrefs prefs = AppPrefs.getInstance(activity);
        prefs.editor.putBoolean(activity.getString(R.string.key_vibrate), isChecked);
        prefs.editor.commit();
    }
}
