/*
 * Sends one beacon's details to the server when run on a fragment's behalf. The run method shows a
 * progress dialog, clears the two stored welcome texts, and reads the stored registration id. It
 * then builds a PathNode chain from the beacon fields and enqueues it through ApiClient against
 * "/InsertBeaconData", tagged with the "filter.sendbeaconinfo" action. Every value comes from
 * fields fixed in the constructor, so a task instance always sends the same data.
 */
package app.ui.listeners2;

import app.model.PathNode;
import app.model.Stats;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class BeaconInfoSendTask implements Runnable {

    /**
     * Set from the constructor's doorOpenCheck argument; run reads it only to decide whether the
     * chain ends with "verifiedcheckDoorOpened".
     */
    public final boolean skipDoorCheck;
    public final Stats beacon;
    public final BeaconsFragment fragment;

    public BeaconInfoSendTask(BeaconsFragment fragment, Stats item, boolean doorOpenCheck) {
        this.fragment = fragment;
        this.beacon = item;
        this.skipDoorCheck = doorOpenCheck;
    }


    @Override
    public void run() {
        DialogUtils.showProgressDialog2(fragment.context, "", "", true, null);
        // The welcome text and image keys are emptied before the request is queued, so any value
        // stored afterwards comes from a later step.
        CommonFunctions.putStringPref(fragment.context, "WelcomeMessage", "");
        CommonFunctions.putStringPref(fragment.context, "WelcomeImageMessage", "");
        String uniqueRegisteredId = CommonFunctions.getPrefString(fragment.context, "prefuniqueauthid");
        String beaconUniqueCode = this.beacon.label;
        String proximityuuid = this.beacon.format;
        // The numeric fields become strings by concatenation: a startTime of 12 is sent as "12",
        // and a null prefix would be sent as the text "null".
        String major = this.beacon.startTime + "";
        String minor = this.beacon.endTime + "";
        String doorName = this.beacon.prefix + "";

        // The chain alternates values and key names: each value, then its key. When skipDoorCheck
        // is true, the trailing "verifiedcheckDoorOpened" node is left off.
        final PathNode idMetaDataNode = new PathNode("id.sendbeaconinfo", new PathNode(uniqueRegisteredId, new PathNode("uniqueRegisteredId", new PathNode(beaconUniqueCode, new PathNode("beaconuniquid", new PathNode(proximityuuid, new PathNode("proximityuuid", new PathNode(major, new PathNode("majormetadata", new PathNode(minor, new PathNode("minormetadata", new PathNode(doorName, new PathNode("doorname", (skipDoorCheck == true ? null : new PathNode("verifiedcheckDoorOpened", null)))))))))))))));
        ApiClient.enqueueServiceRequest(fragment.context, idMetaDataNode, "/InsertBeaconData", "filter.sendbeaconinfo", null, null);
    }
}
