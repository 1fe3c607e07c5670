package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.AppDetails;

public class LabelEnd implements EndTextElementListener
{
    public final AppDetails label;

    public LabelEnd( final ResponseParser context, final AppDetails label )
    {
        this.label = label;
    }

    @Override
    public void end( final String text )
    {
        // Entities are already decoded once by the parser, so a remaining "&amp;" becomes "&". For
        // example, "R&amp;D" becomes "R&D".
        if( text != null && text.trim().length() > 0 )
        {
            this.label.name = text.trim().replaceAll("&amp;","&");
        }
    }
}
