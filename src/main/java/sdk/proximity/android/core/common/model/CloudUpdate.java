package sdk.proximity.android.core.common.model;

import java.util.UUID;

/**
 * One proximity space of the /proximities reply: the space's UUID, its group and whether the
 * scan space should be replaced by it.
 */
public class CloudUpdate {

    public UUID space;
    public UUID groupId;
    public boolean shouldUpdateSpace;
}
