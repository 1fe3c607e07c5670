/*
 * When the element ends, sets the Album2 given at construction as the request's payload; the
 * parser argument is accepted but not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Album2;
import app.model.Request;

public class CatalogFinish implements EndElementListener
{
    public final Request callback;
    public final Album2 catalog;

    public CatalogFinish(final ResponseParser context, final Request result, final Album2 playlist )
    {
        this.callback = result;
        this.catalog = playlist;
    }

    @Override
    public void end()
    {
        this.callback.setPayload(this.catalog);
    }
}
