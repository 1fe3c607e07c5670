package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public SummaryTextListener3(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Blank or whitespace-only text leaves the weekday hours untouched. countryData must
        // already exist.
        if(content != null && content.length() > 0)
        {
            state.countryData.details().weekdays = content;
        }
    }
}
