package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SizeSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public SizeSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Non-numeric text makes parseInt throw; blank text keeps the previous twShares.
                parser.beaconData.twShares = Integer.parseInt(body.trim());
            }
        }


    }
