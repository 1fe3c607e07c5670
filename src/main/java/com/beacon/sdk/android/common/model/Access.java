package com.beacon.sdk.android.common.model;

/**
 * Access level of the caller to a cloud device or venue, sent and read by constant name.
 */
public enum Access {
    OWNER,
    SUPERVISOR,
    EDITOR,
    VIEWER
}
