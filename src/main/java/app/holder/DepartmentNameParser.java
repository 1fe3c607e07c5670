package app.holder;

import android.sax.EndTextElementListener;

/**
 * Stores trimmed DepartmentName text into the contact currently being built. Blank text is
 * skipped.
 */
public final class DepartmentNameParser implements EndTextElementListener {

    /**
     * Overrides end
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        if ((body != null) && (body.trim().length() != 0)) {
            ContactFetcher.currentContact.departmentName = body.trim();
        }
    }
}
