/*
 * Parses trimmed element text into owner.userData.retry; null or whitespace-only text is skipped
 * entirely.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class RetryIntBinder implements EndTextElementListener
{
    public final ResponseParser owner;

    public RetryIntBinder(ResponseParser parser)
    {
        this.owner = parser;
    }

    @Override
    public void end(String s)
    {
        if (s != null && s.trim().length() > 0)
        {
            try
            {
                owner.userData.retry =
                    Integer.parseInt(s.trim());
            }
            catch (Exception ex)
            {
                // A failed parse, for example of "3x", is logged under owner.logTag rather than
                // thrown, and retry keeps its old value.
                Logger.logToMainFile(owner.logTag, ex.getMessage());
            }
        }
    }
}
