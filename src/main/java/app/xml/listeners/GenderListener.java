/*
 * Stores companyData.gender from the element's text, taking a plain integer as it is, so "2" stays
 * 2.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class GenderListener implements EndTextElementListener {

	private final ResponseParser context;

	public GenderListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// A parse failure is logged, then the words "male" → 1 and "female" → 0 are matched in
			// any case, and any other word gives -1.
			try
			{
				context.companyData.gender = Integer.parseInt(text.trim()); //$NON-NLS-1$
			}
			catch (Exception e) {
				Logger.logToMainFile(context.logTag, e.getMessage());
				if(text.trim().equalsIgnoreCase("male"))
				{
					context.companyData.gender = 1;
				}
				else if(text.trim().equalsIgnoreCase("female"))
				{
					context.companyData.gender = 0;
				}
				else
				{
					context.companyData.gender = -1;
				}
			}
		}

	}

}
