package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util2.DialogUtils;
import selnevik.vms.ui.teo.CategorySelectionView;

import loyaltycommunication.lingerie.R;

/**
 * The empty-state text names the support address; a tap opens an email composer addressed to it.
 */
public class EmptyTextClickListener implements View.OnClickListener {
    public final CategorySelectionView view;

    public EmptyTextClickListener(CategorySelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@vendor.example", null));
        try {
            view.context.startActivity(Intent.createChooser(intent, view.context.getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToastResourceShort(view.context, R.string.email_open_error);
        }
    }
}
