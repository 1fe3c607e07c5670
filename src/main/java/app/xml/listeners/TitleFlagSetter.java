/*
 * Non-blank text marks the current country as featured and stores the trimmed text as its code.
 * Blank text changes neither, and countryData must exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleFlagSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public TitleFlagSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.countryData.featured = true;
                parser.countryData.code = body.trim();
            }
        }


    }
