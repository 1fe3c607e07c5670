/*
 * On element end, appends the parser's categoryData to companyData.hobbies and then sets
 * categoryData to null, so the same object is not appended twice.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class EventAddEndListener implements EndElementListener {
    public final ResponseParser owner;

    public EventAddEndListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        this.owner.companyData.hobbies.add(this.owner.categoryData);
        this.owner.categoryData = null;
    }
}
