/*
 * Carries a sender PathNode, a ConnectionError state, a StatusCode kind, an optional Parcelable
 * payload and three strings through an Android Parcel. writeToParcel and readFromParcel handle the
 * fields in the same order. They send the enums as strings and the payload only when
 * payloadClassName is set. That class name, filled in by setPayload, lets the reader resolve the
 * payload's class loader before reading it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Logger;

public class Request implements Parcelable
{

    public String tag= Request.class.getSimpleName();

    public PathNode sender = null;

    public ConnectionError state = ConnectionError.UNKNOWN;

    public StatusCode kind = StatusCode.UNKNOWN;

    /**
     * Kept in step with payload by setPayload. A null value means no payload is written or read.
     */
    public String payloadClassName = null;
    public Parcelable payload = null;

    public String extra = null;

    public String token = null;

    public  String           note = null;

    public Parcelable getPayload() {

        return payload;
    }

    public ConnectionError getState() {
        return state;
    }

    public PathNode getSender() {
        return sender;
    }

    public StatusCode getKind() {
        return kind;
    }

    public Request(){
        this.sender=null;
        this.state =ConnectionError.UNKNOWN;
        this.kind =StatusCode.UNKNOWN;
        this.payloadClassName =null;
        this.payload=null;
        this.extra=null;
        this.token=null;
        this.note=null;

    }

    public static void fillFromParcel(Request v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    public static final Parcelable.Creator<Request> CREATOR=new RequestCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Request v=this;
        dest.writeParcelable(v.sender, flags);
        // Enums go out as toString text and come back through valueOf, so that text must be the
        // constant's name.
        dest.writeString(v.state.toString());
        dest.writeString(v.kind.toString());
        dest.writeString(v.payloadClassName);
        if(v.payloadClassName !=null) { dest.writeParcelable(v.payload, flags); }
        dest.writeString(v.extra);
        dest.writeString(v.token);
        dest.writeString(v.note);


    }

    public final void readFromParcel(Parcel value) {
        Request v=this;
        v.sender=(PathNode)value.readParcelable(PathNode.class.getClassLoader());
        v.state =ConnectionError.valueOf(value.readString());
        v.kind =StatusCode.valueOf(value.readString());
        v.payloadClassName=value.readString();
        if(v.payloadClassName !=null) {
            try {
                // Loads the named class to get its class loader. If the class is not found, the
                // error is logged and payload is left unchanged.
                Class pc=Class.forName(v.payloadClassName);
                v.payload =(Parcelable)value.readParcelable(pc.getClassLoader());
            } catch (ClassNotFoundException e) {
                Logger.logException(tag, e);
            }
        }
        v.extra=value.readString();
        v.token=value.readString();
        v.note=value.readString();

    }

    public void setSender(PathNode sender) {
        this.sender = sender;
    }

    public void setState(ConnectionError state) {
        this.state = state;
    }

    public void setKind(StatusCode kind) {
        this.kind = kind;
    }

    public void setPayload(Parcelable payload) {
        // Assign payloads here rather than to the field, so that payloadClassName names the
        // runtime class or is null.
        this.payloadClassName =payload==null?null:payload.getClass().getName();
        this.payload = payload;
    }


    @Override
    public int describeContents() {  return 0;  }




    public void setToken(String token) {
        this.token = token;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
