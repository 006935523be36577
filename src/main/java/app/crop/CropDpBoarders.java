/*
 * Immutable value holding a crop rectangle's corners in dp, with equality, hashing and text all
 * built from the four coordinates in the same order.
 */
package app.crop;

/**
 * The four coordinates, in dp, are stored as given; nothing checks that the top-left corner lies above and
 * left of the bottom-right.
 */
public final class CropDpBoarders{
    public final float topLeftX;
    public final float topLeftY;
    public final float bottomRightX;
    public final float bottomRightY;

    public CropDpBoarders(float topLeftX, float topLeftY, float bottomRightX, float bottomRightY) {
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.bottomRightX = bottomRightX;
        this.bottomRightY = bottomRightY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CropDpBoarders)) return false;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(topLeftX, ((CropDpBoarders) other).topLeftX) == 0
                && Float.compare(topLeftY, ((CropDpBoarders) other).topLeftY) == 0
                && Float.compare(bottomRightX, ((CropDpBoarders) other).bottomRightX) == 0
                && Float.compare(bottomRightY, ((CropDpBoarders) other).bottomRightY) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the coordinates with multiplier 31 in field order, so swapping two values usually
        // changes the hash.
        int result = Float.hashCode(topLeftX);
        result = 31 * result + Float.hashCode(topLeftY);
        result = 31 * result + Float.hashCode(bottomRightX);
        result = 31 * result + Float.hashCode(bottomRightY);
        return result;
    }

    @Override
    public String toString() {
        // Appends ".dp" after every number, e.g. topLeftX=8.0 prints as topLeftX=8.0.dp.
        return "CropDpBoarders(" +
                "topLeftX=" + topLeftX + ".dp" +
                ", topLeftY=" + topLeftY + ".dp" +
                ", bottomRightX=" + bottomRightX + ".dp" +
                ", bottomRightY=" + bottomRightY + ".dp" +
                ')';
    }
}
