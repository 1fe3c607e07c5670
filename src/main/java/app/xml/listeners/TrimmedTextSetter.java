package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TrimmedTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public TrimmedTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text leaves passageData.description unchanged; otherwise the trimmed text replaces it.
        if (body != null && body.trim().length() > 0) {
            state.passageData.description = body.trim();
        }
    }
}
