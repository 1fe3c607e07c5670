/*
 * When the element ends, sets whatever the parser's orderData holds at that moment as the
 * request's payload.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;

public class PendingFinish implements EndElementListener
{
    public final ResponseParser context;
    public final Request callback;

    public PendingFinish(final ResponseParser context, final Request result)
    {
        this.context = context;
        this.callback = result;
    }

    @Override
    public void end()
    {
        this.callback.setPayload(this.context.orderData);
    }
}
