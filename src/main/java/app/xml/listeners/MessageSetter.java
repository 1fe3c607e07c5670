/*
 * Copies the element's trimmed text into the content of the Note given to the constructor. It does
 * not read the parser, and blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class MessageSetter implements EndTextElementListener {

        private final Note target;

        public MessageSetter(ResponseParser parser, Note target) {
            this.target = target;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                target.content = body.trim();
            }
        }


    }
