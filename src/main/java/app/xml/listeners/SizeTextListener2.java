/*
 * Parses the trimmed text into the id of the Campaign that SegmentStartListener put in
 * state.beaconData; blank text keeps the id, and non-integer text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SizeTextListener2 implements EndTextElementListener {
    public final ResponseParser state;

    public SizeTextListener2(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            state.beaconData.id = Integer.parseInt(content);
    }
}
