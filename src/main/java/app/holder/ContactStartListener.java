package app.holder;

import android.sax.StartElementListener;

import app.model.Contact;

import org.xml.sax.Attributes;

/**
 * Contact start tag  parser
 */
public final class ContactStartListener implements StartElementListener {

    /**
     * Overrides start
     * @param attributes the attributes attached to the element. If there are no attributes, it shall be a non-null Attributes object with a length of 0
     */
    @Override
    public void start(Attributes attributes) {
        // Each Contact element gets a fresh Contact. Every field parser writes into this shared
        // static until ContactEndListener clears it.
        ContactFetcher.currentContact = new Contact();
    }
}
