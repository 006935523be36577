/*
 * Square preset for Instagram posts, shared as one constant that supplies the Instagram drawable
 * and the label "Instagram Post" instead of the "1:1" fallback.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class InstagramPost1x1Constraint extends AspectRatioConstraint {
    public static final InstagramPost1x1Constraint INSTAGRAM_POST_1X1 = new InstagramPost1x1Constraint(1, 1, "InstagramPost1x1" , R.drawable.ic_instagram , "Instagram Post");

    @Override
    public final boolean equals(Object other) {
        // Equality is decided by class alone, so this preset never equals the plain 1:1 custom
        // choice even with matching terms.
        if (this == other) return true;
        if (!(other instanceof InstagramPost1x1Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -548897912;
    }

    @Override
    public final String toString() {
        return "InstagramPost1x1";
    }

    public InstagramPost1x1Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
