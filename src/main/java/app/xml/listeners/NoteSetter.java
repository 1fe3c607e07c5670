/*
 * Copies the element's trimmed text into countryData.hint. Null or whitespace-only text keeps the
 * earlier hint, and countryData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public NoteSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.countryData.hint = body.trim();
            }
        }


    }
