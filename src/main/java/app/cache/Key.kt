/*
 * Pairs a string key with string extras and writes both to a Parcel as the key, then the entry
 * count, then each pair.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.parcel.IndexedCreator

data class Key(val key: String, val extras: Map<String?, String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.key)
        parcel.writeInt(this.extras.size)
        // Pairs are written in map iteration order, and a null extras key goes in as a null
        // string.
        for ((key, value) in this.extras) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Key?> = IndexedCreator(5)
    }
}
