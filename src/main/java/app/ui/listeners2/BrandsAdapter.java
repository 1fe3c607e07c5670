/*
 * Feeds a list view with one row per Record in an ItemList. Each row shows the record's name, with
 * its note appended when selectedMode is 1 and the variant check allows it. The row whose record
 * id equals selectedIndex is highlighted. A thumbnail comes from a saved file, then from
 * ImageLoader, or else a default icon. Rows are recycled through a ViewHolder kept as the view
 * tag, and each bound row gets a SpinnerFilterClickListener holding this adapter and its record.
 */
package app.ui.listeners2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.Logger;
import app.model.ItemList;
import app.model.Record;
import app.util2.BitmapUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import image.cache.ImageLoader;

import com.makeramen.roundedimageview.RoundedImageView;

import loyaltycommunication.lingerie.R;

public class BrandsAdapter extends BaseAdapter
	{
	public Context context;
	public ItemList brandList;
	/**
	 * Only 1 has meaning here: with showsNoteInTitle() true it shows name, a space and note; any
	 * other value shows the name alone.
	 */
	public int selectedMode = 0;
	/**
	 * Compared with Record.id, not with the row position; -1 highlights no row unless some
	 * record's id is -1.
	 */
	public int selectedIndex = -1;
	public ImageLoader imageLoader = null;
	public String logTag = BrandsAdapter.class.getSimpleName();

	public BrandsAdapter(Context context,ItemList list)
	{
		this.brandList = list;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	static class ViewHolder
	{
		TextView title;
		RoundedImageView thumbnail;
		RelativeLayout infoLayout;
	}

	/**
	 * A null list or null item collection is replaced by a new ItemList before its size is read.
	 */
	public int getCount()
	{
		if(brandList ==null || brandList.items == null)
		{
			brandList = new ItemList();
		}
		return brandList.items.size();
	}

	public Object getItem(int position)
	{
		return brandList.items.get(position);
	}

	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.brands_listitem, null);
			holder = new ViewHolder();
			holder.title = (TextView)v.findViewById(R.id.title);
			holder.infoLayout = (RelativeLayout)v.findViewById(R.id.info_layout);
			holder.thumbnail = (RoundedImageView)v.findViewById(R.id.thumbnail);
			// The typeface is set only when a row is inflated; recycled rows keep it, so it
			// needn't be set again on reuse.
			if(VariantChecks.matchesGroupPa())
			{
				Typeface heavyTypeface = FontLoader.boldTypeface;				
				if(heavyTypeface != null && holder.title  != null)
				{
					holder.title.setTypeface(heavyTypeface,Typeface.NORMAL);
				}				
			}
			
			v.setTag(holder);
		}
		else
			holder = (ViewHolder)v.getTag();

		if(holder != null)
		{
			final Record fr = brandList.items.get(position);
			if(fr != null)
			{
				
				// The transparent branch is needed because a recycled row may still carry the
				// highlight colour of the row it showed before.
				if(fr.id == selectedIndex)
				{
					holder.infoLayout.setBackgroundColor(context.getResources().getColor(R.color.dialog_selection_color));
				}
				else
				{
					holder.infoLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				
				if(selectedMode == 1 && VariantChecks.showsNoteInTitle())
				{
					holder.title.setText(fr.getName()+" "+fr.getNote() );
				}
				else
				{
					holder.title.setText(fr.getName());					
				}
				
					String imageUrl = "";
					try 
					{
						// The first comma-separated entry is the image URL, with "&amp;" turned
						// back into "&", e.g. "a?x=1&amp;y=2,b" gives "a?x=1&y=2". A failure
						// leaves the URL empty, which shows the default icon.
						String [] urlArray = fr.getLabel().trim().split(",");
		        		imageUrl = urlArray[0];		        		
		        		imageUrl = imageUrl.replaceAll("&amp;", "&");

						}catch(Exception e) 
				{
					Logger.logToMainFile(logTag, e.getMessage());
				}
					
					if(imageUrl.trim().length()>0)
				{
					String imageKey = core.text.StringUtils.appendSuffix(imageUrl, new StringBuilder(), "$#$id.img.thumb");
					// A saved thumbnail file under imageKey in the thumbs directory is tried
					// first; only on a miss does ImageLoader fetch the URL into the view.
					Bitmap imageBitmap = BitmapUtils.loadBitmapFromFile(context, imageKey, 2, StorageHelper.getThumbsDir(context));
					if(imageBitmap != null)
					{
						holder.thumbnail.setImageBitmap(imageBitmap);
					}
					else
					{
						imageLoader.display(imageUrl, holder.thumbnail);
					}
					
				}
				else
				{
					holder.thumbnail.setImageResource(R.drawable.default_icon);
				}	
				// A new listener is attached on every bind, since a recycled row now shows a
				// different record.
				v.setOnClickListener(new SpinnerFilterClickListener(this,fr));
			}
		}

		return v;
	}
	
	
}
