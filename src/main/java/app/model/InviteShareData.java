/*
 * Carries seven share values: title, url, message, subject, extra, shareText and a shared flag,
 * and moves them through a parcel. The Context constructor fills them from string resources and
 * AppConfig, picking one of two sets by VariantChecks.isLargeGroup(). The no-arg constructor
 * leaves every string empty for InviteShareDataCreator, which fills the instance through readInto
 * and readFromParcel. writeToParcel and readFromParcel must keep the same seven-value order.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.config2.AppConfig;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;

public class InviteShareData implements Parcelable {
    public static final Parcelable.Creator<InviteShareData> CREATOR = new InviteShareDataCreator();
    public String extra;
    public String message;
    public boolean shared;
    public String shareText;
    public String subject;
    public String title;
    public String url;

    /**
     * Empty defaults make an instance usable until readFromParcel overwrites all seven values.
     */
    public InviteShareData() {
        this.title = "";
        this.url = "";
        this.message = "";
        this.subject = "";
        this.extra = "";
        this.shareText = "";
        this.shared = false;
        this.shared = false;
    }

    /**
     * The static entry point InviteShareDataCreator uses to fill a fresh instance from a parcel.
     */
    public static void readInto(InviteShareData inviteShareData, Parcel parcel) {
        inviteShareData.readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeString(this.message);
        parcel.writeString(this.subject);
        parcel.writeString(this.extra);
        parcel.writeString(this.shareText);
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(this.shared ? 1 : 0);
    }

    public final void readFromParcel(Parcel parcel) {
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.message = parcel.readString();
        this.subject = parcel.readString();
        this.extra = parcel.readString();
        this.shareText = parcel.readString();
        // Only the value 1 reads back as true; any other int gives false.
        this.shared = 1 == parcel.readInt();
    }

    public InviteShareData(Context context) {
        this.title = "";
        this.url = "";
        this.message = "";
        this.subject = "";
        this.extra = "";
        this.shareText = "";
        this.shared = false;
        // Both branches set all six strings; extra is empty in each, and shared ends false.
        if (VariantChecks.isLargeGroup()) {
            this.title = context.getString(R.string.invitepage);
            this.url = AppConfig.marketUrl;
            // Builds three paragraphs separated by blank lines: invite_text_1 first, then
            // invite_text_2 joined directly with app_email_share_text and invite_text_5, then
            // invite_text_4.
            this.message = context.getString(R.string.invite_text_1) + "\n\n" + context.getString(R.string.invite_text_2) + context.getString(R.string.app_email_share_text) + context.getString(R.string.invite_text_5) + "\n\n" + context.getString(R.string.invite_text_4);
            this.subject = context.getString(R.string.share_hi);
            this.extra = "";
            this.shareText = context.getString(R.string.share_campaign_text1);
        } else {
            this.title = context.getString(R.string.invitepage);
            this.url = AppConfig.inviteUrl;
            this.message = context.getString(R.string.invite_sms_body1) + context.getString(R.string.app_email_share_text) + context.getString(R.string.invite_sms_body2);
            this.subject = context.getString(R.string.sharing);
            this.extra = "";
            this.shareText = context.getString(R.string.share_hi) + context.getString(R.string.share_text1) + context.getString(R.string.share_text_video) + context.getString(R.string.share_text_from) + context.getString(R.string.app_name);
        }
        this.shared = false;
    }
}
