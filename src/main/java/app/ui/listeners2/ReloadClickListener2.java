package app.ui.listeners2;

import android.view.View;

public class ReloadClickListener2 implements View.OnClickListener {
    public final AdDetailFragment fragment;

    public ReloadClickListener2(AdDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the ad's click URL (its content), read fresh on every click.
        AdDetailFragment.openAdUrl(this.fragment, this.fragment.adsData.getContent());
    }
}
