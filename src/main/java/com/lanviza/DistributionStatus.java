package com.lanviza;

/**
 * Answer of the distribution check: whether testing a distribution is enabled and where an
 * automatic update can be downloaded.
 */
public interface DistributionStatus {

    String getAutoUpdateDownloadUrl();

    boolean isAutoUpdateAvailable();

    boolean isEnabled();
}
