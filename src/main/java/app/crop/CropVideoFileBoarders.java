/*
 * Whole-pixel crop rectangle with integer corners, using plain value equality, hashing and text
 * output. Unlike the float variants, coordinates here cannot hold fractions.
 */
package app.crop;

public final class CropVideoFileBoarders{
    public final int topLeftXPx;
    public final int topLeftYPx;
    public final int bottomRightXPx;
    public final int bottomRightYPx;

    public CropVideoFileBoarders(int topLeftXPx, int topLeftYPx, int bottomRightXPx, int bottomRightYPx) {
        this.topLeftXPx = topLeftXPx;
        this.topLeftYPx = topLeftYPx;
        this.bottomRightXPx = bottomRightXPx;
        this.bottomRightYPx = bottomRightYPx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CropVideoFileBoarders)) return false;
        // Integers need no special cases, so == on each coordinate decides equality, stopping at
        // the first difference.
        if (topLeftXPx != ((CropVideoFileBoarders) other).topLeftXPx) return false;
        if (topLeftYPx != ((CropVideoFileBoarders) other).topLeftYPx) return false;
        if (bottomRightXPx != ((CropVideoFileBoarders) other).bottomRightXPx) return false;
        return bottomRightYPx == ((CropVideoFileBoarders) other).bottomRightYPx;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so (0, 0, 1, 1) folds as 0, 0, 1, then 31*1+1
        // = 32.
        int result = Integer.hashCode(topLeftXPx);
        result = 31 * result + Integer.hashCode(topLeftYPx);
        result = 31 * result + Integer.hashCode(bottomRightXPx);
        result = 31 * result + Integer.hashCode(bottomRightYPx);
        return result;
    }

    @Override
    public String toString() {
        // Prints field names with integer values and no unit, e.g. topLeftXPx=0.
        return "CropVideoFileBoarders(" +
                "topLeftXPx=" + topLeftXPx +
                ", topLeftYPx=" + topLeftYPx +
                ", bottomRightXPx=" + bottomRightXPx +
                ", bottomRightYPx=" + bottomRightYPx +
                ')';
    }
}
