/*
 * Click handler for one category in the category adapter: it opens LaunchFromStoreDetailActivity
 * from the adapter's fragment context, passing a fixed view value and the category id.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import app.model.Category;

public class StoreDetailClickListener3 implements View.OnClickListener {
    public final MusicCategoriesFragment.CategoryAdapter parent;
    public final Category item;

    public StoreDetailClickListener3(MusicCategoriesFragment.CategoryAdapter parent, Category category) {
        this.parent = parent;
        this.item = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.fragment.context, LaunchFromStoreDetailActivity.class);
        intent.putExtra("whichViewforstore", 22);
        // The id is sent as a String, so the receiving side has to read it with getStringExtra.
        intent.putExtra("categoryid", (item.id + ""));
        parent.fragment.context.startActivity(intent);
    }
}
