/*
 * On click, opens the About Us screen's default website through the fragment's static
 * openWebsiteFor helper.
 */
package app.ui.listeners2;

import android.view.View;

public class ScreenActionClickListener implements View.OnClickListener {
    public final AboutUsFragment screen;

    public ScreenActionClickListener(AboutUsFragment aboutUsFragment) {
        screen = aboutUsFragment;
    }

    @Override
    public void onClick(View view) {
        AboutUsFragment.openWebsiteFor(screen, screen.defaultSiteUrl);
    }
}
