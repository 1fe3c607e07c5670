package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TagSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public TagSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Blank or whitespace-only text is ignored, keeping the previous locale; stored
                // trimmed.
                parser.passageDataAlt.locale = body.trim();
            }
        }


    }
