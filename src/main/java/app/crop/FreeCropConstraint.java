/*
 * Unconstrained crop mode with no ratio, shared as one constant labelled "Custom" with id "Free";
 * it is the first entry of the preset list.
 */
package app.crop;

public final class FreeCropConstraint extends CropConstraint {
    public static final FreeCropConstraint FREE = new FreeCropConstraint("Custom" , "Free");

    // Every instance of this class counts as equal.
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FreeCropConstraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashing in step with equality that ignores label and id.
        return -1318218669;
    }

    @Override
    public final String toString() {
        return "FreeCropConstraint";
    }

    public FreeCropConstraint(String label , String id) {
        super(label ,id);
    }
}
