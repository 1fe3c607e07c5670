/*
 * Parses the trimmed text as an integer and passes it to companyData.setMode. Blank text is
 * skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class ModeSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public ModeSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                try {
                    parser.companyData.setMode(Integer.parseInt(body.trim()));
                } catch (Exception ex) {
                    Logger.logToMainFile(parser.logTag, ex.getMessage());
                    // A parse or setMode failure is logged, and mode is reset to 0, so "abc" gives
                    // mode 0 and parsing continues.
                    parser.companyData.setMode(0);
                }
            }
        }


    }
