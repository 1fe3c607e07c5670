/*
 * When the element ends, passes the Section supplied at construction to target.setPayload, with
 * whatever content it holds at that moment.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;
import app.model.Section;

public class OptionEndListener implements EndElementListener
{
    public final Section option;
    public final Request target;

    public OptionEndListener(ResponseParser parser, Request target, Section option)
    {
        this.target = target;
        this.option = option;
    }

    @Override
    public void end()
    {
        target.setPayload(option);
    }
}
