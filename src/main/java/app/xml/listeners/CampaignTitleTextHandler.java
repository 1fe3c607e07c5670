/*
 * Copies an element's trimmed text into the parser's campaign title when the element ends; null or
 * whitespace-only text leaves any earlier title in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CampaignTitleTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public CampaignTitleTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.campaignData.title = body.trim();
        }
    }
}
