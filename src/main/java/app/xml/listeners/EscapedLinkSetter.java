package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedLinkSetter implements EndTextElementListener {

    public final ResponseParser state;

    public EscapedLinkSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            // Parser-decoded text is unescaped once more: "x&amp;y" arriving here is stored as
            // "x&y".
            state.trackData.link = body.trim().replaceAll("&amp;", "&");
        }
    }
}
