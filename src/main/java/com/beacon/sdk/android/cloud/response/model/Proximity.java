package com.beacon.sdk.android.cloud.response.model;

import java.util.List;

import sdk.proximity.android.core.common.model.CloudUpdate;

/**
 * Reply of GET /proximities: one page of proximity spaces.
 */
public class Proximity {

    public List<CloudUpdate> spaces;
}
