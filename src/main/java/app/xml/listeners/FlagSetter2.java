/*
 * Sets itemData.flag to true only when the trimmed text is "1"; any other non-blank text, such as
 * "true", sets it to false and also clears countryData.flagValue to an empty string.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public FlagSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.itemData.flag = body.trim().equalsIgnoreCase("1") ? true : false;
            if (!state.itemData.flag) {
                state.countryData.flagValue = "";
            }
        }
    }
}
