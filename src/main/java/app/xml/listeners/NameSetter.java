/*
 * Stores the element's trimmed text as the label of countryData.quinary. Neither object is created
 * here, so both must exist before the element ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NameSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public NameSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Requires countryData.quinary to exist; blank text keeps the previous label.
                parser.countryData.quinary.label = body.trim();
            }
        }


    }
