package app.xml.listeners;

import android.sax.EndTextElementListener;

public class WidthSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public WidthSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Non-numeric text makes parseInt throw out of the listener; blank text keeps the
                // actionStatus.
                parser.beaconData.actionStatus = Integer.parseInt(body.trim());
            }
        }


    }
