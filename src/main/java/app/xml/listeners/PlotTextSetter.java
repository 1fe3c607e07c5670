/*
 * Stores the trimmed, non-blank element text as the link of the Note given at construction; the
 * parser argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class PlotTextSetter implements EndTextElementListener {

    public final Note plot;

    public PlotTextSetter(ResponseParser parser, Note plot) {
        this.plot = plot;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            plot.link = body.trim();
        }
    }
}
