/*
 * Parses the trimmed text as an integer into speechData.count, so " 12 " stores 12. Blank text is
 * skipped, and non-numeric text makes parseInt throw.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public CountSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.speechData.count = Integer.parseInt(body.trim());
            }
        }


    }
