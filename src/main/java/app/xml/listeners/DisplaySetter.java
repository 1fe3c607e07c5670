/*
 * Non-blank text marks the current country as locked and stores the trimmed text as its author.
 * Blank text changes neither field, and countryData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DisplaySetter implements EndTextElementListener {

        private final ResponseParser parser;

        public DisplaySetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.countryData.locked = true;
                parser.countryData.author = body.trim();
            }
        }


    }
