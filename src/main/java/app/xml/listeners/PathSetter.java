/*
 * Copies the element's trimmed text into the path of the GymData passed to the constructor, not
 * into parser state. Blank text keeps the earlier path.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class PathSetter implements EndTextElementListener {

        private final GymData target;

        public PathSetter(ResponseParser parser, GymData target) {
            this.target = target;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                target.path = body.trim();
            }
        }


    }
