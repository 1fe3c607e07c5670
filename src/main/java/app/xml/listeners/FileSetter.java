/*
 * Copies the element's trimmed text into homeData.file. Null or whitespace-only text keeps the
 * earlier value, and homeData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FileSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public FileSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.homeData.file = body.trim();
            }
        }


    }
