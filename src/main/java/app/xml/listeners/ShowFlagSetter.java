/*
 * Sets itemData.show to true only for the trimmed text "1"; any other non-blank text, such as
 * "true", sets it to false and clears countryData.showValue to an empty string.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ShowFlagSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ShowFlagSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.itemData.show = body.trim().equalsIgnoreCase("1") ? true : false;
            if (!state.itemData.show) {
                state.countryData.showValue = "";
            }
        }
    }
}
