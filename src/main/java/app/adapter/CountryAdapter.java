/*
 * Lists Country entries by name, stores each country's key as the row's tag, and filters them by a
 * case-insensitive substring search on the name. filter() rebuilds filteredItems from the master
 * list, and getCount() and getView() read only that filtered copy. In the premium group, a dashed
 * separator row splits the list, and searches begin just past it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.log.Logger;
import app.model.Country;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import java.util.ArrayList;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class CountryAdapter extends ArrayAdapter<Country> {
	public String logTag = CountryAdapter.class.getSimpleName();
	public Context context;
	public int layoutResourceId;
	/**
	 * Index where searching starts. It stays 0 unless a separator row is found, and then it points
	 * just past it: a separator at index 3 gives 4. Only the first separator counts.
	 */
	public int separatorIndex = 0;
	public ArrayList<Country> originalItems = null;
	public ArrayList<Country> filteredItems = null;
	
	public CountryAdapter(Context context, int layoutResourceId, ArrayList<Country> lstItems) {
		super(context, layoutResourceId, lstItems);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.originalItems = lstItems;
		this.filteredItems = new ArrayList<>();
		this.filteredItems.addAll(lstItems);
		if (VariantChecks.isPremiumGroup()) {
			// entries up to the separator line are left out of search results
			for (int i = 0; i < originalItems.size(); i++) {
				if (originalItems.get(i).getName().equalsIgnoreCase("--------------------------------------------------------")) {
					separatorIndex = i + 1;
					break;
				}
			}
		}
	}

    public void filter(String strSearch) {
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        try {
            filteredItems.clear();
            if (strSearch.length() == 0) {
                filteredItems.addAll(originalItems);
            } else {
	            // Rows are skipped only for a non-empty query. An empty query restores every
	            // entry, including the separator and the rows above it.
	            for (int i = separatorIndex; i < originalItems.size(); i++) {
		            Country object = originalItems.get(i);
                    if (object.getName().toLowerCase(Locale.getDefault()).contains(strSearch)) {
                        filteredItems.add(object);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logToMainFile(logTag, ex.getMessage());
        }
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return this.filteredItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(layoutResourceId, parent, false);
			if (VariantChecks.matchesGroupPa()) {
				TextView titleView = rowView.findViewById(R.id.text_view);
				if (FontLoader.regularTypeface != null && titleView != null) {
					titleView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				}
			}
			TextView texView = (TextView) rowView.findViewById(R.id.text_view);
			texView.setTextColor(context.getResources().getColor(R.color.countrylistcolor));
		}
		TextView texView = (TextView) rowView.findViewById(R.id.text_view);
		texView.setText(filteredItems.get(position).getName());
		// The key is reset on every bind, so a recycled row never keeps the previous country's key
		// as its tag.
		texView.setTag(filteredItems.get(position).getKey());
		return rowView;
	}

}
