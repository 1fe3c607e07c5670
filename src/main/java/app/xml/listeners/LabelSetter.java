/*
 * Copies the element's trimmed text into eventData.interest. Null or whitespace-only text keeps
 * the earlier value, and eventData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LabelSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public LabelSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.eventData.interest = body.trim();
            }
        }


    }
