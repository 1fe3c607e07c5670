package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public TitleTextListener3(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Blank or whitespace-only text leaves the title untouched. orderData must already exist.
        if(content != null && content.length() > 0)
        {
            state.orderData.title = content;
        }
    }
}
