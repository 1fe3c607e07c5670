package app.xml.listeners;

import android.sax.EndTextElementListener;

public class QueryTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public QueryTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Literal "&amp;" becomes "&", so "a&amp;b" gives "a&b". Blank text keeps the earlier
        // coverUrl.
        if(content != null && content.length() > 0)
            state.storeData.coverUrl = content.replaceAll("&amp;", "&");
    }
}
