package app.xml.listeners;

import android.sax.EndTextElementListener;

public class UrlTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public UrlTextListener3(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Literal "&amp;" becomes "&", so "a?x=1&amp;y=2" gives "a?x=1&y=2". Blank text keeps the
        // earlier url.
        if(content != null && content.length() > 0)
            state.eventData.image = content.replaceAll("&amp;", "&");
    }
}
