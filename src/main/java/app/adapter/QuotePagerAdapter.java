package app.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.fragment.QuoteFragment;
import app.model.Quote;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;

import java.util.ArrayList;

/**
 * Tracks live fragments by position: instantiateItem adds an entry and destroyItem removes it. The
 * last object passed to setPrimaryItem is kept in primaryItem.
 */
public class QuotePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Quote> quotes;
    public QuoteFragment primaryItem;
    public SparseArray<QuoteFragment> fragmentCache = new SparseArray<>();

    /**
     * The activity argument is not stored.
     */
    public QuotePagerAdapter(FragmentManager fm, ArrayList<Quote> quotes, ActivityQuotes activity) {
        super(fm);
        this.quotes = quotes;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, so a removed quote leaves the
     * pager and the other pages pick up a new font.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This cast assumes that every page the superclass returns is a QuoteFragment.
        QuoteFragment fragment = (QuoteFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (primaryItem != object) {
            this.primaryItem = (QuoteFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * A new page: a QuoteFragment whose arguments hold that position's quote text under "quote".
     */
    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putString("quote", quotes.get(position).text);
        QuoteFragment fragment = new QuoteFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

}
