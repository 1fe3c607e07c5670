/*
 * Copies the Code, Status and Description attributes of the element start into the Request,
 * trimming each one and turning a missing attribute into "".
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class ResultAttributesListener implements StartElementListener {

	private final Request result;

    public ResultAttributesListener(ResponseParser context, Request result)
    {
        this.result = result;
    }
	
	@Override
	public void start(Attributes atts) 
	{
		// Code is parsed first, so a missing or empty Code throws NumberFormatException before
		// Status or Description is read.
		String code = atts.getValue("Code");//$NON-NLS-1$
		code = code == null ? "" : code.trim().toString(); //$NON-NLS-1$
		result.kind = StatusCode.fromLegacyCode(Integer.parseInt(code));

		// Status and Description are stored as they arrive, so a missing one becomes "" rather
		// than null.
		String status = atts.getValue("Status");//$NON-NLS-1$
		status = status == null ? "" : status.trim().toString(); //$NON-NLS-1$
		result.token = status;

		String description = atts.getValue("Description");//$NON-NLS-1$
		description = description == null ? "" : description.trim().toString(); //$NON-NLS-1$
		result.note = description;
	}
}
