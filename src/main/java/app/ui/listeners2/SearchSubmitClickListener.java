/*
 * On click, opens the address typed in the fragment's link field, with surrounding whitespace
 * trimmed, through openWebsiteFor.
 */
package app.ui.listeners2;

import android.view.View;

public class SearchSubmitClickListener implements View.OnClickListener {
    public final AboutUsFragment screen;

    public SearchSubmitClickListener(AboutUsFragment aboutUsFragment) {
        screen = aboutUsFragment;
    }

    @Override
    public void onClick(View view) {
        AboutUsFragment.openWebsiteFor(screen, screen.fbLinkView.getText().toString().trim());
    }
}
