package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public DetailTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped; passageDataAlt.rightLabel must already exist when non-blank text
        // arrives.
        if (body != null && body.trim().length() > 0) {
            state.passageDataAlt.rightLabel.key = body.trim();
        }
    }
}
