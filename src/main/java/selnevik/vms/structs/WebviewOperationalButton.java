/*
 * Builds the header strip for web view screens by inflating a layout into this LinearLayout and
 * styling it entirely in the constructor. The title turns white and the logo image is forced
 * visible. For the large-group variant the title is centred with its padding cleared, and the
 * regular typeface is applied when the group check matches and the typeface is loaded. No click
 * handling is attached.
 */
package selnevik.vms.structs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.FontLoader;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

/**
 * Header strip used on the web view screens.
 */
public class WebviewOperationalButton extends LinearLayout {
    private String myName = WebviewOperationalButton.class.getSimpleName();
    public Context context;

    public WebviewOperationalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater vi = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the later findViewById calls on this view find the inflated
        // children.
        View v = vi.inflate(R.layout.webview_support, this, true);


        TextView tvHead = (TextView) v.findViewById(R.id.header_textview);
        tvHead.setTextColor(Color.WHITE);


        ((ImageView)findViewById(R.id.header_logo_image)).setVisibility(View.VISIBLE);

        // Padding is cleared before centring, so the gravity centres the text across the view's
        // full width instead of inside the padded area.
        if(VariantChecks.isLargeGroup()){
            ((TextView)findViewById(R.id.header_textview)).setPadding(0, 0, 0, 0);
            TextView accountText = (TextView) findViewById(R.id.header_textview);
            accountText.setGravity(Gravity.CENTER);
        }

        if (VariantChecks.matchesGroupPa())
        {
            TextView accountText = (TextView) findViewById(R.id.header_textview);
            if (FontLoader.regularTypeface != null && accountText != null)
            {
                accountText.setTypeface(FontLoader.regularTypeface,Typeface.NORMAL);
            }
        }

    }

}
