package app.location;

import app.model.ContextualPage;
import app.util.Option;

/**
 * Listener that receives location information.
 */
public interface LocationCallback {
    /**
     * Called with the request holder and an optional page.
     */
    void onLocation(LocationRequest2 locationHolder2, Option<ContextualPage> contextualPage);
}
