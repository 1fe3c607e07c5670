package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

public class PrimaryOffsetTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public PrimaryOffsetTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Each non-blank text replaces topLabel with a new Label2, and blank text keeps the
        // previous one. passageDataAlt must exist.
        if(content != null && content.length() > 0)
            state.passageDataAlt.topLabel = new Label2(content, "",
                    1);
    }
}
