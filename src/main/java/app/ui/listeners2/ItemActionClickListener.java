/*
 * On click, sends a follow or unfollow request for the record captured at construction. It passes
 * the inbox settings fragment, the store section callback and the record's id to the fragment's
 * static sender.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Record;

import app.util2.StoreSection;

public final class ItemActionClickListener implements View.OnClickListener {
  public final Record model;
  public final InboxSettingFragment host;
  public final StoreSection callback;

@Override
public final void onClick(View it) {
  InboxSettingFragment.sendFollowUnfollow(this.host, this.callback, this.model.id);
  }

  public ItemActionClickListener(Record filter, View line, InboxSettingFragment filterViewController, StoreSection campaignViewModel) {
    this.model = filter;
    this.host = filterViewController;
    this.callback = campaignViewModel;
  }
}
