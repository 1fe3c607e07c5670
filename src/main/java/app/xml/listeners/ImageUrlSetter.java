package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageUrlSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ImageUrlSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // passageDataAlt.topLabel must exist before non-blank text arrives; blank text is skipped.
        if (body != null && body.trim().length() > 0) {
            state.passageDataAlt.topLabel.text = body.trim();
        }
    }
}
