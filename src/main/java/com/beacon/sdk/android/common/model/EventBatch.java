package com.beacon.sdk.android.common.model;

import java.util.List;
import java.util.Map;

/**
 * A batch of monitoring events, serialized by Gson as the body of POST /event/collect.
 */
public class EventBatch {

    public List<Map<String, Object>> events;
}
