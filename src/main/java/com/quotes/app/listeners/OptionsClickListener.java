package com.quotes.app.listeners;

import android.content.DialogInterface;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;

/**
 * The share dialog's choice goes to shareQuote: 0 shares as text, 1 as an image.
 */
public class OptionsClickListener implements DialogInterface.OnClickListener {
    public final ActivityQuotes activity;

    public OptionsClickListener(ActivityQuotes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareQuote(which);
    }
}
