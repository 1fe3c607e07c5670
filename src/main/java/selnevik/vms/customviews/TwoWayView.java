package selnevik.vms.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.ui.PressedStateReset;
import app.ui.SavedStateCreator;

/**
 * Horizontal strip of adapter views (the store and employee image thumbnails). Every item the
 * adapter has is laid out side by side and the strip scrolls sideways; a change notified by the
 * adapter rebuilds the items.
 */
public class TwoWayView extends HorizontalScrollView {

    private static final int TOUCH_MODE_REST = -1;
    private static final int TOUCH_MODE_DOWN = 0;

    private final LinearLayout itemsLayout;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            layoutItems();
        }
    };

    private ListAdapter adapter;
    private boolean dataChanged;
    private int touchMode = TOUCH_MODE_REST;
    private Runnable touchModeReset;
    private View touchedChild;
    private float downX;
    private float downY;
    private int pendingScrollX = -1;

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        dataChanged = true;
        layoutItems();
    }

    private void layoutItems() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int position = 0; position < count; position++) {
            View convertView = position < itemsLayout.getChildCount() ? itemsLayout.getChildAt(position) : null;
            View itemView = adapter.getView(position, convertView, itemsLayout);
            if (itemView != convertView) {
                if (convertView != null) {
                    itemsLayout.removeViewAt(position);
                }
                itemsLayout.addView(itemView, position);
            }
        }
        while (itemsLayout.getChildCount() > count) {
            itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
        }
        dataChanged = false;
        requestLayout();
        invalidate();
    }

    /**
     * A tap (a touch that ends where it began) presses the touched item and, after the pressed
     * state has shown for a moment, performs the item's click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchedChild = childAt(event.getX() + getScrollX());
                touchMode = TOUCH_MODE_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    touchMode = TOUCH_MODE_REST;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_MODE_DOWN && touchedChild != null) {
                    final View child = touchedChild;
                    setPressed(true);
                    child.setPressed(true);
                    if (touchModeReset != null) {
                        removeCallbacks(touchModeReset);
                    }
                    touchModeReset = new PressedStateReset(this, child, new PendingAction(child));
                    postDelayed(touchModeReset, ViewConfiguration.getPressedStateDuration());
                }
                touchedChild = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                touchedChild = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private View childAt(float x) {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    public static void setTouchMode(TwoWayView view, int touchMode) {
        view.touchMode = touchMode;
    }

    public static boolean isDataChanged(TwoWayView view) {
        return view.dataChanged;
    }

    public static void setTouchModeReset(TwoWayView view, Runnable touchModeReset) {
        view.touchModeReset = touchModeReset;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (touchModeReset != null) {
            removeCallbacks(touchModeReset);
            touchModeReset = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.scrollX = getScrollX();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        pendingScrollX = savedState.scrollX;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScrollX >= 0) {
            scrollTo(pendingScrollX, 0);
            pendingScrollX = -1;
        }
    }

    /** The click of a tapped item, run once its pressed state is cleared. */
    public class PendingAction implements Runnable {
        private final View child;

        PendingAction(View child) {
            this.child = child;
        }

        @Override
        public void run() {
            if (child.getParent() == itemsLayout) {
                child.performClick();
            }
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            private final SavedStateCreator creator = new SavedStateCreator();

            @Override
            public SavedState createFromParcel(Parcel source) {
                return (SavedState) creator.createFromParcel(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return (SavedState[]) creator.newArray(size);
            }
        };

        int scrollX;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            scrollX = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollX);
        }
    }
}
