/*
 * Builds a fixed-height horizontal bar with a blue background: a feedback icon on the left, a
 * localized "Feedback" label to its right, a send icon pinned to the right edge and a gray rule
 * along the bottom. Taps on the two icons are forwarded to a FeedbackHandler supplied to the
 * constructor. The send icon works as a one-shot trigger: a tap dims it and ignores further taps
 * until enable() is called again, and the enabled flag and the icon's alpha are changed together
 * so the two always agree.
 */
package com.lanviza.activities.feedback.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanviza.j.Localizer;
import com.lanviza.j.LocalizerProvider;
import com.lanviza.utils.BitmapUtils;
import com.lanviza.utils.ViewFinder;

/**
 * Everything is created and laid out in the constructor, so nothing about the layout changes after
 * construction except the send icon's enabled state.
 */
public class FeedbackButton extends RelativeLayout {

	public final ImageView sendButton;
	/**
	 * Guards the send tap; read by the send listener and written only through enable() and
	 * disable(), which keep it in step with the icon's alpha.
	 */
	public boolean enabled = true;

	/**
	 * Encoded image data passed to BitmapUtils.decodeDrawable for the left-hand icon.
	 */
	public static final String FEEDBACK_ICON = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAQAAAAAYLlVAAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAAEAAAABAAOrz+GAAAAW1SURBVGje7VhLbxNXFD7n3jszdhKD49AmgdgxSEhFYoNQq64gULWBPCgNbaWqgkIrwbKqxBakPpb8gLYbKH0gtUCQKiG1qkiC2lUFbRPnRXgksZOgphiIHQdP7tzThY3jOB57JlA29VlYI1lnzvd9995zvjsAlahEJSpRidKBeb/PMjf7Blz59LRzuf1fAoFYA9/Gwiou0sSAXJRnnJRPvMxCaEKSo3IPgCMjtYVa1WYVFPU0rVLoGAIyUhjgbXKrCkIYUnwW0S7VBgDDY/T7FthBjZ+Ewvp1FA0qyhecrSciJ7VOtMoNRxq76nsA6yh1bPa6DYTiAPBFulxPrdT46foT8IrnpjEAnnrrPs2V3wuIRLBBf81c/9b6z32vklhzBbDuz9j25FTRXBsFPoJftlubPw6dgDRU0R7PLe9fQquz4mKOsHR5TqpJtJjBAxtPGzWUht3AfD0LbOHDiZ+La138RccBCGA8NccMkuCzvqzev9EMGjtVE5G9CohEqsnYuRjaHz7NapQEA5I4MQ8AdNwmx2YJANkDtu66NuJvZ16SWKU62Yg/QiKgbFXIsQ91hb/GGiVRUIIfTn8XFTH6lUxwswSI4tFiXHtuSI36O5gHJHqojQ37h8ioLb4XEImgSd9phvaHv8qUh3n2Hl2MadPysvZQYfEzZHsMFUIC7um1ERryt6OXJHqhE+1UKGBPEgUl2EHqHjcmZS/NKiSbc1iiESHyucX7WmCIsipAToWAFc9XIcu+xQwuZ989rkXNPj5FtuVLAgAghDmIZ1ToQA9J9MI+vOEfIC2wdCIy7LUWM/jmSvZ9FCtVvgyAxyrogUEa83cwAyQY1MZG/ZGcCkvsu8JnsFpJFJBih6l7XI+afbxM+bIAMipQXA8M0Ii/HT0k0QOdeSoweMz+LFaTREFJdoguOmLvCEBWhbgeiKxUoc66Rz59VyH7C5m1d1DeEQA7Fcb8/aQF2EYztJz9hXEjKnudsHcMoIQK0lpzYNNy9nrU7HXG3gWAfBVGcyq8jpHaF2rPYRVJFDTvmj2AK8OEyEk26bvM4NvNZ9BLFnBYAAAvWMBhAQ/T9xP6pNkrYpbj8i4UyFehn0b8HWiAAh00UMAhhYfg/IRb9q4BZPfCPb02Yg3WdoAOBAQI8/AudN/Wo2aPmHJX3nYcl4AAmaFCebMl9+yq9CoUyHa9XWZz16ZvsAYIGCAQeGAfjgQiYARk3IlrWiWA/J5/Fquzm1CCDhYY0Ik31g6U9AtPCKBYz0/jO3AB3kAt1xcGbf3CEwIoZJ859weh+/bI/eFAW647jhZMyqcEYMnt5Pf8I3R+Qo/xRITG1j7ujnvZsEsVnA2jnNs5m5332Z4fkz3qTv6MKOWaVgmgmNfL6/lTmFg+I8p5R5cAinm9gom3YlK6U4GXLl+SfbbprpyUeSqU7QulTWlRp3txxcRbUqHQQWt11qyWUCWutdy+PBFs0FsKfX73uFZk3mdUWOmgBy2j1pqmlL0KthcTjSy/aDWbuxw63XwHnVWB2vktox9Eg4rqjxS6AYAAsJa3ycau4Bktc8nK8/k2A7fgHkESvWqPMWZEQNSrqEq7upoB8Jfk1vcbv6jykURBD/khBz5/mQoso8Iez9/GNcFNNVE8x2YcnwJAgObqGkqDgAQ/On/pjh5N97EYlpj3RIgslu7TJi+NH1FJJiANa1RzNQDgKVd7AB/A3UcQ7gGxZjck2QeJH6Y80cU+cmA3sirUDSzeNPZ6qugzPDnD/mG/xeddfaCYwaPJaymouwLcdy757bQ2Y15ms+DI7SDyucVp7fkBuGv06ydncAavHh3/0SbX/nggI7kFdpAfQEzST1YcGdl/7Fr+UkaKB7BVhgDwAVwVwwotG+glupRARdiAmwHlHyJhOS6fgcCV9IltQDRGdxnKVZg1eDYfKsu+p5xO/1FuJSpRiUr8j+JfIHjzqfBcb00AAAAldEVYdGRhdGU6Y3JlYXRlADIwMTEtMDQtMjZUMDk6MzU6MzMtMDc6MDAPI665AAAAJXRFWHRkYXRlOm1vZGlmeQAyMDExLTA0LTI2VDA5OjM1OjMzLTA3OjAwfn4WBQAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAAASUVORK5CYII=";
	/**
	 * Encoded image data passed to BitmapUtils.decodeDrawable for the send icon.
	 */
	public static final String SEND_ICON = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAQAAAAAYLlVAAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAAEAAAABAAOrz+GAAAAX3SURBVGje7ZhNbBxnGcf/z/vO5+7O7Keddr3r2E6AkArlQKgQQihFISG0UUqjtodKHDlx5gZCXBEHpABVRStVNI1QkEDiyolLVVUClfgj1Cb22sQJxPvh9e7sej7eh8PaKiSeWdcfhcM+cxvtvM/v+c0zzzuzwChGMYpRjCI+CACB/tcYOF4EGZtV4gzOZtJaP9w+ThN7AxCAz9EVzPhTQdkyuc3+cZmINYAv6NPfPznl3MmE41y1TWsrOBYTsQaM8WDq27mfGF92A+du2j/hT1gWb/E2APGpALhmfyadf0WcVtf1C243s5jxx7li23ov8o7SRCxARvOmM4VXTR2EKfWyfsEJnPm0fyKsWBne4v5RQcQCFKL2ZHfsamZCKQIxptRL+iXHyy6l+iWetNJHZSKuCakdmtVu+aL7DCuSIEQkUFHXxXMuu3MpvxRWLIc73DssRByAAFv5sHLWvSAGz58AoIhxUl3TLjtBdindK3HVcgwv9AA6METsY/g1rBvBtJt7xZRqd3HaMTGhXhTPOdKZTW8XgqrlcEcd2EQsQA1m4H9mq/hd21JMH688MKEwqa5qLzhB9p7dLfKk6Vpe1OUDmIgfRHgq2pz2xl7KlMGPrUoQiIjwtLomvu4a7ly6XwiqpouO+sSNmQCQYm9MTXzJ+SKpPWaPAIFJoaqe1150VG7Z3iqpqpm1elGXIcD7hIgHoA7SaX/66fxVoWKG366JcfWCuOik3Nl0rxBUrCy8aN+NmQCgI6N7p9z8a4ZE/E60a2JCfVNez4jsit0qqUkza/fCzn5MJAAoZKh7kovXUoX/asN4EyV1RVxycs6ddLfoV60ceVF3mImEHgA+GzyqNp963jnJAQEKCgoccwAMRSHK6qJ4OW1ka3ajqKpGfmBCxppIAhAVtTnuV76ae5Y1iH0dkhQBBXVJXHYKznx6K+9PWnny0FUwEO1pL8HseZ4907/yrcnvZHmnAA352F7IMSGlTjOBEUFjUE28Ht7arDXRwBLeQ3/v25ccNi5jApmd3zJI6CDw46swa1TSiGfyf7RNBQAKgGDQgrgd3NxcavL703+6hyeuhDYEoIcPJZAdXBgJSBWDHNADDUqmo9RgbgkwQhL8+egHuj724/52UUmET16XBEBglPANjNnu4IQrTki1VzeR4hSVZcRlQ9/ZOSJIaOjLd/it9ntNNOkjPdzDXbIBA9pEL/O98o8sZiJAsv7kCrs9wDoYksEMBcmS2uL3fGPrgzrack3NjS2uYq+LEwEIXODUeSPn72u6ExgUQULCkzf5zfb7TTTFemoWy92wQeGe7FrScmV9OWtZM2CKSO6cjA8FJsmSmuJ36mftv9bRNlbxN2OxowDEpB9ioOMge9o8xURiiIKBdlBHvs1vtz9ooiHup2ax0on8gZm4O5cEUEXXgTttnYBKfBNXYEiWtCFvqxub8w1smqu8YN1rKwxJPhTgzwXYZzVwPMDuyGlpb6l3Nv/SRF2u23fUqje08uEAXMd2CdZ5EfclMqhco3X5W/Xz1kd1tMxVXkittPZV+T4M1DUuGta5wUYXU/mG9qb6dWuugaa8b98JV7fVfisfBkBgL4vMKbNKj/f+YMhqtCZ/o240a3VsWqvRgrPc4E9S+VAD57BYROpZ3VT/mX+38n9pb6ibrbsNNLR/mHP9WsSNAyRPNPAML5WQPmcQRzt79m7lK/Jd9XpzrY6WVYvu5lYeHajyYQBqg7ZzsM5oCJk+rvy+9kZ0q7nYQEO7b852a8CjQySPByDwh+nQrZgzPBgygjX6u7wV/qL9YAMtqxbNF9cesobwUMmTDCBykJsxpzkknUE17VfBzdZyHS19zZgVa308HIzXQyVPBNjOIjVjGAzcle+Gv2xsNNGwl8OF0w8WWBxS+3AABrwSWV/R18VP/duNtSYaxj1jIXgQYA0gdUTJEw1EpPMfvB96D1vYsFeCef+hDwKoc4TJgbj9lcAo4zJS8IwVY773zwgEpqNNPZzNtWcGL2MH//o/TkufSuL/g/+JRzGKUYzi2OPfn7aonD2XYnwAAAAldEVYdGRhdGU6Y3JlYXRlADIwMTEtMDQtMjZUMDk6MzU6MzMtMDc6MDAPI665AAAAJXRFWHRkYXRlOm1vZGlmeQAyMDExLTA0LTI2VDA5OjM1OjMzLTA3OjAwfn4WBQAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAAASUVORK5CYII=";
	/**
	 * Chosen by getTextSize for large and extra-large screens; setTextSize treats it as scaled
	 * pixels, so the label grows with the user's font setting.
	 */
	public static final float TITLE_TEXT_SIZE = 18.0f;
	public static final float DEFAULT_TEXT_SIZE = 18.0f;
	
