/*
 * Declares an interface with no methods or constants.
 */
package app.util2;

public interface Marker {
}
