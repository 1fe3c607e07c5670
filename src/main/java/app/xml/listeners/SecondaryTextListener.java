package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

public class SecondaryTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public SecondaryTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Each non-blank text replaces bottomLabel with a new Label2, and blank text keeps the
        // previous one. passageDataAlt must exist.
        if(content != null && content.length() > 0)
            state.passageDataAlt.bottomLabel = new Label2(content, "",
                    1);
    }
}
