package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedUrlSetter implements EndTextElementListener {

    public final ResponseParser state;

    public EscapedUrlSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            // Undoes one extra escape level after parsing, so "a&amp;b" is stored as "a&b".
            state.countryData.tag = body.trim().replaceAll("&amp;", "&");
        }
    }

}
