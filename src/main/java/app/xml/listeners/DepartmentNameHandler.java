/*
 * Stores trimmed, non-blank text as the parser's departmentData name. Null or blank text leaves
 * the previous name in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class DepartmentNameHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public DepartmentNameHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.departmentData.name = body.trim();
		}
	}
}
