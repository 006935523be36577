/*
 * Offers a 4:3 crop through one shared constant; lacking a label, it shows "4:3", and its ratio is
 * 3/4 = 0.75.
 */
package app.crop;

public final class Custom4x3Constraint extends AspectRatioConstraint {
    public static final Custom4x3Constraint CUSTOM_4X3= new Custom4x3Constraint(4, 3, "Custom4x3");

    @Override
    public final boolean equals(Object other) {
        // Any two instances of this class are equal and share the fixed hash, regardless of the
        // values they hold.
        if (this == other) return true;
        if (!(other instanceof Custom4x3Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -2108212914;
    }

    @Override
    public final String toString() {
        return "Custom4x3";
    }

    public Custom4x3Constraint(int width , int height, String id) {
        super(width, height, id);
    }
}
