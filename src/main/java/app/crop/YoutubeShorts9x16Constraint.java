/*
 * 9:16 preset labelled "Youtube Shorts", shared as one constant with the shorts drawable; ratio
 * 16/9, about 1.78.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class YoutubeShorts9x16Constraint extends AspectRatioConstraint {
    public static final YoutubeShorts9x16Constraint YOUTUBE_SHORTS_9X16 = new YoutubeShorts9x16Constraint(9, 16, "YoutubeShorts9x16" , R.drawable.ic_youtube_shorts , "Youtube Shorts");

    @Override
    public final boolean equals(Object other) {
        // Class-only equality keeps it apart from the other 9:16 entries even though width, height
        // and ratio match.
        if (this == other) return true;
        if (!(other instanceof YoutubeShorts9x16Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1994660434;
    }

    @Override
    public final String toString() {
        return "YoutubeShorts9x16";
    }

    public YoutubeShorts9x16Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
