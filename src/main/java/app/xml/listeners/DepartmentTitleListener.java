package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into departmentData.name. Blank text is ignored.
 */
public class DepartmentTitleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public DepartmentTitleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.departmentData.name = body.trim();
        }
    }
}
