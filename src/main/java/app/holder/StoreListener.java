/*
 * Marker interface for CountryRepository's listener; it declares no methods.
 */
package app.holder;

public interface StoreListener {

}
