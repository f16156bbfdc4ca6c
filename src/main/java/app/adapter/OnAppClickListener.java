package app.adapter;

/**
 * The type of AppsAdapter.listener; ActivityMain.AppClickHandler is the one the app sets.
 */
public interface OnAppClickListener {
}
