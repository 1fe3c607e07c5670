/*
 * Sets eventData.typeName to the trimmed text of the element, so " Sale " becomes "Sale"; blank
 * text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TypeNameSetter implements EndTextElementListener {

    public final ResponseParser state;

    public TypeNameSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.eventData.typeName = body.trim();
        }
    }
}
