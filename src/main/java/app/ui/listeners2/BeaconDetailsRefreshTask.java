/*
 * Builds and sends a beacon-details request when run. It reads a stored id from preferences and
 * nests it into a chain of PathNode objects. It then writes every entry of the host fragment's
 * beacon list into an XML body and passes the chain and the body to ApiClient.callService, in that
 * order.
 */
package app.ui.listeners2;

import app.model.PathNode;
import app.model.Stats;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import core.text.StringUtils;

public class BeaconDetailsRefreshTask implements Runnable {

    public final BeaconLocationFragment host;
    public final boolean forceRefresh;

    public BeaconDetailsRefreshTask(BeaconLocationFragment fragment, boolean forceRefresh) {
        host = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        String uniqueId = CommonFunctions.getPrefString(host.context, "prefuniqueauthid");

        // The chain is nested outermost-first. With forceRefresh true it runs id.getbeaconinfo,
        // the stored id, uniqueRegisteredId, calledfrompulltorefresh; with false it ends at
        // uniqueRegisteredId.
        PathNode node1 = new PathNode( "id.getbeaconinfo",
                new PathNode( uniqueId,
                new PathNode( "uniqueRegisteredId", forceRefresh ? new PathNode( "calledfrompulltorefresh", null ) : null ) ) );

        StringBuilder beaconBuilder = StringUtils.joinToBuilder( "<Utilities.Beacons xmlns=\"http://schemas.datacontract.org/2004/07/TargetEveryOne.API.Mobile.LogicLayer.BusinessLogic\">",
                "<Data>" );
        // Each entry's startTime is written as Major and its endTime as Minor. An empty list still
        // yields an empty Data element.
        for( Stats entry : host.beaconList.tracks ) {
            beaconBuilder.append( "<Utilities.MajorMinor>" );
            beaconBuilder.append( "<Major>" ).append( entry.startTime ).append( "</Major>" );
            beaconBuilder.append( "<Minor>" ).append( entry.endTime ).append( "</Minor>" );
            beaconBuilder.append( "</Utilities.MajorMinor>" );
        }
        beaconBuilder.append( "</Data>" );
        beaconBuilder.append( "</Utilities.Beacons>" );

        ApiClient.callService(host.context, node1, "/FetchBeaconsDetailsByMajorMinors", "filter.getbeaconinfo", null, beaconBuilder.toString() );
    }
}
