/*
 * Puts a new MembershipCard into the parser's homeData when an element opens, for OptionFinish to
 * collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.MembershipCard;

import org.xml.sax.Attributes;

public class OptionStart implements StartElementListener
{
    public final ResponseParser context;

    public OptionStart( final ResponseParser context )
    {
        this.context = context;
    }

    @Override
    public void start( final Attributes attributes )
    {
        this.context.homeData = new MembershipCard();
    }
}
