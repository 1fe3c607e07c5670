/*
 * Copies the element's trimmed text into speechData.caption. Null or whitespace-only text leaves
 * the earlier caption, and speechData must be non-null when this runs.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CaptionSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public CaptionSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.speechData.caption = body.trim();
            }
        }


    }
