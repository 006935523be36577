/*
 * Square crop choice with no icon, shared through one constant whose label falls back to "1:1".
 */
package app.crop;

public final class Custom1x1Constraint extends AspectRatioConstraint {
    public static final Custom1x1Constraint CUSTOM_1X1= new Custom1x1Constraint(1, 1, "Custom1x1");

    @Override
    public final boolean equals(Object other) {
        // Equality rests on class alone, which the fixed hash matches; this square choice still
        // differs from the square Instagram post preset.
        if (this == other) return true;
        if (!(other instanceof Custom1x1Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -2108215799;
    }

    @Override
    public final String toString() {
        return "Custom1x1";
    }

    public Custom1x1Constraint(int width , int height, String id) {
        super(width, height, id);
    }
}
