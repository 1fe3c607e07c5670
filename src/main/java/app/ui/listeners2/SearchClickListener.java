/*
 * Opens the website typed in the about-us fragment's field, trimmed of surrounding spaces, when
 * clicked. Blank or whitespace-only input does nothing.
 */
package app.ui.listeners2;

import android.view.View;

public class SearchClickListener
        implements View.OnClickListener
{
    public final AboutUsFragment fragment;

    public SearchClickListener(AboutUsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.websiteView.getText().toString().trim().length() > 0)
            AboutUsFragment.openWebsiteFor(fragment, fragment.websiteView.getText().toString().trim());
    }
}
