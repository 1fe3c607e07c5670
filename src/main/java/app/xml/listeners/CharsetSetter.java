package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class CharsetSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public CharsetSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                try {
                    // Stored as trimmed text without checking it against known charsets; blank
                    // text leaves brandName unchanged.
                    parser.companyData.brandName = (body.trim());
                } catch (Exception ex) {
                    Logger.logToMainFile(parser.logTag, ex.getMessage());
                }
            }
        }


    }
