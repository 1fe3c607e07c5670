package app.callback;

/**
 * Told once the proximity manager is bound to the beacon service and can send requests.
 */
public interface OnServiceBoundListener {

    void onServiceBound();
}
