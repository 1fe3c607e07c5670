/*
 * Kotlin data class holding a service request's form values and up to three bitmaps, parceled by
 * hand. Each nullable non-string field is written as a 0/1 presence flag followed by the value
 * only when present, and createFromParcel reads the flag to decide whether to read the value. The
 * service type travels as its enum constant name.
 */
package app.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ServiceRequestDataModel (
        var isAnotherTruck: Boolean? = false,
        var licensePlate: String? = "",
        var serviceType: ServiceType = ServiceType.MAINTENANCE,
        var serviceReason: String? = "",
        var initials: String? = "",
        var insertion: String? = "",
        var lastname: String? = "",
        var company: String? = "",
        var smemail: String? = "",
        var storeID: Int? = 0,
        var servicePic1: Bitmap? = null,
        var servicePic2: Bitmap? = null,
        var servicePic3: Bitmap? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: isAnotherTruck = true writes 1 then 1, false writes 1 then 0, and null writes
        // only 0, which createFromParcel turns back into null without reading a second int.
        parcel.writeInt(if (isAnotherTruck == null) 0 else 1)
        isAnotherTruck?.let { b -> parcel.writeInt(if (b) 1 else 0) }
        parcel.writeString(licensePlate)
        parcel.writeString(serviceType.name)
        parcel.writeString(serviceReason)
        parcel.writeString(initials)
        parcel.writeString(insertion)
        parcel.writeString(lastname)
        parcel.writeString(company)
        parcel.writeString(smemail)
        parcel.writeInt(if (storeID == null) 0 else 1)
        storeID?.let { b -> parcel.writeInt(b) }
        // Each picture follows its flag in the Bitmap's own parcel format and is read back through
        // Bitmap.CREATOR.
        parcel.writeInt(if (servicePic1 == null) 0 else 1)
        servicePic1?.let { b -> b.writeToParcel(parcel, 0) }
        parcel.writeInt(if (servicePic2 == null) 0 else 1)
        servicePic2?.let { b -> b.writeToParcel(parcel, 0) }
        parcel.writeInt(if (servicePic3 == null) 0 else 1)
        servicePic3?.let { b -> b.writeToParcel(parcel, 0) }

    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android finds it as the class's static Parcelable creator; its reads mirror
     * writeToParcel's order argument by argument.
     */
    companion object CREATOR : Parcelable.Creator<ServiceRequestDataModel> {

        /**
         * The !! on the type name relies on writeToParcel always writing a non-null name, and
         * valueOf throws IllegalArgumentException for a name that is not a ServiceType constant.
         */
        override fun createFromParcel(parcel: Parcel): ServiceRequestDataModel {
            return ServiceRequestDataModel(
                    parcel.readInt().let { n -> if (n == 0) null else parcel.readInt().let { m -> m != 0 } },
                    parcel.readString(),
                    parcel.readString()!!.let { s -> ServiceType.valueOf(s) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { n -> if (n == 0) null else parcel.readInt() },
                    parcel.readInt().let { n -> if (n == 0) null else Bitmap.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { n -> if (n == 0) null else Bitmap.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { n -> if (n == 0) null else Bitmap.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ServiceRequestDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
