package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class GiftCardInfo implements Parcelable {
    public String activate = "";
    public String activationServiceAvailable = "";
    public String activationsLeft = "";
    public String amountAvailable = "";
    public String amountBlocked = "";
    public String amountExpDate = "";
    public String availableAmount = "";
    public String cardId = "";
    public int count = 0;
    public String currencyCode = "";
    public String decreaseBalance = "";
    public int errorCode = 0;
    public String errorMessage = "";
    public String extra = "";
    public String field = "";
    public String group = "";
    public String increaseBalance = "";
    public String label = "";
    public String lastActivationDate = "";
    public String marker = "";
    public String maxActivationAmount = "";
    public String message = "";
    public String signature = "";
    public String text = "";

    public static final Parcelable.Creator<GiftCardInfo> CREATOR = new StoreInfoCreator();

    public GiftCardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activate);
        dest.writeString(activationServiceAvailable);
        dest.writeString(activationsLeft);
        dest.writeString(amountAvailable);
        dest.writeString(amountBlocked);
        dest.writeString(amountExpDate);
        dest.writeString(availableAmount);
        dest.writeString(cardId);
        dest.writeInt(count);
        dest.writeString(currencyCode);
        dest.writeString(decreaseBalance);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(extra);
        dest.writeString(field);
        dest.writeString(group);
        dest.writeString(increaseBalance);
        dest.writeString(label);
        dest.writeString(lastActivationDate);
        dest.writeString(marker);
        dest.writeString(maxActivationAmount);
        dest.writeString(message);
        dest.writeString(signature);
        dest.writeString(text);
    }

    public final void readFromParcel(Parcel in) {
        activate = in.readString();
        activationServiceAvailable = in.readString();
        activationsLeft = in.readString();
        amountAvailable = in.readString();
        amountBlocked = in.readString();
        amountExpDate = in.readString();
        availableAmount = in.readString();
        cardId = in.readString();
        count = in.readInt();
        currencyCode = in.readString();
        decreaseBalance = in.readString();
        errorCode = in.readInt();
        errorMessage = in.readString();
        extra = in.readString();
        field = in.readString();
        group = in.readString();
        increaseBalance = in.readString();
        label = in.readString();
        lastActivationDate = in.readString();
        marker = in.readString();
        maxActivationAmount = in.readString();
        message = in.readString();
        signature = in.readString();
        text = in.readString();
    }

    public static void readInto(GiftCardInfo v, Parcel in) {
        v.readFromParcel(in);
    }
}
