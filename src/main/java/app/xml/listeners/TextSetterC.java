/*
 * Copies the element's trimmed text into the content of the GymData given to the constructor, not
 * into parser state. Blank text keeps the earlier content.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class TextSetterC implements EndTextElementListener {

        private final GymData target;

        public TextSetterC(ResponseParser parser, GymData target) {
            this.target = target;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                target.content = body.trim();
            }
        }


    }
