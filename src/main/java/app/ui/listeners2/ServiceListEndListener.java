package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.w;

public class ServiceListEndListener implements w.b_2 {

    public final ServiceListFragment host;

    public ServiceListEndListener(ServiceListFragment serviceListFragment) {
        this.host = serviceListFragment;
    }

    @Override
    public void a() {
        // The end-of-list callback only writes a log line. No further page is loaded.
        Logger.logToMainFile(ServiceListFragment.getTag(this.host), "Reached Last item in listview");
    }
}
