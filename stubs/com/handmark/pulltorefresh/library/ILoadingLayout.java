// Stand-in for handmark's Android-PullToRefresh library (not served by any registry here): the
// texts of the header that a pull shows.
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface typeface);
}
