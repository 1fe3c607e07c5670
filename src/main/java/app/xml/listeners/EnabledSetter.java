/*
 * Sets itemData.dirty to whether the trimmed text equals "1", so "0" or "true" both give false.
 * Blank text is skipped, and itemData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EnabledSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public EnabledSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.itemData.dirty = body.trim().equalsIgnoreCase("1");
            }
        }


    }
