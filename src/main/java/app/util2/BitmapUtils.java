/*
 * Decodes image files into bitmaps, downsampled by a ratio the caller gives, and copies one stream
 * into another. Every failure is logged and gives null or false instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

	public static final String TAG = "c";

	public static Bitmap loadBitmapFromFile(final Context mContext,
			String picName, int scaleRatio, File imageFolder) {
		Bitmap bitmap = null;
		// A null or blank name becomes empty so the length check rejects it. A null context also
		// returns null without touching the disk.
		picName = picName == null ? "" : picName.trim();
		if (mContext != null && picName.length() > 0) {
			File textPicFile = new File(imageFolder, picName);
			if (textPicFile.exists()) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = true;
					options.inInputShareable = true;
					options.inPurgeable = true;
					// inSampleSize divides each dimension, so a ratio of 4 decodes a 1000x800
					// image as 250x200, a sixteenth of the pixels.
					options.inSampleSize = scaleRatio;
					bitmap = BitmapFactory.decodeFile(textPicFile.getPath(),
							options);
				} catch (Throwable t) {
					Logger.logException(TAG, t);
				}
			}
		}
		return bitmap;
	}

	public static Bitmap loadBitmapFromPath(final Context mContext, String path,
			int scaleRatio) {
		Bitmap bitmap = null;
		path = path == null ? "" : path.trim();
		if (mContext != null && path.length() > 0) {
			File textPicFile = new File(path);
			if (textPicFile.exists()) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = true;
					options.inInputShareable = true;
					options.inPurgeable = true;
					options.inSampleSize = scaleRatio;
					bitmap = BitmapFactory.decodeFile(textPicFile.getPath(),
							options);
				} catch (Throwable t) {
					Logger.logException(TAG, t);
				}
			}
		}
		return bitmap;
	}

	public boolean copyStream(InputStream input, OutputStream output) {
		boolean ok = false;
		if (input != null && output != null) {
			try {
				// Copies in 1024-byte chunks until read returns -1. Neither stream is closed, so
				// the caller still owns both.
				byte[] buffer = new byte[1024];
				int bytesRead = input.read(buffer);
				while (-1 != bytesRead) {
					output.write(buffer, 0, bytesRead);
					bytesRead = input.read(buffer);
				}
				output.flush();
				ok = true;
			} catch (Throwable t) {
				Logger.logException(TAG, t);
			}

		}
		return ok;
	}

}
