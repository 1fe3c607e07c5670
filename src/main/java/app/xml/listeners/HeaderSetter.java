/*
 * Stores the element's trimmed text as the text of passageDataAlt.headerLabel. The listener builds
 * neither passageDataAlt nor headerLabel, so both must exist before the element ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public HeaderSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Requires passageDataAlt.headerLabel to exist; blank text keeps the previous text.
                parser.passageDataAlt.headerLabel.text = body.trim();
            }
        }


    }
