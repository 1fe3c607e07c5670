package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AltHomeTextSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AltHomeTextSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only text is ignored. passageDataAlt.headerLabel must already exist before this
        // runs.
        if (str != null && str.trim().length() > 0) {
            this.state.passageDataAlt.headerLabel.key = str.trim();
        }
    }
}
