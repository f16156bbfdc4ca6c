/*
 * Builds the exit bottom sheet. onCreateView inflates the layout and wires the exit button to this
 * fragment's onClick. It then asks the shared ActivityMain.adManager to fill the ad container with
 * native ads, creating that manager first if it is still null. Pressing the button finishes the
 * host activity. If any setup step throws, the exception is logged and the host activity is
 * finished at once.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ads.AdManager;
import app.core.AppUtils;

import com.zalsaNex.LifeThought.Activities.ActivityMain;
import com.zalsaNex.LifeThought.R;

/**
 * Bottom sheet shown on exit: it loads native ads into its container and offers a button that
 * finishes the activity returned by getActivity().
 */
public class ExitBottomDialogFragment
        extends BottomSheetDialogFragment implements View.OnClickListener {

    public Button exitButton;
    public LinearLayout facebookContainer = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_exit, container, false);
        try {
            facebookContainer = (LinearLayout) v.findViewById(R.id.bottom_sheet_fb_container);
            exitButton = (AppCompatButton) v.findViewById(R.id.bottom_sheet_exit_button);
            exitButton.setOnClickListener(this);

            // The ad manager is a static field shared across screens, so it is only created here
            // when no one has made it yet.
            if (ActivityMain.adManager == null) {
                ActivityMain.adManager = new AdManager(getActivity());
            }
            ActivityMain.adManager.loadNativeAds(getActivity(), facebookContainer);

        } catch (Exception e) {

            // A setup failure, such as a view cast failing or the ad call throwing, closes the
            // host activity instead of leaving a half-built sheet open.
            AppUtils.logException(e);
            getActivity().finish();

        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("LifeThought", "ExitBottomDialogFragment onDestroyView++++");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.bottom_sheet_exit_button:

                getActivity().finish();
                break;

            default:
                break;
        }

    }

}
