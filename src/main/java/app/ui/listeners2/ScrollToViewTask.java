package app.ui.listeners2;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the profile form so the given field is at the top of the visible area.
 */
public class ScrollToViewTask implements Runnable {
    public final ProfileFragment2 owner;
    public final ScrollView scrollView;
    public final View view;

    public ScrollToViewTask(ProfileFragment2 owner, ScrollView scrollView, View view) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, view.getTop());
    }
}
