package app.ui.listeners2;

import android.view.View;

public class CategoriesEmptyClickListener implements View.OnClickListener {
    public final MusicHomeFragment fragment;

    public CategoriesEmptyClickListener(MusicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty categories view reloads them with the progress dialog.
        this.fragment.loadCategories(true, false);
    }
}
