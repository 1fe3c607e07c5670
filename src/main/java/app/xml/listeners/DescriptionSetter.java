package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DescriptionSetter implements EndTextElementListener {

    public final ResponseParser state;

    public DescriptionSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped, so brandData.make keeps its earlier value.
        if (body != null && body.trim().length() > 0) {
            state.brandData.make = body.trim();
        }
    }
}
