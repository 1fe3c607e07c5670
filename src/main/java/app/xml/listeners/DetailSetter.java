/*
 * Copies the element's trimmed text into homeData.detail. Null or whitespace-only text leaves the
 * earlier detail, and homeData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public DetailSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.homeData.detail = body.trim();
            }
        }


    }
