/*
 * Sets itemData.option to true only for the trimmed text "1"; any other non-blank text sets it to
 * false and blanks both countryData.code and countryData.hint to empty strings.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OptionFlagSetter implements EndTextElementListener {

    public final ResponseParser state;

    public OptionFlagSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.itemData.option = body.trim().equalsIgnoreCase("1") ? true : false;
            if (!state.itemData.option) {
                state.countryData.code = "";
                state.countryData.hint = "";
            }
        }
    }
}
