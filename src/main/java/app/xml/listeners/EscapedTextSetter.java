package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public EscapedTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            // Text arrives already decoded by the parser; this undoes a second escape, so
            // "a&amp;b" becomes "a&b".
            state.adsData.key = body.trim().replaceAll("&amp;", "&");
        }
    }

}
