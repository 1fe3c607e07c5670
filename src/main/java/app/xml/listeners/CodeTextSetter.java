/*
 * Copies the element's trimmed text into homeData.code. Null or whitespace-only text leaves the
 * earlier code, and homeData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeTextSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public CodeTextSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.homeData.code = body.trim();
            }
        }


    }
