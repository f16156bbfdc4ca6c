package app.fragment;

import android.view.View;

import app.core.AppUtils;

/**
 * A tap only calls vibrate2 on the fragment's getActivity(); nothing else happens.
 */
public class FactClickListener implements View.OnClickListener {

    public final QuoteFragment fragment;

    public FactClickListener(QuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        AppUtils.vibrate2(fragment.getActivity());

    }

}
