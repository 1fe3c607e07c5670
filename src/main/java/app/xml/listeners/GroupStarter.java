/*
 * Puts a new Record into the parser's userData when the element opens; LevelSetter and RankSetter
 * then fill its name and id.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Record;

import org.xml.sax.Attributes;

public class GroupStarter implements StartElementListener {

        private final ResponseParser parser;

        public GroupStarter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void start(Attributes attributes) {
            parser.userData = new Record();
        }


    }
