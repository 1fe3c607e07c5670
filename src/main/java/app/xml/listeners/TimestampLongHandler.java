/*
 * Parses an element's trimmed text as a long into the ItemGroup timestamp, so values past the int
 * range such as 3000000000 fit; non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.ItemGroup;

public class TimestampLongHandler implements EndTextElementListener{

    public final ItemGroup target;

    public TimestampLongHandler(ResponseParser context, ItemGroup target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.timestamp = Long.parseLong(body.trim());
        }
    }
}
