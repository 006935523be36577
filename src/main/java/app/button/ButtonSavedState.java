/*
 * Saved view state that adds one checked flag to the superclass's parcel data. The flag is written
 * as an int after the superclass fields and read back in that same order, so both sides must
 * change together.
 */
package app.button;

import A4.j0_2;
import O2.b_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonSavedState extends b_2 {
    public static final Parcelable.Creator<ButtonSavedState> CREATOR = new j0_2(3);
    public boolean checked;

    public ButtonSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            getClass().getClassLoader();
        }
        // Any stored value other than 1 reads as unchecked, which matches the 1/0 encoding in
        // writeToParcel.
        this.checked = parcel.readInt() == 1;
    }

    @Override // O2.b_2
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Used when saving: checked keeps its default false until the caller sets it.
     */
    public ButtonSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
