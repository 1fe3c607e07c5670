package app.api;

import app.util.Option;

/**
 * The plugin's own preferences file, read by the plugin's public interface.
 */
public interface ConfigProvider {
    /** The stored service enabled flag, or nothing when it was never stored. */
    Option<Boolean> isPlotServiceEnabled();
}
