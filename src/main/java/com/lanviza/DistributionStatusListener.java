package com.lanviza;

/**
 * Receives the result of a distribution check; a failed check reports a disabled status.
 */
public interface DistributionStatusListener {

    void onResponse(DistributionStatus status);
}
