/*
 * Copies the element's trimmed text into eventData.campaignNotification. Null or whitespace-only
 * text keeps the earlier value, and eventData must be non-null here.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FooterSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public FooterSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                parser.eventData.campaignNotification = body.trim();
            }
        }


    }
