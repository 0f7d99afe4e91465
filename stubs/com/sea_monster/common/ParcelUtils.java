// Stands in for the RongCloud IM SDK's parcel helper.
package com.sea_monster.common;

import android.os.Parcel;

public class ParcelUtils {

    /** Reads a string written by writeToParcel; null comes back as null. */
    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }
}
