package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class YearSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public YearSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                try {
                    // Non-numeric text is logged and brandId falls back to 0, so one bad value does
                    // not abort parsing.
                    parser.companyData.brandId = Integer.parseInt(body.trim());
                } catch (Exception ex) {
                    Logger.logToMainFile(parser.logTag, ex.getMessage());
                    parser.companyData.brandId = 0;
                }
            }
        }


    }
