package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AltHomeTextSetter implements EndTextElementListener {
    public final ParserState state;

    public AltHomeTextSetter(ParserState parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only text is ignored. passageDataAlt.home must already exist before this
        // runs.
        if (str != null && str.trim().length() > 0) {
            this.state.passageDataAlt.home.text = str.trim();
        }
    }
}
