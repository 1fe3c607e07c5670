/*
 * Starts the store-detail launcher activity for a category when that category's row is clicked.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Category;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchStoreDetailClickListener2
        implements View.OnClickListener
{
    public final MusicHomeFragment.CategoryAdapter adapter;
    public final Category category;

    public LaunchStoreDetailClickListener2(MusicHomeFragment.CategoryAdapter adapter, Category category)
    {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.fragment.context, LaunchFromStoreDetailActivity.class);
        // The selector 22 and the category id are passed as extras. The id is converted to a
        // string, so 7 becomes "7".
        i.putExtra("whichViewforstore", 22);
        i.putExtra("categoryid", "" + category.id);
        adapter.fragment.context.startActivity(i);
    }
}
