/*
 * Runs at each closing Contact tag. It adds the contact to the group when it is active, and always
 * clears the shared current contact.
 */
package app.holder;

import android.sax.EndElementListener;

import app.model.ItemGroup;

public final class ContactEndListener implements EndElementListener {

    public final ItemGroup contacts;

    /**
     * Constructor
     * @param contacts group that receives the active contacts
     */
    public ContactEndListener(ItemGroup contacts) {
        this.contacts = contacts;
    }

    /**
     * Overrides end
     */
    @Override
    public void end() {
        // Only contacts whose active flag is exactly 1 are kept; any other value drops the
        // contact.
        if ((ContactFetcher.currentContact == null) || (ContactFetcher.currentContact.active != 1))
	        {
        } else {
            // The display name is first and last name joined by one space, so "A" and "B" give "A
            // B".
            ContactFetcher.currentContact.displayName = ContactFetcher.currentContact.getFirstName() +
                    " " + ContactFetcher.currentContact.getLastName();
            this.contacts.items.add(ContactFetcher.currentContact);
        }
        // Cleared for kept and dropped contacts alike, so the next ContactStartListener call
        // starts from a new contact.
        ContactFetcher.currentContact = null;
    }
}
