/*
 * Writes the element's trimmed text into the note field of countryData.quinary. The listener
 * creates neither countryData nor quinary itself, so both must already exist when the element
 * closes.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FormatSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public FormatSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Requires countryData.quinary to exist; blank text keeps the previous note.
                parser.countryData.quinary.note = body.trim();
            }
        }


    }
