/*
 * Provides a 4:5 crop as one shared constant labelled "4:5", giving a ratio of 5/4 = 1.25.
 */
package app.crop;

public final class Custom4x5Constraint extends AspectRatioConstraint {
    public static final Custom4x5Constraint CUSTOM_4X5= new Custom4x5Constraint(4, 5 , "Custom4x5");

    @Override
    public final boolean equals(Object other) {
        // Class alone decides equality, so this is never equal to the 4:5 Instagram post preset
        // despite the same terms.
        if (this == other) return true;
        if (!(other instanceof Custom4x5Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -2108212912;
    }

    @Override
    public final String toString() {
        return "Custom4x5";
    }

    public Custom4x5Constraint(int width , int height, String id) {
        super(width, height, id);
    }
}
