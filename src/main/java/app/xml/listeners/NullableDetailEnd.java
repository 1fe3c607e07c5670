/*
 * Stores the trimmed element text in the parser's listData.detail, matching "null"
 * case-insensitively, so " NULL " also gives "", while blank text leaves detail unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NullableDetailEnd implements EndTextElementListener
{
    public final ResponseParser context;

    public NullableDetailEnd( ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void end( String text )
    {
        if( text != null && text.trim().length() > 0 )
        {
            // A literal "null" from the server is stored as empty
            text = text.trim().equalsIgnoreCase("null") ? "" : text;
            // Trimmed again because a value other than "null" still holds its original surrounding
            // whitespace.
            this.context.listData.detail = text.trim();
        }
    }
}
