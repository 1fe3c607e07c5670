/*
 * When an element starts, stores its trimmed CARDID attribute as the parser's settings card id, or
 * "" when the attribute is absent, so this handler never writes null there.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public class CardIdStartHandler implements StartElementListener{

    public final ResponseParser parseContext;

    public CardIdStartHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void start(Attributes attributes) {
        String tempStr = attributes.getValue("CARDID");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        parseContext.settingsData.cardId = tempStr;
        
        // the version attribute is read but not kept
        tempStr = attributes.getValue("VER");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
    }
}
