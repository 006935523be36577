/*
 * Plain 16:9 crop choice shared through one constant; with no label or icon passed, its label
 * becomes "16:9".
 */
package app.crop;

public final class Custom16x9Constraint extends AspectRatioConstraint {
    public static final Custom16x9Constraint CUSTOM_16X9= new Custom16x9Constraint(16, 9 , "Custom16x9");

    @Override
    public final boolean equals(Object other) {
        // Only the class is compared, so any two instances are equal whatever their width, height
        // or id.
        if (this == other) return true;
        if (!(other instanceof Custom16x9Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -930241497;
    }

    @Override
    public final String toString() {
        return "Custom16x9";
    }

    public Custom16x9Constraint(int width , int height, String id) {
        super(width, height, id);
    }
}
