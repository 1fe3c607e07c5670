/*
 * Copies the element's trimmed text into departmentData.extra. Null or whitespace-only text leaves
 * the earlier value, and departmentData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ExtraSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public ExtraSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.departmentData.extra = body.trim();
            }
        }


    }
