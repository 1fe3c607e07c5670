/*
 * Click listener bound to a category selection view; every click tells that view to load its
 * categories, and it does nothing else.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionView;

public class CategorySelectionClickListener  implements View.OnClickListener
{
	public final CategorySelectionView categorySelectionView;
	
	public CategorySelectionClickListener(CategorySelectionView categorySelectionView)
	{
		this.categorySelectionView = categorySelectionView;
	}
	
	@Override
	public void onClick(View c)
	{
		categorySelectionView.loadCategories();
	}
	
}
