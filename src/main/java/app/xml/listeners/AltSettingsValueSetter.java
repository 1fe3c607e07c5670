package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AltSettingsValueSetter implements EndTextElementListener {
    public final ParserState state;

    public AltSettingsValueSetter(ParserState parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Needs passageDataAlt.settings to exist. Blank text keeps the previous value.
        if (str != null && str.trim().length() > 0) {
            this.state.passageDataAlt.settings.value = str.trim();
        }
    }
}
