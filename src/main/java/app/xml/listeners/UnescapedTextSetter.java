package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class UnescapedTextSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public UnescapedTextSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {

            if (body != null && body.trim().length() > 0) {
                try {
                    // Only the &amp; entity becomes &; other entities stay as written. A failure
                    // is logged and leaves profileBrandImage unchanged.
                    parser.companyData.profileBrandImage = (body.trim()).replaceAll("&amp;", "&");
                } catch (Exception ex) {
                    Logger.logToMainFile(parser.logTag, ex.getMessage());
                }
            }
        }


    }
