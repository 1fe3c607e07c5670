/*
 * A marker interface with no methods, which ProximityState implements.
 */
package app.proximity.state;

public interface StateObserver {
}
