/*
 * 9:16 preset labelled "TikTok" with its own drawable, kept in one shared constant.
 */
package app.crop;

import com.brilenix.zalvalix.R;

public final class TikTok9x16Constraint extends AspectRatioConstraint {
    /**
     * The id is spelled "Tiktok9x16" with a lowercase k, and toString returns that same text.
     */
    public static final TikTok9x16Constraint TIKTOK_9X16 = new TikTok9x16Constraint(9, 16, "Tiktok9x16" , R.drawable.ic_tiktok , "TikTok");

    @Override
    public final boolean equals(Object other) {
        // Equality depends only on class, matching the fixed hash.
        if (this == other) return true;
        if (!(other instanceof TikTok9x16Constraint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -820514994;
    }

    @Override
    public final String toString() {
        return "Tiktok9x16";
    }

    public TikTok9x16Constraint(int width , int height, String id  , Integer iconRes , String label) {
        super(width, height, id ,iconRes,label);
    }
}
