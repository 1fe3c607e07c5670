package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IdTextListener2 implements EndTextElementListener {
    public final ResponseParser state;

    public IdTextListener2(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Non-integer text throws NumberFormatException, and blank text keeps the earlier id.
        // orderData must exist.
        if(content != null && content.length() > 0)
            state.orderData.id = Integer.parseInt(content);
    }
}
