/*
 * Shows Note entries as single text rows and narrows them with a case-insensitive substring search
 * on each note's content. The list passed in stays the master list. filter() rebuilds a separate
 * filtered copy from it, and getCount() and getView() read only that copy, so filter() has to run
 * again after the master list changes before the rows show the change.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.log.Logger;
import app.model.Note;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import java.util.ArrayList;
import java.util.Locale;

import loyaltycommunication.lingerie.R;

public class CodeListAdapter extends ArrayAdapter<Note> {

	public String tag = CodeListAdapter.class.getSimpleName();
	public Context context;
	public int layoutResourceId;
	public ArrayList<Note> originalItems = null;
	/**
	 * Holds the rows currently shown. It starts with every item, and each filter() call clears and
	 * refills it.
	 */
	public ArrayList<Note> filteredItems = null;
	
	public CodeListAdapter(Context context, int layoutResourceId, ArrayList<Note> lstItems) {
		super(context, layoutResourceId, lstItems);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.originalItems = lstItems;
		this.filteredItems = new ArrayList<>();
		this.filteredItems.addAll(lstItems);
	}

    /**
     * The query is lower-cased before the try block, so a null query throws here. For the query
     * "ab", a note reading "Crab cake" is kept because "crab cake" contains "ab". An empty query
     * restores every note. If a note's content is null, the exception is logged, the rows matched
     * so far stay, and the list still refreshes.
     */
    public void filter(String strSearch) {
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        try {
            filteredItems.clear();
            if (strSearch.length() == 0) {
                filteredItems.addAll(originalItems);
            } else {
	            for (Note object : originalItems) {
		            if (object.getContent().toLowerCase(Locale.getDefault()).contains(strSearch)) {
                        filteredItems.add(object);
                    }
                }
            }
        } catch (Exception ex) {
        	Logger.logToMainFile(tag, ex.getMessage());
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
		// Font and text colour are set only when a row is first inflated, and recycled rows keep
		// them. The cast requires the context to be an Activity.
		if (rowView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(layoutResourceId, parent, false);
			if (VariantChecks.matchesGroupPa()) {
				TextView titleView = rowView.findViewById(R.id.text_view);
				if (FontLoader.regularTypeface != null && titleView != null) {
					titleView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				}
			}
			TextView texView = rowView.findViewById(R.id.text_view);
			texView.setTextColor(Color.BLACK);
		}
		TextView texView = rowView.findViewById(R.id.text_view);
		texView.setText(filteredItems.get(position).getContent());
		return rowView;
	}

}
