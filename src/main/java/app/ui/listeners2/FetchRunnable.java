package app.ui.listeners2;

/**
 * Refreshes the info layout of the fragment that owns the receiver, on whatever thread this is
 * posted to.
 */
public class FetchRunnable implements Runnable {

    public final CampaignListFragment.CampaignReceiver rec;

    /**
     * Create an instance of this class.
     *
     * @param rec the receiver instance that originated this
     */
    public FetchRunnable(CampaignListFragment.CampaignReceiver rec) {
        this.rec = rec;
    }

    @Override
    public void run() {
        rec.fragment.updateInfoLayout();
    }

}
