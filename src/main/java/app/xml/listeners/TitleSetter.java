package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public TitleSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            // Blank or whitespace-only text is ignored, so an empty element never overwrites an
            // earlier description.
            if (body != null && body.trim().length() > 0) {
                parser.orderData.description = body.trim();
            }
        }


    }
