package app.ui.listeners2;

import android.view.View;

/**
 * The ad's cancel button: closes the screen showing the ad.
 */
public class AdCancelClickListener implements View.OnClickListener {
    public final AdDetailFragment fragment;

    public AdCancelClickListener(AdDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
