/*
 * Stores whether the current item's trimmed text equals "1" as its enabled flag, so "0" or "yes"
 * gives false. Blank text changes nothing, and a disabled result also clears the current country's
 * title.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ActiveSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public ActiveSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // itemData must be non-null here; ItemStarter is the shown listener that creates
                // it.
                parser.itemData.enabled = body.trim().equalsIgnoreCase("1");
                if (!parser.itemData.enabled)
                    parser.countryData.title = "";
            }
        }


    }
