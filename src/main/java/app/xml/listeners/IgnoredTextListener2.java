package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * No-op listener that ignores the element's text.
 *
 */
public class IgnoredTextListener2 implements EndTextElementListener {
    public IgnoredTextListener2(ResponseParser state)
    {
    }

    /**
     * Text is trimmed and tested but never stored. The state argument is not kept.
     */
    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
        {
        	// do nothing
        }        	
    }
}
