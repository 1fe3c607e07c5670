package sdk.proximity.android.core.cloud;

/**
 * Access to the beacon cloud. BeaconApiClient is the implementation the fetchers cast to.
 */
public interface ApiClient {
}
