package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeTextSetter2 implements EndTextElementListener {

    public final ResponseParser state;

    public CodeTextSetter2(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped, leaving serviceData.centreMetadataId as it was; otherwise it is trimmed.
        if (body != null && body.trim().length() > 0) {
            state.serviceData.centreMetadataId = body.trim();
        }
    }
}
