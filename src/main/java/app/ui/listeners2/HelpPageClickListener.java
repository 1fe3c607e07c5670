/*
 * Moves a help pager to a fixed page when its view is clicked. The page index is set once in the
 * constructor.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.HelpPagerView;

public class HelpPageClickListener implements View.OnClickListener {

    public final HelpPagerView pager;
    public final int pageIndex;

    public HelpPageClickListener(final HelpPagerView pager, final int pageIndex) {
        this.pager = pager;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens while the pager has no inner pager attached.
        if (null != this.pager.pager) {
            this.pager.pager.setCurrentItem(this.pageIndex);
        }
    }
}
