package app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import app.fragment.QuoteFragment;
import app.model.Quote;

import b.l.d.r;
import b.l.d.y;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;

import java.util.ArrayList;

/**
 * Tracks live fragments by position: d adds an entry and a removes it. The last object passed to g
 * is kept in primaryItem.
 */
public class QuotePagerAdapter extends y {
    public ArrayList<Quote> quotes;
    public QuoteFragment primaryItem;
    public SparseArray<QuoteFragment> fragmentCache = new SparseArray<>();

    /**
     * The activity argument is not stored.
     */
    public QuotePagerAdapter(r fm, ArrayList<Quote> quotes, ActivityQuotes activity) {
        super(fm);
        this.quotes = quotes;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        return quotes.size();
    }

    @Override
    public Object d(ViewGroup container, int position) {
        // This cast assumes that every page the superclass returns is a QuoteFragment.
        QuoteFragment fragment = (QuoteFragment) super.d(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void g(ViewGroup container, int position, Object object) {
        if (primaryItem != object) {
            this.primaryItem = (QuoteFragment) object;
        }
        super.g(container, position, object);
    }

}
