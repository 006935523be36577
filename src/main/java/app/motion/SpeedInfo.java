/*
 * Value holder for a speed. The bounds 0.0004 and 0.015100001 are constants in equals, hash and
 * text, so only speed tells instances apart.
 */
package app.motion;


public final class SpeedInfo {

    public final float speed;

    public SpeedInfo(float speed) {
        this.speed = speed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedInfo)) {
            return false;
        }
        SpeedInfo speedInfo = (SpeedInfo) obj;
        // Float.compare counts NaN as equal to NaN and separates 0.0 from -0.0.
        return Float.compare(this.speed, speedInfo.speed) == 0 && Float.compare(0.0004f, 0.0004f) == 0 && Float.compare(0.015100001f, 0.015100001f) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds speed first and then the two fixed bounds, multiplying by 31 at each step.
        return Float.hashCode(0.015100001f) + (Float.hashCode(0.0004f) + Float.hashCode(this.speed) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "SpeedInfo(speed=" + this.speed + ", minSpeed=4.0E-4, maxSpeed=0.015100001)";
    }
}
