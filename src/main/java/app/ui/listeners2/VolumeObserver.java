/*
 * Whenever the observed content changes, broadcasts the refreshvolume action using the stored
 * context. Because ContentObserver delivers onChange on the handler given to the constructor, the
 * broadcast is sent from that handler's thread.
 */
package app.ui.listeners2;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import core.text.StringUtils;

public class VolumeObserver extends ContentObserver {

    public Context context = null;

    public VolumeObserver(Context c, Handler handler) {
        super(handler);
        VolumeObserver.class.getSimpleName();
        this.context = c;
    }

    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        StringUtils.broadcastAction("filter.refreshvolume", this.context);
    }
}
