/*
 * Backs a spinner-style list of Record entries. Each row shows a name, a thumbnail and a checkbox,
 * and the checkbox marks at most one selected record by id. Rows are bound through a view holder.
 * Each bind attaches new click listeners that write selectedId back into this adapter and read
 * filterMode and checkboxVisible to choose between opening a link and selecting plus broadcasting.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import image.cache.ImageLoader;
import app.model.ItemList;
import app.model.Record;
import app.util2.FontLoader;
import app.util2.BitmapUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import com.makeramen.roundedimageview.RoundedImageView;

import loyaltycommunication.lingerie.R;

public class SpinnerAdapter extends BaseAdapter {

    public String tag = SpinnerAdapter.class.getSimpleName();

    public Context context;
    public ItemList items;

    /**
     * When false, newly inflated rows hide their checkbox and row taps open links instead of
     * selecting. Set it before rows are created, because recycled rows keep their earlier
     * visibility.
     */
    public boolean checkboxVisible = true;

    /**
     * 1 picks the store broadcast and 2 the brand broadcast on selection. The default, 0, selects
     * without broadcasting.
     */
    public int filterMode = 0;
    /**
     * -1 stands for no selection, as long as no record has that id.
     */
    public int selectedId = -1;
    public ImageLoader imageLoader = null;

    public SpinnerAdapter(Context context, ItemList items) {
        this.items = items;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    public static String getTag(SpinnerAdapter adapter) {
        return adapter.tag;
    }

    @Override
    public int getCount() {
        // A missing list, or a missing inner list, is replaced with a new ItemList before its size
        // is read.
        if (items == null || items.items == null) {
            items = new ItemList();
        }
        return items.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.spinner_listitem, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.thumbnail = (RoundedImageView) view.findViewById(R.id.thumbnail);
            if (VariantChecks.matchesGroupPa()) {
                if (FontLoader.boldTypeface != null && viewHolder.title != null) {
                    viewHolder.title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }
            if (!checkboxVisible) {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder != null) {
            Record item = items.items.get(position);
            if (item != null) {
                if (item.getId() == selectedId) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
                viewHolder.title.setText(item.getName());
                String imageUrl = item.getLabel();
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    // A saved thumbnail is looked up in the thumbnails directory under the label
                    // plus a fixed suffix. If there is none, the image loader is given the label
                    // as a URL.
                    String filename = imageUrl + "$#$id.img.thumb";
                    Bitmap imgBitmap = BitmapUtils.loadBitmapFromFile(context, filename, 2, StorageHelper.getThumbsDir(context));
                    if (imgBitmap != null) {
                        viewHolder.thumbnail.setImageBitmap(imgBitmap);
                    } else {
                        imageLoader.display(imageUrl, viewHolder.thumbnail);
                    }
                } else {
                    viewHolder.thumbnail.setImageResource(R.drawable.default_icon);
                }
                // New listeners are built on every bind, so a recycled row always acts on the
                // record it currently shows.
                view.setOnClickListener(new ItemClickListener(this, item));
                viewHolder.checkBox.setOnClickListener(new FilterClickListener(this, item));
            }
        }
        return view;
    }

    class ViewHolder {
        public RoundedImageView thumbnail;
        public TextView title;
        public CheckBox checkBox;
    }
}
