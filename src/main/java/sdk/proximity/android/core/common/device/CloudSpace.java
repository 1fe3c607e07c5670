package sdk.proximity.android.core.common.device;

/**
 * An iBeacon space to scan for: a proximity UUID, optionally narrowed by group. Implemented by
 * CloudSpaceImpl.
 */
public interface CloudSpace {
}
