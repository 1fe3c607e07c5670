/*
 * Copies the element's trimmed text into departmentData.summary. Null or whitespace-only text
 * keeps the earlier summary, and departmentData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummarySetter implements EndTextElementListener {

        private final ResponseParser parser;

        public SummarySetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.departmentData.summary = body.trim();
            }
        }


    }
