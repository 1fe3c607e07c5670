package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageAltSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ImageAltSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // passageDataAlt.topLabel must exist when non-blank text arrives; blank text is skipped.
        if (body != null && body.trim().length() > 0) {
            state.passageDataAlt.topLabel.key = body.trim();
        }
    }
}
