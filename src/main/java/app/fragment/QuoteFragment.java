/*
 * Shows one quote as HTML in a scrollable text view. onCreate reads the quote string from the
 * fragment arguments under the "quote" key. onCreateView then inflates the layout, attaches a
 * FactClickListener to the quote container, applies the saved font choice and finally sets the
 * text, so the arguments must carry that key before the view is built. The font comes from shared
 * preferences: the stored file name is loaded from the app's fonts asset folder, and the value
 * "default" keeps the layout's own typeface.
 */
package app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.core.AppPrefs;
import app.core.PrefKeys;

import com.zalsaNex.LifeThought.R;

public class QuoteFragment extends Fragment {

    public View rootView;
    public String quote;
    public AppCompatTextView quoteText;
    public View quoteContainer;
    public static int fragmentCounter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            quote = bundle.getString("quote");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fact, container, false);
        try {
            quoteText = (AppCompatTextView) rootView.findViewById(R.id.txtQuote);
            quoteContainer = rootView.findViewById(R.id.llQuoteView);
            quoteContainer.setOnClickListener(new FactClickListener(this));

        } catch (Exception e) {

            Log.e("LifeThought", "QuoteFragment " + e.getMessage());
        }
        String customText = quote;
        loadFontPreference();
        quoteText.setMovementMethod(new ScrollingMovementMethod()); // to make text scrollingable
        // Html.fromHtml turns markup in the quote into styled text, so tags such as <b> render as
        // formatting instead of showing as raw characters.
        quoteText.setText(Html.fromHtml(customText.toString()));
        return rootView;
    }

    public void loadFontPreference() {
        //PREF_FONT
        AppPrefs appPrefs = AppPrefs.getInstance(getActivity());
        String prefKey = PrefKeys.PREF_FONT;
        // A stored value such as "play.ttf" becomes the asset path "fonts/play.ttf"; any value
        // other than the literal "default" is treated as a file name.
        String tempString = appPrefs.preferences.getString("PREF_FONT", "default");
        if (!tempString.equals("default")) {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + tempString);
            quoteText.setTypeface(font);
        }
    }
    public String fontFiles[] = {

            "bebas.otf",
            "alpha.ttf",
            "anordighos.ttf",
            "blenda.otf",
            "bungasa.ttf",
            "graduate.ttf",
            "helvetican.ttf",
            "herne.otf",
            "kavon_font.ttf",
            "magnolia.otf",
            "nautilus.otf",
            "play.ttf",
            "porcelain.ttf",
            "rochester.ttf",
            "raleway.ttf",
            "sacramento.ttf",
            "vigrand.ttf",
            "yesteryear.ttf",
    };

}
