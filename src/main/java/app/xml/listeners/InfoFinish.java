/*
 * When the element ends, sets the Note given at construction as the request's payload; the parser
 * argument is accepted but not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class InfoFinish implements EndElementListener
{
    public final Request callback;
    public final Note info;

    public InfoFinish( final ResponseParser context, Request result, Note rss )
    {
        this.callback = result;
        this.info = rss;
    }

    @Override
    public void end()
    {
        this.callback.setPayload(this.info);
    }
}
