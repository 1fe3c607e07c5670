package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public CountTextListener3(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Non-numeric text throws NumberFormatException. Blank text is skipped and the earlier
        // id stays.
        state.userData.id = Integer.parseInt(body.trim());
    }
}
