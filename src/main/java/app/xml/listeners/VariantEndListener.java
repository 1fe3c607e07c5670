/*
 * When the element ends, adds owner.userData to the list only if it exists, has a nonzero id and
 * is flagged. It then clears owner.userData in every case.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

public class VariantEndListener implements EndElementListener
{
    public final ResponseParser owner;

    public final ItemList list;

    public VariantEndListener(ResponseParser parser, ItemList list)
    {
        this.owner = parser;
        this.list = list;
    }

    @Override
    public void end()
    {
        if (owner.userData != null && owner.userData.id != 0 && owner.userData.flagged)
        {
            list.items.add(owner.userData);
        }

        owner.userData = null;
    }
}
