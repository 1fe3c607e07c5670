/*
 * Copies an observed ArrayList into the store list fragment's countries only while that list is
 * still empty, so later updates are ignored. It then shows the country selector if it exists.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class ListObserver implements androidx.lifecycle.Observer {

  public final StoreListFragment screen;

  public ListObserver(StoreListFragment screen){
    this.screen = screen;
  }

  @Override
  public void onChanged(Object observedList) {
    ArrayList list = (ArrayList) observedList;
    if(screen.countries.size() == 0){
      screen.countries.addAll(list);
      ImageView view = screen.countrySelectorView;
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      }
    }
  }
}
