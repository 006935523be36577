/*
 * Landscape 16:9 preset labelled "Youtube Widescreen", shared as one constant; ratio is 9/16 =
 * 0.5625.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class YoutubeWidescreen16x9Constraint extends AspectRatioConstraint {
    public static final YoutubeWidescreen16x9Constraint YOUTUBE_WIDESCREEN_16X9 = new YoutubeWidescreen16x9Constraint(16, 9, "YoutubeWidescreen16x9" , R.drawable.ic_youtube , "Youtube Widescreen");

    @Override
    public final boolean equals(Object other) {
        // Same terms as the plain 16:9 custom choice, but equality checks the class, so the two
        // never compare equal; the fixed hash follows the same rule.
        if (this == other) return true;
        if (!(other instanceof YoutubeWidescreen16x9Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 290772888;
    }

    @Override
    public final String toString() {
        return "YoutubeWidescreen16x9";
    }

    public YoutubeWidescreen16x9Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
