/*
 * At the end of a modifier element, marks the item in state.countryData visible, sets the
 * modifier's type to 1 and adds it to that item's list, then clears gymData.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class ModifierEndListener implements EndElementListener {
    public final ResponseParser state;

    public ModifierEndListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end() {
        if (state.gymData != null) {
            // countryData must be set whenever gymData is. ItemEndListener2 still turns visible
            // off for variants that hide item options.
            state.countryData.visible = true;
            state.gymData.type = 1;
            state.countryData.items.add(state.gymData);
        }

        state.gymData = null;
    }
}
