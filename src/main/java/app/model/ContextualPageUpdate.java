package app.model;

import app.util.None;
import app.util.Option;

import java.util.List;
import java.util.Map;

/**
 * A campaign's trigger for one region (geofence, polygon or beacon), as read from the cached
 * campaign data, with what is shown when it fires.
 */
public final class ContextualPageUpdate {
    public final String campaignId;
    public final String regionId;
    public final LatLng2 location;
    public final Option<Integer> major;
    public final Option<Integer> minor;
    public final String messageTemplate;
    public final List<CooldownGroup> cooldownGroups;
    public final String dataTemplate;
    public final String campaignName;
    /** Match range in meters. */
    public final int radius;
    /** Fires on leaving the region instead of entering it. */
    public final boolean exit;
    public final int dwellingMinutes;
    public final List<Timespan> timespans;
    public final boolean landingPage;
    public final boolean appLink;
    public final boolean isGeotrigger;
    public final boolean isContextualPage;
    public final List<String> tags;
    public final List<Segmentation> segmentations;
    public final int internalId;
    public final Option<String> experimentId;
    public final Option<Integer> experimentMessageId;
    public final Map<String, String> customFields;
    public final boolean isPolygon;

    public String locale = null;
    public Option<String> category = (Option<String>) (Option) None.NONE;
    public Option<Integer> priority = (Option<Integer>) (Option) None.NONE;
    public String sound = null;
    public String data = null;
    public boolean shouldReplace = false;
    public boolean suppressed = false;
    public boolean inactive = false;
    public boolean skipped = false;
    public boolean ignored = false;
    public boolean isPersistent = false;
    public boolean isQuiet = false;
    public boolean pendingUpdate = false;

    public ContextualPageUpdate(String campaignId, String regionId, LatLng2 location, Option<Integer> major,
                                Option<Integer> minor, String messageTemplate, List<CooldownGroup> cooldownGroups,
                                String dataTemplate, String campaignName, int radius, boolean exit,
                                int dwellingMinutes, List<Timespan> timespans, boolean landingPage,
                                boolean appLink, boolean isGeotrigger, boolean isContextualPage,
                                List<String> tags, List<Segmentation> segmentations, int internalId,
                                Option<String> experimentId, Option<Integer> experimentMessageId,
                                Map<String, String> customFields, boolean isPolygon) {
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.location = location;
        this.major = major;
        this.minor = minor;
        this.messageTemplate = messageTemplate;
        this.cooldownGroups = cooldownGroups;
        this.dataTemplate = dataTemplate;
        this.campaignName = campaignName;
        this.radius = radius;
        this.exit = exit;
        this.dwellingMinutes = dwellingMinutes;
        this.timespans = timespans;
        this.landingPage = landingPage;
        this.appLink = appLink;
        this.isGeotrigger = isGeotrigger;
        this.isContextualPage = isContextualPage;
        this.tags = tags;
        this.segmentations = segmentations;
        this.internalId = internalId;
        this.experimentId = experimentId;
        this.experimentMessageId = experimentMessageId;
        this.customFields = customFields;
        this.isPolygon = isPolygon;
    }

    /** Id of the campaign/region pair. */
    public String getId() {
        return campaignId + ";" + regionId;
    }

    /** The cooldown group of this campaign in this region. */
    public String cooldownGroupId() {
        return getId();
    }

    @Override
    public String toString() {
        return "ContextualPageUpdate(" + getId() + ")";
    }
}
