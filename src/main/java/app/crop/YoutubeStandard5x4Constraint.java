/*
 * Landscape 5:4 preset labelled "Youtube Standard", shared as one constant; its ratio is 4/5 =
 * 0.8, so the crop is wider than tall.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class YoutubeStandard5x4Constraint extends AspectRatioConstraint {
    public static final YoutubeStandard5x4Constraint YOUTUBE_STANDARD_5X4 = new YoutubeStandard5x4Constraint(5, 4, "YoutubeStandard5x4" , R.drawable.ic_youtube , "Youtube Standard");

    @Override
    public final boolean equals(Object other) {
        // It reuses the same drawable as the widescreen preset; equality, which checks only the
        // class, still separates them.
        if (this == other) return true;
        if (!(other instanceof YoutubeStandard5x4Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -393305023;
    }

    @Override
    public final String toString() {
        return "YoutubeStandard5x4";
    }

    public YoutubeStandard5x4Constraint(int width , int height, String id , Integer iconRes , String label) {
        super(width, height, id ,iconRes , label);
    }
}
