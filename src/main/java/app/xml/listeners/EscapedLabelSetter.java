package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedLabelSetter implements EndTextElementListener {

    public final ResponseParser state;

    public EscapedLabelSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            // Text is already decoded by the parser, so "a&amp;b" here is stored as "a&b".
            state.serviceData.imageUrl = body.trim().replaceAll("&amp;", "&");
        }

    }
}
