/*
 * Lets a space fetcher reach its owning coordinator and that coordinator's listener.
 */
package app.proximity.manager;

public class ShuffleHost implements SpaceFetcher.Host {
    public final ScanCoordinator syncController;

    public ShuffleHost(ScanCoordinator resolver) {
        this.syncController = resolver;
    }
}
