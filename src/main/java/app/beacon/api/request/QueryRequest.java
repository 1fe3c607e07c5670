/*
 * Base for paged, filtered list queries: optional fields become a query-parameter map that
 * subclasses extend before building their call, while etag is not sent as a parameter and is left
 * to subclasses.
 */
package app.beacon.api.request;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryRequest<T> extends Request<T> {

    public String query;
    public String order;
    public String orderBy;
    public String etag;
    /**
     * -1 marks paging as unset; buildParams sends maxResult and startIndex only when they are zero
     * or more.
     */
    public int maxResult = -1;
    public int startIndex = -1;

    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (maxResult >= 0) {
            params.put("maxResult", String.valueOf(maxResult));
        }
        if (startIndex >= 0) {
            params.put("startIndex", String.valueOf(startIndex));
        }
        if (query != null) {
            params.put("q", query);
        }
        // Sorting is sent only when both order and orderBy are set; either one alone is dropped.
        if (order != null && orderBy != null) {
            params.put("order", order);
            params.put("orderBy", orderBy);
        }
        return params;
    }
}
