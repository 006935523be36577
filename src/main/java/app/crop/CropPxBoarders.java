/*
 * Immutable crop rectangle measured in pixels as floats, compared, hashed and printed by its four
 * corner coordinates.
 */
package app.crop;

public final class CropPxBoarders{
    public final float topLeftXPx;
    public final float topLeftYPx;
    public final float bottomRightXPx;
    public final float bottomRightYPx;

    public CropPxBoarders(float topLeftXPx, float topLeftYPx, float bottomRightXPx, float bottomRightYPx) {
        this.topLeftXPx = topLeftXPx;
        this.topLeftYPx = topLeftYPx;
        this.bottomRightXPx = bottomRightXPx;
        this.bottomRightYPx = bottomRightYPx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CropPxBoarders)) return false;
        // Each coordinate is checked in turn and the first mismatch returns false; Float.compare
        // makes NaN match NaN and keeps 0.0 apart from -0.0, agreeing with Float.hashCode.
        if (Float.compare(topLeftXPx, ((CropPxBoarders) other).topLeftXPx) != 0) return false;
        if (Float.compare(topLeftYPx, ((CropPxBoarders) other).topLeftYPx) != 0) return false;
        if (Float.compare(bottomRightXPx, ((CropPxBoarders) other).bottomRightXPx) != 0) return false;
        return Float.compare(bottomRightYPx, ((CropPxBoarders) other).bottomRightYPx) == 0;
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as the dp type, so rectangles that compare equal hash alike.
        int result = Float.hashCode(topLeftXPx);
        result = 31 * result + Float.hashCode(topLeftYPx);
        result = 31 * result + Float.hashCode(bottomRightXPx);
        result = 31 * result + Float.hashCode(bottomRightYPx);
        return result;
    }

    @Override
    public String toString() {
        // Unlike the dp type, no unit suffix is added; values print as plain floats such as 12.5.
        return "CropPxBoarders(" +
                "topLeftXPx=" + topLeftXPx +
                ", topLeftYPx=" + topLeftYPx +
                ", bottomRightXPx=" + bottomRightXPx +
                ", bottomRightYPx=" + bottomRightYPx +
                ')';
    }
}
