package app.beacon.sdk.common.model.entity;

/**
 * Cloud subscription plan of a device. Unknown plan names read as LEGACY.
 */
public enum SubscriptionPlan {
    LEGACY,
    BASIC,
    PRO,
    ENTERPRISE
}
