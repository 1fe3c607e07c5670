/*
 * Drives the app's navigation drawer as an expandable list built from a MenuLayout. Each group
 * holds a name and a list of entries, and each entry holds a label and two icon resources.
 * getChildView binds the label, the icon and an optional badge to each row, and attaches a
 * FilterItemClickListener that carries the row's positions. onItemClicked records the chosen group
 * and child, then selectFragment maps the entry's module type number from menu.getItem either to a
 * fragment that replaces R.id.content_fragment or to a started activity. The context must be a
 * HomeScreenActivityTEO, because the adapter casts it to that activity throughout.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.config2.AppConfig;
import app.model.MenuLayout;
import app.model.SpanBuilder;
import app.model.Span;
import app.model.PathNode;
import app.ui.listeners2.SpeakersListFragment;
import app.ui.listeners2.RepairOrderListFragment;
import app.ui.listeners2.ProfileFragment;
import app.ui.listeners2.CampaignListFragment;
import app.ui.listeners2.SettingsOtherFragment;
import app.ui.listeners2.BeaconLocationFragment;
import app.ui.listeners2.LanguageSettingsFragment;
import app.ui.listeners2.AddMemberFragment;
import app.ui.listeners2.MaintenanceRepairFragment;
import app.ui.listeners2.StoreListFragment;
import app.ui.listeners2.ManageSpaceFragment;
import app.ui.listeners2.StampCardsListFragment;
import app.ui.listeners2.CentreListFragment;
import app.ui.listeners2.MembershipCardsFragment;
import app.ui.listeners2.MusicCategoriesFragment;
import app.ui.listeners2.LoyaltyCardsFragment;
import app.ui.listeners2.EmployeeListFragment;
import app.ui.listeners2.MusicHomeFragment;
import app.ui.listeners2.GiftCardFragment;
import app.ui.listeners2.ProfileFragment2;
import app.ui.listeners2.AboutUsFragment;
import app.ui.listeners2.AutoDeleteSettings;
import app.ui.listeners2.HistoryListFragment;
import app.ui.listeners2.MusicVideosFragment;
import app.ui.listeners2.HomeFragment;
import app.ui.listeners2.BarcodeFragment;
import app.ui.listeners2.OtherSettingsFragment;
import app.util2.AppUtils;
import app.util2.VariantChecks;
import app.util2.CommonFunctions;
import app.util2.FontLoader;
import app.util2.DialogUtils;

import core.text.StringUtils;

import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.WebViewActivity;
import selnevik.vms.ui.teo.MusicTrackPlayActivity;

import loyaltycommunication.lingerie.R;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {
    /**
     * Must be an Activity for the constructor's inflater cast, and a HomeScreenActivityTEO for
     * clicks and fragment transactions.
     */
    public Context context;
    /**
     * Stays null until setMenu runs, so every getter checks for null and reports an empty menu
     * until then.
     */
    public MenuLayout menu;
    public LayoutInflater inflater;
    /**
     * Positions of the current entry, starting at group 0, child 0. They are changed only by
     * onItemClicked, after its toast checks pass.
     */
    public int selectedGroup, selectedChild;
    public String tag = DrawerMenuAdapter.class.getSimpleName();

    /**
     * Passing a Context that is not an Activity makes the inflater cast throw a
     * ClassCastException.
     */
    public DrawerMenuAdapter(Context context) {
        this.menu = null;
        this.selectedChild = 0;
        this.selectedGroup = 0;
        this.context = context;
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    /**
     * Entry type 8 takes its title from the personal_profile string, and any other type takes the
     * entry's label. This calls getSelectedModule, so setMenu must have run first.
     */
    public String getSelectedTitle() {
        if (getSelectedModule() == 8) {
            return this.context.getString(R.string.personal_profile);
        }
        return getChild(this.selectedGroup, this.selectedChild).toString();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MenuLayout menuLayout = this.menu;
        if (menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null || this.menu.getGroups().get(groupPosition).entries == null || this.menu.getGroups().get(groupPosition).entries.get(childPosition) == null) {
            return "";
        }
        Span span = this.menu.getGroups().get(groupPosition).entries.get(childPosition);
        if (span.label == null) {
            span.label = "";
        }
        return span.label;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        Object obj;
        String str = (String) getChild(groupPosition, childPosition);
        int selectedGroup = this.selectedGroup;
        MenuLayout menuLayout;
        // On this variant the selected entry shows its alternate icon
        if (VariantChecks.isLingerie() && this.selectedChild == childPosition && selectedGroup == groupPosition) {
            // The end icon is used only for the selected row on this variant. Every other row uses
            // the start icon.
            menuLayout = this.menu;
            if (menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null || this.menu.getGroups().get(groupPosition).entries == null || this.menu.getGroups().get(groupPosition).entries.get(childPosition) == null) {
                obj = "";
            } else {
                obj = this.menu.getGroups().get(groupPosition).entries.get(childPosition).end;
            }
        } else {
            menuLayout = this.menu;
            if (menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null || this.menu.getGroups().get(groupPosition).entries == null || this.menu.getGroups().get(groupPosition).entries.get(childPosition) == null) {
                obj = "";
            } else {
                obj = this.menu.getGroups().get(groupPosition).entries.get(childPosition).start;
            }
        }
        // The icon field holds an Integer drawable resource id, which goes straight to
        // setImageResource.
        int intValue = ((Integer) obj).intValue();
        // Fonts are applied only when the row is first inflated. A recycled row keeps the typeface
        // it was given then.
        if (view == null) {
            view = this.inflater.inflate(R.layout.drawer_item_row, null);
            if (VariantChecks.matchesGroupPa()) {
                if (VariantChecks.usesBoldItemFont()) {
                    TextView textView = (TextView) view.findViewById(R.id.item_title);
                    Typeface typeface = FontLoader.boldTypeface;
                    if (!(typeface == null || textView == null)) {
                        textView.setTypeface(typeface, 0);
                    }
                    TextView textView2 = (TextView) view.findViewById(R.id.badgecount);
                    Typeface typeface2 = FontLoader.boldTypeface;
                    if (!(typeface2 == null || textView2 == null)) {
                        textView2.setTypeface(typeface2, 0);
                    }
                } else {
                    TextView textView3 = (TextView) view.findViewById(R.id.item_title);
                    Typeface typeface3 = FontLoader.regularTypeface;
                    if (!(typeface3 == null || textView3 == null)) {
                        textView3.setTypeface(typeface3, 0);
                    }
                    TextView textView4 = (TextView) view.findViewById(R.id.badgecount);
                    Typeface typeface4 = FontLoader.regularTypeface;
                    if (!(typeface4 == null || textView4 == null)) {
                        textView4.setTypeface(typeface4, 0);
                    }
                }
            }
        }
        TextView textView5 = (TextView) view.findViewById(R.id.item_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
        textView5.setText(str);
        imageView.setImageResource(intValue);
        // A new listener is attached on every bind so the stored positions match the row's current
        // entry, not the entry it showed before recycling.
        view.setOnClickListener(new FilterItemClickListener(this, groupPosition, childPosition));
        MenuLayout menuLayout2 = this.menu;
        // Only module type 1 can show a badge. It needs the badge variant check and the
        // "IsShowBadge" preference check to pass. For example, a "badgecount" of 5 shows "5", 150
        // shows "99+", and 0 or less hides the badge.
        if (menuLayout2.getItem(groupPosition, childPosition) == 1) {
            if (!VariantChecks.isBadgeEnabled()) {
                ((TextView) view.findViewById(R.id.badgecount)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.badgecount)).setText("");
            } else if (CommonFunctions.getBooleanPrefOrTrue(this.context, "IsShowBadge")) {
                int intPref = CommonFunctions.getIntPref(this.context, "badgecount");
                if (intPref > 0) {
                    if (intPref <= 99) {
                        ((TextView) view.findViewById(R.id.badgecount)).setText("" + intPref);
                    } else {
                        ((TextView) view.findViewById(R.id.badgecount)).setText("99+");
                    }
                    ((TextView) view.findViewById(R.id.badgecount)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.badgecount)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.badgecount)).setText("");
                }
            } else {
                ((TextView) view.findViewById(R.id.badgecount)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.badgecount)).setText("");
            }
        } else {
            ((TextView) view.findViewById(R.id.badgecount)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.badgecount)).setText("");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing menu, group or entry list counts as zero children, so the list draws nothing
        // for that group.
        MenuLayout menuLayout = this.menu;
        if (menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null || this.menu.getGroups().get(groupPosition).entries == null) {
            return 0;
        }
        return this.menu.getGroups().get(groupPosition).entries.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Normalises a null group name to "" inside the group object, in the same way getChild
        // does for labels.
        MenuLayout menuLayout = this.menu;
        if (menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null) {
            return "";
        }
        SpanBuilder spanBuilder = this.menu.getGroups().get(groupPosition);
        if (spanBuilder.name == null) {
            spanBuilder.name = "";
        }
        return spanBuilder.name;
    }

    @Override
    public int getGroupCount() {
        // Reports zero groups until setMenu supplies a menu.
        MenuLayout menuLayout = this.menu;
        if (menuLayout == null || menuLayout.getGroups() == null) {
            return 0;
        }
        return this.menu.getGroups().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.drawer_header_row, null);
            if (VariantChecks.matchesGroupPa()) {
                TextView textView = (CheckedTextView) view.findViewById(R.id.header_title);
                Typeface typeface = FontLoader.boldTypeface;
                if (!(typeface == null || textView == null)) {
                    textView.setTypeface(typeface, 0);
                }
            }
        }
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.header_title);
        MenuLayout menuLayout = this.menu;
        String str = "";
        if (!(menuLayout == null || menuLayout.getGroups() == null || this.menu.getGroups().get(groupPosition) == null)) {
            SpanBuilder spanBuilder = this.menu.getGroups().get(groupPosition);
            if (spanBuilder.name == null) {
                spanBuilder.name = "";
            }
            str = spanBuilder.name;
        }
        checkedTextView.setText(str.toString());
        checkedTextView.setChecked(isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows never become list selections; taps go through the OnClickListener attached in
        // getChildView.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Returns the group and child positions that the menu reports for a module type. With no menu
     * it returns {0, 0}, the first entry.
     */
    public int[] findItemPosition(int i) {
        MenuLayout menuLayout = this.menu;
        if (menuLayout != null) {
            return menuLayout.findPosition(i);
        }
        return new int[]{0, 0};
    }

    /**
     * Reads the type of the current selection. It dereferences menu directly, so callers need
     * setMenu to have run.
     */
    public int getSelectedModule() {
        return this.menu.getItem(this.selectedGroup, this.selectedChild);
    }

    /**
     * A null menu is replaced by a fresh MenuLayout built from the context, so menu is never null
     * after this call. The selection positions are kept as they were.
     */
    public void setMenu(MenuLayout menuLayout) {
        if (menuLayout == null) {
            menuLayout = new MenuLayout(this.context);
        }
        this.menu = menuLayout;
        int i = this.selectedGroup;
        int i2 = this.selectedChild;
        this.selectedGroup = i;
        this.selectedChild = i2;
    }

    /**
     * Tapping the current entry again only refreshes the title. Types 34, 38 and 39 are the
     * exceptions: they start activities, so they run again on each tap.
     */
    public void onItemClicked(int groupPosition, int childPosition, boolean animate) {
        if (groupPosition == this.selectedGroup && childPosition == this.selectedChild && this.menu.getItem(groupPosition, childPosition) != 34 && this.menu.getItem(groupPosition, childPosition) != 38 && this.menu.getItem(groupPosition, childPosition) != 39) {
            ((HomeScreenActivityTEO) this.context).refreshTitle(animate, true);
            return;
        }
        // The keyboard is hidden for every path after the re-tap check, including the toast paths.
        DialogUtils.hideKeyboard(this.context);
        // Type 13 always shows a toast, and so does type 4 on the premium group. In both cases the
        // selection does not change and no screen opens.
        if (this.menu.getItem(groupPosition, childPosition) == 13) {
            DialogUtils.showToast(this.context, this.context.getString(R.string.corporatesignup_coming_soon), Toast.LENGTH_SHORT);
        } else if (VariantChecks.isPremiumGroup() && this.menu.getItem(groupPosition, childPosition) == 4) {
            DialogUtils.showToast(this.context, this.context.getString(R.string.membership_card_coming_soon), Toast.LENGTH_SHORT);
        } else {
            // The selection must be stored before selectFragment, which reads the type back
            // through getSelectedModule.
            this.selectedGroup = groupPosition;
            this.selectedChild = childPosition;
            ((HomeScreenActivityTEO) this.context).setOptionsVisibility(true);
            // keepDrawerOpen is false here, so selectFragment refreshes the title after it commits
            // a fragment.
            selectFragment(false, animate);
            // Group O gets the update button only for type 8, and the barcode button for every
            // other type.
            if (VariantChecks.matchesGroupO()) {
                if (this.menu.getItem(groupPosition, childPosition) == 8) {
                    AppUtils.sendLocalBroadcast(this.context, new Intent("filter.setupdatebutton"));
                } else {
                    AppUtils.sendLocalBroadcast(this.context, new Intent("filter.setbarcodebutton"));
                }
            }
            // Group B shows the search filter only for type 1 and hides it everywhere else.
            if (VariantChecks.matchesGroupB()) {
                if (this.menu.getItem(groupPosition, childPosition) == 1) {
                    AppUtils.sendLocalBroadcast(this.context, new Intent("filter.setsearchfilter"));
                } else {
                    AppUtils.sendLocalBroadcast(this.context, new Intent("filter.hidesearchfilter"));
                }
            }
            // Sends two broadcasts. The alpha-nearby flag is true only for type 26, and the button
            // flag is false only for type 11.
            if (VariantChecks.isIqey()) {
                Intent intent = new Intent("filter.showalpha_nearby");
                if (this.menu.getItem(groupPosition, childPosition) == 26) {
                    intent.putExtra("showalphanearby", true);
                } else {
                    intent.putExtra("showalphanearby", false);
                }
                AppUtils.sendLocalBroadcast(this.context, intent);
                Intent intent2 = new Intent("filter.setiqeybutton");
                if (this.menu.getItem(groupPosition, childPosition) == 11) {
                    intent2.putExtra("showIqeybutton", false);
                } else {
                    intent2.putExtra("showIqeybutton", true);
                }
                AppUtils.sendLocalBroadcast(this.context, intent2);
            }
        }
    }

    /**
     * Builds the screen for the current selection. Fragment cases replace R.id.content_fragment
     * and commit. Cases 34, 38 and 39 start activities and leave the fragment null, so nothing is
     * committed. Types with no case, such as 13 to 15, do nothing at all.
     */
    public void selectFragment(boolean keepDrawerOpen, boolean animate) {
        Fragment vmsSyncBaseFragment = null;
        FragmentTransaction transaction = ((HomeScreenActivityTEO) this.context).getSupportFragmentManager().beginTransaction();
        // On this variant the centre preferences are cleared on every selection: "centerid" and
        // "centeridUserid" become "", and "centeridFollow" becomes -1.
        if (VariantChecks.isIqey()) {
            CommonFunctions.putStringPref(this.context, "centerid", "");
            CommonFunctions.putIntPref(this.context, "centeridFollow", -1);
            CommonFunctions.putStringPref(this.context, "centeridUserid", "");
        }
        switch (getSelectedModule()) {
            // Types 1, 2, 28, 36 and 37 all open CampaignListFragment, not tied to a store
            // (storeid -1). They differ only in whichCampaignView: 3, 2, 5, 6 and 7.
            case 1:
                vmsSyncBaseFragment = new CampaignListFragment();
                Bundle campaignBundle = StringUtils.createBundle("fromstoredetails", false, "storeid", -1);
                campaignBundle.putInt("whichCampaignView", 3);
                vmsSyncBaseFragment.setArguments(campaignBundle);
                break;
            case 2:
                vmsSyncBaseFragment = new CampaignListFragment();
                Bundle campaignBundle2 = StringUtils.createBundle("fromstoredetails", false, "storeid", -1);
                campaignBundle2.putInt("whichCampaignView", 2);
                vmsSyncBaseFragment.setArguments(campaignBundle2);
                break;
            case 3:
                vmsSyncBaseFragment = new StampCardsListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromstoredetails", false);
                bundle.putInt("storeid", -1);
                vmsSyncBaseFragment.setArguments(bundle);
                break;
            case 4:
                vmsSyncBaseFragment = new LoyaltyCardsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("fromstoredetails", false);
                bundle2.putInt("storeid", -1);
                vmsSyncBaseFragment.setArguments(bundle2);
                break;
            case 5:
                vmsSyncBaseFragment = new MembershipCardsFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 6:
                // Types 6, 7 and 26 open StoreListFragment with whichStoreView set to 1, 2 and 4.
                vmsSyncBaseFragment = new StoreListFragment();
                StringUtils.putIntArgument("whichStoreView", 1, vmsSyncBaseFragment);
                break;
            case 7:
                vmsSyncBaseFragment = new StoreListFragment();
                StringUtils.putIntArgument("whichStoreView", 2, vmsSyncBaseFragment);
                break;
            case 8:
                vmsSyncBaseFragment = new ProfileFragment2();
                break;
            case 9:
                vmsSyncBaseFragment = new AutoDeleteSettings();
                break;
            case 10:
                vmsSyncBaseFragment = new LanguageSettingsFragment();
                break;
            case 11:
                vmsSyncBaseFragment = new AboutUsFragment();
                break;
            case 12:
                vmsSyncBaseFragment = new OtherSettingsFragment();
                break;
            // Type 16 opens the same fragment as type 11 but with displayundercover set to true.
            case 16:
                vmsSyncBaseFragment = new AboutUsFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("displayundercover", true);
                vmsSyncBaseFragment.setArguments(bundle3);
                break;
            case 17:
                vmsSyncBaseFragment = new EmployeeListFragment();
                StringUtils.putIntArgument("whichEmployeeView", 1, vmsSyncBaseFragment);
                break;
            case 18:
                vmsSyncBaseFragment = new EmployeeListFragment();
                StringUtils.putIntArgument("whichEmployeeView", 2, vmsSyncBaseFragment);
                break;
            case 19:
                vmsSyncBaseFragment = new ManageSpaceFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putBoolean("isFromApplicationSettings", true);
                vmsSyncBaseFragment.setArguments(bundle4);
                break;
            case 20:
                // This entry always ends in a NullPointerException
                new Bundle().putParcelable("reference_id", new PathNode("id.invites", null));
                throw null;
            case 21:
                // Type 21 opens a barcode screen on group B and the maintenance repair screen on
                // every other variant.
                if (VariantChecks.matchesGroupB()) {
                    vmsSyncBaseFragment = new BarcodeFragment();
                } else {
                    vmsSyncBaseFragment = new MaintenanceRepairFragment();
                }
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 22:
                vmsSyncBaseFragment = new RepairOrderListFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 23:
                vmsSyncBaseFragment = new GiftCardFragment();
                break;
            case 24:
                vmsSyncBaseFragment = new AddMemberFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 25:
                vmsSyncBaseFragment = new BeaconLocationFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 26:
                vmsSyncBaseFragment = new StoreListFragment();
                StringUtils.putIntArgument("whichStoreView", 4, vmsSyncBaseFragment);
                break;
            case 27:
                // On group B, type 27 opens the profile screen without prepared arguments. Other
                // variants open the other-settings screen with them.
                if (VariantChecks.matchesGroupB()) {
                    vmsSyncBaseFragment = new ProfileFragment();
                } else {
                    vmsSyncBaseFragment = new SettingsOtherFragment();
                    StringUtils.prepareArguments(vmsSyncBaseFragment);
                }
                break;
            case 28:
                vmsSyncBaseFragment = new CampaignListFragment();
                Bundle campaignBundle3 = StringUtils.createBundle("fromstoredetails", false, "storeid", -1);
                campaignBundle3.putInt("whichCampaignView", 5);
                vmsSyncBaseFragment.setArguments(campaignBundle3);
                break;
            case 29:
                vmsSyncBaseFragment = new HistoryListFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 30:
                vmsSyncBaseFragment = new CentreListFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 31:
                vmsSyncBaseFragment = new MusicHomeFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 32:
                vmsSyncBaseFragment = new SpeakersListFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 33:
                vmsSyncBaseFragment = new MusicCategoriesFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 34:
                // Types 34 and 39 start the track player with whichViewforstore 25 and 26. Their
                // title refresh passes false, unlike the one after a fragment commit.
                Intent intent = new Intent(this.context, MusicTrackPlayActivity.class);
                intent.putExtra("whichViewforstore", 25);
                this.context.startActivity(intent);
                ((HomeScreenActivityTEO) this.context).refreshTitle(animate, false);
                break;
            case 35:
                vmsSyncBaseFragment = new MusicVideosFragment();
                StringUtils.prepareArguments(vmsSyncBaseFragment);
                break;
            case 36:
                vmsSyncBaseFragment = new CampaignListFragment();
                Bundle campaignBundle4 = StringUtils.createBundle("fromstoredetails", false, "storeid", -1);
                campaignBundle4.putInt("whichCampaignView", 6);
                vmsSyncBaseFragment.setArguments(campaignBundle4);
                break;
            case 37:
                vmsSyncBaseFragment = new CampaignListFragment();
                Bundle campaignBundle5 = StringUtils.createBundle("fromstoredetails", false, "storeid", -1);
                campaignBundle5.putInt("whichCampaignView", 7);
                vmsSyncBaseFragment.setArguments(campaignBundle5);
                break;
            case 38:
                String str = "UserAuthTokenKey";
                // On group T, a blank in-memory token (empty after trim) is first reloaded from
                // the "UserAuthTokenKey" preference so the link can carry it.
                if (VariantChecks.matchesGroupT() && AppConfig.userAuthToken.trim().length() <= 0) {
                    AppConfig.userAuthToken = CommonFunctions.getStringPref(this.context, str);
                }
                String webBaseUrl = AppConfig.getWebBaseUrl();
                // The link is the video_direct_link string formatted with the web base URL and the
                // token.
                String string = this.context.getString(R.string.video_direct_link, webBaseUrl, AppConfig.userAuthToken);
                Context context = this.context;
                Intent intent2 = new Intent(context, WebViewActivity.class);
                // The web view is opened with its tab
                // bar, top bar and back bar hidden. The drawer is not closed for this type.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent2.putExtra("url", string);
                intent2.putExtra("hideTabBar", true);
                intent2.putExtra("hideTopBar", true);
                intent2.putExtra("hidebackBar", true);
                ((Activity) context).startActivity(intent2);
                break;
            case 39:
                Intent intent3 = new Intent(this.context, MusicTrackPlayActivity.class);
                intent3.putExtra("whichViewforstore", 26);
                this.context.startActivity(intent3);
                ((HomeScreenActivityTEO) this.context).refreshTitle(animate, false);
                break;
            case 40:
                vmsSyncBaseFragment = new HomeFragment();
                break;
            default:
                break;
        }
        // Only fragment cases reach the commit. Activity cases already did their own title
        // handling.
        if (vmsSyncBaseFragment != null) {
            transaction.replace(R.id.content_fragment, vmsSyncBaseFragment);
            transaction.commit();
            // With keepDrawerOpen set, the title is not refreshed after the fragment is committed.
            if (!keepDrawerOpen) {
                ((HomeScreenActivityTEO) this.context).refreshTitle(animate, true);
            }
        }
    }
}
