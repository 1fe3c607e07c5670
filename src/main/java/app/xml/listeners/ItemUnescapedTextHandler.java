package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Replaces every "&amp;" in the trimmed text with "&", in one pass. For example, "x&amp;y" becomes
 * "x&y".
 */
public class ItemUnescapedTextHandler implements EndTextElementListener{

    public final Note target;

    public ItemUnescapedTextHandler(ResponseParser context, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.createdAt = body.trim().replaceAll("&amp;", "&");
        }
    }
}
