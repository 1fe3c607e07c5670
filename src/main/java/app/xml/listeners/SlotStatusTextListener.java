package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SlotStatusTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SlotStatusTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        // Writes to the Track made by SlotStartListener. Blank text leaves title unchanged.
        this.owner.storeData.title = body.trim();
    }
}
