package app.device;

/**
 * Declares no members. It only tags the classes that implement it.
 */
public interface Marker {
}
