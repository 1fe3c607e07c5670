/*
 * Marker interface with no methods, used as a filter listener type.
 */
package app.location;

public interface LocationFilterListener {
}
