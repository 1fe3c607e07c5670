/*
 * Stores non-blank element text in speechData.content on the shared parser after trimming and
 * unescaping, so " Q &amp; A " is stored as "Q & A".
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigReplacedTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigReplacedTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        if(body == null || body.trim().length() <= 0)return;
            // Replaces a leftover "&amp;" with "&" before storing the speech content.
            this.owner.speechData.content = body.trim().replaceAll("&amp;", "&");
    }
}
