/*
 * Declares an empty marker interface with no methods.
 */
package discovery.listener;

public interface DeviceHandle {
}
