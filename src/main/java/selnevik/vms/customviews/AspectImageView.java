package selnevik.vms.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util2.AppUtils;
import app.util2.ImageFitMode;

/**
 * Rescales each bitmap to the screen width and caps the height at half the screen height before
 * showing it.
 */
public class AspectImageView extends ImageView {

	public Context context;

	public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AspectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AspectImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@SuppressLint("NewApi") @SuppressWarnings("unused")
	@Override
	public void setImageBitmap(Bitmap img) {
		// A null bitmap is ignored and the current image stays. A bitmap width of 0 would cause a
		// division by zero on the next line.
		if (img == null)
			return;
		int width = AppUtils.getDisplayDimension(context, true);
		// Example: a 1080-wide screen and an 800x600 bitmap give a height of 600*1080/800 = 810.
		int height = img.getHeight() * width / img.getWidth();

		if (height > AppUtils.getDisplayDimension(context, false) / 2)
			height = AppUtils.getDisplayDimension(context, false) / 2;

		int imageWidth = img.getWidth();
		int imageHeight = img.getHeight();
		
		// With FIT the whole bitmap is kept and the output box shrinks to the bitmap's aspect
		// ratio.
		ImageFitMode imageFitMode = ImageFitMode.FIT;

		// Figures out the src rect that we need after scaling based on the
		// fitMode we selected
		Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
		if (imageFitMode == ImageFitMode.CROP) {
			float screenAR = (float) width / height;
			float bitmapAR = (float) imageWidth / imageHeight;
			int w, h;

			if (bitmapAR > screenAR) {
				// The image needs to get cropped to fit the screen, comparing
				// on
				// the similarity of the height of the rect
				h = imageHeight;
				w = (int) (h * screenAR);
				int diff = imageWidth - w;
				imageRect = new Rect(diff / 2, 0, w + diff / 2, h);
			} else {
				// Cropping to screen based on width of the rect
				w = imageWidth;
				h = (int) (w / screenAR);
				int diff = imageHeight - h;
				imageRect = new Rect(0, diff / 2, w, h + diff / 2);
			}
		}

		// We need a destination rect that matched the imageRect aspect ratio
		// (if FIT) or the screen aspect ratio (otherwise) to prevent stretching
		// the image in one or the other direction when we scale to the final
		// rect
		Rect destRect = new Rect(0, 0, width, height);
		if (imageFitMode == ImageFitMode.FIT) {
			float screenAR = (float) destRect.width() / destRect.height();
			float bitmapAR = (float) imageRect.width() / imageRect.height();
			int w, h;
			// Example: a 500x1000 bitmap on a 1080x1920 screen gives 2160, capped to 960. screenAR
			// is 1.125 and bitmapAR is 0.5, so h = 960 and w = 480.
			if (bitmapAR > screenAR) {
				w = destRect.width();
				h = (int) (w / bitmapAR);
			} else {
				h = destRect.height();
				w = (int) (h * bitmapAR);
			}
			destRect = new Rect(0, 0, w, h);
		} else {
			destRect = new Rect(0, 0, width, height);
		}

		// A new ARGB_8888 bitmap is made on every call. The passed bitmap is only drawn into it.
		Bitmap resultImage = Bitmap.createBitmap(destRect.width(),
				destRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultImage);
		// Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the bitmap while it is scaled.
		canvas.drawBitmap(img, imageRect, destRect, new Paint(2));
		super.setImageBitmap(resultImage);
	}

}
