/*
 * At element end, stores the current item, if one exists, as countryData.config and then clears
 * itemData. With no item, config keeps its earlier value.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Flags;

public class BlockFinisher implements EndElementListener {

        private final ResponseParser parser;

        public BlockFinisher(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end() {
            Flags item = parser.itemData;
            if (item != null)
                parser.countryData.config = item;

            parser.itemData = null;
        }


    }
