package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IndexTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public IndexTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Non-integer text throws NumberFormatException, and blank text keeps the earlier id.
        // categoryData must exist.
        if(content != null && content.length() > 0)
            state.categoryData.id = Integer.parseInt(content);
    }
}
