/*
 * Maps an element's trimmed text to passageDataAlt.rightLabel.colorIndex: "true" in any case gives
 * 1, and any other non-blank text gives 0; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BooleanFlagSetter implements EndTextElementListener {

    public final ResponseParser state;

    public BooleanFlagSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.passageDataAlt.rightLabel.colorIndex = Boolean.valueOf(body.trim()) ? 1 : 0;
        }
    }
}
