package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public ImageSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Blank or whitespace-only text is ignored, keeping the previous startDate; stored
                // trimmed.
                parser.beaconData.startDate = body.trim();
            }
        }


    }
