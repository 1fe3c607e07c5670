/*
 * Shows a swipeable help tutorial: a ViewPager of full-screen instruction images, one page per
 * integer id in pageIds, with a row of dot indicators and a skip button below it. The constructor
 * inflates the layout and looks up the pager, the indicator row and the button. Pages appear only
 * after setPageIds copies the ids, builds one dot per id and calls refresh, which runs setupPager
 * to create or notify the adapter. The adapter and the page listener both read the outer pageIds
 * list, so the page count, the dots and the last-page check stay in step while the list is
 * replaced only through setPageIds.
 */
package selnevik.vms.ui.teo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.ui.listeners2.HelpPageClickListener;
import app.util2.FontLoader;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import androidx.viewpager.widget.ViewPager;

import selnevik.vms.customviews.AspectImageView;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class HelpPagerView extends LinearLayout {

    public ViewPager pager = null;

    public PagerAdapter adapter = null;

    public PageChangeListener pageListener = null;

    /**
     * Ordered page ids: position i shows the image chosen by the id at index i, and the list size
     * sets both the page count and how many dots are built.
     */
    public ArrayList<Integer> pageIds = new ArrayList<Integer>();

    public Context context = null;

    public LinearLayout indicators = null;

    public Button skipButton = null;

    public String logTag = HelpPagerView.class.getSimpleName();

    public HelpPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ItemAnalytics.logViewItem("Helper Screen");
        View view = null;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's views become children of this LinearLayout, so the
        // lookups on the returned view find them.
        view =  mInflater.inflate(R.layout.help_tutorial_view, this, true);
        DialogUtils.showProgressDialog2(this.context,"","",true,null);

        // Only in builds matching the Pa group, and only once the bold typeface has been loaded,
        // the skip button text is drawn bold.
        if(VariantChecks.matchesGroupPa()){

            Button DummyButton = (Button) view.findViewById(R.id.buttonSkip);

            if(FontLoader.boldTypeface != null &&  DummyButton != null)
                DummyButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
        }
        pager = (ViewPager) view.findViewById(R.id.staggered_items_pager);
        pager.setVisibility(VISIBLE);
        // The listener is created here but attached to the pager only in setupPager, so nothing
        // reacts to page selection before the first refresh.
        pageListener = new PageChangeListener();
        indicators = (LinearLayout) view.findViewById(R.id.indicatorLayout);
        skipButton = (Button) view.findViewById(R.id.buttonSkip);
    }
    public void refresh() {
        setupPager();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The first call creates and attaches the adapter. Later calls tell the existing adapter its
     * data changed, so the pager reads the new getCount from the replaced pageIds. The listener is
     * set again on each call, which leaves one listener attached.
     */
    public void setupPager() {

        if(adapter == null) {
            adapter = new PagerAdapter();
            pager.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(pageListener);
    }

    class PagerAdapter extends androidx.viewpager.widget.PagerAdapter implements OnClickListener {

        @Override
        public int getCount() {
            // An empty pageIds list gives zero pages.
            return pageIds.size();
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Logger.logToMainFile(logTag, "PAGER ITEM : instantiateItem() - position : "+position);

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view =  mInflater.inflate(R.layout.image_fullscreen, null);

            AspectImageView imageview = (AspectImageView) view.findViewById(R.id.thumbnail);
            // The thumbnail is hidden so that the background drawable chosen below is what the
            // page shows.
            imageview.setVisibility(View.GONE);

            // The tag keeps the page id and the view id keeps the position. For pageIds [3, 1],
            // position 0 gets tag 3, id 0 and the stamps image, and position 1 gets tag 1, id 1
            // and the inbox image. An id with no case leaves the page without a background.
            view.setTag(pageIds.get(position));
            view.setId(position);

            // each page id selects its instruction image
            switch (pageIds.get(position)) {
                case 1:
                    view.setBackgroundResource(R.drawable.inbox_instruction);

                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.sidemenu_instruction);

                    break;
                case 3:
                    view.setBackgroundResource(R.drawable.stamps_instruction);

                    break;
                case 4:
                    view.setBackgroundResource(R.drawable.campaign_setting_instruction);

                    break;
                case 5:
                    view.setBackgroundResource(R.drawable.membership_card);
                    break;
                case 6:
                    view.setBackgroundResource(R.drawable.employee_list);
                    break;
            }

            ((ViewPager) container).addView(view);
            // The page view itself is the key object returned to the pager; isViewFromObject
            // compares it by identity and destroyItem removes it.
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            Logger.logToMainFile(logTag, "PAGER ITEM :  destroyItem() - position : "+position);
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Pages are matched by identity, since instantiateItem(View, int) returns the inflated page view
            // itself.
            return v == ((View) obj);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved; restoreState(Parcelable, ClassLoader) ignores any state passed back.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void onClick(View v) {
            Logger.logToMainFile(logTag, "onClick()  clicked ");
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Repaints every dot: the one at the selected position white and all others gray, then
         * sets the button text. With three dots and position 1, dot 1 turns white and dots 0 and 2
         * turn gray.
         */
        @Override
        public void onPageSelected(int position) {
            Logger.logToMainFile(logTag, "onPageSelected()  position :"+position);

            // Each indicator child must contain an ImageView with id imageview, as the dots
            // inflated in setPageIds do.
            for(int i=0; i< indicators.getChildCount(); i++) {
                View view = indicators.getChildAt(i);
                if(i == position)
                    ((ImageView)view.findViewById(R.id.imageview)).setImageResource(R.drawable.circle_white);
                else
                    ((ImageView)view.findViewById(R.id.imageview)).setImageResource(R.drawable.circle_gray);
            }

            // With four ids, position 3 shows the done text, and moving back to position 2
            // restores the skip text.
            if(position == pageIds.size() - 1 ) {
                 skipButton.setText(R.string.done_help);
            }
            else {
                skipButton.setText(R.string.skip_help);
            }
        }
    }

    /**
     * Uses context and indicators, which the constructor sets, so it must run after construction.
     */
    public void setPageIds(ArrayList<Integer> ids) {
        // A new list holding the caller's elements, so later edits to the caller's list don't
        // change the pages until this method runs again.
        pageIds = new ArrayList<Integer>();
        pageIds.addAll(ids);
        indicators.removeAllViews();

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0; i< ids.size(); i++) {
            View view = mInflater.inflate(R.layout.imageview, null);
            if(i == 0)
                ((ImageView)view.findViewById(R.id.imageview)).setImageResource(R.drawable.circle_white);
            else
                ((ImageView)view.findViewById(R.id.imageview)).setImageResource(R.drawable.circle_gray);

            // Each dot gets a click listener holding this view and the dot's own index.
            view.setOnClickListener(new HelpPageClickListener(this, i));
            indicators.addView(view);
        }
        refresh();
    }
}
