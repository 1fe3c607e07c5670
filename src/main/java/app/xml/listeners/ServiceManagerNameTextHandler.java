/*
 * Stores an element's trimmed text as the service manager name on the HomeInfoDataModel passed in;
 * the parser argument is not kept, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class ServiceManagerNameTextHandler implements EndTextElementListener{

    public final HomeInfoDataModel target;

    public ServiceManagerNameTextHandler(ResponseParser context, HomeInfoDataModel target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.serviceManagerName = body.trim();
        }
    }
}
