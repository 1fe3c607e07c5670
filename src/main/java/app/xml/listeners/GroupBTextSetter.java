/*
 * Stores the trimmed, non-blank element text as orderData.groupB, keeping the earlier value on
 * blank text; GroupBValueSetter writes the same field.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupBTextSetter implements EndTextElementListener {

    public final ResponseParser root;

    public GroupBTextSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.orderData.groupB = body.trim();
        }
    }
}
