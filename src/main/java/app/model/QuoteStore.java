/*
 * A lazily created, process-wide holder of quote lists. getInstance builds it on first call with
 * no locking, and the lists are shared mutable state, such as the favorites list that QuoteAdapter
 * edits.
 */
package app.model;

import java.util.ArrayList;

public class QuoteStore {

    public ArrayList<Quote> recentQuotes = new ArrayList<Quote>();
    public ArrayList<Quote> allQuotes = new ArrayList<Quote>();
    public ArrayList<Quote> pendingQuotes = new ArrayList<Quote>();
    public ArrayList<Quote> favorites = new ArrayList<Quote>();
    public static QuoteStore instance = null;

    public static QuoteStore getInstance() {
        if (instance == null)
            instance = new QuoteStore();

        return instance;
    }
}
