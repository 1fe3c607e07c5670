package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TagSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public TagSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped, leaving serviceData.userId unchanged; otherwise it gets the trimmed
        // text.
        if (body != null && body.trim().length() > 0) {
            state.serviceData.userId = body.trim();
        }
    }
}
