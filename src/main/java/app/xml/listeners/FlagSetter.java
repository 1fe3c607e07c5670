/*
 * Maps the text to beaconData.isLiked as 1 when it is "True" in any letter case and 0 for any
 * other non-blank text, so "yes" gives 0.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public FlagSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.beaconData.isLiked = body.trim().equalsIgnoreCase("True") ? 1 : 0;
            }
        }


    }
