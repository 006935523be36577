package app.progress;

import theme.Theme;

import text.TextUtil;

import strings.StringConcat;

import app.util.Utils;

/**
 * Immutable holder for trim region sizes. Equality, hashing and text output all cover the same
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
            // Fields are compared with Theme.areEqual rather than ==; the same instance returns
            // true at once.
            if (!Theme.areEqual(this.cornerRadius, trimRegionDimensions.cornerRadius) || !Theme.areEqual(this.topBottomOutlineSize, trimRegionDimensions.topBottomOutlineSize) || !Theme.areEqual(this.trimHoldersWidth, trimRegionDimensions.trimHoldersWidth)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal objects must hash equally. A field added to equals belongs here too, with the 31
        // multiplier folding them in order.
        return Float.hashCode(this.trimHoldersWidth) + Utils.hashFloat(this.topBottomOutlineSize, Float.hashCode(this.cornerRadius) * 31, 31);
    }

    @Override
    public final String toString() {
        String s = Theme.format(this.cornerRadius);
        String s2 = Theme.format(this.topBottomOutlineSize);
        String s3 = Theme.format(this.trimHoldersWidth);
        // Output reads TrimRegionDimensions(cornerRadius=…, topBottomOutlineSize=…,
        // trimHoldersWidth=…), each value formatted by Theme.format.
        return TextUtil.finish(StringConcat.concat("TrimRegionDimensions(cornerRadius=", s, ", topBottomOutlineSize=", s2,
                ", trimHoldersWidth="), s3, ")");
    }
}