	public final static String CONTENT_DESCRIPTION = "send feedback";

    public FeedbackButton(Context ctx, final FeedbackHandler handler) {
        super(ctx);

        Localizer localizer = LocalizerProvider.getLocalizer(ctx);

        // 30dp converted to pixels for the current display, used as both width and height of the
        // two icons; at density 2.0 this gives 60 pixels.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        
        setBackgroundColor(Color.rgb(105, 168, 241));

        ImageView imageView = new ImageView(ctx);
        // The label is placed with a RIGHT_OF rule that refers to this id, so the icon needs an id
        // before that rule is built.
        imageView.setId(ViewFinder.generateId());

        imageView.setImageDrawable(BitmapUtils.decodeDrawable(getResources(), FEEDBACK_ICON));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The clicked view is forwarded unchanged, with no enabled check, so feedback taps
                // are always delivered.
                handler.onFeedbackClick(arg0);
            }
        });

        RelativeLayout.LayoutParams imageFrameParam = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // These margins are raw pixels, not dp, so the gap around the icon does not scale with
        // screen density.
        imageFrameParam.setMargins(25,25,25,25);
        imageFrameParam.addRule(CENTER_VERTICAL);
        addView(imageView, imageFrameParam);

        TextView textView = new TextView(ctx);
        textView.setTextSize(getTextSize(getResources()));
        textView.setText(localizer.translate("Feedback"));
        textView.setTextColor(Color.WHITE);

        LayoutParams t = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t.addRule(RelativeLayout.CENTER_VERTICAL);
        t.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        // There is no left margin, because the icon's 25-pixel right margin already separates it
        // from the text.
        t.setMargins(0, 25, 25, 25);
        addView(textView, t);

        sendButton = new ImageView(ctx);
        sendButton.setContentDescription(CONTENT_DESCRIPTION);
        sendButton.setImageDrawable(BitmapUtils.decodeDrawable(getResources(), SEND_ICON));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the flag first and disabling before calling the handler means a second
                // tap during handling is dropped; the handler or its owner must call enable() to
                // make the button usable again.
                if (enabled) {
                    disable();
                    handler.onSendClick(v);
                }
            }
        });
        // The field starts as true, but this call also sets the alpha to fully opaque so the
        // icon's look matches the flag from the start.
        enable();

        RelativeLayout.LayoutParams imageFrameParam2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        imageFrameParam2.addRule(CENTER_VERTICAL);
        imageFrameParam2.addRule(ALIGN_PARENT_RIGHT);
        imageFrameParam2.setMargins(25, 25, 25, 25);
        addView(sendButton, imageFrameParam2);
        
        View spacer = new View(ctx);
        spacer.setBackgroundColor(Color.GRAY);
        // The rule is 4 raw pixels high and spans the full width; it is added last, so it is drawn
        // over anything else along the bottom edge.
        LayoutParams spacerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 4);
        spacerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(spacer, spacerParams);

        // The height is the icon size plus 50 pixels, which covers the 25-pixel top and bottom
        // margins around each icon. With a 60-pixel icon the bar is 110 pixels tall, and it always
        // fills the parent's width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + 50));
    }
	
	/**
	 * The alpha of 0.1 makes the icon nearly invisible, which is the only visual sign that taps
	 * are being ignored.
	 */
	private void disable() {
		enabled = false;
		sendButton.setAlpha(0.1f);
	}
	
	/**
	 * Public so that the handler can re-arm the send icon after a send finishes; calling it when
	 * already enabled only resets the alpha.
	 */
	public void enable() {
		enabled = true;
		sendButton.setAlpha(1.0f);
	}
	
	/**
	 * Returns TITLE_TEXT_SIZE on large or extra-large screens and DEFAULT_TEXT_SIZE otherwise;
	 * with the current constants both give 18.
	 */
	private float getTextSize(Resources resources) {
		if(isLargeScreen(resources))
			return TITLE_TEXT_SIZE;
		else
			return DEFAULT_TEXT_SIZE;
	}
	
	private boolean isLargeScreen(Resources resources) {
		// Masking screenLayout keeps only its size bits, so other flags stored in the same field
		// do not affect the comparison.
		boolean isScreenLarge = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		boolean isScreenBig = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		// Only the LARGE and XLARGE size classes count as large; SMALL, NORMAL and UNDEFINED all
		// return false.
		return isScreenLarge || isScreenBig;
	}
}
