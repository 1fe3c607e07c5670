package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ExpressionTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ExpressionTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Literal "&amp;" becomes "&", so "x&amp;y" gives "x&y". Blank text keeps the earlier
        // album (the video URL).
        if (content != null && content.length() > 0)
            state.storeData.album = content.replaceAll("&amp;", "&");
    }

}
