package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * No-op listener that ignores the element's text.
 *
 */
public class NoOpTextListener3 implements EndTextElementListener {
    public NoOpTextListener3(ResponseParser state)
    {
    }

    /**
     * Text is trimmed and tested but never stored. No state changes for any input, including null.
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
