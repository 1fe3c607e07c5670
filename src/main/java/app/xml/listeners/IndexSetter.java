package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IndexSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public IndexSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Non-numeric text makes parseInt throw out of the listener; blank text keeps the
                // number.
                parser.passageDataAlt.number = (Integer.parseInt(body.trim()));
            }
        }


    }
