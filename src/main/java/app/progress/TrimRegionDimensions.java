package app.progress;

/**
 * Immutable holder for trim region sizes, in dp. Equality, hashing and text output all cover the same
 * three fields.
 */
public final class TrimRegionDimensions {
    public final float cornerRadius;
    public final float topBottomOutlineSize;
    public final float trimHoldersWidth;

    public TrimRegionDimensions(float f, float f2, float f3) {
        this.cornerRadius = f;
        this.topBottomOutlineSize = f2;
        this.trimHoldersWidth = f3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TrimRegionDimensions)) {
                return false;
            }
            TrimRegionDimensions trimRegionDimensions = (TrimRegionDimensions) obj;
            // Fields are compared as Dp values (Float.compare) rather than ==; the same instance
            // returns true at once.
            if (Float.compare(this.cornerRadius, trimRegionDimensions.cornerRadius) != 0 || Float.compare(this.topBottomOutlineSize, trimRegionDimensions.topBottomOutlineSize) != 0 || Float.compare(this.trimHoldersWidth, trimRegionDimensions.trimHoldersWidth) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal objects must hash equally. A field added to equals belongs here too, with the 31
        // multiplier folding them in order.
        return Float.hashCode(this.trimHoldersWidth) + (Float.hashCode(this.topBottomOutlineSize) + Float.hashCode(this.cornerRadius) * 31) * 31;
    }

    @Override
    public final String toString() {
        String s = this.cornerRadius + ".dp";
        String s2 = this.topBottomOutlineSize + ".dp";
        String s3 = this.trimHoldersWidth + ".dp";
        // Output reads TrimRegionDimensions(cornerRadius=…, topBottomOutlineSize=…,
        // trimHoldersWidth=…), each value formatted as a Dp.
        return "TrimRegionDimensions(cornerRadius=" + s + ", topBottomOutlineSize=" + s2 +
                ", trimHoldersWidth=" + s3 + ")";
    }
}
