package d.e.a.a.e.c.a;

import android.content.Context;
import android.util.Base64;

import app.common.CommonUtils;
import app.util.Option;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Small helpers of the location layer: SQL placeholders, optional values, receiver actions, push
 * message payloads and match lists.
 */
public final class c_2 {

    private c_2() {
    }

    /** count question marks joined by commas, e.g. 3 gives "?,?,?". */
    public static String a(int count) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }
        return placeholders.toString();
    }

    /** Present for a value, None for null. */
    public static <T> Option<T> a_8(T value) {
        return CommonUtils.optional(value);
    }

    /** The app's own action of a receiver: the package name, a dot and the name. */
    public static String a_9(Context context, String name) {
        return CommonUtils.getPackageScopedName(context, name);
    }

    /**
     * The bytes of a push payload sent as Base64 of gzip data; null for an empty payload.
     */
    public static byte[] b_5(Context context, String compressed) throws IOException {
        byte[] gzipped;
        try {
            gzipped = Base64.decode(compressed, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Payload is not Base64", e);
        }
        if (gzipped.length == 0) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** The matches as a list. */
    public static <T> List<T> b(Collection<T> matches) {
        return CommonUtils.joinCollection(matches);
    }

    /** The list without repeated entries, in its order. */
    public static <T> List<T> a(List<T> matches) {
        return new ArrayList<>(new LinkedHashSet<>(matches));
    }
}
