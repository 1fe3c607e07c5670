/*
 * Puts a new GroupInfo into the parser's listData when the element opens, so later listeners start
 * from a fresh object.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.GroupInfo;

import org.xml.sax.Attributes;

public class SectionStarter implements StartElementListener {

        private final ResponseParser parser;

        public SectionStarter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void start(Attributes attributes) {
            parser.listData = new GroupInfo();
        }


    }
