/*
 * Value holder for one alpha. Equality, hash and text also carry the fixed bounds 0.05 and 0.9,
 * but these are constants, so only alpha tells two instances apart.
 */
package app.motion;


public final class BackgroundTransparencyInfo {

    public final float alpha;

    public BackgroundTransparencyInfo(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackgroundTransparencyInfo)) {
            return false;
        }
        BackgroundTransparencyInfo backgroundTransparencyInfo = (BackgroundTransparencyInfo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.alpha, backgroundTransparencyInfo.alpha) == 0 && Float.compare(0.05f, 0.05f) == 0 && Float.compare(0.9f, 0.9f) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds alpha first and then the two constant bounds, multiplying by 31 at each step, so
        // equal alphas give equal hashes.
        return Float.hashCode(0.9f) + (Float.hashCode(0.05f) + Float.hashCode(this.alpha) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "BackgroundTransparencyInfo(alpha=" + this.alpha + ", minAlpha=0.05, maxAlpha=0.9)";
    }
}
