/*
 * Sets passageDataAlt.topLabel.colorIndex to 1 when the trimmed text is "true" in any case, and to
 * 0 for other non-blank text; topLabel must be non-null.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageFlagSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ImageFlagSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.passageDataAlt.topLabel.colorIndex = Boolean.valueOf(body.trim()) ? 1 : 0;
        }
    }
}
