/*
 * Turns a seconds value from element text into a clock string stored in state.storeData.comment,
 * and falls back to "00:00" when parsing fails.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

/**
 * Converts a duration in seconds into mm:ss or hh:mm:ss text.
 *
 */
public class DurationTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public DurationTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
        {
            try {
                // Fractional seconds are rounded first: "3725.6" becomes 3726, which gives 1 hour,
                // 2 minutes and 6 seconds, so "01:02:06"; "125" gives "02:05".
                int seconds = Math.round(Float.parseFloat(content));
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;

                String text = (hours > 0)?
                        String.format("%02d:%02d:%02d", hours, minutes, secs) :
                        String.format("%02d:%02d", minutes, secs);

                state.storeData.comment = text;
            } catch(Exception e) {
                Logger.logToMainFile(state.logTag, e.getMessage());
                state.storeData.comment = "00:00";
            }
        }
    }
}
