/*
 * Puts a new Flags object into itemData when the element opens; ActiveSetter, EnabledSetter and
 * BlockFinisher read that same field.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Flags;

import org.xml.sax.Attributes;

public class ItemStarter implements StartElementListener {

        private final ResponseParser parser;

        public ItemStarter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void start(Attributes attributes) {
            parser.itemData = new Flags();
        }


    }
