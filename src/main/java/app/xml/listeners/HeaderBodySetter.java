/*
 * Stores the element's trimmed text as the key of passageDataAlt.headerLabel. The listener creates
 * neither passageDataAlt nor headerLabel, so another step must have built both before this element
 * closes.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderBodySetter implements EndTextElementListener {

        private final ResponseParser parser;

        public HeaderBodySetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Requires passageDataAlt.headerLabel to exist; blank text keeps the previous key.
                parser.passageDataAlt.headerLabel.key = body.trim();
            }
        }


    }
