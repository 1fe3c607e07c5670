/*
 * Puts a fresh Category into the parser's cardData when the element opens, so the setters that
 * follow fill a new object instead of the previous one.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Category;

import org.xml.sax.Attributes;

public class ChunkStarter implements StartElementListener {

        private final ResponseParser parser;

        public ChunkStarter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void start(Attributes attributes) {
            parser.cardData = new Category();
        }


    }
