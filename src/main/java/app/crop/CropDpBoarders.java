package app.crop;

/**
 * The four coordinates are stored as given; nothing checks that the top-left corner lies above and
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
        return S1.e_2.a(topLeftX, ((CropDpBoarders) other).topLeftX)
                && S1.e_2.a(topLeftY, ((CropDpBoarders) other).topLeftY)
                && S1.e_2.a(bottomRightX, ((CropDpBoarders) other).bottomRightX)
                && S1.e_2.a(bottomRightY, ((CropDpBoarders) other).bottomRightY);
    }

    @Override
    public int hashCode() {
        // Float.hashCode hashes the bit pattern, so 0.0f and -0.0f hash differently. Any change to
        // equals must keep equal objects hashing alike.
        int result = Float.hashCode(topLeftX);
        result = 31 * result + Float.hashCode(topLeftY);
        result = 31 * result + Float.hashCode(bottomRightX);
        result = 31 * result + Float.hashCode(bottomRightY);
        return result;
    }

    @Override
    public String toString() {
        return "CropDpBoarders(" +
                "topLeftX=" + S1.e_2.b(topLeftX) +
                ", topLeftY=" + S1.e_2.b(topLeftY) +
                ", bottomRightX=" + S1.e_2.b(bottomRightX) +
                ", bottomRightY=" + S1.e_2.b(bottomRightY) +
                ')';
    }
}
