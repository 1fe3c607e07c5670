/*
 * Copies the element's trimmed text into userData.name. Null or whitespace-only text keeps the
 * earlier name, and userData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LevelSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public LevelSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.userData.name = (body.trim());
            }
        }


    }
