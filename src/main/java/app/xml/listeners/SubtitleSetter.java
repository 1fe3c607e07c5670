/*
 * Copies the element's trimmed text into orderData.text. Null or whitespace-only text keeps the
 * earlier value, and orderData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SubtitleSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public SubtitleSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.orderData.text = body.trim();
            }
        }


    }
