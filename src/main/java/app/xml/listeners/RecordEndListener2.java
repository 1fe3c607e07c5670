/*
 * When a record element ends, appends owner.departmentData to the list and then clears it.
 * RecordStartListener3 puts a fresh Record there.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.util2.VariantChecks;

public class RecordEndListener2 implements EndElementListener
{
    public final ResponseParser owner;
    public final ItemList list;

    public RecordEndListener2(ResponseParser parser, ItemList list)
    {
        this.owner = parser;
        this.list = list;
    }

    @Override
    public void end()
    {
        if (owner.departmentData != null)
        {
            // Under the label-suffix variant, a non-blank label is appended to the name. For
            // example, name "Sales" with label " East " gives "Sales - East".
            if (VariantChecks.isLabelSuffixVariant() &&
                    owner.departmentData.getLabel() != null &&
                    owner.departmentData.getLabel().trim().length() > 0)
            {
                owner.departmentData.name =
                    owner.departmentData.getName() + " - " + owner.departmentData.getLabel().trim();
            }

            list.items.add(
                owner.departmentData
            );
        }

        // Clearing it here means a second end without a new start adds nothing to the list.
        owner.departmentData = null;
    }
}
