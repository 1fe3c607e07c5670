package loyaltycommunication.lingerie;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's image decoder behind MediaStore.Images.Media.getBitmap (ImageDecoder,
 * which under Robolectric gives a blank 100x100 picture for a file or content URI): the picture is
 * read from the URI and decoded by BitmapFactory, as the method did before ImageDecoder.
 * Registered for every test in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
