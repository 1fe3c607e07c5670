/*
 * Copies the element's trimmed text into eventData.city. Null or whitespace-only text keeps the
 * earlier city, and eventData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public ValueSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.eventData.city = body.trim();
            }
        }


    }
