/*
 * 9:16 preset labelled "Snapchat", shared as one constant with the Snapchat drawable and id
 * "Snapchat9x16".
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class Snapchat9x16Constraint extends AspectRatioConstraint {
    public static final Snapchat9x16Constraint SNAPCHAT_9X16 = new Snapchat9x16Constraint(9, 16, "Snapchat9x16" , R.drawable.ic_snapchat , "Snapchat");

    @Override
    public final boolean equals(Object other) {
        // Class alone decides equality, in step with the fixed hash below.
        if (this == other) return true;
        if (!(other instanceof Snapchat9x16Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1527599399;
    }

    @Override
    public final String toString() {
        // The printed text "Snapchat9to16" differs from the id "Snapchat9x16", so toString output
        // and id are not interchangeable here.
        return "Snapchat9to16";
    }

    public Snapchat9x16Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
