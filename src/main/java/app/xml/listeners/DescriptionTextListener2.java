package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DescriptionTextListener2 implements EndTextElementListener {
    public final ResponseParser state;

    public DescriptionTextListener2(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Blank or whitespace-only text leaves the weekend hours untouched. countryData must
        // already exist.
        if(content != null && content.length() > 0)
        {
            state.countryData.details().weekends = content;
        }
    }
}
