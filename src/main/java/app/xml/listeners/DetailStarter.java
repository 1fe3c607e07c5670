/*
 * Puts a new Country into the parser's trackData when the element opens, so later listeners write
 * into a fresh object instead of a previous one.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Country;

import org.xml.sax.Attributes;

public class DetailStarter implements StartElementListener {

        private final ResponseParser parser;

        public DetailStarter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void start(Attributes attributes) {
            parser.trackData = new Country();
        }


    }
