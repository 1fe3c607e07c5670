package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NameTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public NameTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped, keeping companyData.skypeId; stored names are trimmed.
        if (body != null && body.trim().length() > 0) {
            state.companyData.skypeId = body.trim();
        }
    }
}
