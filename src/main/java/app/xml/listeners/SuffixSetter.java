/*
 * Copies the element's trimmed text into eventData.insertDateTime unparsed. Blank text keeps the
 * earlier value, and eventData must be non-null.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SuffixSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public SuffixSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.eventData.insertDateTime = body.trim();
            }
        }


    }
