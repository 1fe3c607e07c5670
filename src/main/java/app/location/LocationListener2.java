/*
 * Marker interface with no methods, passed to LocationSubscriber.onFilter.
 */
package app.location;

public interface LocationListener2 {
}
