package app.beacon.sdk.common.model.entity;

/**
 * Hardware specification of a cloud device, read by constant name.
 */
public enum Specification {
    STANDARD,
    TOUGH,
    SENSOR
}
