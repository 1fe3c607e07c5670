/*
 * When the service list's last item becomes visible, writes one log line under the service
 * fragment's tag and does nothing else. No further page is loaded here.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ServiceListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {

    public final ServiceListFragment host;

    public ServiceListEndListener(ServiceListFragment serviceListFragment) {
        this.host = serviceListFragment;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(ServiceListFragment.getTag(this.host), "Reached Last item in listview");
    }
}
