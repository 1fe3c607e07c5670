/*
 * On element end, saves trimmed text as listData.title in the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ListTitleSetter implements EndTextElementListener {
    public final ResponseParser state;

    public ListTitleSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is ignored; listData must already exist.
        if (str != null && str.trim().length() > 0) {
            this.state.listData.title = str.trim();
        }
    }
}
