/*
 * On a click, opens the record's description as a URL through the brand/service info fragment. The
 * section passed in is not stored.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Record;
import app.util2.StoreSection;

public final class ItemSelectListener implements View.OnClickListener {

    public final Record item;
    public final BrandServiceInfoFragment owner;

    public ItemSelectListener(Record sItem, BrandServiceInfoFragment fragment, StoreSection section) {
        item = sItem;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(item, "sItem");
        String url = item.description;
        // A null description is replaced by an empty string, so openUrlFor never receives null.
        if (url == null) {
            url = "";
        }
        BrandServiceInfoFragment.openUrlFor(owner, url);
    }
}
