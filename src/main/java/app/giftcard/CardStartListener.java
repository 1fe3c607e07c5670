/*
 * Start callback for DISCOVER. It replaces the client's GiftCardInfo with a fresh one, so every
 * DISCOVER starts from empty fields. It then sets cardId to the trimmed CARDID attribute, or to an
 * empty string when that attribute is absent or blank.
 */
package app.giftcard;

import android.sax.StartElementListener;

import app.model.GiftCardInfo;

import org.xml.sax.Attributes;

public class CardStartListener implements StartElementListener {
    public final GiftCardClient response;

    public CardStartListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void start(Attributes attributes) {
        response.response = new GiftCardInfo();
        String cardId_ = "";
        String cardId = attributes.getValue("CARDID");
        if ((cardId != null)&&(!cardId.trim().toString().isEmpty()))
            cardId_ = cardId.trim().toString();
        response.response.cardId = cardId_;
        String ver = attributes.getValue("VER");
        if ((ver != null)&&(!ver.trim().toString().isEmpty()))
            ver.trim().toString();
    }
}
