/*
 * Moves the pending state.passageDataAlt ad unit into queue.adUnits when its element closes, and
 * stamps version 1 on it first.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdGroupList;
import app.model.AdUnit;

public class QueueEndListener implements EndElementListener {
    public final ResponseParser state;
    public final AdGroupList queue;

    public QueueEndListener(ResponseParser state, AdGroupList queue)
    {
        this.state = state;
        this.queue = queue;
    }

    @Override
    public void end()
    {
        AdUnit value = state.passageDataAlt;
        if (value != null) {
            value.version = 1;
            queue.adUnits.add(value);
        }

        // Reset after each element, even when nothing was added.
        state.passageDataAlt = null;
    }

}
