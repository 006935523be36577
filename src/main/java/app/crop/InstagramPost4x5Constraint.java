/*
 * Portrait 4:5 Instagram post preset, shared as one constant carrying the Instagram drawable; its
 * ratio is 5/4 = 1.25.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class InstagramPost4x5Constraint extends AspectRatioConstraint {
    public static final InstagramPost4x5Constraint INSTAGRAM_POST_4X5 = new InstagramPost4x5Constraint(4, 5, "InstagramPost4x5" , R.drawable.ic_instagram , "Instagram Post");

    @Override
    public final boolean equals(Object other) {
        // It has the same label and icon as the square post preset, so only class, id and ratio
        // tell the two apart, and equality uses the class.
        if (this == other) return true;
        if (!(other instanceof InstagramPost4x5Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -548895025;
    }

    @Override
    public final String toString() {
        return "InstagramPost4x5";
    }

    public InstagramPost4x5Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
