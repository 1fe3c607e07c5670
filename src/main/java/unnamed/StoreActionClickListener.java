/*
 * Handles clicks on a HomeFragment's actions, with the action code picking one of five behaviours.
 * Code 0 opens the profile view, and code 1 opens the maintenance-and-repair details screen seeded
 * with store data. Codes 2, 3 and 4 open the dialer for the store phone, the contact person or the
 * service manager. Each branch reads the fragment's home info through HomeFragment.getHomeInfo,
 * repeatedly rather than once, and falls back to defaults or an error toast when it or a field is
 * null. Dial failures from a missing dialer app are logged under the fragment's log tag and
 * reported with a phone_open_error toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.model.HomeInfoDataModel;
import app.ui.listeners2.HomeFragment;
import app.util2.DialogUtils;

import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity;
import selnevik.vms.ui.teo.ProfileViewActivity;

import loyaltycommunication.lingerie.R;

public final class StoreActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a HomeFragment; every branch casts it.
     */
    public final Object owner;

    public StoreActionClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Opens the profile view with animations off and the extra profilefromhomesetting set
            // to true.
            case 0:
                ((HomeFragment) this.owner).startActivity(new Intent(((HomeFragment) this.owner).getContext(), ProfileViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("profilefromhomesetting", true));
                return;
            case 1:
                // Context is read once here and passed to createIntent together with the extras.
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Context context = homeFragment.getContext();
                // Four extras go to createIntent in this order: the from-home flag, store id,
                // service email and store name.
                kotlin.Pair[] extras = new kotlin.Pair[4];
                extras[0] = new kotlin.Pair("servicerequestfromhome", Boolean.valueOf(true));
                HomeInfoDataModel idInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                // Without home info the store id defaults to 0.
                Integer storeId = idInfo != null ? idInfo.profileStoreId : 0;
                extras[1] = new kotlin.Pair("servicerequeststoreid", storeId);
                HomeInfoDataModel emailInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                String serviceEmail;
                // A missing home info or a null email both become an empty string, so this extra
                // is never null; the store name below follows the same rule.
                if (emailInfo == null || (serviceEmail = emailInfo.serviceManagerEmail) == null) {
                    serviceEmail = "";
                }
                extras[2] = new kotlin.Pair("servicerequeststoreserviceemail", serviceEmail);
                HomeInfoDataModel nameInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                String storeName;
                if (nameInfo == null || (storeName = nameInfo.profileStoreName) == null) {
                    storeName = "";
                }
                extras[3] = new kotlin.Pair("servicerequeststorename", storeName);
                // Starts the details screen with the four extras; no result is awaited.
                homeFragment.startActivity(MaintenanceRepairDetailsActivity.createIntent(context, extras), null);
                return;
            case 2:
                // The code reaches the invalid-phone toast below when home info or the phone is
                // missing, or when StringsKt.isBlank returns true for the phone.
                if (HomeFragment.getHomeInfo((HomeFragment) this.owner) != null) {
                    // Home info is fetched again after the null check, and the phone is read from
                    // this second result.
                    HomeInfoDataModel access$getHomeInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                    String profileStorePhone = access$getHomeInfo != null ? access$getHomeInfo.profileStorePhone : null;
                    // Proceeds only for a non-null phone that isBlank rejects; "   " counts as
                    // blank and drops to the invalid-phone toast after the if blocks.
                    if (!(profileStorePhone == null || kotlin.text.StringsKt.isBlank(profileStorePhone))) {
                        try {
                            // ACTION_DIAL shows the number in a dialer for the user to confirm
                            // rather than placing the call.
                            Intent intent = new Intent("android.intent.action.DIAL");
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("tel:");
                            HomeInfoDataModel phoneInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                            // Leading and trailing whitespace is trimmed, so a phone of " 555 0100
                            // " gives the URI tel:555 0100.
                            stringBuilder.append(phoneInfo != null && phoneInfo.profileStorePhone != null ? kotlin.text.StringsKt.trim(phoneInfo.profileStorePhone).toString() : null);
                            intent.setData(Uri.parse(stringBuilder.toString()));
                            ((HomeFragment) this.owner).startActivity(intent, null);
                            return;
                        } catch (ActivityNotFoundException e) {
                            Logger.logToMainFile(HomeFragment.getLogTag((HomeFragment) this.owner), e.getMessage());
                            DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.phone_open_error);
                            return;
                        }
                    }
                }
                DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.store_phone_invalid);
                return;
            case 3:
                // Same gate as code 2, applied to the contact person's mobile number.
                if (HomeFragment.getHomeInfo((HomeFragment) this.owner) != null) {
                    HomeInfoDataModel homeInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                    String contactPersonMobileNumber = homeInfo != null ? homeInfo.contactPersonMobileNumber : null;
                    if (!(contactPersonMobileNumber == null || kotlin.text.StringsKt.isBlank(contactPersonMobileNumber))) {
                        try {
                            Intent intent2 = new Intent("android.intent.action.DIAL");
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("tel:");
                            // A null country code contributes an empty string, leaving only the
                            // trimmed number after tel:.
                            HomeInfoDataModel prefixInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                            // The prefix goes first and the number follows. For prefix +44 and
                            // number 7700900123, if StringsKt.trim leaves them unchanged, the URI is
                            // tel:+447700900123.
                            stringBuilder2.append(prefixInfo != null && prefixInfo.contactPersonCountryCode != null ? kotlin.text.StringsKt.trim(prefixInfo.contactPersonCountryCode).toString() : "");
                            HomeInfoDataModel homeInfo2 = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                            stringBuilder2.append(homeInfo2 != null && homeInfo2.contactPersonMobileNumber != null ? kotlin.text.StringsKt.trim(homeInfo2.contactPersonMobileNumber).toString() : null);
                            intent2.setData(Uri.parse(stringBuilder2.toString()));
                            ((HomeFragment) this.owner).startActivity(intent2, null);
                            return;
                        } catch (ActivityNotFoundException e2) {
                            Logger.logToMainFile(HomeFragment.getLogTag((HomeFragment) this.owner), e2.getMessage());
                            DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.phone_open_error);
                            return;
                        }
                    }
                }
                // Reached when home info is absent or the contact number is null or blank.
                DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.contact_phone_invalid);
                return;
            case 4:
                // Code 4 mirrors code 3 using the service manager's country code and mobile
                // number, with its own invalid-number toast.
                if (HomeFragment.getHomeInfo((HomeFragment) this.owner) != null) {
                    HomeInfoDataModel access$getHomeInfo2 = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                    String serviceManagerMobileNumber = access$getHomeInfo2 != null ? access$getHomeInfo2.serviceManagerMobileNumber : null;
                    if (!(serviceManagerMobileNumber == null || kotlin.text.StringsKt.isBlank(serviceManagerMobileNumber))) {
                        try {
                            Intent intent3 = new Intent("android.intent.action.DIAL");
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("tel:");
                            HomeInfoDataModel managerPrefixInfo = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                            // A null service manager country code adds nothing, so the URI is just
                            // tel: plus the trimmed number.
                            stringBuilder3.append(managerPrefixInfo != null && managerPrefixInfo.serviceManagerCountryCode != null ? kotlin.text.StringsKt.trim(managerPrefixInfo.serviceManagerCountryCode).toString() : "");
                            HomeInfoDataModel access$getHomeInfo3 = HomeFragment.getHomeInfo((HomeFragment) this.owner);
                            stringBuilder3.append(access$getHomeInfo3 != null && access$getHomeInfo3.serviceManagerMobileNumber != null ? kotlin.text.StringsKt.trim(access$getHomeInfo3.serviceManagerMobileNumber).toString() : null);
                            intent3.setData(Uri.parse(stringBuilder3.toString()));
                            ((HomeFragment) this.owner).startActivity(intent3, null);
                            return;
                        } catch (ActivityNotFoundException e22) {
                            Logger.logToMainFile(HomeFragment.getLogTag((HomeFragment) this.owner), e22.getMessage());
                            DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.phone_open_error);
                            return;
                        }
                    }
                }
                DialogUtils.showToastResourceShort(((HomeFragment) this.owner).getContext(), R.string.service_manager_phone_invalid);
                return;
            default:
                // Codes outside 0 to 4 raise NullPointerException.
                throw null;
        }
    }
}
