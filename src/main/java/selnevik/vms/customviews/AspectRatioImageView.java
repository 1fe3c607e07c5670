/*
 * Image view whose measured height is its measured width times ratio; ratio is read from the
 * AspectRatioImageView XML attribute and defaults to 1, which gives a square.
 */
package selnevik.vms.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import loyaltycommunication.lingerie.R;

public final class AspectRatioImageView extends AppCompatImageView {

    public float ratio = 1.0f;

    // reads the ratio attribute from the xml attributes
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs , R.styleable.AspectRatioImageView);
            // Reads index 0 of the styleable array; without attributes the field keeps 1.0.
            this.ratio = typedArray.getFloat(0 , 1f);
            typedArray.recycle();
        }
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float ratio) {
        // Only the next measure pass uses the new value; this setter does not request one.
        this.ratio = ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // If both sides are zero, the superclass result stands.
        if (measuredWidth == 0 && measuredHeight == 0)
            return;

        // Width 200 with ratio 0.5 gives height 100; with width 0 and height 100, the width
        // becomes 200.
        if (measuredWidth > 0)
            measuredHeight = (int) (measuredWidth * this.ratio);
        else
            measuredWidth = (int) (measuredHeight / this.ratio);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AspectRatioImageView(Context context) {
        this(context, null, 0);
    }

}
