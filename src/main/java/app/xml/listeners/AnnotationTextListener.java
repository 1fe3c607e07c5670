package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AnnotationTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public AnnotationTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Only non-blank trimmed text replaces the note. countryData.primary must already be set.
        if(content != null && content.length() > 0)
            state.countryData.primary.note = content;
    }
}
