/*
 * Copies the element's trimmed text into the current category's titleEn. Null or whitespace-only
 * text keeps the earlier value, and cardData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BodySetter implements EndTextElementListener {

        private final ResponseParser parser;

        public BodySetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.cardData.titleEn = body.trim();
            }
        }


    }
