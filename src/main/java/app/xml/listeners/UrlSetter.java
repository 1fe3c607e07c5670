/*
 * Copies the element's trimmed text into the url of the GymData given to the constructor. Blank
 * text keeps the earlier url.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class UrlSetter implements EndTextElementListener {

        private final GymData target;

        public UrlSetter(ResponseParser parser, GymData target) {
            this.target = target;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                target.url = body.trim();
            }
        }


    }
