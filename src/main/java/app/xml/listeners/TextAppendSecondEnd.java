/*
 * Appends a space and the trimmed text to the given Label's value, e.g. "A" with " b " gives "A
 * b"; blank text appends nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label;

public class TextAppendSecondEnd implements EndTextElementListener
{
    public final Label text;

    public TextAppendSecondEnd( final ResponseParser context, final Label label )
    {
        this.text = label;
    }

    @Override
    public void end( String incoming )
    {
        if( incoming != null && incoming.trim().length() > 0 )
        {
            this.text.value += " "+incoming.trim();
        }
    }
}
