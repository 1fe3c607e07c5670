/*
 * At the end of an item element, normalizes the level of the item in state.countryData and hides
 * its options for some variants. It then appends the item to itemOrder.items and clears
 * countryData.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdPack;
import app.util2.VariantChecks;

public class ItemEndListener2 implements EndElementListener {
    public final ResponseParser state;
    public final AdPack itemOrder;

    public ItemEndListener2(ResponseParser respp, AdPack aItemOrder) {
        this.state = respp;

        this.itemOrder = aItemOrder;
    }

    @Override
    public void end() {
        if (state.countryData != null) {
            // Any level other than 0 or 1 becomes 0. A start of 1 then forces level 1, so level 5
            // with start 1 ends as 1.
            if (state.countryData.level != 0
                    && state.countryData.level != 1) {
                state.countryData.level = 0;
            }
            if (state.countryData.start == 1) {
                state.countryData.level = 1;
            }
            if (VariantChecks.hidesItemOptions()) {
                // config must be non-null whenever the variant hides item options.
                state.countryData.visible = false;
                state.countryData.config.enabled = false;
            }
            itemOrder.items.add(state.countryData);
        }

        state.countryData = null;
    }
}
