/*
 * Parses the trimmed text as an integer into userData.id. Blank text is skipped, non-numeric text
 * makes parseInt throw, and userData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RankSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public RankSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.userData.id = Integer.parseInt(body.trim());
            }
        }


    }
