/*
 * 9:16 preset labelled "Instagram Story", held in one shared constant with the story drawable and
 * id "InstagramStory9x16".
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class InstagramStory9x16Constraint extends AspectRatioConstraint {
    public static final InstagramStory9x16Constraint INSTAGRAM_STORY_9X16 = new InstagramStory9x16Constraint(9, 16, "InstagramStory9x16" , R.drawable.ic_instagram_story , "Instagram Story");

    @Override
    public final boolean equals(Object other) {
        // Same terms as the reels preset, but equality depends on class, so the two never count as
        // equal, and their fixed hashes differ.
        if (this == other) return true;
        if (!(other instanceof InstagramStory9x16Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 539185719;
    }

    @Override
    public final String toString() {
        return "InstagramStory9x16";
    }

    public InstagramStory9x16Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
