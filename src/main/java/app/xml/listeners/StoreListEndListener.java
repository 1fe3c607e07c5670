/*
 * Finishes a store list. It reorders the collected Record3 items by the comma-separated ids in
 * itemOrder.heading. For the id.getallstores request, when the variant shows store headers, it
 * inserts two header rows. It then sets the AdPack as the Request payload.
 */
package app.xml.listeners;

import android.content.Context;
import android.sax.EndElementListener;

import app.model.AdPack;
import app.model.PathNode;
import app.model.Record3;
import app.model.Request;
import app.util2.VariantChecks;
import app.log.Logger;
import loyaltycommunication.lingerie.R;

public class StoreListEndListener implements EndElementListener {
    public final ResponseParser state;
    public final AdPack itemOrder;
    public final PathNode requestInfo;
    public final Context context;
    public final Request result;

    public StoreListEndListener(ResponseParser respp, AdPack 아이템오더, PathNode 요청정보,
            Context context, Request 결과) {
        this.state = respp;
        this.itemOrder = 아이템오더;
        this.requestInfo = 요청정보;
        this.context = context;
        this.result = 결과;
    }

    @Override
    public void end() {
        //먼저 순위적용함
        try {
            // A null heading throws here and is logged by the outer catch, so ordering is skipped
            // but the header and payload steps still run.
            if (itemOrder.heading.length() > 0) {
                String[] arr = itemOrder.heading.split(",");
                if (arr != null && arr.length > 0) {
                    // Ids are walked from last to first, and each is moved to index 0, which
                    // leaves them in heading order. With heading "5,3" and items [3,7,5], "3"
                    // gives [3,7,5], then "5" gives [5,3,7].
                    for (int ii = arr.length - 1; ii >= 0; ii--) {
                        try {
                            String 값 = arr[ii];
                            if (값 != null && 값.trim().length() > 0) {
                                // A failure for one id, such as non-numeric text, is logged, and
                                // the loop goes on with the next id.
                                int idx = itemOrder.indexOfItem(new Record3(Integer.parseInt(값)));
                                Record3 it = itemOrder.items.get(idx);
                                itemOrder.items.remove(idx);
                                itemOrder.items.add(0, it);
                            }
                        } catch (Exception e) {
                            Logger.logToMainFile(state.logTag, e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(state.logTag, e.getMessage());
        }

        // Headers are inserted after the reordering, so they keep fixed positions. viewType 1
        // marks them as header rows.
        if (VariantChecks.showsStoreHeaders()
                && requestInfo.value.equalsIgnoreCase("id.getallstores")) {
            if (itemOrder.items.size() > 0) {
                Record3 hh = new Record3();
                hh.title = context
                        .getString(R.string.header_near_stores);
                hh.viewType = 1;
                itemOrder.items.add(0, hh);
            }
            // The second header needs at least two stores. [A,B] becomes [H1,A,B] and then
            // [H1,A,H2,B], while a single store gets only the first header.
            if (itemOrder.items.size() > 2) {
                Record3 hh2 = new Record3();
                hh2.title = context.getString(R.string.header_stores);
                hh2.viewType = 1;
                itemOrder.items.add(2, hh2);
            }
        }

        // Reached even when the reordering failed, since those errors are caught above.
        result.setPayload(itemOrder);
    }
}
