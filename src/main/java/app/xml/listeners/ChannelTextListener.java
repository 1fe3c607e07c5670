package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ChannelTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ChannelTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Trimmed, non-blank text overwrites subtitle, and blank text keeps the earlier value.
        // storeData must exist.
        if(content != null && content.length() > 0)
            state.storeData.genre = content;
    }
}
