/*
 * Shows the user's settings page: the company name, the display name and the profile picture from
 * the stored full profile, plus three buttons. onCreateView inflates the layout and registers a
 * broadcast receiver once. onViewCreated sets fonts and button listeners, then calls bindProfile,
 * which the receiver calls again when a profile-refresh broadcast arrives. Views are looked up
 * through findCachedView, a per-id cache that onDestroyView empties; the receiver stays registered
 * until onDestroy.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import loyaltycommunication.lingerie.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.ProfileData;
import app.database.DataStore;
import app.log.Logger;
import app.analytics.ItemAnalytics;
import app.util2.AppUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import core.text.StringUtils;
import unnamed.SettingsClickListener;

public final class ProfileFragment extends BaseFragment {
    public View rootView;
    /**
     * Created only while null in onCreateView and cleared in onDestroy, so a view recreated on the
     * same fragment does not register a second receiver.
     */
    public ProfileUpdateReceiver receiver;
    /**
     * Raw map from view id to the view found for it, built lazily by findCachedView.
     */
    public HashMap viewCache;

    public final String tag = ProfileFragment.class.getSimpleName();

    /**
     * Handles the two actions registered in onCreateView. The kill action is matched but does
     * nothing here; only the refresh action rebinds the profile. Any exception is written to the
     * main log file instead of being thrown.
     */
    public final class ProfileUpdateReceiver extends BroadcastReceiver {
        public void onReceive(Context ctx, Intent intent) {
            if (ctx == null) {
                Intrinsics.checkParameterIsNotNull(null, "ctx");
                throw null;
            }
            if (intent == null) {
                Intrinsics.checkParameterIsNotNull(null, "intent");
                throw null;
            }
            try {
                String action = intent.getAction();
                if (action != null) {
                    switch (action.hashCode()) {
                        case -358821981:
                            if (action.equals("filter.killYourselfNow")) {
                                return;
                            }
                            return;
                        case 142469523:
                            if (action.equals("filter.profileupdatedRefresh")) {
                                bindProfile();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(ProfileFragment.getTag(ProfileFragment.this), e.getMessage());
            }
        }
    }

    /**
     * Static accessor the inner receiver uses to log under this class's simple name.
     */
    public static final String getTag(ProfileFragment profileFragment) {
        return profileFragment.tag;
    }

    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "view");
            throw null;
        }
        // For this variant group only, both header texts get the bold font, and only when the font
        // is loaded and the view was found.
        if (VariantChecks.matchesGroupPa()) {
            if (!(FontLoader.boldTypeface == null || ((TextView) findCachedView(R.id.txtCompanyName)) == null)) {
                ((TextView) findCachedView(R.id.txtCompanyName)).setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
            if (!(FontLoader.boldTypeface == null || ((TextView) findCachedView(R.id.txtFullname)) == null)) {
                ((TextView) findCachedView(R.id.txtFullname)).setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }
        ((Button) findCachedView(R.id.btnMyProfile)).setOnClickListener(new SettingsClickListener(0, this));
        ((Button) findCachedView(R.id.btnMyStoreSettings)).setOnClickListener(new SettingsClickListener(1, this));
        ((Button) findCachedView(R.id.btnAboutUs)).setOnClickListener(new SettingsClickListener(2, this));
        // Binding happens here, not in onCreateView, because findCachedView depends on getView(),
        // which returns null until onCreateView has returned.
        bindProfile();
    }

    /**
     * Reads the full profile with false as the flag, then fills in the company name, the display
     * name and the picture. Null or blank strings are shown as empty text.
     */
    public final void bindProfile() {
        // A null profile fails the Kotlin not-null check on the next line and throws.
        ProfileData profileDtl = DataStore.getFullProfile(getContext(), false);
        Intrinsics.checkExpressionValueIsNotNull(profileDtl, "this");
        String str = profileDtl.companyName;
        if (str == null) {
            str = "";
        }
        // A name made only of whitespace is shown as empty text, not as its spaces.
        if (StringsKt.isBlank(str)) {
            TextView textView = (TextView) findCachedView(R.id.txtCompanyName);
            Intrinsics.checkExpressionValueIsNotNull(textView, "txtCompanyName");
            textView.setText("");
        } else {
            TextView textView2 = (TextView) findCachedView(R.id.txtCompanyName);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "txtCompanyName");
            textView2.setText(str);
        }
        String title = profileDtl.getTitle() == null ? "" : profileDtl.getTitle();
        String names = (profileDtl.getFirstName() == null ? "" : profileDtl.getFirstName())
                + (profileDtl.getLastName() == null ? "" : profileDtl.getLastName());
        // First and last names are joined without a space. Title "Dr", first "Ann" and last "Lee"
        // give "Dr.AnnLee"; with a blank title the result is "AnnLee".
        str = StringsKt.isBlank(title) ? names : title + "." + names;
        if (StringsKt.isBlank(str)) {
            TextView textView3 = (TextView) findCachedView(R.id.txtFullname);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "txtFullname");
            textView3.setText("");
        } else {
            TextView textView4 = (TextView) findCachedView(R.id.txtFullname);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "txtFullname");
            textView4.setText(str);
        }
        Context context = getContext();
        AppUtils.loadImage(context, profileDtl.imageUrl, (RoundedImageView) findCachedView(R.id.imgProfileThumbnail));
    }

    /**
     * Inflated with a null parent, so layout params on the layout's root are not resolved against
     * the container.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(null, "inflater");
            throw null;
        }
        int layoutId = R.layout.setting_page_view;
        rootView = inflater.inflate(layoutId, (ViewGroup) null);
        getContext();
        ItemAnalytics.logViewItem("Northwind Setting");
        // Registers for both the kill and the refresh action, once per fragment instance.
        if (receiver == null) {
            receiver = new ProfileUpdateReceiver();
            AppUtils.registerReceiver(getContext(), receiver, StringUtils.createIntentFilter("filter.killYourselfNow", "filter.profileupdatedRefresh"));
        }
        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(getContext(), (BroadcastReceiver)receiver);
        receiver = null;
    }

    /**
     * The cached views belong to the old view tree. Emptying the cache makes a recreated view be
     * looked up afresh.
     */
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view for this id from the cache, or else finds it under getView() and caches it.
     * Before the view exists it returns null and caches nothing. An id that isn't found is cached
     * as null, which makes the next call search again.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
