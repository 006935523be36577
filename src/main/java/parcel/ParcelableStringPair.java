/*
 * Parcelable pair of strings that hands both ways of building it, from a Parcel or from two
 * values, to Q3.b_2, and uses a U3.g_2 as its creator.
 */
package parcel;

import Q3.b_2;

import U3.g_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends b_2 {
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new g_2(2);

    public ParcelableStringPair(Parcel parcel) {
        super(parcel);
    }

    public ParcelableStringPair(String first, String second) {
        super(first, second);
    }
}
