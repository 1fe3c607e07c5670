package app.beacon.sdk.common.model.entity;

/**
 * Hardware model of a cloud device, read by constant name.
 */
public enum DeviceModel {
    SMART_BEACON,
    USB_BEACON,
    CARD_BEACON,
    GATEWAY
}
