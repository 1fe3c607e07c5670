package app.beacon.sdk.common.model.entity;

/**
 * A power-saving feature of a device, written and matched by toString ignoring case.
 */
public enum Feature {
    MOVING_SENSOR,
    LIGHT_SENSOR,
    RTC_SCHEDULER
}
