/*
 * Collects the shared constraint singletons into one list: the free mode first, then the platform
 * presets, then the plain custom ratios.
 */
package app.crop;

import java.util.List;

public abstract class CropPresets {
    /**
     * The list keeps this order; several entries share 9:16, but each is its own class whose
     * equals matches only that class, so equality lookups tell them apart.
     */
    public static final List<CropConstraint> presets = kotlin.collections.CollectionsKt.listOf(new CropConstraint[]{
            FreeCropConstraint.FREE,
            InstagramPost1x1Constraint.INSTAGRAM_POST_1X1,
            InstagramPost4x5Constraint.INSTAGRAM_POST_4X5,
            InstagramReels9x16Constraint.INSTAGRAM_REELS_9X16,
            InstagramStory9x16Constraint.INSTAGRAM_STORY_9X16,
            TikTok9x16Constraint.TIKTOK_9X16,
            Snapchat9x16Constraint.SNAPCHAT_9X16,
            YoutubeWidescreen16x9Constraint.YOUTUBE_WIDESCREEN_16X9,
            YoutubeStandard5x4Constraint.YOUTUBE_STANDARD_5X4,
            YoutubeShorts9x16Constraint.YOUTUBE_SHORTS_9X16,
            Custom1x1Constraint.CUSTOM_1X1,
            Custom4x3Constraint.CUSTOM_4X3,
            Custom9x16Constraint.CUSTOM_9X16,
            Custom4x5Constraint.CUSTOM_4X5,
            Custom16x9Constraint.CUSTOM_16X9
    });
}
