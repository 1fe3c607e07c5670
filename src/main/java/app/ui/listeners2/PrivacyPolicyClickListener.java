/*
 * When clicked, shows a progress dialog and enqueues a request with id "id.getprivacypolicy" to
 * the /PrivacyPolicy endpoint, whose result is reported under the "filter.getprivacypolicy"
 * action. This listener does not dismiss the dialog itself.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.DialogUtils;

public class PrivacyPolicyClickListener implements View.OnClickListener
{
    public final AboutUsFragment aboutusObj;

    public PrivacyPolicyClickListener(AboutUsFragment aboutusObj)
    {
        this.aboutusObj = aboutusObj;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtils.showProgressDialog2(aboutusObj.context, "", "", true, null);
        PathNode data = new PathNode("id.getprivacypolicy",null);
        ApiClient.enqueueServiceRequest(aboutusObj.context, data, "/PrivacyPolicy","filter.getprivacypolicy",null,null);
    }
}
