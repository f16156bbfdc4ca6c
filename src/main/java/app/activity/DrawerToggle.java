/*
 * Ties the drawer layout to the toolbar through ActionBarDrawerToggle, passing the activity, the
 * drawer, the toolbar and the open and close description string resources straight to its
 * constructor.
 */
package app.activity;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalsaNex.LifeThought.Activities.ActivityMain;

/**
 * The main screen's drawer toggle, tied to its toolbar.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, ActivityMain mainActivity, DrawerLayout drawerLayout, Toolbar toolbar,
                        int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
    }
}
