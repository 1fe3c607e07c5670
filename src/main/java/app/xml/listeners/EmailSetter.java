/*
 * Copies the element's trimmed text into homeData.email. Null or whitespace-only text leaves the
 * earlier address, and homeData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EmailSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public EmailSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.homeData.email = body.trim();
            }
        }


    }
