package app.onboarding;

import app.prefs.PreferenceKey;

public abstract class PreferenceKeys {
    /**
     * These strings are the stored key names. Renaming one orphans values already saved under it.
     */
    public static final PreferenceKey LOCAL_USER_ID = new PreferenceKey("localUserId");
    public static final PreferenceKey WELCOME_TUTORIAL_COMPLETED = new PreferenceKey("welcomeTutorialCompleted");
    public static final PreferenceKey INSTALL_REFERRER_SET = new PreferenceKey("installReferrerSet");
    public static final PreferenceKey LAST_PAYWALL_SHOWN_TIMESTAMP = new PreferenceKey("lastPaywallShownOnStartTimestamp");
    public static final PreferenceKey LAST_RATING_PROMPT_TIMESTAMP = new PreferenceKey("lastRatingPromptShownTimestamp");
}
