/*
 * Passes an optional string list and an optional type as a Parcelable. The write order is the
 * list, then a 0/1 flag, then the type only when the flag is 1.
 */
package com.jess.arms.bean

import android.os.Parcel
import android.os.Parcelable

class PackageEventMessage (val list : List<String>?,val type : Int?):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(list)
        // a leading flag marks whether a type follows
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
    }

    class Creator : Parcelable.Creator<PackageEventMessage> {
        override fun createFromParcel(source: Parcel): PackageEventMessage {
            // Kotlin evaluates arguments left to right, so the list is read before the flag,
            // matching writeToParcel's order.
            return PackageEventMessage(source.createStringArrayList(), if (source.readInt() == 0) null else source.readInt())
        }

        override fun newArray(size: Int): Array<PackageEventMessage?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageEventMessage> = Creator()
    }

}
