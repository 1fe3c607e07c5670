package app.ui.listeners2;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BeaconsFragment pager;

    public PageChangeListener(BeaconsFragment beaconsFragment) {
        pager = beaconsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // startOnFirstPage is true only when position is 0. The methods onPageScrollStateChanged
        // and onPageScrolled do nothing.
        pager.startOnFirstPage = position == 0;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
