/*
 * Shows the Credits screen: a toolbar with a black-tinted back arrow and a text view filled from
 * the credit_text string resource parsed as HTML. The inner CreditsBackClickListener vibrates and
 * finishes this activity when the arrow is tapped. Any exception during setup is shown as a short
 * error toast.
 */
package com.zalsaNex.LifeThought.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppUtils;

import com.zalsaNex.LifeThought.R;

public class ActivityCredits extends AppCompatActivity {

    public Toolbar toolbar = null;
    public TextView librariesText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        try {
            toolbar = (Toolbar) this.findViewById(R.id.credits_toolbar);
            toolbar.setTitle("Credits");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            Drawable back = getResources().getDrawable(R.drawable.ic_back_white);
            back.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new CreditsBackClickListener());
            librariesText = (TextView) this.findViewById(R.id.librariesCredits);
            librariesText.setText(Html.fromHtml(getResources().getString(R.string.credit_text)));
            // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps;
            // without it they would render but ignore clicks.
            librariesText.setMovementMethod(LinkMovementMethod.getInstance());

        }
        catch (Exception e) {

            Toast.makeText(this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * As an inner class it reaches the enclosing activity through ActivityCredits.this in order to
     * vibrate and close it.
     */
    public class CreditsBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AppUtils.vibrate2(ActivityCredits.this);
            ActivityCredits.this.finish();
        }
    }
}
