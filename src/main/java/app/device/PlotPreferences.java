package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ConfigProvider;
import app.util.None;
import app.util.Option;
import app.util.Present;

public final class PlotPreferences implements ConfigProvider {
    public final Context context;

    public final String preferencesName;

    public PlotPreferences(Context context, String preferencesName) {
        this.context = context;
        this.preferencesName = preferencesName;
    }

    public final SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS makes each call reread the file, so values written by another process
        // are seen.
        return context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
    }

    /*
     * Returns the stored service enabled flag, or nothing when it was never stored.
     */
    @Override
    public final Option<Boolean> isPlotServiceEnabled() {
        SharedPreferences preferences = getPreferences();
        // The contains check tells "never stored" apart from a stored false. Because of it, the
        // default passed to getBoolean is never used.
        if (!preferences.contains("PLOT_SERVICE_ENABLED")) {
            return (Option<Boolean>) (Option) None.NONE;
        } else {
            return new Present<>(preferences.getBoolean("PLOT_SERVICE_ENABLED", false));
        }
    }
}
