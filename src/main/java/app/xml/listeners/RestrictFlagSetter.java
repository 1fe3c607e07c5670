/*
 * Sets itemData.restrict to true only when the trimmed text equals "1"; other non-blank text, such
 * as "yes", sets it to false and empties countryData.restrictValue. Blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RestrictFlagSetter implements EndTextElementListener {

    public final ResponseParser state;

    public RestrictFlagSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.itemData.restrict = body.trim().equalsIgnoreCase("1") ? true : false;
            if (!state.itemData.restrict) {
                state.countryData.restrictValue = "";
            }
        }
    }
}
