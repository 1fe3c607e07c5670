package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the element text with &amp; unescaped.
 *
 */
public class EscapedAmpTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public EscapedAmpTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Literal "&amp;" left in the text becomes "&", so "A&amp;B" gives "A&B". speechData must
        // exist.
        if(content != null && content.length() > 0)
            state.speechData.text = content.replaceAll("&amp;", "&");
    }
}
