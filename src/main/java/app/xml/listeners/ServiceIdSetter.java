package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ServiceIdSetter implements EndTextElementListener {
    public final ParserState state;

    public ServiceIdSetter(ParserState parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // The id must be decimal int text, otherwise parseInt throws NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.serviceData.id = Integer.parseInt(str.trim());
        }
    }
}
