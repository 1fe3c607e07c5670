/*
 * Parses the trimmed text as the current category's categoryId. This id decides whether
 * EntryFinisher queues the category, because that listener skips an id of 0.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TotalSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public TotalSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.cardData.categoryId = Integer.parseInt(body.trim());
            }
        }


    }
