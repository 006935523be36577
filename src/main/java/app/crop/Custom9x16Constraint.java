/*
 * Portrait 9:16 crop with no icon, shared through one constant labelled "9:16"; its ratio is 16/9,
 * about 1.78.
 */
package app.crop;

public final class Custom9x16Constraint extends AspectRatioConstraint {
    public static final Custom9x16Constraint CUSTOM_9X16= new Custom9x16Constraint(9, 16 , "Custom9x16");

    @Override
    public final boolean equals(Object other) {
        // Class-only equality with a fixed hash keeps it distinct from the other 9:16 presets in
        // the list.
        if (this == other) return true;
        if (!(other instanceof Custom9x16Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -929941947;
    }

    @Override
    public final String toString() {
        return "Custom9x16";
    }

    public Custom9x16Constraint(int width , int height, String id) {
        super(width, height, id);
    }
}
