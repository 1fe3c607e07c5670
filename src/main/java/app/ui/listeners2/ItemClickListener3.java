/*
 * Opens the detail view for one record of a given store section when its row is clicked. It does
 * this by passing the host fragment, the section and the record to AboutUsFragment2.showDetail.
 * All three values are fixed at construction.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Record;
import app.util2.StoreSection;

public final class ItemClickListener3 implements View.OnClickListener {

    public final Record item;

    public final AboutUsFragment2 host;

    public final StoreSection storeType;

    @Override
    public final void onClick(View view) {
        StoreSection type = this.storeType;
        // Throws if the record is null, so showDetail is never reached with a null record. "sItem"
        // is only the name used in the exception message.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.item, "sItem");
        AboutUsFragment2.showDetail(this.host, type, this.item);
    }

    public ItemClickListener3(Record record, AboutUsFragment2 aboutUsFragment2, StoreSection storeSection) {
        this.item = record;
        this.host = aboutUsFragment2;
        this.storeType = storeSection;
    }
}
